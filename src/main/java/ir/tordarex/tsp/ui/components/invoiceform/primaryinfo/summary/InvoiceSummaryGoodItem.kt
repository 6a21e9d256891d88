/*
 * Builds one summary row in code as two stacked text views: the name, then the amount × fee =
 * total.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo.summary

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.toPlainString

/** One line of the invoice summary: the good's name, then its amount, unit fee and line total. */
@SuppressLint("ViewConstructor")
class InvoiceSummaryGoodItem(context: Context, favoriteStuff: FavoriteStuff) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val bei = favoriteStuff.toBei()
        addView(TextView(context).apply { text = favoriteStuff.favSstt ?: bei.sstt })
        addView(TextView(context).apply {
            // The stored line total wins. Otherwise it is worked out: amount 2, fee 1500 and
            // discount 200 give 2800.
            val total = bei.tsstam ?: (bei.amOrZero * bei.feeOrZero - bei.disOrZero)
            text = "${bei.amOrZero.toPlainString()} × ${formatRials(bei.feeOrZero, context)} = ${formatRials(total, context)}"
        })
    }
}
