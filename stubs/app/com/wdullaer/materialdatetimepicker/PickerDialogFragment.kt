/*
 * Part of the stand-in for the Jalali fork of wdullaer's MaterialDateTimePicker (com.wdullaer.materialdatetimepicker),
 * which is not served here: what its date and time picker dialogs share, the font and the texts of their buttons.
 */
package com.wdullaer.materialdatetimepicker

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

abstract class PickerDialogFragment : DialogFragment() {
    private var font: Typeface? = null
    @StringRes private var okText = android.R.string.ok
    @StringRes private var cancelText = android.R.string.cancel

    fun setFont(font: Typeface?) {
        this.font = font
    }

    fun setOkText(@StringRes okText: Int) {
        this.okText = okText
    }

    fun setCancelText(@StringRes cancelText: Int) {
        this.cancelText = cancelText
    }

    /** Android's picker dialog with this picker's button texts and font; its own click handling stays. */
    protected fun <D> D.withButtons(): D where D : AlertDialog, D : DialogInterface.OnClickListener = apply {
        setButton(DialogInterface.BUTTON_POSITIVE, getString(okText), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, getString(cancelText), this)
        setOnShowListener {
            getButton(DialogInterface.BUTTON_POSITIVE).typeface = font
            getButton(DialogInterface.BUTTON_NEGATIVE).typeface = font
        }
    }
}
