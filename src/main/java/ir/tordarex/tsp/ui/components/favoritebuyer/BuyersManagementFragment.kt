/*
 * Shows a searchable, refreshable list of favorite buyers and lets the user add, edit and remove
 * them through dialogs. Dialog callbacks call the view model's submit, update or remove methods.
 * The view model's submit result channel then triggers a success snackbar and a reload of page 1.
 * The list is drawn in Compose from buyerListStateFlow, and the same loading state toggles the
 * view-based skeleton layout. Text typed into the search view is forwarded to the view model's
 * filter.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentBuyersManagementBinding
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.components.favoritebuyer.addbuyerdialog.AddBuyersDialogFragment
import ir.tordarex.tsp.ui.components.favoritebuyer.composables.FavoriteBuyerCard
import ir.tordarex.tsp.ui.generic.BaseFragment
import ir.tordarex.tsp.ui.generic.compose.LazyRefreshableListWrapper
import ir.tordarex.tsp.utils.collectAtStarted
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.MmsAppTheme
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class BuyersManagementFragment :
    Hilt_BuyersManagementFragment<FragmentBuyersManagementBinding>(FragmentBuyersManagementBinding::inflate) {

    private val viewModel: BuyerManagementViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared between the add and edit callbacks and the result collector: each callback sets
        // the message before calling the view model, so the collector shows the text for the
        // latest action.
        var snackbarMessage: String? = null

        // On a successful submit, show the pending message (if any) and reload the first page
        viewModel.submitResultChannelReceiver.collectAtStarted(viewLifecycleOwner) {
            // A failed result shows no snackbar and does not reload.
            if (it.isSuccess) {
                snackbarMessage?.let { message -> MainActivity.showSnackbar(message) }
                viewModel.getPagedBuyers(1)
            }
        }

        val submitBuyerCallback: (submitBuyer: FavoriteBuyer) -> Unit = {
            snackbarMessage = getString(R.string.added_successfully)
            viewModel.submitNewFavoriteBuyer(it)
        }

        binding.buttonAddNewBuyer.setOnClickListener {
            // The dialog gets the submit callback, so a submit from it sets the "added" message
            // and then calls the view model.
            AddBuyersDialogFragment(submitBuyerCallback).show(childFragmentManager, "goods dialog")
        }

        val editBuyerCallback: (editBuyer: FavoriteBuyer) -> Unit = {
            snackbarMessage = getString(R.string.edited_successfully)
            viewModel.updateNewFavoriteBuyer(it.id.toString(), it)
        }

        // Removal is launched in the view lifecycle scope, so it is cancelled if the view is
        // destroyed. It sets no snackbar message, and this fragment triggers no reload for it.
        val removeBuyerCallback: (submitBuyer: FavoriteBuyer) -> Unit = {
            viewLifecycleOwner.lifecycleScope.launch { viewModel.removeBuyer(it) }
        }

        binding.composeFavoriteBuyersContainer.setContent {
            MmsAppTheme {
                // Starting from Result.Loading keeps the skeleton visible until the flow emits its
                // first value.
                val buyerListResult by viewModel.buyerListStateFlow.collectAsStateWithLifecycle(Result.Loading)

                with(binding) {
                    // These view updates run inside composition, so they are reapplied on each
                    // recomposition that reads buyerListResult.
                    skeletonLayout.visibility = if (buyerListResult.isLoading) View.VISIBLE else View.GONE
                    if (buyerListResult.isLoading)
                        skeletonLayout.startLoading()
                    else
                        skeletonLayout.stopLoading()
                }

                LazyRefreshableListWrapper(modifier = Modifier.padding(horizontal = Dimen.M, vertical = Dimen.S),
                                           listOfItemsResult = buyerListResult,
                                           verticalArrangement = Arrangement.spacedBy(Dimen.S),
                                           onRefresh = { viewModel.refreshBuyers() }, placeholder = { }) {
                    // Each item is a FavoriteBuyer. Any null name, id or phone is shown as the
                    // "undefined" string.
                    FavoriteBuyerCard(editCallback = {
                        EditBuyersDialogFragment(
                            it,
                            editBuyerCallback,
                            removeBuyerCallback
                        ).show(childFragmentManager, "Edit Buyer Dialog")
                    }, buyerName = it.favName ?: stringResource(R.string.undefined),
                        buyerId = it.bid ?: stringResource(R.string.undefined),
                        buyerPhone = it.favPhone ?: stringResource(R.string.undefined))
                }
            }

        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because filtering already follows every text change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            // Every change, including clearing the text, updates the filter. Returning false
            // leaves the search view's default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.updateFilterByString(newText)
                return false
            }

        })

    }
}
