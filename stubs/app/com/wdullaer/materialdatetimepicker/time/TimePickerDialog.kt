/*
 * Stand-in for TimePickerDialog of the Jalali fork of wdullaer's MaterialDateTimePicker
 * (com.wdullaer.materialdatetimepicker.time), which is not served here. It hands the picking on to Android's own
 * time picker, which has no seconds: the second handed in is handed back.
 */
package com.wdullaer.materialdatetimepicker.time

import android.app.Dialog
import android.os.Bundle
import com.wdullaer.materialdatetimepicker.PickerDialogFragment

class TimePickerDialog : PickerDialogFragment() {
    enum class Type { JALALI }

    fun interface OnTimeSetListener {
        fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int)
    }

    private lateinit var listener: OnTimeSetListener
    private var hourOfDay = 0
    private var minute = 0
    private var second = 0
    private var is24HourMode = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        android.app.TimePickerDialog(
            requireContext(),
            { _, hour, minute -> listener.onTimeSet(this, hour, minute, second) },
            hourOfDay, minute, is24HourMode
        ).withButtons()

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
