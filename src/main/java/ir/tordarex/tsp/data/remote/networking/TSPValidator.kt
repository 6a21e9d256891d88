/*
 * Runtime-retained annotation carrying a URL that defaults to the validator constant.
 */
package ir.tordarex.tsp.data.remote.networking

import ir.tordarex.tsp.Constants

@Retention(AnnotationRetention.RUNTIME)
annotation class TSPValidator(val url: String = Constants.API.TSP_VALIDATOR_URL)
