/*
 * Hosts the form's steps in a child NavHostFragment and drives moves between them from its own
 * Next and Back buttons. Next maps the child's current destination to a step and sends that step a
 * NextPressed event through the shared view model. The step answers with a validation result. Only
 * a valid answer from the primary info step, while that step is still showing, moves on to the
 * cart. DraftService is attached in onCreate with the reference draft's id and a lambda, so it
 * reads currentDraft, which is null once the invoice is sent.
 */
package ir.tordarex.tsp.ui.components.invoiceform

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.drafting.DraftService
import ir.tordarex.tsp.databinding.FragmentInvoiceFormContainerBinding
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitDestinations
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.utils.collectAtStarted
import javax.inject.Inject

/**
 * The invoice form: its steps (the flavour's nav_graph_invoice_form) run in a child NavHostFragment and share
 * [InvoiceFormViewModel]. Next asks the current step to validate and moves on when it answers valid; Back steps back
 * and leaves the form from its first step. The invoice in progress is kept as a draft (on pause, on a crash).
 */
@AndroidEntryPoint(BaseFragment::class)
class InvoiceFormContainerFragment :
    Hilt_InvoiceFormContainerFragment<FragmentInvoiceFormContainerBinding>(FragmentInvoiceFormContainerBinding::inflate) {

    private val invoiceSubmitViewModel: InvoiceFormViewModel by viewModels()

    @Inject
    lateinit var draftService: DraftService

    /**
     * The controller is looked up on every use, so it must not be read before the child
     * NavHostFragment exists in the view.
     */
    private val stepsNavController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.nav_host_invoice_form) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing a lambda rather than a value means that whenever DraftService asks, it gets the
        // invoice as it stands at that moment.
        DraftService.attach(this, draftService, invoiceSubmitViewModel.referenceInvoice.draftId) {
            invoiceSubmitViewModel.currentDraft
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonNext.setOnClickListener {
            // An unknown child destination gives null, and Next then does nothing.
            currentStep()?.let { invoiceSubmitViewModel.sendNextPressed(it) }
        }
        binding.buttonBack.setOnClickListener { navigateUp() }
        // Checking currentStep() == destination drops a late answer after the user has already
        // left that step, so a stale valid result cannot navigate a second time.
        invoiceSubmitViewModel.validationResults.collectAtStarted(viewLifecycleOwner) { (destination, isValid) ->
            if (isValid && destination == InvoiceSubmitDestinations.PRIMARY_INFO && currentStep() == destination) {
                stepsNavController.navigate(R.id.action_primaryInfoFragment_to_goldCartListFragment)
            }
        }
    }

    private fun currentStep(): InvoiceSubmitDestinations? = when (stepsNavController.currentDestination?.id) {
        R.id.primaryInfoFragment -> InvoiceSubmitDestinations.PRIMARY_INFO
        R.id.goldCartListFragment -> InvoiceSubmitDestinations.CART
        else -> null
    }

    /** One step back; from the first step, out of the form. */
    fun navigateUp() {
        // previousBackStackEntry is null only on the child graph's start step, so Back there
        // leaves the container in the outer graph.
        if (stepsNavController.previousBackStackEntry != null) stepsNavController.popBackStack()
        else findNavController().navigateUp()
    }

    fun navigateToSettingsFragment() {
        findNavController().navigate(R.id.settingsFragment)
    }
}
