/*
 * Lays out the gold invoice form from the service's seed file in a Robolectric activity, then
 * fills its fields as a user would. It binds each stage's fields to a map of MutableStateFlow
 * through ForminatorStateHelper, dumps that state into a HeiItem or BeiItem, and loads the item
 * back into a fresh map to check that the values survive the round trip. Bound views update only
 * after the main looper is idled, so each fetch is followed by idle. A second test covers typing
 * in a choice list and the local day given by a date-only TimestampInputField.
 */
package ir.tordarex.tsp.forminator

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.text.InputType
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.forminator.enum_.DataType
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.model.ForminatorField
import ir.tordarex.tsp.forminator.model.ForminatorKeyValue
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.utils.ForminatorStateHelper
import ir.tordarex.tsp.forminator.view.field.NumericForminatorField
import ir.tordarex.tsp.forminator.view.field.ParametricForminatorField
import ir.tordarex.tsp.forminator.view.field.StringForminatorField
import ir.tordarex.tsp.forminator.view.field.TimestampInputField
import ir.tordarex.tsp.utils.findTextInputLayout
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The service stand-in's gold form, laid out, filled, validated and carried into a HeiItem and a BeiItem and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForminatorLayoutTest {
    /**
     * The form object of the second entry in invoice_forms, read relative to the working directory
     * and parsed by Gson into a Forminator.
     */
    private val form = Gson().fromJson(
        JsonParser.parseString(File("stubs/server/standin-seed.json").readText()).asJsonObject
            .getAsJsonArray("invoice_forms")[1].asJsonObject["form"], Forminator::class.java
    )
    /**
     * The theme is set before setup so the generated Material fields build with it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.Theme_Tsp) }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Generates the stage's views, makes them the activity's content inside a ScrollView, and
     * binds every field to state; it returns the layout on which isFormValid is called.
     */
    private fun show(stage: ForminatorStage, state: MutableMap<String, MutableStateFlow<String>>) =
        stage.generateLayout(activity, activity.supportFragmentManager).also {
            activity.setContentView(ScrollView(activity).apply { addView(it) })
            ForminatorStateHelper.bindForminatorToStateFlowMap(stage, state, activity)
        }

    /**
     * getValue on the map throws if a key names no field.
     */
    private fun values(stage: ForminatorStage, vararg keys: String) = keys.map { stage.fields.getValue(it).view!!.getValue() }

    private fun type(stage: ForminatorStage, key: String, text: String) =
        (stage.fields.getValue(key).view as EditText).setText(text)

    @Test
    fun headerAndGoodsFormsRoundTrip() {
        val header = form.primaryInfo
        val state = mutableMapOf<String, MutableStateFlow<String>>()
        val layout = show(header, state)
        // View classes follow the order of the stage's fields.
        assertEquals(
            listOf(NumericForminatorField::class, NumericForminatorField::class, NumericForminatorField::class,
                StringForminatorField::class, TimestampInputField::class, ParametricForminatorField::class,
                NumericForminatorField::class),
            header.fields.values.map { it.view!!::class }
        )
        ForminatorStateHelper.fetchStateFromItemObject(HeiItem(inty = 1, inp = 3), header, state)
        idle()
        // setm shows "1" even though the HeiItem sets only inty and inp.
        assertEquals(listOf("1", "3", "1"), values(header, "inty", "inp", "setm"))

        type(header, "cap", "2500000")
        assertEquals("2,500,000", (header.fields.getValue("cap").view as EditText).text.toString())
        val setm = header.fields.getValue("setm").view as ParametricForminatorField
        // Picks the second choice without filtering; it is dumped below as setm 2.
        setm.setText(setm.adapter.getItem(1) as String, false)
        val date = pickDateAndTime(header.fields.getValue("indatim").view as TimestampInputField)
        // 11 characters, one over the field's limit of 10.
        type(header, "inno", "12345678901")
        val innoBox = findTextInputLayout(header.fields.getValue("inno").view as EditText)!!
        assertFalse(layout.isFormValid())
        assertEquals("Internal serial number: at most 10 characters", innoBox.error)
        type(header, "inno", "")
        assertFalse(layout.isFormValid())
        assertEquals("Internal serial number cannot be empty", innoBox.error)
        type(header, "inno", "A-12")
        assertTrue(layout.isFormValid())

        // The state's strings are converted to the item's types: cap to Double, setm to Int,
        // indatim to millis.
        val hei = ForminatorStateHelper.getDumpedItemObject(state, HeiItem())
        assertEquals(listOf<Any?>("A-12", 2500000.0, 2, date.timeInMillis), listOf(hei.inno, hei.cap, hei.setm, hei.indatim))
        val again = mutableMapOf<String, MutableStateFlow<String>>()
        show(header, again)
        ForminatorStateHelper.fetchStateFromItemObject(hei, header, again)
        idle()
        // A fresh map bound to the same stage gets the values back, and cap reads "2500000"
        // because getValue strips the separators.
        assertEquals(listOf("A-12", "2500000", "2", "${date.timeInMillis}"), values(header, "inno", "cap", "setm", "indatim"))

        // stuff_id is added to the body's fields as a numeric field so the dump sets
        // BeiItem.stuffId, which comes back as the Int 7.
        val goods = form.body!!.let { ForminatorStage(it.persianDescription, it.fields + ("stuff_id" to ForminatorField(dataType = DataType.NUMERIC))) }
        val goodsState = mutableMapOf<String, MutableStateFlow<String>>()
        show(goods, goodsState)
        listOf("am" to "2.5", "fee" to "1000000", "consfee" to "300", "stuff_id" to "7").forEach { (key, text) -> type(goods, key, text) }
        val bei = ForminatorStateHelper.getDumpedItemObject(goodsState, BeiItem())
        assertEquals(listOf<Any?>(2.5, 1000000.0, 300.0, 7), listOf(bei.am, bei.fee, bei.consfee, bei.stuffId))
        val goodsAgain = mutableMapOf<String, MutableStateFlow<String>>()
        show(goods, goodsAgain)
        ForminatorStateHelper.fetchStateFromItemObject(bei, goods, goodsAgain)
        idle()
        assertEquals(listOf("2.5", "1000000", "300", "7"), values(goods, "am", "fee", "consfee", "stuff_id"))
    }

    @Test
    fun aLongChoiceListTakesTypingAndADateOnlyFieldGivesTheLocalDay() {
        val choices = ParametricForminatorField(activity, List(5) { ForminatorKeyValue("Option $it", "$it") })
        // The class is text, so the field takes typing rather than only picking.
        assertEquals(InputType.TYPE_CLASS_TEXT, choices.inputType and InputType.TYPE_MASK_CLASS)

        // A zone 12 hours off UTC whose date now is not UTC's, as just after midnight ahead of UTC.
        val zone = if (LocalTime.now(ZoneOffset.UTC).hour >= 12) "GMT+12:00" else "GMT-12:00"
        // The default zone is restored in finally, so a failed assertion leaves other tests
        // unaffected.
        val default = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try {
            val day = TimestampInputField(activity, activity.supportFragmentManager, dateOnly = true)
            // A date-only field starts at today's epoch day in the default zone, as a string.
            assertEquals(LocalDate.now(ZoneId.of(zone)).toEpochDay().toString(), day.getValue())
            day.setValue("20000")
            assertEquals("20000", day.getValue())
        } finally {
            TimeZone.setDefault(default)
        }
    }

    /** Taps the field and picks two days ago at 10:30 on the date and time pickers; returns the day and time picked. */
    private fun pickDateAndTime(field: TimestampInputField): Calendar {
        // Two days ago at 10:30 in the default zone; seconds and milliseconds are not compared.
        val picked = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30) }
        // An ACTION_UP touch opens the date picker.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        val datePicker = (activity.supportFragmentManager.findFragmentByTag("DATE_PICKER") as androidx.fragment.app.DialogFragment)
            .dialog as android.app.DatePickerDialog
        datePicker.updateDate(picked[Calendar.YEAR], picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH])
        // Confirming the date opens the time picker under the TIME_PICKER tag.
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val timePicker = (activity.supportFragmentManager.findFragmentByTag("TIME_PICKER") as androidx.fragment.app.DialogFragment)
            .dialog as android.app.TimePickerDialog
        timePicker.updateTime(10, 30)
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The field's value, in millis, must match the picked date and time down to the minute.
        val value = Calendar.getInstance().apply { timeInMillis = field.getValue().toLong() }
        assertEquals(
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map(picked::get),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map(value::get)
        )
        return value
    }
}
