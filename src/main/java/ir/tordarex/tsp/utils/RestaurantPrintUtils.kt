/*
 * Builds two receipt views for a restaurant draft: an order ticket listing items with quantities,
 * and an invoice summary that also shows bill, tax and discount totals, unit fees and the line
 * count. Each method inflates its root binding, fills the header from the optional header item and
 * draft identifier, then inflates one row binding per stuff and appends it to the root's table
 * layout. The root is inflated without a parent and returned detached for the caller to place or
 * render.
 */
package ir.tordarex.tsp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.databinding.ViewPosInvoiceSummaryReceiptBinding
import ir.tordarex.tsp.databinding.ViewPosRestaurantOrderReceiptBinding
import ir.tordarex.tsp.databinding.ViewPosRestaurantOrderStuffItemBinding
import ir.tordarex.tsp.databinding.ViewPosRestaurantSummaryItemBinding
import java.util.Date
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class RestaurantPrintUtils {
    companion object {

        @SuppressLint("DefaultLocale")
        fun generateRestaurantOrder(
            heiItem: HeiItem?,
            draftIdentifier: Int?,
            stuffs: List<FavoriteStuffWithMeta>,
            context: Context,
        ): View {
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            val mBinding: ViewPosRestaurantOrderReceiptBinding =
                ViewPosRestaurantOrderReceiptBinding.inflate(layoutInflater)

            // Int?.toString() gives the text "null" when no identifier is passed.
            mBinding.textViewTableNumber.text = draftIdentifier.toString()

            // indatim is passed to Date(long), so it is read as epoch milliseconds; a missing
            // header or time shows "-".
            mBinding.textViewInvoiceCreatedAt.text =
                heiItem?.indatim?.let {
                    PersianDateFormat("H:i Y/m/d").format(
                        PersianDate(Date(it))
                    )
                } ?: "-"

            // Rows are numbered from 1 in list order; the description prefers favSstt and falls
            // back to the referenced stuff's sstt.
            stuffs.forEachIndexed { index, beiItem ->
                val rowBinding = ViewPosRestaurantOrderStuffItemBinding.inflate(layoutInflater)
                rowBinding.textViewIndex.text = (index + 1).toString()
                rowBinding.textViewDescription.text =
                    (beiItem.favoriteStuff.favSstt ?: beiItem.favoriteStuff.refStuff?.sstt)
                // If refStuff is null the safe call yields null, which prints as "null" rather
                // than zero.
                rowBinding.textViewQuantity.text =
                    beiItem.favoriteStuff.refStuff?.amOrZero.toString()
                mBinding.tableLayoutStuffList.addView(rowBinding.root)
            }

            return mBinding.root
        }

        /**
         * Same header and row flow as the order ticket, using the summary layouts and adding money
         * fields.
         */
        @SuppressLint("DefaultLocale")
        fun generateRestaurantInvoiceSummary(
            heiItem: HeiItem?,
            draftIdentifier: Int?,
            stuffs: List<FavoriteStuffWithMeta>,
            context: Context,
        ): View {
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            val mBinding: ViewPosInvoiceSummaryReceiptBinding =
                ViewPosInvoiceSummaryReceiptBinding.inflate(layoutInflater)

            // Each total is converted to Long before formatting; a null header or field passes
            // null to formatRials.
            mBinding.textViewTotalBill.text =
                formatRials(heiItem?.tbill?.toLong(), context.resources)

            mBinding.textViewTotalTaxPayed.text =
                formatRials(heiItem?.tvam?.toLong(), context.resources)

            mBinding.textViewTotalDiscount.text =
                formatRials(heiItem?.tdis?.toLong(), context.resources)

            mBinding.textViewTableNumber.text = draftIdentifier.toString()

            // This is the number of lines, not the sum of their quantities.
            mBinding.textViewGoodsCount.text = stuffs.size.toString()

            mBinding.textViewInvoiceCreatedAt.text =
                heiItem?.indatim?.let {
                    PersianDateFormat("H:i Y/m/d").format(
                        PersianDate(Date(it))
                    )
                } ?: "-"

            stuffs.forEachIndexed { index, beiItem ->
                val rowBinding = ViewPosRestaurantSummaryItemBinding.inflate(layoutInflater)
                rowBinding.textViewIndex.text = (index + 1).toString()
                rowBinding.textViewDescription.text =
                    (beiItem.favoriteStuff.favSstt ?: beiItem.favoriteStuff.refStuff?.sstt)
                // Uses the formatRials overload that takes a Context, unlike the header totals,
                // which pass Resources.
                rowBinding.textViewFee.text = formatRials(beiItem.favoriteStuff.fee, context)
                rowBinding.textViewQuantity.text =
                    beiItem.favoriteStuff.refStuff?.amOrZero.toString()
                mBinding.tableLayoutStuffList.addView(rowBinding.root)
            }
            return mBinding.root
        }
    }
}
