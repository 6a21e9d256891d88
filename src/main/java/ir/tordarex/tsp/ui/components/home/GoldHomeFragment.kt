/*
 * Declares a Hilt-injected fragment that adds nothing to HomeFragment's behavior.
 */
package ir.tordarex.tsp.ui.components.home

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_GoldHomeFragment base, which extends HomeFragment.
 */
@AndroidEntryPoint(HomeFragment::class)
class GoldHomeFragment : Hilt_GoldHomeFragment()
