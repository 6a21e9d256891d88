/*
 * Marker annotation that carries no values, kept at runtime, for fields only.
 */
package ir.tordarex.tsp.data.remote.networking

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Exclude
