package ir.tordarex.tsp.data.remote.networking

/**
 * Runtime retention lets the url be read by reflection, with this default host.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class TSPGateway(val url: String = "https://d-gw.backend.example")
