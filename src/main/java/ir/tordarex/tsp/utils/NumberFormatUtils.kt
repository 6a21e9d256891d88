/*
 * Conversions between numbers and the text of form fields.
 */
package ir.tordarex.tsp.utils

import java.math.BigDecimal

/** The number in plain decimal digits: no exponent and no trailing zeros (12.50 -> "12.5", 3.0 -> "3"). */
fun Number.toPlainString(): String = BigDecimal(toString()).stripTrailingZeros().toPlainString()

/**
 * Text that is not a number, such as "" or "1,000", gives 0.0.
 */
fun String.toDoubleOrZero(): Double = toDoubleOrNull() ?: 0.0
