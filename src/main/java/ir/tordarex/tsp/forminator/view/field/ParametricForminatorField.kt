/*
 * A dropdown that shows the keys of ForminatorKeyValue pairs and stores their values. Any text
 * change selects the first pair whose key equals the text exactly, and getValue returns that
 * pair's value, or an empty string when none matches. setValue finds a pair by value and shows its
 * key, which in turn sets the selection. With fewer than five options it acts as a non-typing
 * spinner; otherwise typing filters the options.
 */
package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.R
import ir.tordarex.tsp.forminator.model.ForminatorKeyValue
import ir.tordarex.tsp.ui.generic.adapter.SpinnerAdapter

class ParametricForminatorField(
    context: Context,
    private val keyValues: List<ForminatorKeyValue>,
) : AppCompatAutoCompleteTextView(
    ContextThemeWrapper(
        context,
        R.style.ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox
    )
),
    ForminatorFieldView {
    private var selectedItem: ForminatorKeyValue? = null

    init {
        setSingleLine(true)
        val stringValues = keyValues.map { it.key }
        // For example, four options block typing by clearing keyListener, while five or more allow
        // text input filtered by ParametricAdapter.
        if (keyValues.size < 5) {
            keyListener = null
            setAdapter(SpinnerAdapter(context = context, items = stringValues))
        } else {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PHONETIC
            setAdapter(ParametricAdapter(context, stringValues))
        }
        // Suggestions appear after one typed character.
        threshold = 1

        // Closing the list with empty text clears the selection.
        setOnDismissListener {
            if (text.isNullOrEmpty()) {
                selectedItem = null
            }
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Partial text such as a prefix gives no selection until it equals a key; with
                // duplicate keys the first one wins.
                selectedItem = if (text.isNullOrEmpty()) {
                    null
                } else {
                    keyValues.firstOrNull { it.key == text.toString() }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    override fun getValue(): String {
        return selectedItem?.value ?: ""
    }

    override fun setValue(value: String?) {
        // A value that no pair has leaves the text and the selection unchanged.
        val item = keyValues.firstOrNull() { it.value == value }
        if (item != null) {
            setText(item.key)
        }
    }
}
