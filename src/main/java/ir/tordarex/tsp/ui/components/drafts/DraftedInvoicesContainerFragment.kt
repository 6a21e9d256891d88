/*
 * Hosts a one-page ViewPager2 tied to a TabLayout, so the drafts list sits under a single tab
 * whose title a subclass may supply.
 */
package ir.tordarex.tsp.ui.components.drafts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.FragmentDraftedInvoicesContainerBinding
import ir.tordarex.tsp.ui.generic.BaseFragment

/**
 * The drafts screen: its tab ([draftTabName], else "Drafts") holds [DraftedInvoicesAllFragment], whose drafts open in
 * the invoice form through this destination's action. Each flavour's container names its tab.
 */
open class DraftedInvoicesContainerFragment :
    BaseFragment<FragmentDraftedInvoicesContainerBinding>(FragmentDraftedInvoicesContainerBinding::inflate) {

    /**
     * Read only when the mediator builds the tab, so an override must hold its value by
     * onViewCreated. Null falls back to the drafts string.
     */
    open var draftTabName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) keeps the page in this fragment's child fragment manager.
        // createFragment returns a new list fragment each time the adapter asks for one.
        binding.viewPagerDrafts.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1
            override fun createFragment(position: Int): Fragment = DraftedInvoicesAllFragment()
        }
        // attach must come after the adapter is set, because the mediator reads the adapter's item
        // count to create the tabs.
        TabLayoutMediator(binding.tabLayoutDrafts, binding.viewPagerDrafts) { tab, _ ->
            tab.text = draftTabName ?: getString(R.string.drafts)
        }.attach()
    }
}
