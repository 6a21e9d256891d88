/*
 * Restaurant variant of the drafted-invoices container that labels its drafts tab with the
 * open-orders string.
 */
package ir.tordarex.tsp.ui.components.drafts

import android.content.Context
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R

@AndroidEntryPoint(DraftedInvoicesContainerFragment::class)
class RestaurantDraftedInvoicesContainerFragment : Hilt_RestaurantDraftedInvoicesContainerFragment() {

    private val viewModel: DraftsViewModel by viewModels()

    override var draftTabName: String? = null
    /**
     * Resolved here because getString needs an attached context; draftTabName stays null before
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        draftTabName = getString(R.string.open_orders)
    }
}
