/*
 * Maps codes 1 to 4 to NORMAL, CORRECTION, CANCELLATION and RETURN, each with a display string
 * resource.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

/**
 * نوع
 */
enum class InsType(
    val code: Int,
    val nameStringRes: Int,
) {
    NORMAL(1, R.string.ins_main),
    CORRECTION(2, R.string.ins_correction),
    CANCELLATION(3, R.string.ins_cancellation),
    RETURN(4, R.string.ins_return);

    companion object {
        /**
         * NORMAL doubles as the default, so code 1, null and unknown codes such as 5 all yield
         * NORMAL.
         */
        fun get(ins: Int?) = when (ins) {
            CORRECTION.code -> CORRECTION
            CANCELLATION.code -> CANCELLATION
            RETURN.code -> RETURN
            else -> NORMAL
        }
    }
}
