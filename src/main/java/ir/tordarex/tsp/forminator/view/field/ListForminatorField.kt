/*
 * A read-only text field that shows how many list items are selected and opens a list input dialog
 * on tap. A tap-up creates a ForminatorListInputDialogFragment with the current selection and
 * passes submitted items to the callback set through doOnListSubmit. The field does not update
 * selectedItems on submit, so the callback's owner must assign it. getValue returns the count
 * text, and setValue ignores its input.
 */
package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.ui.components.invoiceform.formdialog.ForminatorListInputDialogFragment

class ListForminatorField(
    context: Context,
    idItemKey: String,
    forminatorStage: ForminatorStage,
    private val childFragmentManager: FragmentManager,


    ) : TextInputEditText(
    ContextThemeWrapper(
        context,
        R.style.Widget_Material3_TextInputLayout_OutlinedBox
    )
),
    ForminatorFieldView {

    private var listSubmitCallback: ((List<Map<String, String>>) -> Unit)? = null

    /**
     * Each assignment rewrites the shown text: an empty list clears it, and a list of three items
     * shows the count string formatted with 3.
     */
    var selectedItems: List<Map<String, String>> = emptyList()
        set(value) {
            field = value
            if (value.isEmpty()) {
                setText("")
            } else {
                setText(
                    context.getString(
                        ir.tordarex.tsp.R.string.selected_list_input_item_count,
                        value.size
                    )
                )
            }
        }

    init {
        // TYPE_NULL keeps the keyboard from editing the text, so only the dialog changes the
        // selection.
        inputType = InputType.TYPE_NULL
        isClickable = true
        isFocusable = true
        // Every touch is consumed by returning true, so normal edit handling never runs; only
        // ACTION_UP opens the dialog, so one tap opens one dialog.
        setOnTouchListener { _: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    ForminatorListInputDialogFragment(
                        selectedItems = selectedItems,
                        forminatorStage = forminatorStage,
                        idItemKey = idItemKey,
                        onItemsSubmit = { listSubmitCallback?.invoke(it) },
                    ).show(childFragmentManager, FORMINATOR_LIST_INPUT_DIALOG_TAG)
                }
            }
            true
        }
    }

    /**
     * Returns the same count text that is shown, not the items themselves; an empty selection
     * gives the text formatted with 0 rather than an empty string.
     */
    override fun getValue(): String {
        return context.getString(
            ir.tordarex.tsp.R.string.selected_list_input_item_count,
            selectedItems.size
        )
    }

    /**
     * Does nothing; the selection only changes through selectedItems.
     */
    override fun setValue(value: String?) {}

    fun doOnListSubmit(listSubmitCallback: (itemList: List<Map<String, String>>) -> Unit) {
        this.listSubmitCallback = listSubmitCallback
    }

    companion object {
        private const val FORMINATOR_LIST_INPUT_DIALOG_TAG = "FORMINATOR_LIST_INPUT_DIALOG"
    }
}
