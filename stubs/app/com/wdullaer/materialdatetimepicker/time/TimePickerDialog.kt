/*
 * Stand-in for TimePickerDialog of the Jalali fork of wdullaer's MaterialDateTimePicker
 * (com.wdullaer.materialdatetimepicker.time), which is not served here. It hands the picking on to Android's own
 * time picker, which has no seconds: the second handed in is handed back.
 */
package com.wdullaer.materialdatetimepicker.time

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

class TimePickerDialog : DialogFragment() {
    enum class Type { JALALI }

    fun interface OnTimeSetListener {
        fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int)
    }

    private lateinit var listener: OnTimeSetListener
    private var hourOfDay = 0
    private var minute = 0
    private var second = 0
    private var is24HourMode = false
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        android.app.TimePickerDialog(
            requireContext(),
            { _, hour, minute -> listener.onTimeSet(this, hour, minute, second) },
            hourOfDay, minute, is24HourMode
        ).apply {
            setButton(DialogInterface.BUTTON_POSITIVE, getString(okText), this)
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(cancelText), this)
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE).typeface = font
                getButton(DialogInterface.BUTTON_NEGATIVE).typeface = font
            }
        }

    companion object {
        fun newInstance(
            type: Type, listener: OnTimeSetListener, hourOfDay: Int, minute: Int, second: Int, is24HourMode: Boolean
        ) = TimePickerDialog().apply {
            this.listener = listener
            this.hourOfDay = hourOfDay
            this.minute = minute
            this.second = second
            this.is24HourMode = is24HourMode
        }
    }
}
