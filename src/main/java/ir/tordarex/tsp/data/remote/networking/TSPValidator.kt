package ir.tordarex.tsp.data.remote.networking

/**
 * Runtime retention lets the url be read by reflection, with this default host.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class TSPValidator(val url: String = "https://d-re.backend.example")
