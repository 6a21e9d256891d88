/*
 * Lets each form field read and accept its value as a string.
 */
package ir.tordarex.tsp.forminator.view.field

interface ForminatorFieldView {
    fun getValue(): String

    fun setValue(value: String?)
}
