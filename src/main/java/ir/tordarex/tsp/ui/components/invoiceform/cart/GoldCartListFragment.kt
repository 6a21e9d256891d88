/*
 * The fragment wires the cart step's screen to two view models. One is the form-wide
 * InvoiceFormViewModel owned by the grandparent container. The other is a CartListViewModel that
 * the assisted factory builds around it. Once the form definition arrives, it installs the goods
 * adapter, the combined loading, empty and list collectors, and the category chips. It also
 * handles the cart count, the absent-favourites and search channels, the cart dialog, the Next
 * channel and back presses. Edits in the list go back through beiUpdateCallback into the shared
 * cart, and the cart's changes return to the list through the same collectors.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.databinding.FragmentGoldCartListBinding
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitDestinations
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.utils.collectAtStarted
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import ir.tordarex.tsp.utils.requireGrandParentFragment
import ir.tordarex.tsp.utils.smoothScrollToPositionTopOf
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The cart step of the invoice form: the cart's lines (the favourite goods and the goods picked by search), each
 * taking its amount and prices in the gold item editor, under their categories when the user config says so; a
 * search by keyword or barcode, the absent favourites offered, the count of lines with an amount and the cart dialog.
 * The form's Next has the service compute and validate the invoice, then opens the confirmation.
 */
