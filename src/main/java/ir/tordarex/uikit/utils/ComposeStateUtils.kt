/*
 * Binds a MutableStateFlow to a Compose MutableState in both directions, so a write to either side
 * reaches the other while the calling composable stays in composition.
 */
package ir.tordarex.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

object ComposeStateUtils {
    @Composable
    fun <T> MutableStateFlow<T>.toBoundMutableState(): MutableState<T> {
        val state = remember { mutableStateOf(this.value) }

        // Sync from flow to state
        LaunchedEffect(key1 = Unit) {
            this@toBoundMutableState.collectLatest {
                state.value = it
            }
        }

        // Sync from state to flow
        LaunchedEffect(key1 = state.value) {
            this@toBoundMutableState.update {
                state.value
            }
        }

        return state
    }
}
