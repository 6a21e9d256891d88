/*
 * Wires the three home buttons to navigation from this destination, passing the home id to
 * navigateSafely. A new invoice goes through goToSubmitInvoice, which a subclass may override, and
 * then navigateAsNewInvoice. That method waits for a config and a non-null profile and builds the
 * starting invoice only when all four header values are present. Once the view is at least
 * STARTED, it shows the matching message or navigates to the form.
 */
package ir.tordarex.tsp.ui.components.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentHomeBinding
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.utils.navigateSafely
import ir.tordarex.tsp.utils.toPlainString
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Home: a new invoice, the drafts and the favourite buyers. A new invoice takes the user's default type and pattern,
 * the selected tax file's fiscal id and economic code and the next serial number; without them it says what is missing.
 * Each flavour's home extends this one.
 */
open class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    val viewModel: HomeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonNewInvoice.setOnClickListener { goToSubmitInvoice() }
        binding.buttonDrafts.setOnClickListener {
            findNavController().navigateSafely(
                R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToDraftedInvoicesManagementFragment()
            )
        }
        binding.buttonFavoriteBuyers.setOnClickListener {
            findNavController().navigateSafely(
                R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToBuyersManagementFragment()
            )
        }
    }

    open fun goToSubmitInvoice() {
        navigateAsNewInvoice()
    }

    open fun navigateAsNewInvoice() {
        // Launched in the view's lifecycle scope, so leaving the screen before the flows emit
        // cancels the whole attempt.
        viewLifecycleOwner.lifecycleScope.launch {
            // userConfig already drops nulls and profile nulls are filtered here, so each first()
            // suspends until a real value arrives instead of returning null.
            val userConfig = viewModel.userConfig.first()
            val userProfile = viewModel.userProfile.filterNotNull().first()
            val inty = userConfig.backendUserInty
            val inp = userConfig.backendUserInp
            val fid = userProfile.selectedTaxFileResponse.selectedFiscalId
            val tins = userProfile.selectedTaxFileResponse.economicCode
            // The counter is read only when all four values are present; a missing one skips the
            // counter entirely.
            val invoice = if (inty != null && inp != null && fid != null && tins != null) {
                InvoiceSubmitUseCase.getInitialInvoice(inty, inp, fid, tins, viewModel.getNewInvoiceCounter().toPlainString())
            } else null
            // The flows may emit after the fragment has stopped. withStateAtLeast holds the
            // snackbar or the navigation until the view is STARTED again.
            viewLifecycleOwner.withStateAtLeast(Lifecycle.State.STARTED) {
                // Order matters here. A missing type or pattern is reported first, even when the
                // fiscal id or economic code is also missing. So reaching invoice == null in the
                // second branch means fid or tins was null.
                when {
                    inty == null || inp == null -> Snackbar.make(
                        binding.root, getString(R.string.please_select_default_inty_inp), Snackbar.LENGTH_LONG
                    ).show()
                    invoice == null -> Snackbar.make(
                        binding.root, getString(R.string.fid_or_tins_is_null), Snackbar.LENGTH_SHORT
                    ).show()
                    else -> findNavController().navigateSafely(
                        R.id.homeFragment,
                        HomeFragmentDirections.actionHomeFragmentToInvoiceSubmitContainer(
                            InsType.NORMAL, invoice, userConfig, userProfile
                        ),
                    )
                }
            }
        }
    }
}
