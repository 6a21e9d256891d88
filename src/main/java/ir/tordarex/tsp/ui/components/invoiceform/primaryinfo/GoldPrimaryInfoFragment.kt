/*
 * Runs one step of a multi-step invoice form, the primary-info step, on a view model shared with
 * the other steps through the grandparent fragment. When the view is created it waits for the
 * first non-null form definition, then builds a generated input layout, binds its field state,
 * sets up the buyer field and starts answering "next pressed" events with a validation result. A
 * summary card shows the current total, and a dialog can spread a final discount across the cart
 * items. The field values are written back into the shared hei on pause and whenever the step
 * validates.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.formvalidator.FormElement
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentGoldPrimaryInfoBinding
import ir.tordarex.tsp.di.ui.InvoiceSummaryDialogInterface
import ir.tordarex.tsp.di.ui.PrimaryInfoFragmentInterface
import ir.tordarex.tsp.domain.invoice.BuyerUseCase
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitDestinations
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.domain.miscellaneous.GoldUseCase
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.view.ForminatorLayout
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.ui.components.invoiceform.buyer.BuyerInfoFormDialogFragment
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.utils.findTextInputLayout
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.markRequired
import ir.tordarex.tsp.utils.requireGrandParentFragment
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class GoldPrimaryInfoFragment :
    Hilt_GoldPrimaryInfoFragment<FragmentGoldPrimaryInfoBinding>(FragmentGoldPrimaryInfoBinding::inflate),
    PrimaryInfoFragmentInterface {
    /**
     * Scoped to the grandparent fragment, so every step and the container read and write the same
     * cart, hei and next-pressed channels.
     */
    override val invoiceSubmitViewModel: InvoiceFormViewModel by viewModels(
        {
            requireGrandParentFragment()
        }
    )
    private val primaryInfoViewModel: PrimaryInfoViewModel by viewModels()
    private var isBuyerSelected = false

    @Inject
    lateinit var onlineChecker: OnlineChecker

    @Inject
    lateinit var invoiceSummaryDialogInterface: InvoiceSummaryDialogInterface

    /**
     * Key used both to find this step's next-pressed flow and to tag the validation result it
     * sends back.
     */
    private val destinationEnum = InvoiceSubmitDestinations.PRIMARY_INFO
    /**
     * Assigned only in setupForminator; reading it earlier throws, so any code that uses it must
     * run after that call.
     */
    lateinit var forminatorLayout: ForminatorLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first non-null form is used; later emissions of formStateFlow are ignored, so
        // the layout is built once per view.
        viewLifecycleOwner.lifecycleScope.launch {
            invoiceSubmitViewModel.formStateFlow
                .filterNotNull()
                .run {
                    val form = first()
                    // Setup waits until the view is at least STARTED, and the order matters:
                    // setupBuyerInput and listenForNextPressed both use forminatorLayout, which
                    // setupForminator creates.
                    viewLifecycleOwner.withStateAtLeast(Lifecycle.State.STARTED) {
                        setupForminator(form)
                        setupBuyerInput(form)
                        listenForNextPressed()
                    }
                }
        }
        // The dialog gets the shared view model before it is shown, so it reads the same cart as
        // this step.
        binding.buttonShowInvoiceSummary.setOnClickListener {
            with(invoiceSummaryDialogInterface) {
                setViewModel(invoiceSubmitViewModel)
                show(childFragmentManager, "INVOICE_SUMMARY_DIALOG")
            }
        }

        // set total bill on summary card
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return;
            // collectLatest drops a pending update if a newer hei arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                invoiceSubmitViewModel.cartHeiStateFlow.collectLatest {
                    binding.textViewTbill.text = it.tbill.formatRials(requireContext())
                }
            }
        }

        binding.buttonApplyFinalDiscount.setOnClickListener {
            // The dialog starts from the current total (zero when tbillOrZero has none) and
            // candidate totals computed with a 5.0 discountPercent. Its callback turns the chosen
            // total into updated bei items, pushes each one into the shared cart, then runs
            // computation and validation.
            FinalDiscountDialogFragment(
                tbill = invoiceSubmitViewModel.cartHeiStateFlow.value.tbillOrZero,
                discountBillCandidates = GoldUseCase.discountBillCandidates(
                    currentTbill = invoiceSubmitViewModel.cartHeiStateFlow.value.tbill,
                    discountPercent = 5.0
                )
            ) { newTbill ->
                primaryInfoViewModel.applyTotalDiscount(
                    beiList = invoiceSubmitViewModel.cartBeiListStateFlow.value,
                    hamishol = invoiceSubmitViewModel.cartHeiStateFlow.value.tbill,
                    newTbill = newTbill
                ).forEach { bei ->
                    invoiceSubmitViewModel.updateBei(bei)
                }
                // Runs only after every updated bei has been pushed, so the computation sees the
                // discounted items; the snackbar is shown from its completion callback.
                InvoiceSubmitUseCase.callComputationAndValidation(
                    this@GoldPrimaryInfoFragment,
                    invoiceSubmitViewModel,
                    onlineChecker,
                    false,
                    true
                ) {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.final_discount_applied),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }.show(childFragmentManager, FinalDiscountDialogFragment.TAG)
        }

        // handle back press
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                // Back presses go to the container's navigateUp instead of the default handling;
                // the callback is removed with the view lifecycle. The cast throws if the
                // grandparent is not an InvoiceFormContainerFragment.
                override fun handleOnBackPressed() {
                    (requireGrandParentFragment() as InvoiceFormContainerFragment)
                        .navigateUp()
                }
            }
        )
    }

    /**
     * Writing the field state into the shared hei here keeps edits when the user leaves this step
     * without pressing next.
     */
    override fun onPause() {
        super.onPause()
        // update hei from the form state
        invoiceSubmitViewModel.updateHeiFromFrominator(
            forminatorStateFlowMap = primaryInfoViewModel.forminatorStateFlowMap
        )
    }

    /**
     * Builds the input-only layout from the form's primary info, leaving out the "setm" field, and
     * binds its state to the initial hei.
     */
    private fun setupForminator(formData: Forminator) {
        val primaryInfo = formData.primaryInfo
        forminatorLayout = primaryInfo.generateLayout(
            context = requireContext(),
            fragmentManager = childFragmentManager,
            inputOnly = true,
            excludedFields = listOf("setm")
        )
        binding.layoutForminator.addView(forminatorLayout)

        // bind ViewModel state flows
        val initialHei = invoiceSubmitViewModel.cartHeiStateFlow.value
        // The fields start from the cart's hei as it is at this moment; collectState is passed as
        // the trailing callback of bindState.
        primaryInfoViewModel.bindState(
            primaryInfo = primaryInfo,
            viewLifecycleOwner = viewLifecycleOwner,
            invoiceHei = initialHei,
        ) {
            collectState()
        }
    }

    /**
     * Setup buyer input.
     *
     * If required, makes buyer input field visible and adds it to the [forminatorLayout] validator,
     * otherwise hides it.
     */
    private fun setupBuyerInput(form: Forminator) {
        // When the current detailed invoice has no hei, the buyer field keeps its layout default:
        // it is neither shown nor hidden and gets no validator.
        invoiceSubmitViewModel.currentDetailedInvoice.hei?.let { hei ->
            BuyerUseCase.checkIfBuyerRequired(hei).also { isBuyerRequired ->
                binding.textInputLayoutBuyer.isVisible = isBuyerRequired
                if (isBuyerRequired) {
                    binding.editTextBuyer.apply {
                        // Registering the field with the layout's validator makes isFormValid fail
                        // while the buyer name is empty, showing the given message.
                        forminatorLayout.addValidatorElement(
                            FormElement(this, "Buyer_name") { it.text.toString() }
                                .makeRequired(getString(R.string.insert_buyer_info))
                        )
                        findTextInputLayout()?.markRequired()
                        setOnClickListener {
                            // The dialog callback stores the buyer state in the hei, clears the
                            // field's error and updates the buyer name; the hei collector in
                            // collectState then writes that name into the text field.
                            val dialog = BuyerInfoFormDialogFragment(
                                formData = form,
                                buyerName = invoiceSubmitViewModel.cartHeiStateFlow.value.buyerName,
                                invoiceHei = invoiceSubmitViewModel.cartHeiStateFlow.value
                            ) { buyerName, buyerState ->
                                invoiceSubmitViewModel.updateHeiFromFrominator(buyerState)
                                isBuyerSelected = true
                                with(binding.textInputLayoutBuyer) {
                                    error = null
                                    isErrorEnabled = false
                                }
                                invoiceSubmitViewModel.updateBuyerName(buyerName)
                            }
                            dialog.show(childFragmentManager, "BUYER_INFO_DIALOG")
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the collectors that keep this step and the shared view model in sync; each is tied to
     * the view's STARTED state.
     */
    private fun collectState() {
        // show buyer name of the current hei
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The field always shows the name derived from the latest hei, so it follows any
                // change to the cart, including one made by the buyer dialog.
                invoiceSubmitViewModel.cartHeiStateFlow.collectLatest { heiItem ->
                    binding.editTextBuyer.setText(InvoiceSubmitUseCase.getBuyerName(heiItem, requireContext()))
                }
            }
        }

        // collect lists and update HEI
        primaryInfoViewModel.forminatorListsStateFlowMap.forEach { (fieldKey, fieldList) ->
            viewLifecycleOwner.lifecycleScope.launch {
                // One coroutine per list field: every new list is copied into the shared hei under
                // its field key.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fieldList.collectLatest { list ->
                        invoiceSubmitViewModel.updateItemObjectList(fieldKey, list)
                    }
                }
            }
        }
    }

    /**
     * If no next-pressed flow exists for this destination, nothing is collected and this step
     * never sends a validation result.
     */
    private fun listenForNextPressed() {
        invoiceSubmitViewModel.nextPressedChannelsReceiver[destinationEnum]?.let { nextPressedFlow ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    nextPressedFlow.collectLatest {
                        // On a valid form the field state is written to the hei before the result
                        // is sent, so whoever receives true sees the updated hei; an invalid form
                        // only sends false.
                        if (forminatorLayout.isFormValid()) {
                            invoiceSubmitViewModel.updateHeiFromFrominator(
                                forminatorStateFlowMap = primaryInfoViewModel.forminatorStateFlowMap
                            )
                            invoiceSubmitViewModel.sendValidationResult(
                                destination = destinationEnum,
                                isValid = true,
                            )
                        } else {
                            invoiceSubmitViewModel.sendValidationResult(
                                destination = destinationEnum,
                                isValid = false,
                            )
                        }
                    }
                }
            }
        }
    }
}
