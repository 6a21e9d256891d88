/*
 * Lists the pattern constants with numeric codes and display string resources, and maps a code
 * back to its constant. Codes run 1 to 8 and then jump to 11.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

/**
 * الگوی صورتحساب
 */
enum class InpType(
    val code: Int,
    val nameStringRes: Int,
){
    /**
     * IntyType.INVOICE_TYPE_1 uses InpType.entries as its pattern list, so this declaration order
     * is the order it offers.
     */
    PATTERN_1_SELL(1, R.string.pattern_one),
    PATTERN_2_CURRENCY(2, R.string.pattern_two),
    PATTERN_3_JEWELLERY(3, R.string.pattern_three),
    PATTERN_4_CONTRACT(4, R.string.pattern_four),
    PATTERN_5_SERVICE(5, R.string.pattern_five),
    PATTERN_6_AIRPLANE_TICKET(6, R.string.pattern_six),
    PATTERN_7_EXPORT(7, R.string.pattern_seven),
    PATTERN_8_SHIPMENT(8, R.string.pattern_eight),
    /**
     * Coded 11, not 9, so a lookup of 9 or 10 finds nothing.
     */
    PATTERN_11_STOCK(11, R.string.pattern_eleven);

    companion object {
        /**
         * No fallback: null or any unlisted code such as 9 returns null, so callers must handle a
         * missing pattern.
         */
        fun get(inp: Int?) = when (inp) {
            PATTERN_1_SELL.code -> PATTERN_1_SELL
            PATTERN_2_CURRENCY.code -> PATTERN_2_CURRENCY
            PATTERN_3_JEWELLERY.code -> PATTERN_3_JEWELLERY
            PATTERN_4_CONTRACT.code -> PATTERN_4_CONTRACT
            PATTERN_5_SERVICE.code -> PATTERN_5_SERVICE
            PATTERN_6_AIRPLANE_TICKET.code -> PATTERN_6_AIRPLANE_TICKET
            PATTERN_7_EXPORT.code -> PATTERN_7_EXPORT
            PATTERN_8_SHIPMENT.code -> PATTERN_8_SHIPMENT
            PATTERN_11_STOCK.code -> PATTERN_11_STOCK
            else -> null
        }
    }
}
