/*
 * Validates one EditText. addRules and makeRequired return the element so calls chain, and
 * validate reads the value and picks the required message for a blank value, else the first
 * failing rule's message. Assigning a null error on success clears a message left by an earlier
 * failure.
 */
package ir.tordarex.formvalidator

import android.widget.EditText
import ir.tordarex.tsp.utils.findTextInputLayout

/**
 * An input of a [FormValidator]: its value (from [inputValueGetter], else the text) is checked for
 * being required, then against each rule in order; the first failure's message is shown.
 */
class FormElement(
    val mInputEditText: EditText,
    val fieldName: String? = null,
    private val inputValueGetter: ((EditText) -> String)? = null
) {
    private val rules = mutableListOf<Rule>()
    private var requiredErrorMessage: String? = null

    /**
     * Rules accumulate across calls and are checked in insertion order.
     */
    fun addRules(rules: List<Rule>) = apply { this.rules.addAll(rules) }

    fun makeRequired(errorMessage: String) = apply { requiredErrorMessage = errorMessage }

    fun validate(): Boolean {
        val value = inputValueGetter?.invoke(mInputEditText) ?: mInputEditText.text.toString()
        val error = requiredErrorMessage?.takeIf { value.isBlank() }
            ?: rules.firstOrNull { !it.criteria(value) }?.errorMessage
        // The error goes to the enclosing TextInputLayout when there is one, else to the field.
        val layout = findTextInputLayout(mInputEditText)
        if (layout != null) layout.error = error else mInputEditText.error = error
        return error == null
    }
}
