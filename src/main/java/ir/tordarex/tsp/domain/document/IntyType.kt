/*
 * Defines two types coded 1 and 2, each with the InpType patterns it allows. INVOICE_TYPE_1 allows
 * every pattern, while INVOICE_TYPE_2 allows only PATTERN_1_SELL and PATTERN_3_JEWELLERY.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

/**
 * صورتحساب کاغذی یا صورتحساب الکترونیکی
 */
enum class IntyType(
    val code: Int,
    val nameStringRes: Int,
    val patterns: List<InpType>,
) {
    /**
     * صورتحساب الکترونیکی
     */
    INVOICE_TYPE_1(1, R.string.type_one, InpType.entries),

    /**
     * صورتحساب کاغذی
     */
    INVOICE_TYPE_2(2, R.string.type_two, listOf(InpType.PATTERN_1_SELL, InpType.PATTERN_3_JEWELLERY));

    companion object {
        /**
         * No default: null or any code other than 1 and 2 returns null.
         */
        fun get(inty: Int?) = when (inty) {
            INVOICE_TYPE_1.code -> INVOICE_TYPE_1
            INVOICE_TYPE_2.code -> INVOICE_TYPE_2
            else -> null
        }
    }
}
