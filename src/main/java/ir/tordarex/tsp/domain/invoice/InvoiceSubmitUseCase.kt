/*
 * Starts new invoices and runs the online part of the invoice form. getInitialInvoice fills a
 * fresh header from the values passed in, stamped with the current time.
 * callComputationAndValidation calls the view model's computeInvoice and then validateInvoice in a
 * coroutine bound to the fragment's view. It reports success through a callback and failure
 * through a snackbar whose text comes from errorMessage.
 */
package ir.tordarex.tsp.domain.invoice

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.defaultAdvisorChainOfResponsibility
import ir.tordarex.tsp.data.model.DetailedInvoice
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.model.ValidatorResponse
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.Response

object InvoiceSubmitUseCase {

    /** A new invoice: the header takes the type, pattern, fiscal id, economic code and serial number, issued now. */
    fun getInitialInvoice(inty: Int, inp: Int, fid: String, tins: String, innum: String): DraftableSubmitInvoice =
        DraftableSubmitInvoice(
            invoiceCounter = innum.toIntOrNull(),
            detailedInvoice = DetailedInvoice(
                hei = HeiItem(
                    inty = inty, inp = inp, fid = fid, tins = tins, inno = innum,
                    ins = InsType.NORMAL.code, indatim = System.currentTimeMillis(),
                ),
                bei = emptyList(),
            ),
        )

    /**
     * Has the service compute the invoice's lines and totals (applied to the form) and then, unless [skipValidation],
     * validate it; [onDone] gets the validation's answer (null when skipped). Offline, or when the service refuses,
     * nothing more happens, and with [showErrors] the reason is shown.
     */
    fun callComputationAndValidation(
        fragment: Fragment,
        viewModel: InvoiceFormViewModel,
        onlineChecker: OnlineChecker,
        skipValidation: Boolean,
        showErrors: Boolean,
        onDone: (ValidatorResponse?) -> Unit,
    ) {
        // The scope is cancelled when the fragment's view is destroyed, and requireView and
        // requireContext below need that view to still exist.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Short-circuits: offline makes an IOException error without calling anything, a
            // failed computation is passed on without validating, and skipValidation turns a good
            // computation into Success(null). Online, computed and not skipped, the result is
            // validateInvoice's own answer.
            val result: Result<ValidatorResponse?> =
                if (!onlineChecker.isOnline()) Result.Error(IOException())
                else when (val computed = viewModel.computeInvoice()) {
                    is Result.Error -> computed
                    else -> if (skipValidation) Result.Success(null) else viewModel.validateInvoice()
                }
            // A Success reaches onDone even when its data is null; Loading does nothing at all.
            when (result) {
                is Result.Success -> onDone(result.data)
                is Result.Error -> if (showErrors) {
                    // Failures are dropped silently unless showErrors is set.
                    Snackbar.make(fragment.requireView(), errorMessage(fragment.requireContext(), result), Snackbar.LENGTH_LONG).show()
                }
                Result.Loading -> Unit
            }
        }
    }

    /** The buyer's name; a buyer known only by id shows as undefined, no buyer as empty. */
    fun getBuyerName(hei: HeiItem, context: Context): String = when {
        // A blank name counts as none: a name of spaces with tinb set reads as undefined.
        !hei.buyerName.isNullOrBlank() -> hei.buyerName
        // Either id alone shows undefined; with no name and neither id the buyer is absent and the
        // result is empty.
        !hei.tinb.isNullOrBlank() || !hei.bid.isNullOrBlank() -> context.getString(R.string.undefined)
        else -> ""
    }

    /** No connection, the service's own error messages (a ValidatorResponse body), or a general message. */
    fun errorMessage(context: Context, error: Result.Error): String {
        // Any failure here, such as errorData not being a Response, no error body or a body that
        // is not JSON, makes runCatching yield null and leads to the general advice. string()
        // consumes the body, so a second attempt on the same error also ends there.
        val messages = runCatching {
            // Collects every errorMessage of every validation result in order, skipping nulls;
            // results with errors [a, null] and [b] give a, then b.
            Gson().fromJson((error.errorData as Response<*>).errorBody()!!.string(), ValidatorResponse::class.java)
                .validationResults.orEmpty().flatMap { it.errorsItem.orEmpty() }.mapNotNull { it.errorMessage }
        }.getOrNull()
        // An empty list counts as no message, so a body with no errors also falls back to the
        // advisor's string for the exception.
        return messages?.takeIf { it.isNotEmpty() }?.joinToString("\n") ?: context.getString(defaultAdvisorChainOfResponsibility.getExceptionAdvice(error.exception))
    }
}
