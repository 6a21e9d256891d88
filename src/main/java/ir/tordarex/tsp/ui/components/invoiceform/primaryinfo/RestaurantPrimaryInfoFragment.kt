/*
 * Runs the primary-info step of an invoice form: it waits for the shared form model, builds a
 * generated form layout from it, adds an optional buyer field and answers the container's "next"
 * requests with a validation result. State is split between invoiceSubmitViewModel, which is
 * shared with the container, and primaryInfoViewModel, which holds this step's field state. That
 * field state is copied into the shared header on pause and on each valid "next". setupForminator
 * must run before setupBuyerInput and listenForNextPressed, because both read forminatorLayout.
 * The step also shows invoice totals and can print a restaurant order over a TCP printer
 * connection.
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
import com.dantsu.escposprinter.connection.tcp.TcpConnection
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.formvalidator.FormElement
import ir.tordarex.printer.PrinterServiceType
import ir.tordarex.printer.models.PrintRequest
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentPrimaryInfoBinding
import ir.tordarex.tsp.di.ui.InvoiceSummaryDialogInterface
import ir.tordarex.tsp.di.ui.PrimaryInfoFragmentInterface
import ir.tordarex.tsp.domain.invoice.BuyerUseCase
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitDestinations
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.view.ForminatorLayout
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.ui.components.invoiceform.buyer.BuyerInfoFormDialogFragment
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.utils.PrintUtils
import ir.tordarex.tsp.utils.RestaurantPrintUtils
import ir.tordarex.tsp.utils.findTextInputLayout
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.markRequired
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import ir.tordarex.tsp.utils.requireGrandParentFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class RestaurantPrimaryInfoFragment : Hilt_RestaurantPrimaryInfoFragment<FragmentPrimaryInfoBinding>(
    FragmentPrimaryInfoBinding::inflate
), PrimaryInfoFragmentInterface {

    /**
     * Assigned only in setupForminator, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var forminatorLayout: ForminatorLayout

    @Inject
    lateinit var invoiceSummaryDialogInterface: InvoiceSummaryDialogInterface

    /**
     * Scoped to the grandparent fragment, so the container and its steps share one instance and
     * its cart and header flows.
     */
    override val invoiceSubmitViewModel: InvoiceFormViewModel by viewModels(
        ownerProducer = { requireGrandParentFragment() }
    )
    /**
     * Scoped to this fragment, so its field-state maps last only as long as this step.
     */
    val primaryInfoViewModel: PrimaryInfoViewModel by viewModels()

    /**
     * Key used both to find this step's next-pressed channel and to label the validation result
     * sent back.
     */
    val destinationEnum = InvoiceSubmitDestinations.PRIMARY_INFO
    private var isBuyerSelected = false

    @Inject
    lateinit var onlineChecker: OnlineChecker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so this wait is cancelled if the view is destroyed before a
        // non-null form state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val forminator = invoiceSubmitViewModel
                .formStateFlow
                .filterNotNull()
                .first() // ⬅️ nullable نیست از اینجا به بعد

            // Runs the setup only once the view is at least STARTED; setupForminator comes first
            // because the next two calls use the layout it creates.
            viewLifecycleOwner.withStateAtLeast(Lifecycle.State.STARTED) {
                setupForminator(forminator)
                setupBuyerInput(forminator)
                listenForNextPressed()
            }
        }

        binding.buttonPrintRestaurantReceipt.setOnClickListener {
            printRestaurantReceipt()
        }
        binding.buttonShowInvoiceSummary.setOnClickListener {
            invoiceSummaryDialogInterface.setViewModel(invoiceSubmitViewModel)
            invoiceSummaryDialogInterface.show(childFragmentManager, "INVOICE_SUMMARY_DIALOG")
        }

        // If hei or its total is null, the text view gets null and shows nothing.
        binding.textViewTbill.text =
            invoiceSubmitViewModel.currentDetailedInvoice.hei?.tbill?.formatRials(
                requireContext()
            )
        binding.textViewTvam.text =
            invoiceSubmitViewModel.currentDetailedInvoice.hei?.tvam?.formatRials(
                requireContext()
            )

        // Registered with the view lifecycle owner, so the callback is removed with the view; back
        // always goes to the container's navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (this@RestaurantPrimaryInfoFragment.requireGrandParentFragment() as InvoiceFormContainerFragment).navigateUp()
                }
            })

    }

    /**
     * Saves field values into the shared header whenever the step leaves the foreground, so
     * leaving without pressing next keeps the edits.
     */
    override fun onPause() {
        super.onPause()
        invoiceSubmitViewModel.updateHeiFromFrominator(primaryInfoViewModel.forminatorStateFlowMap)
    }

    fun setupForminator(forminator: Forminator) {
        // A new layout is generated and attached each time the view is set up.
        forminatorLayout =
            forminator.primaryInfo.generateLayout(
                requireContext(),
                childFragmentManager,
                emptyList(),
                true,
                listOf("setm"),
                false
            )
        binding.layoutForminator.addView(forminatorLayout)
        // Seeds the field state from the current cart header, and starts collectState once binding
        // is done.
        primaryInfoViewModel.bindState(
            forminator.primaryInfo,
            viewLifecycleOwner,
            invoiceSubmitViewModel.cartHeiStateFlow.value
        ) {
            collectState()
        }
    }

    private fun printRestaurantReceipt() {
        val currentInvoice = invoiceSubmitViewModel.currentPreparedInvoiceRequestItem
        val userConfig = invoiceSubmitViewModel.userConfig
        val invoiceData = currentInvoice.hei
        val draftIdentifier = invoiceSubmitViewModel.referenceInvoice.draftIdentifier

        // Keeps only cart items with a positive amount, so an item whose amOrZero is 0 is left off
        // the receipt.
        val cartItems = invoiceSubmitViewModel.cartBeiListStateFlow.value.filter {
            it.toBei().amOrZero > 0
        }

        val userPrinterWidth = userConfig.configMeta.printerWidthMM
        val userPrinterDpi = userConfig.configMeta.printerDpi

        val receiptView =
            RestaurantPrintUtils.generateRestaurantOrder(
                invoiceData,
                draftIdentifier,
                cartItems,
                requireContext()
            )
        // The receipt view is rendered to a bitmap before the printer config is checked, so this
        // work happens even when no printer is set.
        val bitmap = PrintUtils.loadBitmapFromView(
            receiptView
        )
        val printerIp = userConfig.configMeta.printerIpAddr
        val printerPort = userConfig.configMeta.printerPort
        // A connection is built only when the IP is non-empty and the port is non-null; for
        // example, an empty IP gives null and leads to the settings dialog.
        val userPrinter =
            if (!printerIp.isNullOrEmpty() && printerPort != null) TcpConnection(
                printerIp,
                printerPort
            ) else null

        // With no printer configured, the dialog offers to open the settings screen through the
        // container fragment.
        if (userPrinter == null) {
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.TSP_Dialog_CustomAlertDialogTheme
            )
                .setTitle(R.string.print_configuration_not_set)
                .setPositiveButton(R.string.goto_settings) { dialog, _ ->
                    dialog.dismiss()
                    (requireGrandParentFragment() as InvoiceFormContainerFragment).navigateToSettingsFragment()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()

        } else {
            val printRequest = PrintRequest(
                bitmap,
                userPrinter,
                userPrinterDpi,
                userPrinterWidth,
                PrinterServiceType.EXTERNAL
            )
            // Sends the bitmap to the configured external printer with the user's DPI and paper
            // width.
            PrintUtils.printOnDevice(requireContext(), printRequest)
        }


    }

    fun setupBuyerInput(forminator: Forminator) {
        // A null header means buyer handling is skipped and the buyer field keeps its default
        // visibility.
        val hei = invoiceSubmitViewModel.currentDetailedInvoice.hei ?: return
        val isBuyerRequired = BuyerUseCase.checkIfBuyerRequired(hei)
        // The buyer field is hidden whenever the header does not require a buyer, and no validator
        // is added then.
        binding.textInputLayoutBuyer.isVisible = isBuyerRequired
        if (!isBuyerRequired) return
        // Registers the buyer field as required in the generated layout, so isFormValid fails
        // while it is empty.
        binding.editTextBuyer.let { editText ->
            forminatorLayout.addValidatorElement(
                FormElement(editText, "Buyer_name").makeRequired(
                    getString(R.string.insert_buyer_info)
                )
            )
            editText.findTextInputLayout()?.apply {
                markRequired()
            }
            // The dialog opens prefilled with the buyer name and header currently in the shared
            // view model.
            editText.setOnClickListener {
                val dialog = BuyerInfoFormDialogFragment(
                    forminator,
                    invoiceSubmitViewModel.cartHeiStateFlow.value.buyerName,
                    invoiceSubmitViewModel.cartHeiStateFlow.value
                ) { buyerName, buyerState ->
                    invoiceSubmitViewModel.updateHeiFromFrominator(buyerState)
                    isBuyerSelected = true
                    binding.textInputLayoutBuyer.error = null
                    binding.textInputLayoutBuyer.isErrorEnabled = false
                    invoiceSubmitViewModel.updateBuyerName(buyerName)
                }
                dialog.show(childFragmentManager, "BUYER_INFO_DIALOG")
            }

        }
    }

    /**
     * Starts the collectors that keep the buyer text and the shared item lists in step with the
     * view models; each runs only while the view is at least STARTED.
     */
    private fun collectState() {
        val stateFlow = invoiceSubmitViewModel.cartHeiStateFlow

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the handling of an older header when a newer one arrives,
                // so the buyer text shows the latest header.
                stateFlow.collectLatest { heiItem ->
                    binding.editTextBuyer.setText(
                        InvoiceSubmitUseCase.getBuyerName(
                            heiItem,
                            requireContext()
                        )
                    )
                }
            }
        }
        // Starts one collector per list flow, and each copies its list into the shared view model
        // under the same key.
        for ((fieldPairKey, listsStateFlow) in primaryInfoViewModel.forminatorListsStateFlowMap) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    listsStateFlow.collectLatest {
                        invoiceSubmitViewModel.updateItemObjectList(fieldPairKey, it)
                    }
                }
            }
        }

    }

    fun listenForNextPressed() {
        // If no channel is registered for this destination, nothing is collected and next presses
        // are never answered from here.
        val nextPressedFlow = invoiceSubmitViewModel.nextPressedChannelsReceiver[destinationEnum]
        nextPressedFlow?.let { flow ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collectLatest {
                        // Only a valid form is saved to the header before reporting true; an
                        // invalid form reports false and leaves the header unchanged.
                        if (forminatorLayout.isFormValid()) {
                            invoiceSubmitViewModel.updateHeiFromFrominator(primaryInfoViewModel.forminatorStateFlowMap)
                            invoiceSubmitViewModel.sendValidationResult(destinationEnum, true)

                        } else {
                            invoiceSubmitViewModel.sendValidationResult(destinationEnum, false)
                        }


                    }
                }
            }
        }
    }
}
