package ir.tordarex.tsp.ui.generic

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** The app's outlined text input layout, the box around each form field. */
class TSPCustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs, com.google.android.material.R.attr.textInputOutlinedStyle)
