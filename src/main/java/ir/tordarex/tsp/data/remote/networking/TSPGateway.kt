/*
 * Runtime-retained annotation carrying a URL that defaults to the gateway constant.
 */
package ir.tordarex.tsp.data.remote.networking

import ir.tordarex.tsp.Constants

@Retention(AnnotationRetention.RUNTIME)
annotation class TSPGateway(val url: String = Constants.API.TSP_GATEWAY_URL)
