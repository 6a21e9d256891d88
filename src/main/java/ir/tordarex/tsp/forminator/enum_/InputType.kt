/*
 * AUTO_FILL fields are shown disabled and can be hidden; LIST fields get the list editor.
 */
package ir.tordarex.tsp.forminator.enum_

/** How a form field takes its value (the form definition's "input_type"). */
enum class InputType {
    INPUT, AUTO_FILL, PARAMETRIC, LIST
}
