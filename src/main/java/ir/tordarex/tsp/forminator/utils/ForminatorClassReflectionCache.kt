/*
 * Caches reflective access to a class: its primary constructor, every member property by name and
 * the mutable subset by name. getReflectionCache builds an entry the first time a class is asked
 * for and stores it in the shared reflectionCache map, so later calls for the same class reuse it.
 * Name lookups return null for unknown names, and setProperty does nothing when the name is not a
 * mutable property. Iterating yields every member property entry.
 */
package ir.tordarex.tsp.forminator.utils

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

data class ForminatorClassReflectionCache<T : Any>(
    val constructor: KFunction<T>,
    private val memberProperties: Map<String, KProperty1<T, Any?>>,
    private val mutableProperties: Map<String, KMutableProperty1<T, Any?>>,
) : Iterable<Map.Entry<String, KProperty1<T, Any?>>> {
    /**
     * A null or unknown name returns null, since every key is a real property name.
     */
    fun getProperty(name: String?): KProperty1<T, Any?>? {
        return memberProperties[name]
    }

    fun getMutableProperty(name: String): KMutableProperty1<T, Any?>? {
        return mutableProperties[name]
    }

    override fun iterator(): Iterator<Map.Entry<String, KProperty1<T, Any?>>> {
        return memberProperties.iterator()
    }

    fun setProperty(instance: T, propertyName: String, newValue: Any?) {
        // The setter is called reflectively, so a value of the wrong type fails at call time.
        getMutableProperty(propertyName)?.setter?.call(instance, newValue)
    }

    companion object {
        // Builds the constructor and property lookups of a class once and keeps them for later calls
        fun <T : Any> getReflectionCache(clazz: KClass<T>): ForminatorClassReflectionCache<T> {
            // The cast is unchecked because the map's values are star-projected; each entry is
            // stored under the class it was built from, so it matches T.
            @Suppress("UNCHECKED_CAST")
            var value = reflectionCache[clazz] as ForminatorClassReflectionCache<T>?
            if (value == null) {
                val ctor =
                    clazz.primaryConstructor
                        ?: throw IllegalArgumentException("Class ${clazz.simpleName} must have a primary constructor.")
                val allProps = clazz.memberProperties
                // Making each property accessible lets private properties be read and set through
                // this cache.
                allProps.forEach { it.isAccessible = true }
                // This map holds every property, including the mutable ones.
                val allPropsByName = allProps.associateBy { it.name }
                val writeableProps =
                    allProps
                            .filterIsInstance<KMutableProperty1<T, *>>()
                            .associate { it.name to it as KMutableProperty1<T, Any?> }

                value = ForminatorClassReflectionCache(ctor, allPropsByName, writeableProps)
                reflectionCache[clazz] = value
            }
            return value
        }
    }
}
