/*
 * Three constants coded 1 to 3, each with a display string resource, plus an exact lookup from
 * code.
 */
package ir.tordarex.tsp.domain.document

import ir.tordarex.tsp.R

enum class SetmType(
    val code: Int,
    val nameStringRes: Int,
) {
    CASH(1, R.string.cash),
    CREDIT_DEBT(2, R.string.credit),
    CASH_CREDIT_DEBT(3, R.string.cash_credit);

    companion object {
        /**
         * Null or any code outside 1 to 3 returns null; there is no default.
         */
        fun get(setmType: Int?) = when (setmType) {
            CASH.code -> CASH
            CREDIT_DEBT.code -> CREDIT_DEBT
            CASH_CREDIT_DEBT.code -> CASH_CREDIT_DEBT
            else -> null
        }
    }
}
