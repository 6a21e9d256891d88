/*
 * Formats numbers and money for display. Every path uses US symbols, so the grouping mark is a
 * comma and the digits are ASCII whatever the device's locale.
 */
package ir.tordarex.tsp.utils

import android.content.Context
import android.content.res.Resources
import ir.tordarex.tsp.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Digits grouped by thousands: 1234567 -> "1,234,567". */
fun Long.formatWithCommas(): String = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).format(this)

/** An amount in rials with grouped digits (at most two decimals), e.g. "1,250,000 Rials"; none shows "-". */
fun formatRials(amount: Double?, context: Context): String = formatRials(amount, context.resources)

fun formatRials(amount: Long?, resources: Resources): String = formatRials(amount?.toDouble(), resources)

fun Double.formatRials(context: Context): String = formatRials(this, context.resources)

/**
 * Rounds to two decimals and drops trailing zeros, so 1250000.456 shows as 1,250,000.46 and 3.0 as
 * 3, inside the rials_value string.
 */
private fun formatRials(amount: Double?, resources: Resources): String =
    amount?.let { resources.getString(R.string.rials_value, DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(it)) }
        ?: "-"
