/*
 * Pairs two flight constants with numeric codes and display string resources, and looks them up by
 * code or by name.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

/**
 * انواع پروازهای کشوری و خارجی
 **/
enum class FtType(
    val code: Int,
    val nameStringRes: Int
) {
    DOMESTIC_FLIGHT_1(
        1, R.string.domestic_flight
    ),
    FOREIGN_FLIGHT_2(
        2, R.string.foreign_fligh
    );

    companion object {
        /**
         * Lenient lookup: code 2 gives FOREIGN_FLIGHT_2, and anything else, including null or 7,
         * falls back to DOMESTIC_FLIGHT_1.
         */
        fun get(ft: Int?) = when (ft) {
            FOREIGN_FLIGHT_2.code -> FOREIGN_FLIGHT_2
            else -> DOMESTIC_FLIGHT_1
        }

        /**
         * The name must match the constant name exactly, case included; unknown text gives null.
         */
        fun get(name: String) = when (name) {
            DOMESTIC_FLIGHT_1.name -> DOMESTIC_FLIGHT_1
            FOREIGN_FLIGHT_2.name -> FOREIGN_FLIGHT_2
            else -> null
        }
    }
}
