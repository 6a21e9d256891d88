/*
 * Provides a read-only form field that holds one moment in a JalaliCalendar and shows it as
 * Persian date text. Touching it opens a Jalali date dialog and, unless dateOnly is set, a time
 * dialog afterwards. Each dialog's callback writes into pickedDate, and the text is refreshed from
 * it. getValue and setValue move the same state to and from a string: epoch milliseconds normally,
 * or whole local days since the epoch when dateOnly is set. The dialogs are shown through the
 * given fragment manager, so it must be usable whenever the field is touched.
 */
package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.text.InputType
import android.text.format.DateUtils
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText
import com.wdullaer.materialdatetimepicker.JalaliCalendar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import ir.tordarex.tsp.utils.findTextInputLayout
import java.util.Calendar
import java.util.Locale
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class TimestampInputField(
    context: Context,
    private val childFragmentManager: FragmentManager,
    val dateOnly: Boolean = false
) :
    TextInputEditText(ContextThemeWrapper(context, R.style.Widget_Material3_TextInputLayout_OutlinedBox)),
    ForminatorFieldView {

    /**
     * The pattern is fixed at construction, so dateOnly also decides whether hours and minutes are
     * ever displayed.
     */
    private val persianDateFormat: PersianDateFormat = if (dateOnly)
        PersianDateFormat("Y/m/d")
    else
        PersianDateFormat("Y/m/d H:i")

    /**
     * Starts at the current moment, so getValue returns now until the user picks a date or
     * setValue is called.
     */
    private var pickedDate: JalaliCalendar = JalaliCalendar.getInstance()

    init {
        inputType = InputType.TYPE_NULL
        setText(persianDateFormat.format(PersianDate(pickedDate.timeInMillis)))

        isClickable = true
        isFocusable = true
        // Opens the dialogs on finger lift and returns true for every event, so the touch is
        // consumed here instead of reaching the default edit-text handling.
        setOnTouchListener { _, e ->
            if (e.action == MotionEvent.ACTION_UP)
                // In dateOnly mode the text is refreshed as soon as the date is set; otherwise it
                // is refreshed only by the time dialog's callback.
                pickDate {
                    if (!dateOnly)
                        pickTime()
                    else
                        setText(persianDateFormat.format(PersianDate(pickedDate.timeInMillis)))
                }
            true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Forces the enclosing text input layout, when one is found, to left-to-right so the
        // slash-separated date digits keep their order.
        findTextInputLayout(this)?.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    override fun getValue(): String {
        /**
         * If "dateOnly" is set, we take the timestamp and convert it to the number of days since
         * epoch of the local date it falls on.
         */
        return if (dateOnly) {
            // Adding the zone offset gives local wall-clock milliseconds. For example, at a fixed
            // +03:30 offset (12600000 ms), an instant of 0 becomes 12600000, which divides to day
            // 0.
            val millis = (pickedDate.timeInMillis + pickedDate.timeZone.getOffset(pickedDate.timeInMillis))
            // Floors the local wall-clock millisecond count to whole days, so times before the
            // epoch fall on the earlier day. Kotlin division truncates toward zero, so -1 ms gives
            // 0 and is corrected to -1. Exactly -86400000 ms is already a day boundary and stays -1.
            return (if (millis >= 0 || millis % DateUtils.DAY_IN_MILLIS == 0L) millis / DateUtils.DAY_IN_MILLIS else millis / DateUtils.DAY_IN_MILLIS - 1).toString()
        } else pickedDate.timeInMillis.toString()
    }

    override fun setValue(value: String?) {
        // A null or non-numeric value returns early and leaves both pickedDate and the text
        // unchanged.
        var initial =
            value?.toLongOrNull() ?: return

        /**
         * If "dateOnly" is set, we take the incoming days since epoch and convert it to a timestamp.
         */
        if (dateOnly) {
            // Turns days back into milliseconds at local midnight, the inverse of getValue. For
            // example, 2 days gives 172800000 less the zone's offset.
            initial *= 24 * 60 * 60 * 1000
            initial -= pickedDate.timeZone.getOffset(initial)
        }

        // A fresh calendar replaces pickedDate, so later dialog picks adjust this value.
        pickedDate =
            JalaliCalendar.getInstance().apply {
                timeInMillis = initial
            }

        setText(persianDateFormat.format(PersianDate(initial)))
    }

    private fun pickDate(onDatePicked: () -> Unit) {
        val now = JalaliCalendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)

        val font = ResourcesCompat.getFont(context, ir.tordarex.tsp.R.font.iranyekan)

        // Bounds the date dialog between the end of the day fifteen days ago and the end of today,
        // with each bound set to 23:59:59.999 of its day.
        val minDate = JalaliCalendar.getInstance().apply {
            textLocale = Locale.getDefault()

            this.add(Calendar.DAY_OF_YEAR, -15)
            this.set(Calendar.HOUR_OF_DAY, 23)
            this.set(Calendar.MINUTE, 59)
            this.set(Calendar.SECOND, 59)
            this.set(Calendar.MILLISECOND, 999)
        }
        val maxDate = JalaliCalendar.getInstance().apply {
            textLocale = Locale.getDefault()

            this.set(Calendar.HOUR_OF_DAY, 23)
            this.set(Calendar.MINUTE, 59)
            this.set(Calendar.SECOND, 59)
            this.set(Calendar.MILLISECOND, 999)
        }

        // The dialog opens on today's date, not on pickedDate. Calendar.MONTH is zero-based, and
        // the callback's month goes straight into set, so both sides use the same numbering. set
        // changes only the year, month and day, so pickedDate keeps its time of day.
        val datePickerDialog = DatePickerDialog.newInstance(
            DatePickerDialog.Type.JALALI,
            { _, y, m, d ->
                pickedDate.set(y, m, d)
                onDatePicked()
            },
            year, month, day
        )
        datePickerDialog.minDate = minDate
        datePickerDialog.maxDate = maxDate

        datePickerDialog.version = DatePickerDialog.Version.VERSION_1
        datePickerDialog.setFont(font)
        datePickerDialog.setCancelText(ir.tordarex.tsp.R.string.cancel)
        datePickerDialog.setOkText(ir.tordarex.tsp.R.string.ok)
        datePickerDialog.show(childFragmentManager, "DATE_PICKER")
    }

    private fun pickTime() {
        val now = JalaliCalendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)
        val second = now.get(Calendar.SECOND)
        val font = ResourcesCompat.getFont(context, ir.tordarex.tsp.R.font.iranyekan)

        // Preselects the current time. The callback then overwrites the hour, minute and second of
        // pickedDate, keeps the date chosen in pickDate, and refreshes the text.
        val timePickerDialog = TimePickerDialog.newInstance(
            TimePickerDialog.Type.JALALI,
            { _, h, m, s ->
                pickedDate.set(Calendar.HOUR_OF_DAY, h)
                pickedDate.set(Calendar.MINUTE, m)
                pickedDate.set(Calendar.SECOND, s)
                setText(persianDateFormat.format(PersianDate(pickedDate.timeInMillis)))
            },
            hour, minute, second, false
        )

        timePickerDialog.setFont(font)
        timePickerDialog.setCancelText(ir.tordarex.tsp.R.string.cancel)
        timePickerDialog.setOkText(ir.tordarex.tsp.R.string.ok)
        timePickerDialog.show(childFragmentManager, "TIME_PICKER")
    }

}
