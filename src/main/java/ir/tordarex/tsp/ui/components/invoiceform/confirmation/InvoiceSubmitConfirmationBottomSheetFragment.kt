/*
 * Shows the prepared invoice's summary and sends it from a bottom sheet. It shares the invoice
 * form's view model, scoped to its grandparent fragment, which supplies the counts, the total and
 * the prepared request. The button starts a single coroutine, which sends the invoice or queues it
 * and then finishes the form. An error other than an I/O failure shows its message and gives the
 * button back. Sending or queuing sets the sent flag, advances the counter, clears any matching
 * draft, shows a toast and navigates the container up.
 */
package ir.tordarex.tsp.ui.components.invoiceform.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.remote.workers.InvoicesNetworkWorker
import ir.tordarex.tsp.data.repos.DraftsRepository
import ir.tordarex.tsp.data.repos.InvoiceCounterRepository
import ir.tordarex.tsp.data.repos.InvoiceRepository
import ir.tordarex.tsp.databinding.BottomSheetInvoiceSubmitConfirmationBinding
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import ir.tordarex.tsp.utils.requireGrandParentFragment
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The last step of the invoice form: the computed invoice's goods count and total, and Send. Send submits it to the
 * gateway; when it can't be sent (no connection) it is queued and the worker sends it once the network is back; a
 * refusal shows the service's reasons. A sent or queued invoice advances the invoice counter, leaves the drafts and
 * closes the form.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class InvoiceSubmitConfirmationBottomSheetFragment : Hilt_InvoiceSubmitConfirmationBottomSheetFragment() {
    /**
     * Scoped to the grandparent fragment, so this sheet reads the same cart and request the form
     * built.
     */
    private val invoiceSubmitViewModel: InvoiceFormViewModel by viewModels({ requireGrandParentFragment() })

    @Inject
    lateinit var invoiceRepository: InvoiceRepository

    @Inject
    lateinit var invoiceCounterRepository: InvoiceCounterRepository

    @Inject
    lateinit var draftsRepository: DraftsRepository

    @Inject
    lateinit var onlineChecker: OnlineChecker

    private var _binding: BottomSheetInvoiceSubmitConfirmationBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetInvoiceSubmitConfirmationBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only lines with a non-zero amount are counted.
        binding.textViewGoodsCount.text = getString(R.string.goods_count_value, invoiceSubmitViewModel.beiListNonZeroCount)
        // The total is read once from the flow's current value. Later cart changes do not update
        // this text.
        binding.textViewTbill.text = getString(
            R.string.total_bill_colon_value, invoiceSubmitViewModel.cartHeiStateFlow.value.tbill.formatRials(requireContext())
        )
        binding.buttonSubmitInvoice.setOnClickListener { submit() }
    }

    private fun submit() {
        // The button stays disabled until a refusal re-enables it, so a second tap cannot send
        // twice.
        binding.buttonSubmitInvoice.isEnabled = false
        val request = invoiceSubmitViewModel.currentPreparedInvoiceRequestItem
        viewLifecycleOwner.lifecycleScope.launch {
            // Being offline is turned into an I/O error, so it takes the same queue path as a
            // network failure during the request.
            val result = if (onlineChecker.isOnline()) invoiceRepository.submitGatewayRequest(request) else Result.Error(IOException())
            // Only an IOException counts as not sent. Any other error is a refusal.
            val unsent = result is Result.Error && result.exception is IOException
            if (result is Result.Error && !unsent) {
                // A refusal keeps the sheet open with the message built from the error.
                binding.textViewSubmitError.text = InvoiceSubmitUseCase.errorMessage(requireContext(), result)
                binding.textViewSubmitError.isVisible = true
                binding.buttonSubmitInvoice.isEnabled = true
                return@launch
            }
            if (unsent) {
                // The request is stored before the worker is enqueued, so the worker has it to
                // send.
                invoiceRepository.addToSubmitInvoiceQueue(request)
                InvoicesNetworkWorker.enqueue(requireContext())
            }
            invoiceSubmitViewModel.isSent = true
            invoiceCounterRepository.increment()
            // The cast throws unless the grandparent is the form container.
            val container = requireGrandParentFragment() as InvoiceFormContainerFragment
            // A draft is deleted only when saving with null yields an id. The reference invoice is
            // copied with that id to match the stored draft.
            container.draftService.saveDraft(null)?.let { draftId ->
                draftsRepository.deleteDraftedSubmitInvoiceRequest(invoiceSubmitViewModel.referenceInvoice.copy(draftId = draftId))
            }
            // The toast tells the user whether the invoice went out now or waits in the queue.
            Toast.makeText(requireContext(), if (unsent) R.string.invoice_queued else R.string.invoice_sent, Toast.LENGTH_LONG).show()
            // Navigating up from the container, not from this sheet, closes the whole form.
            container.findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
