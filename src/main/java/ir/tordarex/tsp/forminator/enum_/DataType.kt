/*
 * Chooses the editor of a field that is neither a list nor parametric; STRING is the default.
 */
package ir.tordarex.tsp.forminator.enum_

/** The kind of value a form field holds (the form definition's "data_type"). */
enum class DataType {
    STRING, NUMERIC, TIMESTAMP
}
