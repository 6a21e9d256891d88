package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.util.AttributeSet
import android.util.Xml
import android.view.ContextThemeWrapper
import com.google.android.material.R
import org.xmlpull.v1.XmlPullParser
import ir.tordarex.tsp.ui.generic.TSPCommaSeparatedEditText
import ir.tordarex.tsp.utils.findTextInputLayout

class NumericForminatorField: TSPCommaSeparatedEditText, ForminatorFieldView {
    constructor(context: Context, attrs: AttributeSet) : super(ContextThemeWrapper(context, R.style.Widget_Material3_TextInputLayout_OutlinedBox),attrs)
    /**
     * Without XML attributes, the default comma-separated edit text attribute set is loaded from
     * resources; the parser is moved to its element, whose attributes it then gives.
     */
    constructor(context:Context):this(context, Xml.asAttributeSet(context.resources.getXml(ir.tordarex.tsp.R.xml.default_comma_separated_edit_text).apply { while (next() != XmlPullParser.START_TAG) continue }))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Forces left-to-right on the enclosing layout, when one is found, even in right-to-left
        // locales.
        findTextInputLayout(this)?.layoutDirection = LAYOUT_DIRECTION_LTR
    }

    override fun getValue(): String {
        return getTextWithoutCommas()
    }

    override fun setValue(value: String?) {
        // Null keeps the current text.
        value?.let { setText(it) }
    }
}
