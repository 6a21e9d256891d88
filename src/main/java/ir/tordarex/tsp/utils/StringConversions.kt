package ir.tordarex.tsp.utils

/** The number this string holds, or 0 when it holds none. */
fun String.toIntOrZero(): Int = toIntOrNull() ?: 0

/** This string, or null when it is blank or the JSON literal null. */
fun String.jsonStringOrNull(): String? = takeUnless { it.isBlank() || it == "null" }
