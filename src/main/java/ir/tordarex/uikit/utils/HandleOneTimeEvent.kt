/*
 * Bridges a flow of one-shot events into a composable.
 */
package ir.tordarex.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while this call is in the composition and hands each event to [resultHandler]
 * once.
 */
@Composable
fun <T> HandleOneTimeEvent(flow: Flow<T>, resultHandler: (T?) -> Unit) {
    // The effect is keyed on flow: a new flow restarts the collection, and leaving the composition
    // cancels it.
    LaunchedEffect(flow) {
        flow.collect { resultHandler(it) }
    }
}
