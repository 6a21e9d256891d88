/*
 * Stand-in for DatePickerDialog of the Jalali fork of wdullaer's MaterialDateTimePicker
 * (com.wdullaer.materialdatetimepicker.date), which is not served here. It hands the picking on to Android's own
 * date picker and converts between the Jalali dates of its callers and that picker's Gregorian ones.
 */
package com.wdullaer.materialdatetimepicker.date

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.wdullaer.materialdatetimepicker.JalaliCalendar
import java.util.Calendar
import java.util.GregorianCalendar

class DatePickerDialog : DialogFragment() {
    enum class Type { JALALI }

    enum class Version { VERSION_1 }

    /** The picked Jalali date; the month counts from 0. */
    fun interface OnDateSetListener {
        fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    var minDate: Calendar? = null
    var maxDate: Calendar? = null
    var version: Version = Version.VERSION_1

    private lateinit var listener: OnDateSetListener
    private val initialDate = JalaliCalendar.getInstance()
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = GregorianCalendar().apply { timeInMillis = initialDate.timeInMillis }
        return android.app.DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val picked = JalaliCalendar.getInstance().apply {
                    timeInMillis = GregorianCalendar(year, month, day).timeInMillis
                }
                listener.onDateSet(this, picked[Calendar.YEAR], picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH])
            },
            start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH]
        ).apply {
            minDate?.let { datePicker.minDate = it.timeInMillis }
            maxDate?.let { datePicker.maxDate = it.timeInMillis }
            setButton(DialogInterface.BUTTON_POSITIVE, getString(okText), this)
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(cancelText), this)
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE).typeface = font
                getButton(DialogInterface.BUTTON_NEGATIVE).typeface = font
            }
        }
    }

    companion object {
        /** [year], [monthOfYear] (from 0) and [dayOfMonth] are the Jalali date the picker opens on. */
        fun newInstance(type: Type, listener: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) =
            DatePickerDialog().apply {
                this.listener = listener
                initialDate.set(year, monthOfYear, dayOfMonth)
            }
    }
}
