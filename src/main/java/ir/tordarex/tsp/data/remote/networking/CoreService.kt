/*
 * Runtime-retained annotation whose url defaults to the core-service constant.
 */
package ir.tordarex.tsp.data.remote.networking

import ir.tordarex.tsp.Constants

@Retention(AnnotationRetention.RUNTIME)
annotation class CoreService(val url: String = Constants.API.CORE_SERVICE_URL)
