/*
 * Shows a full-screen dialog listing the restaurant cart's non-zero items and invoice totals, with
 * a button to print the summary. The host must call setViewModel before the view is created,
 * because visibility, collection and printing all read through that nullable view model; if it is
 * absent, the cart and total collectors never start. The binding is inflated in onCreateDialog and
 * returned again from onCreateView, so the dialog and the fragment share one root view. Cart rows
 * follow the item-list flow, totals follow the header flow, and printing renders the prepared
 * invoice request into a bitmap.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo.summary

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dantsu.escposprinter.connection.tcp.TcpConnection
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.printer.PrinterServiceType
import ir.tordarex.printer.models.PrintRequest
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.DialogInvoiceSummaryBinding
import ir.tordarex.tsp.di.ui.InvoiceSummaryDialogInterface
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.utils.PrintUtils
import ir.tordarex.tsp.utils.RestaurantPrintUtils
import ir.tordarex.tsp.utils.collectAtStarted
import ir.tordarex.tsp.utils.formatWithCommas
import ir.tordarex.tsp.utils.requireGrandParentFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(DialogFragment::class)
class RestaurantInvoiceSummaryDialogFragment : Hilt_RestaurantInvoiceSummaryDialogFragment(), InvoiceSummaryDialogInterface {
    /**
     * Set only in onCreateDialog and not cleared here, so binding throws if read before the dialog
     * is created.
     */
    private var _binding: DialogInvoiceSummaryBinding? = null

    val binding: DialogInvoiceSummaryBinding
        get() = _binding!!

    companion object {
        const val TAG = "INVOICE_SUMMARY_DIALOG"
    }

    private var invoiceSubmitViewModel: InvoiceFormViewModel? = null

    /**
     * DialogFragment calls this before onCreateView, which is why the binding is inflated here and
     * its root reused there.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity = activity ?: throw IllegalStateException("Activity cannot be null")

        _binding = DialogInvoiceSummaryBinding.inflate(layoutInflater)

        return AlertDialog.Builder(hostActivity, R.style.TSP_Dialog_Large).create()
            .apply {
                // Zero spacing on every side lets the custom layout fill the dialog without the
                // default insets.
                setView(binding.root, 0, 0, 0, 0)
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutTopbar.buttonCloseDialog.setOnClickListener { dismiss() }
        binding.layoutTopbar.textViewTitle.text = getString(R.string.invoice_summary)

        binding.buttonPrintInvoiceSummary.apply {
            // Checked once, so the view model must already be set and later config changes do not
            // toggle the button.
            visibility = if (PrintUtils.isPrinterAvailable(invoiceSubmitViewModel?.userConfig)) {
                View.VISIBLE
            } else View.GONE
        }
        binding.buttonPrintInvoiceSummary.setOnClickListener {
            printInvoiceSummary()
        }

        val typefaceSummaryAmount = ResourcesCompat.getFont(
            requireContext(), R.font.iranyekanbold
        )
        // Every child of the pay summary must be a ViewGroup whose second child is a TextView, or
        // a cast here fails.
        binding.linearLayoutPaySummary.children.forEach { linearLayout ->
            ((linearLayout as ViewGroup).getChildAt(1) as TextView).typeface =
                typefaceSummaryAmount
        }

        // Tied to the view lifecycle so the callback is removed with the view; back press
        // navigates the container instead of dismissing, and the grandparent must be an
        // InvoiceFormContainerFragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (requireGrandParentFragment() as InvoiceFormContainerFragment).navigateUp()
                }
            })

        setupCartSummeryCollection()
    }

    private fun setupCartSummeryCollection() {
        // collectLatest cancels an unfinished rebuild when a newer cart arrives.
        lifecycleScope.launch {
            invoiceSubmitViewModel?.cartBeiListStateFlow?.collectLatest { beiItems ->
                // Each emission lists the cart anew, so a changed cart shows no row twice.
                binding.linearLayoutInvoiceSummary.removeAllViews()
                // Items with zero amount are hidden; for amounts 2.0 and 0.0 only one row is
                // added.
                beiItems
                    .filter { beiItem -> beiItem.toBei().amOrZero > 0.0 }
                    .forEach { beiItem ->
                        val cartItemSummary = InvoiceSummaryGoodItem(requireContext(),
                            beiItem.favoriteStuff)
                        binding.linearLayoutInvoiceSummary.addView(cartItemSummary)
                    }
            }
        }

        // collectAtStarted on the view owner updates the totals only while the view is started.
        invoiceSubmitViewModel?.cartHeiStateFlow?.collectAtStarted(viewLifecycleOwner) { heiItem ->
            binding.textViewTprdis.text = heiItem.tprdis.toLong().formatWithCommas()
            // A missing tdis is shown as 0.
            binding.textViewTdis.text = (heiItem.tdis ?: 0).toLong().formatWithCommas()
            binding.textViewTadis.text = heiItem.tadis.toLong().formatWithCommas()
            binding.textViewTvamValue.text = heiItem.tvam.toLong().formatWithCommas()
            binding.textViewTbill.text = heiItem.tbill.toLong().formatWithCommas()
        }
    }

    private fun printInvoiceSummary() {
        // Prints from the prepared request's header, not from the header flow shown on screen.
        val invoiceRequestItem = invoiceSubmitViewModel?.currentPreparedInvoiceRequestItem
        val userConfig = invoiceSubmitViewModel?.userConfig
        val heiItem = invoiceRequestItem?.hei
        val draftIdentifier = invoiceSubmitViewModel?.referenceInvoice?.draftIdentifier
        // Uses the same zero-amount filter as the screen, so the printout lists the same items;
        // with no view model the list is empty.
        val beiItems = invoiceSubmitViewModel?.cartBeiListStateFlow?.value?.filter { it.toBei().amOrZero > 0.0 } ?: listOf()

        // Generate bitmap
        val bitmap = PrintUtils.loadBitmapFromView(
            RestaurantPrintUtils.generateRestaurantInvoiceSummary(heiItem, draftIdentifier, beiItems, requireContext())
        )

        // Setup printer connection
        val ip = userConfig?.configMeta?.printerIpAddr
        val port = userConfig?.configMeta?.printerPort
        // A TCP connection is made only when the IP is non-empty and a port is set; otherwise null
        // is passed to the print request.
        val connection =
            if (!ip.isNullOrEmpty() && port != null) TcpConnection(ip, port) else null

        // Create print request
        val printRequest = PrintRequest(
            bitmap,
            connection,
            printerResolutionDPI = userConfig?.configMeta?.printerDpi,
            printerWidthMM = userConfig?.configMeta?.printerWidthMM,
            printerServiceType = if (userConfig?.configMeta?.printFromExternal == true) {
                // Only an explicit true selects the external service; false or a missing setting
                // means internal.
                PrinterServiceType.EXTERNAL
            } else PrinterServiceType.INTERNAL
        )

        // Execute print
        PrintUtils.printOnDevice(requireContext(), printRequest)
    }

    /**
     * Must run before onViewCreated, since the view reads this field once there.
     */
    override fun setViewModel(viewModel: InvoiceFormViewModel) {
        invoiceSubmitViewModel = viewModel
    }

    override fun show(
        manager: FragmentManager,
        tag: String?,
    ) {
        super.show(manager, tag)
    }
}
