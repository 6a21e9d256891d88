/*
 * Checks the form engine's validation layer and the pieces the fields rest on. It covers the rules
 * that Validations turns limits into and the order and bounds of RuleBuilder. It covers how
 * FormValidator shows errors and counts submissions and failures, the thousands grouping of
 * NumericForminatorField, and Jalali–Gregorian conversion in PersianDate, PersianDateFormat and
 * JalaliCalendar. Rules are checked as plain criteria functions, so failures gives the messages of
 * the rejected ones in rule order.
 */
package ir.tordarex.tsp.forminator

import android.text.InputType
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.JalaliCalendar
import ir.tordarex.formvalidator.FormElement
import ir.tordarex.formvalidator.FormValidator
import ir.tordarex.formvalidator.RuleBuilder
import ir.tordarex.tsp.R
import ir.tordarex.tsp.forminator.model.Validations
import ir.tordarex.tsp.forminator.view.field.NumericForminatorField
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/** The rules the form engine rests on: Validations, RuleBuilder, FormValidator, the number field, the Jalali dates. */
@RunWith(RobolectricTestRunner::class)
class FormRulesTest {
    /**
     * The app theme is set so the Material views below can be built.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        .apply { setTheme(R.style.Theme_Tsp) }

    private fun failures(rules: List<ir.tordarex.formvalidator.Rule>, input: String) =
        rules.filter { !it.criteria(input) }.map { it.errorMessage }

    @Test
    fun validationsGiveOneRulePerLimitWithItsMessage() {
        val rules = Validations(maxIntLen = 10, minLen = 2, canBeZero = false, maxFraLen = 2)
            .getRules("Fee", context)
        assertEquals(emptyList<String>(), failures(rules, "12.5"))
        // Past Int's range the integer part still counts all its digits.
        assertEquals(listOf("Fee: at most 10 integer digits"), failures(rules, "12345678901"))
        assertEquals(listOf("Fee: at most 2 decimal digits"), failures(rules, "1.234"))
        // "0" fails both the 2-character minimum and the zero ban, in rule order.
        assertEquals(listOf("Fee: at least 2 characters", "Fee cannot be zero"), failures(rules, "0"))
        assertEquals(listOf("Name: at most 3 characters"), failures(Validations(maxLen = 3).getRules("Name", context), "abcd"))
        // With exLen 1 an empty input gets only the empty message, not an exact-length one.
        assertEquals(listOf("Id cannot be empty"), failures(Validations(exLen = 1).getRules("Id", context), ""))
        assertEquals(listOf("Id must be exactly 13 characters"), failures(Validations(exLen = 13).getRules("Id", context), "123"))
        // canBeZero true alone yields a single rule, and it accepts "0".
        assertTrue(Validations(canBeZero = true).getRules("Fee", context).single().criteria("0"))
    }

    @Test
    fun ruleBuilderKeepsOrderAndBounds() {
        val builder = RuleBuilder().lengthInRange(2, 4, "range").addRule("digits") { it.all(Char::isDigit) }
        val rules = builder.build()
        // build returned a snapshot, so a rule added afterwards is missing from rules.
        builder.maxLength(1, "later")
        assertEquals(listOf("range", "digits"), rules.map { it.errorMessage })
        // lengthInRange is inclusive at both ends, 2 and 4.
        assertEquals(listOf(true, true, false, false), listOf("12", "1234", "1", "12345").map { rules[0].criteria(it) })
        val phone = RuleBuilder.phoneValidationCriteria()
        // Exactly 11 digits pass; 10 digits or a letter fail.
        assertEquals(listOf(true, false, false), listOf("09123456789", "0912345678", "0912345678a").map(phone))
    }

    @Test
    fun formValidatorChecksEveryElementAndShowsTheFirstFailure() {
        val name = EditText(context)
        val layout = TextInputLayout(context).apply { addView(name) }
        val code = EditText(context)
        var submitted = 0
        var failed = 0
        // The first lambda runs on a successful submit and onValidationFailure runs on a failed
        // one; the counters record each.
        val validator = FormValidator { submitted++ }.onValidationFailure { failed++ }
            .addFormElement(FormElement(name, "name").makeRequired("required").addRules(RuleBuilder().minLength(3, "short").build()))
            .addFormElement(code, "code", RuleBuilder().maxLength(2, "long").build())
        code.setText("123")
        // Every element is checked, not just the first failing one; the name's error goes on its
        // TextInputLayout, and the unwrapped code field gets it on the EditText itself.
        assertFalse(validator.validateAndSubmit())
        assertEquals("required", layout.error)
        assertEquals("long", code.error)
        name.setText("ab")
        code.setText("12")
        // isFormValid updates the errors and clears code's, but does not run the failure callback,
        // so the final count is one submit and one failure.
        assertFalse(validator.isFormValid())
        assertEquals("short", layout.error)
        assertNull(code.error)
        name.setText("abc")
        assertTrue(validator.validateAndSubmit())
        assertNull(layout.error)
        assertEquals(1 to 1, submitted to failed)
    }

    @Test
    fun numberFieldGroupsThousandsAndGivesThemBack() {
        val field = NumericForminatorField(context)
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, field.inputType)
        field.setText("1234567.25")
        // getValue gives the number without separators.
        assertEquals("1,234,567.25" to "1234567.25", field.text.toString() to field.getValue())
        field.setText("1234567.25")
        // Deleting the first digit regroups the remaining text.
        field.text!!.delete(0, 1)
        assertEquals("234,567.25" to "234567.25", field.text.toString() to field.textWithoutCommas)
    }

    @Test
    fun jalaliDatesConvertBothWays() {
        assertEquals(listOf(1403, 1, 1), PersianDate.toJalali(2024, 3, 20).toList())
        assertEquals(listOf(1357, 11, 22), PersianDate.toJalali(1979, 2, 11).toList())
        // 1403 is a leap year: its Esfand 30 is the day before Nowruz 1404.
        assertEquals(listOf(2025, 3, 20), PersianDate.toGregorian(1403, 12, 30).toList())
        assertEquals(listOf(2025, 3, 21), PersianDate.toGregorian(1404, 1, 1).toList())
        // Round-trips every day from 1930 through 2069.
        val day = GregorianCalendar(1930, 0, 1)
        while (day[Calendar.YEAR] < 2070) {
            val g = listOf(day[Calendar.YEAR], day[Calendar.MONTH] + 1, day[Calendar.DAY_OF_MONTH])
            val j = PersianDate.toJalali(g[0], g[1], g[2])
            assertEquals(g, PersianDate.toGregorian(j[0], j[1], j[2]).toList())
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // GregorianCalendar months count from 0, so 8 is September; local time 09:05.
        val noon = GregorianCalendar(2024, 8, 21, 9, 5).timeInMillis // 1403/06/31
        assertEquals("1403/06/31 09:05", PersianDateFormat("Y/m/d H:i").format(PersianDate(noon)))
        val calendar = JalaliCalendar.getInstance().apply { timeInMillis = noon }
        // JalaliCalendar months also count from 0, so the 15th of month index 7 minus 15 days is
        // day 30 of month index 6. That is the same day as GregorianCalendar(2024, 9, 21), and the
        // 09:05 time of day is kept.
        calendar.set(1403, 7, 15)
        calendar.add(Calendar.DAY_OF_YEAR, -15)
        assertEquals(listOf(1403, 6, 30, 9), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY).map(calendar::get))
        assertEquals(GregorianCalendar(2024, 9, 21, 9, 5).timeInMillis, calendar.timeInMillis)
    }
}
