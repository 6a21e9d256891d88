/*
 * Stand-in for DatePickerDialog of the Jalali fork of wdullaer's MaterialDateTimePicker
 * (com.wdullaer.materialdatetimepicker.date), which is not served here. It hands the picking on to Android's own
 * date picker and converts between the Jalali dates of its callers and that picker's Gregorian ones.
 */
package com.wdullaer.materialdatetimepicker.date

import android.app.Dialog
import android.os.Bundle
import com.wdullaer.materialdatetimepicker.JalaliCalendar
import com.wdullaer.materialdatetimepicker.PickerDialogFragment
import java.util.Calendar
import java.util.GregorianCalendar

class DatePickerDialog : PickerDialogFragment() {
    enum class Type { JALALI }

    enum class Version { VERSION_1 }

    /** The picked Jalali date; the month counts from 0. */
    fun interface OnDateSetListener {
        fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    var minDate: Calendar? = null
    var maxDate: Calendar? = null
    /**
     * This stub never reads version, while in the library it chooses the dialog's layout.
     */
    var version: Version = Version.VERSION_1

    private lateinit var listener: OnDateSetListener
    private val initialDate = JalaliCalendar.getInstance()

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
        }.withButtons()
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
