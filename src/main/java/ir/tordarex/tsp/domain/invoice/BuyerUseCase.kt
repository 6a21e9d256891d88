/*
 * Helpers for the buyer part of an invoice header: which header keys describe the buyer, whether
 * the invoice type calls for one, and an alert showing the buyer read from a draft. None of them
 * changes the draft.
 */
package ir.tordarex.tsp.domain.invoice

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.domain.document.IntyType

object BuyerUseCase {
    /** The header fields that describe the buyer (type, national id, economic code, postal code, branch, passport). */
    val BUYER_FIELDS = listOf("tob", "bid", "tinb", "bpc", "bbc", "bpn")

    /** An invoice of type 1 names its buyer; type 2 (and an unknown type) does not have to. */
    fun checkIfBuyerRequired(hei: HeiItem): Boolean = hei.inty == IntyType.INVOICE_TYPE_1.code

    /** Shows the draft's buyer: name, id and economic code as far as the header has them. */
    fun showBuyerInfo(fragment: Fragment, draft: DraftableSubmitInvoice) {
        // A draft may have no header yet; every shown value then falls back to the undefined text.
        val hei = draft.detailedInvoice.hei
        val undefined = fragment.getString(R.string.undefined)
        // The id line prefers tinb over bid: with tinb null and bid set, bid is shown. The null
        // listener makes OK only dismiss.
        MaterialAlertDialogBuilder(fragment.requireContext(), R.style.TSP_Dialog_CustomAlertDialogTheme)
            .setTitle(R.string.insert_buyer_info)
            .setMessage(
                "${fragment.getString(R.string.buyer_name)}: ${hei?.buyerName ?: undefined}\n" +
                    "${fragment.getString(R.string.tinb)}: ${hei?.tinb ?: hei?.bid ?: undefined}"
            )
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
