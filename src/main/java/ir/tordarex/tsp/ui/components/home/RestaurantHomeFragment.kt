/*
 * Restaurant variant of the home screen: starting an invoice first asks for a table number in a
 * dialog, then builds an initial invoice tagged with that number and navigates to invoice
 * submission. goToSubmitInvoice shows the dialog, and its submit button stores tableNumber before
 * calling navigateAsNewInvoice, which reads the number later. navigateAsNewInvoice takes one
 * snapshot of config and a non-null profile and checks the default inty and inp. It then starts a
 * lifecycle-bound collector of the profile that builds an invoice and navigates for each profile
 * it receives, with newInvoiceJob keeping only one such collector alive.
 */
package ir.tordarex.tsp.ui.components.home

import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.DialogTableNumberBinding
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.utils.navigateSafely
import ir.tordarex.tsp.utils.toPlainString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_RestaurantHomeFragment as a subclass of HomeFragment, so viewModel, binding
 * and the overridden methods come from HomeFragment.
 */
@AndroidEntryPoint(HomeFragment::class)
class RestaurantHomeFragment : Hilt_RestaurantHomeFragment() {
    private lateinit var dialogView: DialogTableNumberBinding
    /**
     * Read when the invoice is built, not when the dialog closes; null means no table, and the
     * value becomes the invoice's draftIdentifier.
     */
    var tableNumber: Int? = null
    // The collector of the last new invoice; a newer one replaces it, so one profile opens one invoice.
    private var newInvoiceJob: Job? = null

    override fun goToSubmitInvoice() {
        val titleTextView = AppCompatTextView(requireContext()).apply {
            text = getString(R.string.add_table_number)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.iranyekan)
            gravity = Gravity.RIGHT
            setPadding(60, 60, 60, 20)
            textSize = 18f
        }

        // Re-inflated on each call, so the field points at the most recently shown dialog.
        dialogView = DialogTableNumberBinding.inflate(layoutInflater)
        val dialogBuilder =
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.TSP_Dialog_CustomAlertDialogTheme
            )
                .setCustomTitle(titleTextView)
        val dialog = dialogBuilder.setView(dialogView.root).show()

        dialogView.buttonSubmitChair.setOnClickListener {
            // toIntOrNull gives 12 for "12" but null for "", "12.5" or a value beyond Int range,
            // so bad input leaves the invoice without a table.
            tableNumber = dialogView.inputEditText.text.toString().toIntOrNull()
            navigateAsNewInvoice()
            dialog.dismiss()
        }
        // Runs right after show(), before any click, clearing a number left from an earlier
        // dialog; the click listener sets it again.
        tableNumber = null
    }

    override fun navigateAsNewInvoice() {
        val flowOfAll =
            viewModel.userConfig.combine(viewModel.userProfile.filterNotNull()) { userConfig, userProfile ->
                userConfig to userProfile
            }
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until userConfig has emitted and the profile is non-null, then takes that
            // one pair; later config changes don't affect this call.
            val (userConfig, userProfile) = flowOfAll.first()
            // The block runs only once the view is at least STARTED; it cannot suspend, so the
            // collection is launched as its own job.
            viewLifecycleOwner.withStateAtLeast(Lifecycle.State.STARTED) {
                // The !! on both values below rests on this check.
                if (userConfig.backendUserInty != null && userConfig.backendUserInp != null) {
                    newInvoiceJob?.cancel()
                    newInvoiceJob = viewLifecycleOwner.lifecycleScope.launch {
                        // Collection stops when the view falls below STARTED and restarts when it
                        // is STARTED again.
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            // collectLatest cancels an unfinished block when a newer profile
                            // arrives, so the counter read and the navigation run for the latest
                            // profile.
                            viewModel.userProfile.collectLatest { savedUserModel ->
                                try {
                                    // A null fiscal id or economic code throws at !!, which
                                    // reaches the generic catch below and shows the snackbar.
                                    val invoice =
                                        InvoiceSubmitUseCase.getInitialInvoice(
                                            inty = userConfig.backendUserInty!!,
                                            inp = userConfig.backendUserInp!!,
                                            fid = savedUserModel?.selectedTaxFileResponse?.selectedFiscalId!!,
                                            tins = savedUserModel.selectedTaxFileResponse?.economicCode!!,
                                            innum = viewModel.getNewInvoiceCounter().toPlainString()
                                        ).copy(draftIdentifier = tableNumber)

                                    val action =
                                        HomeFragmentDirections.actionHomeFragmentToInvoiceSubmitContainer(
                                            insType = InsType.NORMAL,
                                            draftableSubmitInvoice = invoice,
                                            userConfig = userConfig,
                                            userProfile = userProfile,
                                        )
                                    findNavController().navigateSafely(
                                        R.id.homeFragment,
                                        action,
                                    )
                                } catch (e: CancellationException) {
                                    throw e // the view stopped or a newer profile came: no missing fiscal id
                                } catch (e: Exception) {
                                    Snackbar.make(
                                        binding.root,
                                        getString(R.string.fid_or_tins_is_null),
                                        Snackbar.LENGTH_SHORT
                                    )

                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    // Neither the collector nor the navigation starts until a default inty and inp
                    // are set.
                    Snackbar.make(
                        binding.root,
                        getString(R.string.please_select_default_inty_inp),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
