/*
 * Shows the invoice summary for the gold flavour. The host injects the form's view model through
 * setViewModel before the view exists. Without it, the dialog shows only its title and close
 * button. Two flow collections, run while the view is started, redraw the line list and the totals
 * on every change. The print button is hidden.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.DialogInvoiceSummaryBinding
import ir.tordarex.tsp.di.ui.InvoiceSummaryDialogInterface
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.utils.collectAtStarted
import ir.tordarex.tsp.utils.formatWithCommas

/** The gold flavour's invoice summary: the lines that have an amount and the totals; gold prints no receipt. */
class GoldInvoiceSummaryDialogFragment : DialogFragment(), InvoiceSummaryDialogInterface {
    private var _binding: DialogInvoiceSummaryBinding? = null
    private val binding get() = _binding!!
    /**
     * Set from outside through setViewModel. It is a plain field, so a recreated dialog starts
     * without it.
     */
    private var invoiceSubmitViewModel: InvoiceFormViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TSP_Dialog_Large)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogInvoiceSummaryBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTopbar.buttonCloseDialog.setOnClickListener { dismiss() }
        binding.layoutTopbar.textViewTitle.text = getString(R.string.invoice_summary)
        binding.buttonPrintInvoiceSummary.visibility = View.GONE
        // Without a view model the lines and totals are left blank.
        val viewModel = invoiceSubmitViewModel ?: return
        viewModel.cartBeiListStateFlow.collectAtStarted(viewLifecycleOwner) { items ->
            binding.linearLayoutInvoiceSummary.removeAllViews()
            // Only lines with a positive amount are shown.
            items.filter { it.toBei().amOrZero > 0.0 }.forEach {
                binding.linearLayoutInvoiceSummary.addView(InvoiceSummaryGoodItem(requireContext(), it.favoriteStuff))
            }
        }
        viewModel.cartHeiStateFlow.collectAtStarted(viewLifecycleOwner) { heiItem ->
            binding.textViewTprdis.text = heiItem.tprdis.toLong().formatWithCommas()
            // A missing total discount shows as 0.
            binding.textViewTdis.text = (heiItem.tdis ?: 0.0).toLong().formatWithCommas()
            binding.textViewTadis.text = heiItem.tadis.toLong().formatWithCommas()
            binding.textViewTvamValue.text = heiItem.tvam.toLong().formatWithCommas()
            binding.textViewTbill.text = heiItem.tbill.toLong().formatWithCommas()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setViewModel(viewModel: InvoiceFormViewModel) {
        invoiceSubmitViewModel = viewModel
    }
}
