/*
 * Holds one reflection cache entry per class, filled by getReflectionCache.
 */
package ir.tordarex.tsp.forminator.utils

import kotlin.reflect.KClass

val reflectionCache = mutableMapOf<KClass<*>, ForminatorClassReflectionCache<*>>()
