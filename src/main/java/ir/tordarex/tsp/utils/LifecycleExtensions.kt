/*
 * Two lifecycle helpers: one reaches two fragment levels up, and one collects a flow only while
 * its owner is visible.
 */
package ir.tordarex.tsp.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The parent of this fragment's parent: for a form step, the fragment that hosts the step's NavHostFragment. */
fun Fragment.requireGrandParentFragment(): Fragment = requireParentFragment().requireParentFragment()

/** Collects while [owner] is at least STARTED, starting again each time it comes back. */
fun <T> Flow<T>.collectAtStarted(owner: LifecycleOwner, block: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        // Leaving STARTED cancels the collect, and coming back runs it again, so a cold flow
        // starts over. The job ends when the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { block(it) } }
    }
