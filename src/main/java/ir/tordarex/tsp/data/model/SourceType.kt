/*
 * Lists record sources, pairing each wire value with a display string resource.
 */
package ir.tordarex.tsp.data.model

import ir.tordarex.tsp.R

enum class SourceType(val value: String, val stringResourceId: Int) {
    POS("pos", R.string.pos),
    PORTAL("portal", R.string.portal),
    API("api", R.string.api),
    UNKNOWN("unknown", R.string.undefined);

    companion object {
        fun fromValue(value: String): SourceType {
            // All stored values are lowercase, so matching ignores input case: "POS" gives POS,
            // and any other text gives UNKNOWN.
            return entries.find { it.value == value.lowercase() } ?: UNKNOWN
        }
    }
}