@AndroidEntryPoint(BaseFragment::class)
class GoldCartListFragment :
    Hilt_GoldCartListFragment<FragmentGoldCartListBinding>(FragmentGoldCartListBinding::inflate) {
    /** Scoped to the form's container, so every step shares the invoice. */
    val invoiceSubmitViewModel: InvoiceFormViewModel by viewModels({ requireGrandParentFragment() })

    /**
     * Passed to the computation and validation call when Next is handled.
     */
    @Inject
    lateinit var onlineChecker: OnlineChecker

    @Inject
    lateinit var cartListViewModelFactory: CartListViewModel.Factory

    /**
     * Scoped to this fragment, so it lives only as long as this step, while the invoice lives with
     * the container. The factory reads the shared view model, so the grandparent must exist the
     * first time this is read.
     */
    private val cartListViewModel: CartListViewModel by viewModels {
        viewModelFactory { initializer { cartListViewModelFactory.create(invoiceSubmitViewModel) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Nulls are skipped, so the list, its collectors and the chips wait for the first form
            // definition.
            invoiceSubmitViewModel.formStateFlow.filterNotNull().collect { forminator ->
                // Runs per Forminator emission: replaces the goods list adapter, then repeats dataflow and
                // category setup.
                setRecyclerViewAdapter(binding.recyclerViewGoodsList, forminator)
                // Must follow setRecyclerViewAdapter, because its collectors cast the list's
                // adapter to GoldCartCategorizedAdapter.
                setupRecyclerViewDataflows()

                // Does nothing unless the config's categorized flag is true.
                setupCategoriesRecyclerView()
            }
        }

        invoiceSubmitViewModel.cartBeiListStateFlow.collectAtStarted(viewLifecycleOwner) { items ->
            // The emitted list is ignored; the count comes from the view model's non-zero count.
            binding.textViewCartCount.text =
                invoiceSubmitViewModel.beiListNonZeroCount.toString()
        }

        cartListViewModel.absentItemsFlow.collectAtStarted(viewLifecycleOwner) { absents ->
            // Each emission opens a new dialog, even for an empty list; only the confirm listener receives
            // the items.
            MaterialAlertDialogBuilder(requireContext(), R.style.TSP_Dialog_CustomAlertDialogTheme)
                .setMessage(R.string.do_you_want_to_add_absent_favorite_stuffs)
                .setPositiveButton(R.string.yes, AbsentItemsConfirmListener(absents, this))
                .setNegativeButton(R.string.no, AbsentItemsDeclineListener)
                .show()
        }

        // The action id is not checked; a null event covers actions that come from the keyboard
        // rather than a key.
        binding.editTextSearchStuff.setOnEditorActionListener { searchView, _, event ->
            // A hardware Enter (a barcode scanner's) comes as a down and an up: one search, on the down.
            if (event == null || event.action == KeyEvent.ACTION_DOWN)
                // The query is trimmed, so "  abc " searches "abc", and blank input sends nothing.
                searchView.text.toString().trim().takeIf { it.isNotEmpty() }?.let { cartListViewModel.searchStuff(it) }
            // Returning true marks every action, the key up included, as handled.
            true
        }
        cartListViewModel.searchStuffFlow.collectAtStarted(viewLifecycleOwner) { query ->
            // Each query opens a new dialog; a picked item is prepended to the list.
            SearchStuffDialogFragment(query) { beiItem ->
                // Converted twice to match the FavoriteStuffWithMeta type that prependIntoBeiList takes. The
                // picked good is a new line: its own line id, not the catalogue's.
                invoiceSubmitViewModel.prependIntoBeiList(
                    beiItem.copy(id = UUID.randomUUID().toString()).asFavoriteStuff().asFavoriteStuffWithMeta()
                )
            }.show(childFragmentManager, "SEARCH_STUFF_DIALOG_TAG")
        }

        binding.buttonCart.setOnClickListener {
            // The dialog's first callback removes a line from the shared cart; its second sends a
            // Next press for the CART destination.
            GoldCartManagementDialog(
                invoiceSubmitViewModel,
                { stuff, _ -> invoiceSubmitViewModel.removeFromBeiList(stuff) },
                { invoiceSubmitViewModel.sendNextPressed(InvoiceSubmitDestinations.CART) }
            ).show(childFragmentManager, GoldCartManagementDialog.TAG)
        }

        // With no channel for CART in the map, Next is never handled on this step.
        invoiceSubmitViewModel.nextPressedChannelsReceiver[InvoiceSubmitDestinations.CART]
            ?.collectAtStarted(viewLifecycleOwner) { pressed ->
                // The pressed event is unused; inputs come from the fragment's view model and online
                // checker.
                InvoiceSubmitUseCase.callComputationAndValidation(
                    this,
                    invoiceSubmitViewModel,
                    onlineChecker,
                    false,
                    true
                ) { result ->
                    // The result is ignored; every call navigates to the confirmation bottom sheet.
                    findNavController().navigate(
                        GoldCartListFragmentDirections.actionGoldCartListFragmentToInvoiceSubmitConfirmationBottomSheetFragment()
                    )
                }
            }

        // Registered with the view's lifecycle, so it goes away with the view. Back calls the
        // container's navigateUp instead of popping this fragment, and the grandparent must be
        // that container or the cast throws.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    (requireGrandParentFragment() as InvoiceFormContainerFragment).navigateUp()
                }
            }
        )
    }

    /** A line edited in the goods list goes into the form's cart. */
    fun beiUpdateCallback(stuff: FavoriteStuffWithMeta, position: Int) {
        // Only the line is passed on; the position is dropped.
        invoiceSubmitViewModel.updateBei(stuff)
    }

    /** The goods list, its line editors shaped by the form's body stage. */
    fun setRecyclerViewAdapter(recyclerView: RecyclerView, forminator: Forminator) {
        // A new layout manager and an empty adapter on each call, so the list stays blank until
        // the next submission reaches it.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // forminator.body decides which of the bros, consfee and spro parts each row shows.
        recyclerView.adapter = GoldCartCategorizedAdapter(forminator.body) { stuff, position ->
            // Passes the item and its adapter position unchanged to fragment.beiUpdateCallback.
            beiUpdateCallback(stuff, position)
        }
    }

    /**
     * Each call attaches new collectors to the view's lifecycle; all three read the same combined
     * state of loading flag, cart and display list.
     */
    fun setupRecyclerViewDataflows() {
        // Combines the loading state, cart items and categorized items into one value
        val dataflow = combine(
            cartListViewModel.isLoadingFlow,
            invoiceSubmitViewModel.cartBeiListStateFlow,
            cartListViewModel.categorizedFlow
        ) { isLoading: Boolean,
            cartBeiList: List<FavoriteStuffWithMeta>,
            categorizedFavoriteStuff: List<CategorizedAdapter.CategorizedUiItem> ->
            Triple(isLoading, cartBeiList, categorizedFavoriteStuff)
        }

        // Maps each state to (isLoading, cartEmpty).
        dataflow.map { value ->
            val isLoading = value.first
            val cartBeiList = value.second
            val categorized = value.third

            // In categorized mode the cart is empty only when both lists are. Otherwise the
            // categorized list is ignored.
            val result = if (
                invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true
            ) {
                cartBeiList.isEmpty() && categorized.isEmpty()
            } else cartBeiList.isEmpty()

            // The loading flag passes through unchanged.
            Pair(isLoading, result)
        }.collectAtStarted(viewLifecycleOwner) { value ->
            // first is the loading flag and second is whether the cart is empty.
            val isLoading = value.first
            val cartEmpty = value.second

            // The skeleton and the list are never visible together.
            binding.skeletonLayout.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            binding.recyclerViewGoodsList.visibility =
                if (!isLoading) View.VISIBLE else View.GONE

            // Called on every emission, even when the loading state has not changed.
            if (isLoading)
                binding.skeletonLayout.startLoading()
            else
                binding.skeletonLayout.stopLoading()

            // Runs on every update, whether loading or not.
            setupCartEmptyUi(cartEmpty)
        }

        // Passes on only settled states. It drops loading emissions and, in categorized mode, states where
        // one list is filled and the other empty.
        dataflow.filter { value ->
            val isLoading = value.first
            val cartBeiList = value.second
            val categorized = value.third
            // In categorized mode, only pass states where both lists are either filled or empty
            val pass = if (invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true) {
                (cartBeiList.isNotEmpty() && categorized.isNotEmpty()) ||
                (cartBeiList.isEmpty() && categorized.isEmpty())
            } else true
            // Dropped values are not replayed, so the next upstream emission decides what is shown.
            !isLoading && pass
        }.collectAtStarted(viewLifecycleOwner) { (_, _, categorizedList) ->
            val rec = binding.recyclerViewGoodsList
            // Read before submitList replaces the list. For example, 5 new items against 4 shown
            // counts as an insertion.
            val newItemInserted = categorizedList.size > (rec.adapter?.itemCount ?: 0)
            // The cast relies on setRecyclerViewAdapter having run first, which the form-state
            // collector ensures.
            val adapter = rec.adapter as GoldCartCategorizedAdapter
            // ListAdapter runs the runnable after the new list is committed; it gets the insertion
            // flag that was measured against the old count.
            adapter.submitList(
                categorizedList,
                GoldCartListSubmitRunnable(newItemInserted, rec)
            )
        }
    }

    /** The category chips, shown with the categorised list; a chip scrolls the list to its category. */
    fun setupCategoriesRecyclerView() {
        // Without categorized mode neither the chips nor their collectors are set up, so the strip
        // keeps whatever the layout gives it.
        if (invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart != true) return
        // Example: with the list [Header(A), line, Header(B), line], tapping B finds index 2 and
        // scrolls there; a category not in the list gives -1 and nothing happens.
        val categoryAdapter = CategoryAdapter { category ->
            val goods = binding.recyclerViewGoodsList
            (goods.adapter as GoldCartCategorizedAdapter).currentList
                .indexOf(CategorizedAdapter.CategorizedUiItem.Header(category))
                .takeIf { it >= 0 }?.let { goods.smoothScrollToPositionTopOf(it) }
        }
        binding.recyclerHorizontalCategoryChips.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Set once per call; the chips collector below fills it.
        binding.recyclerHorizontalCategoryChips.adapter = categoryAdapter

        cartListViewModel.categoriesFlow.collectAtStarted(viewLifecycleOwner) { categories ->
            // An empty list hides the chips and their wrapper and shows the no-categories text; any items
            // reverse all three.
            binding.recyclerHorizontalCategoryChips.visibility =
                if (categories.isNotEmpty()) View.VISIBLE else View.GONE
            binding.layoutHorizontalCategoriesWrap.visibility =
                if (categories.isNotEmpty()) View.VISIBLE else View.GONE
            binding.textViewNoCategorizedItemsAvailable.visibility =
                if (categories.isNotEmpty()) View.GONE else View.VISIBLE

            // Submitted even when empty, so stale chips are cleared.
            categoryAdapter.submitList(categories)
        }

        // This second submission of the display list skips the loading and settled checks above.
        // toMutableList gives ListAdapter a new list object, since it ignores a list it already
        // holds.
        cartListViewModel.categorizedFlow.collectAtStarted(viewLifecycleOwner) { items ->
            // A null flag counts as off, which leaves both the strip and the adapter untouched.
            if (invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true){
                // With one category or none, the strip keeps its current visibility. This code never
                // hides it.
                if (items.size > 1)
                    binding.layoutHorizontalCategoriesWrap.visibility = View.VISIBLE

                (binding.recyclerViewGoodsList.adapter as? GoldCartCategorizedAdapter)
                    ?.submitList(items.toMutableList())
            }
        }
    }

    /** The empty-cart text stands in for the list while the cart holds no line. */
    fun setupCartEmptyUi(cartEmpty: Boolean) {
        // False hides the text as GONE, so it takes no space while the cart has lines.
        binding.textViewCartEmpty.isVisible = cartEmpty
    }
}
