/*
 * Builds the whole dialog in code, with no layout resource. A list of row views sits above a form
 * generated from the list field's row stage, followed by an add button. The rows live in a private
 * copy that only this dialog edits. Adding a row and tapping one both rebuild the list from that
 * copy. The positive button hands a snapshot to the callback, while the negative button drops
 * every change.
 */
package ir.tordarex.tsp.ui.components.invoiceform.formdialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.tordarex.tsp.R
import ir.tordarex.tsp.forminator.model.ForminatorStage

/**
 * Edits the rows of the list field [idItemKey] of [forminatorStage]: the rows so far (a tap removes one), the row
 * form made from the field's own stage, and a button that adds the form's row once it is valid. OK hands the rows
 * to [onItemsSubmit].
 */
class ForminatorListInputDialogFragment(
    selectedItems: List<Map<String, String>>,
    forminatorStage: ForminatorStage,
    idItemKey: String,
    private val onItemsSubmit: (List<Map<String, String>>) -> Unit,
) : DialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no callback to answer, it closes at once.
     */
    constructor() : this(emptyList(), ForminatorStage("", emptyMap()), "", {})

    /**
     * A mutable copy, so the caller's list stays untouched until OK.
     */
    private val items = selectedItems.toMutableList()
    /**
     * Resolved on first use. It throws if the key is missing from the stage or the field has no
     * nested stage.
     */
    private val rowStage by lazy { forminatorStage.fields.getValue(idItemKey).stage!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Rebuilds every row view, so each click listener captures an index that is current for
        // the list shown.
        fun showRows() {
            rows.removeAllViews()
            items.forEachIndexed { index, item ->
                rows.addView(TextView(context).apply {
                    // Values follow the row stage's field order, and a missing value shows empty.
                    // For fields a and b and a row holding only a=1, the text is "1 | ".
                    text = rowStage.fields.keys.joinToString(" | ") { item[it].orEmpty() }
                    setOnClickListener {
                        // Removing shifts the later indexes, which is why the whole list is
                        // redrawn at once.
                        items.removeAt(index)
                        showRows()
                    }
                })
            }
        }
        showRows()
        // The row stage's field views are filled here, and the add button reads them back.
        val form = rowStage.generateLayout(context, childFragmentManager, inputOnly = true)
        val add = MaterialButton(context).apply {
            setText(R.string.add_list_item)
            setOnClickListener {
                if (form.isFormValid()) {
                    // The row maps each field key to its view's value, or to empty when a field
                    // has no view.
                    items.add(rowStage.fields.mapValues { it.value.view?.getValue().orEmpty() })
                    // The inputs are cleared after a row is added, ready for the next row.
                    rowStage.fields.values.forEach { it.view?.setValue("") }
                    showRows()
                }
            }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(rows)
            addView(form)
            addView(add)
        }
        return MaterialAlertDialogBuilder(context)
            .setTitle(rowStage.persianDescription)
            .setView(ScrollView(context).apply { addView(content) })
            .setPositiveButton(R.string.ok) { _, _ -> onItemsSubmit(items.toList()) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
