package ir.tordarex.tsp.data.remote.networking

/**
 * Runtime retention keeps the tag and its url readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreService(val url: String = "https://d-cs.example")
