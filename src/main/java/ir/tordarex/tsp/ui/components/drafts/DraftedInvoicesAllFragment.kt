/*
 * Shows the drafted invoices from the view model's drafts flow as a Compose list inside a
 * view-binding layout. Compose collects the flow to draw rows, and a second collector, tied to the
 * view lifecycle, toggles the empty-state text and reports errors in a snackbar. Row callbacks are
 * lambdas built by the private factory methods. Delete asks for confirmation before calling the
 * view model. Clicking a draft loads the user config and profile, and it navigates to invoice
 * submission only when both succeed.
 */
package ir.tordarex.tsp.ui.components.drafts

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.defaultAdvisorChainOfResponsibility
import ir.tordarex.tsp.data.handleWithAdvisor
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentDraftedAllInvoicesBinding
import ir.tordarex.tsp.domain.invoice.BuyerUseCase
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.ui.generic.compose.LazyListWrapper
import ir.tordarex.uikit.theme.MmsAppTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import saman.zamani.persiandate.PersianDate

@AndroidEntryPoint(BaseFragment::class)
class DraftedInvoicesAllFragment :
    Hilt_DraftedInvoicesAllFragment<FragmentDraftedAllInvoicesBinding>(FragmentDraftedAllInvoicesBinding::inflate) {

    private val viewModel: DraftsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerInvoiceDrafts.setContent {
            MmsAppTheme {
                // Result.Loading is the initial value until the flow emits, so no rows are drawn
                // until a Success arrives; Loading and Error states render nothing in this content
                // block.
                val draftedItems by viewModel.listOfAllDraftedInvoiceStateFlow.collectAsStateWithLifecycle(
                    Result.Loading,
                )
                if (draftedItems is Result.Success) {
                    LazyListWrapper(
                        listOfItemsResult = draftedItems
                    ) {
                        // Missing header fields fall back to zero: no hei or tbill gives an amount
                        // of 0, and no indatim gives PersianDate(0L). The goods count sums
                        // amOrZero over bei, so items with 2.0 and 3.5 give 5.5, and a null bei
                        // gives 0.0.
                        DraftInvoiceComponent(
                            draftableInvoice = it,
                            draftedInvoiceAmount = it.detailedInvoice.hei?.tbill?.toDouble() ?: 0,
                            draftedInvoiceGoodsCount = it.detailedInvoice.bei?.sumOf { it.amOrZero } ?: 0.0,
                            draftedInvoiceDate = PersianDate(it.detailedInvoice.hei?.indatim ?: 0L),
                            emptyList(),
                            onDraftDelete = onDraftDelete(),
                            onDraftClicked = onDraftClicked()
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the drafts only while the view is at least started
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest drops handling of an older emission once a newer one arrives.
                    // On success the no-items text is shown only for an empty list. Errors are
                    // shown through the fragment's lifecycleScope rather than the view's.
                    viewModel.listOfAllDraftedInvoiceStateFlow.collectLatest { listOfDrafts ->
                        listOfDrafts.handleWithAdvisor(
                            onSuccess = {
                                binding.textViewNoItemAvailable.isVisible = it.isEmpty()
                            },
                            onError = {
                                lifecycleScope.launch { MainActivity.showSnackbar(it) }
                            }
                        )
                    }
                }
            }
        }
    }


    /**
     * Flips isPinned on a copy of the draft, passes the copy to the view model, and shows the
     * snackbar that matches the new state.
     */
    private fun onDraftPin(): (DraftableSubmitInvoice) -> Unit = { draft ->
        if (draft.isPinned) {
            viewModel.updateDraftedInvoice(draft.copy(isPinned = false))
            lifecycleScope.launch {
                MainActivity.showSnackbar(R.string.removed_from_pins)
            }
        } else {
            viewModel.updateDraftedInvoice(draft.copy(isPinned = true))
            lifecycleScope.launch {
                MainActivity.showSnackbar(R.string.added_to_pins)
            }
        }
    }

    /**
     * Hands the fragment and the draft to BuyerUseCase, which shows the buyer details.
     */
    private fun onShowDraftBuyer(): (DraftableSubmitInvoice) -> Unit = { draft ->
        BuyerUseCase.showBuyerInfo(this, draft)
    }

    /**
     * The returned lambda's parameter is the draft that the positive button deletes. Cancel only
     * dismisses the dialog, so the draft stays.
     */
    private fun onDraftDelete(): (DraftableSubmitInvoice) -> Unit = {
        MaterialAlertDialogBuilder(
            requireContext(), R.style.TSP_Dialog_CustomAlertDialogTheme
        )
            .setTitle(R.string.are_you_sure_to_delete_item)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                viewModel.deleteDraftedInvoice(it)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    private fun onDraftClicked(): (DraftableSubmitInvoice) -> Unit = { draft ->

        lifecycleScope.launch {
            // Both calls run one after another in the same coroutine, so the profile is requested
            // only after the config result returns.
            val userConfigResult = viewModel.getUserConfig()
            val userProfileResult = viewModel.getUserProfile()
            val results = listOf(userConfigResult, userProfileResult)

            // Sorts the two results by state so the code below can decide between navigating,
            // showing an error, or doing nothing.
            val successes = results.filterIsInstance<Result.Success<*>>()
            val errors = results.filterIsInstance<Result.Error>()
            val loadings = results.filterIsInstance<Result.Loading>()

            // Navigates only when both results succeeded, otherwise reports the first error
            if (successes.size == results.size) {
                // The map keeps the order of results, so index 0 is the config and index 1 is the
                // profile; the casts depend on that order.
                val listOfSavedConfigs = successes.map { it.data }
                val action =
                    DraftedInvoicesContainerFragmentDirections.actionDraftedInvoicesManagementFragmentToInvoiceSubmitContainer(
                        InsType.NORMAL,
                        draft,
                        listOfSavedConfigs[0] as UserConfig,
                        listOfSavedConfigs[1] as AccountWithMeta
                    )
                findNavController().navigate(action)
            } else if (loadings.isEmpty() && errors.isNotEmpty()) {
                // If either result is still Loading, neither branch runs and the click does
                // nothing. When both fail, the config error is reported because it comes first.
                // The advisor chain maps its exception to a message resource.
                val messageId =
                    defaultAdvisorChainOfResponsibility.getExceptionAdvice(errors.first().exception)
                lifecycleScope.launch { MainActivity.showSnackbar(messageId) }
            }
        }
    }

}
