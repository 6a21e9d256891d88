/*
 * Turns a form stage into a column of editors, all checked by one validator. Set the four filter
 * properties, then call generateFields. It rebuilds from scratch, so a second call re-lays out the
 * stage and drops every earlier validator element, including those from addValidatorElement.
 * isFormValid then checks each shown field's required flag and rules.
 */
package ir.tordarex.tsp.forminator.view

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import ir.tordarex.formvalidator.FormElement
import ir.tordarex.formvalidator.FormValidator
import ir.tordarex.tsp.R
import ir.tordarex.tsp.forminator.enum_.DataType
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.model.ForminatorField
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.view.field.ForminatorFieldView
import ir.tordarex.tsp.forminator.view.field.ListForminatorField
import ir.tordarex.tsp.forminator.view.field.NumericForminatorField
import ir.tordarex.tsp.forminator.view.field.ParametricForminatorField
import ir.tordarex.tsp.forminator.view.field.StringForminatorField
import ir.tordarex.tsp.forminator.view.field.TimestampInputField
import ir.tordarex.tsp.ui.generic.TSPCustomTextInputLayout
import ir.tordarex.tsp.utils.markRequired

/**
 * A stage's fields, one boxed field view each, in the stage's order, validated by their definitions.
 * [generateFields] lays them out: [excludedFields] are left out; [inputOnly] leaves out the auto-filled ones and
 * [hideOptionals] those not required, but not those in [stayInRequiredFields]. Each field's view is kept in its
 * [ForminatorField.view] (null for a field left out).
 */
class ForminatorLayout(
    context: Context,
    private val forminatorStage: ForminatorStage,
    private val fragmentManager: FragmentManager,
) : LinearLayout(context) {
    /**
     * Keys here override inputOnly and hideOptionals, but excludedFields still wins over them.
     */
    var stayInRequiredFields: List<String> = emptyList()
    var inputOnly: Boolean = false
    var excludedFields: List<String> = emptyList()
    var hideOptionals: Boolean = false

    /**
     * Lives as long as the layout; generateFields empties it rather than replacing it.
     */
    private val formValidator = FormValidator()

    init {
        // Field boxes stack top to bottom in the order generateFields visits them.
        orientation = VERTICAL
    }

    fun generateFields() {
        // Clearing both keeps views and validator elements in step; without it a second call would
        // duplicate editors and rules.
        removeAllViews()
        formValidator.clearFormElements()
        // With inputOnly on, an AUTO_FILL field is hidden unless its key is in
        // stayInRequiredFields. A key both excluded and kept is hidden.
        forminatorStage.fields.forEach { (key, field) ->
            val shown = key !in excludedFields && (key in stayInRequiredFields ||
                !(inputOnly && field.inputType == InputType.AUTO_FILL) && !(hideOptionals && !field.required))
            // A hidden field's view is reset to null, so no view from an earlier layout stays on
            // the shared field object.
            field.view = if (shown) addField(key, field) else null
        }
    }

    private fun addField(key: String, field: ForminatorField): ForminatorFieldView {
        val label = field.persianName ?: key
        // The order of checks matters: LIST wins over choices, and choices win over data type, so
        // a NUMERIC field with keyValues gets the choice editor.
        val view: EditText = when {
            field.inputType == InputType.LIST -> ListForminatorField(context, key, forminatorStage, fragmentManager)
            field.keyValues != null -> ParametricForminatorField(context, field.keyValues)
            field.dataType == DataType.TIMESTAMP -> TimestampInputField(context, fragmentManager)
            field.dataType == DataType.NUMERIC -> NumericForminatorField(context)
            else -> StringForminatorField(context)
        }
        // AUTO_FILL fields are shown but not editable; they are still validated below.
        view.isEnabled = field.inputType != InputType.AUTO_FILL
        // Each editor sits in its own TSPCustomTextInputLayout, carrying the label as hint and,
        // for required fields, markRequired.
        addView(TSPCustomTextInputLayout(context).apply {
            hint = label
            addView(view)
            if (field.required) markRequired()
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The validator reads values through ForminatorFieldView, so every editor class chosen
        // above must implement it.
        val element = FormElement(view, key) { (it as ForminatorFieldView).getValue() }
            .addRules(field.validations?.getRules(label, context).orEmpty())
        // The empty-field message uses the same label as the hint: persianName, or else the key.
        if (field.required) element.makeRequired(context.getString(R.string.validator_cannot_be_empty, label))
        formValidator.addFormElement(element)
        // The caller stores this view in field.view.
        return view as ForminatorFieldView
    }

    /**
     * For checks beyond the stage's fields; generateFields clears these, so add them after it.
     */
    fun addValidatorElement(element: FormElement) {
        formValidator.addFormElement(element)
    }

    /**
     * Covers only the elements added since the last generateFields.
     */
    fun isFormValid(): Boolean = formValidator.isFormValid()
}
