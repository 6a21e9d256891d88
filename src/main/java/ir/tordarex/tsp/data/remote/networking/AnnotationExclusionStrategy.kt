/*
 * Gson strategy that skips a field exactly when it bears Exclude and never skips a class by type.
 */
package ir.tordarex.tsp.data.remote.networking

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Leaves fields marked with [Exclude] out of the JSON in both directions.
 */
class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
