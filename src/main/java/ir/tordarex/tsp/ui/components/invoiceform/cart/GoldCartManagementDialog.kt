/*
 * Shows the invoice form's cart as a list of items with a positive amount, sourced from the shared
 * view model. Removing an item goes through the caller's callback, and the next button calls the
 * caller's callback and then closes the dialog. Each emission of the cart state flow, while the
 * view is started, refreshes the empty-cart text, the next button and the adapter's list.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.databinding.DialogGoldCartManagementBinding
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.utils.collectAtStarted

class GoldCartManagementDialog(
    private val viewModel: InvoiceFormViewModel?,
    private val removeItemCallback: (FavoriteStuffWithMeta, Int) -> Unit,
    private val gotoNextCallback: () -> Unit
) : DialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no cart or callbacks to show, it closes at once.
     */
    constructor() : this(null, { _, _ -> }, {})

    private var _binding: DialogGoldCartManagementBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TSP_Dialog_Large)
        if (viewModel == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGoldCartManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no view model, no listeners or collectors are attached and the view stays blank
        // until the dismissal from onCreate takes effect.
        val viewModel = viewModel ?: return

        binding.layoutTopbar.buttonCloseDialog.setOnClickListener {
            dismiss()
        }
        binding.layoutTopbar.textViewTitle.text = getString(R.string.your_cart)

        val adapter = GoldCartManagementDialogAdapter(removeItemCallback)
        // This sets the empty-cart text before the first flow emission; the next button's
        // visibility is set only in the collector.
        val cartHasItem = viewModel.hasBeiListNonZeroAmount()
        binding.textViewYourCartEmpty.isVisible = !cartHasItem
        binding.recyclerCartItems.adapter = adapter
        binding.recyclerCartItems.layoutManager = LinearLayoutManager(
            requireContext()
        )

        binding.buttonGotoNextFromCart.setOnClickListener {
            gotoNextCallback()
            dismiss()
        }

        // Dataflows
        viewModel.cartBeiListStateFlow.collectAtStarted(viewLifecycleOwner) { cartStuffs ->
            val cartHasItem = viewModel.hasBeiListNonZeroAmount()
            binding.textViewYourCartEmpty.isVisible = !cartHasItem
            binding.buttonGotoNextFromCart.isVisible = viewModel.hasBeiListNonZeroAmount()
            // Items whose refStuff is null count as 0.0, so they are dropped along with zero
            // amounts; an amount of 1.5 is shown.
            adapter.submitList(cartStuffs.filter { (it.favoriteStuff.refStuff?.amOrZero ?: 0.0) > 0.0 })
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        _binding = null
    }
    companion object {
        const val TAG = "GOLD_CART_MANAGE_DIALOG"
    }
}
