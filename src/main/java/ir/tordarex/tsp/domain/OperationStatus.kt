/*
 * Two-valued outcome marker: an operation either succeeded or failed.
 */
package ir.tordarex.tsp.domain

enum class OperationStatus {
    SUCCESS,
    FAILURE
}
