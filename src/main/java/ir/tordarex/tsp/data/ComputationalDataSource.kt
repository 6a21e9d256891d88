/*
 * Sends a ComputationalRequestItem for evaluation and returns the computed fields in a Result.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.ComputationalResponse

interface ComputationalDataSource {

    suspend fun computeFields(request: ComputationalRequestItem): Result<ComputationalResponse>
}
