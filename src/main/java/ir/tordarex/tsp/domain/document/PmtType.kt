/*
 * Eight constants coded 1 to 8 in declaration order, each with a display string resource, plus an
 * exact lookup from code.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

/**
 * انواع روش پرداخت
 */
enum class PmtType(
    val code: Int,
    val nameStringRes: Int
) {
    CHECK(1, R.string.check),
    BARTER(2, R.string.barter),
    /**
     * Uses R.string.cash, the same resource as SetmType.CASH, so both show the same label.
     */
    CASH(3, R.string.cash),
    POS(4, R.string.pos),
    PAYMENT_GATEWAY(5, R.string.payment_gateway),
    CARD_TO_CARD(6, R.string.card_to_card),
    ACCOUNT_PAY(7, R.string.account_pay),
    OTHER(8, R.string.other);

    companion object {
        /**
         * Exact match only: null, 0, 9 or any other unlisted code returns null. OTHER is reached
         * only through its own code 8 and is not a fallback.
         */
        fun get(pmt: Int?) = when (pmt) {
            CHECK.code -> CHECK
            BARTER.code -> BARTER
            CASH.code -> CASH
            POS.code -> POS
            PAYMENT_GATEWAY.code -> PAYMENT_GATEWAY
            CARD_TO_CARD.code -> CARD_TO_CARD
            ACCOUNT_PAY.code -> ACCOUNT_PAY
            OTHER.code -> OTHER
            else -> null
        }
    }
}
