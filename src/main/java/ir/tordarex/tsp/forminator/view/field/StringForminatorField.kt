/*
 * A plain outlined text input whose form value is exactly its text.
 */
package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText

class StringForminatorField : TextInputEditText, ForminatorFieldView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        ContextThemeWrapper(
            context,
            R.style.Widget_Material3_TextInputLayout_OutlinedBox
        ), attrs
    )

    constructor(context: Context) : this(context, null)

    override fun getValue(): String {
        return text.toString()
    }

    /**
     * A null value keeps the current text rather than clearing it.
     */
    override fun setValue(value: String?) {
        value?.let { setText(it) }
    }
}
