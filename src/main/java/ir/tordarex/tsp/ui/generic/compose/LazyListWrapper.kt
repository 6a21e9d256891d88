/*
 * Turns a Result holding a list into input for shared list containers: the items to show and
 * whether a placeholder replaces them. Both composables recompute these values from each new
 * result. LazyRefreshableListWrapper also keeps a refreshing flag. The flag is set when the user
 * triggers a refresh and cleared by a later result that is not loading, so the caller's onRefresh
 * must lead to such a result.
 */
package ir.tordarex.tsp.ui.generic.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ir.tordarex.tsp.data.Result
import ir.tordarex.uikit.base.list.BaseListContainer
import ir.tordarex.uikit.base.list.RefreshableListContainer

@Composable
fun <T> LazyListWrapper(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    listOfItemsResult: Result<List<T>>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    // Placeholder for the initial list when the entire list is empty and needs simple placeholder.
    placeholder: (@Composable () -> Unit)? = null,
    itemFactory: @Composable LazyItemScope.(item: T) -> Unit
) {
    // Keyed on the result, so each new result instance rebuilds the list. A result with no value
    // gives an empty list instead of null.
    val listItems by remember(listOfItemsResult) {
        derivedStateOf {
            listOfItemsResult.getOrNull().orEmpty()
        }
    }

    val isPlaceholderVisible by remember(listOfItemsResult) {
        derivedStateOf {
            // Shows the placeholder only after loading has finished with nothing to list, for
            // example a loaded empty list or a result whose getOrNull is null. While loading it
            // stays hidden even when the list is empty.
            listOfItemsResult.isLoading.not() && listOfItemsResult.getOrNull().orEmpty().isEmpty()
        }
    }

    BaseListContainer(
        modifier = modifier,
        listModifier = listModifier,
        listItems = listItems,
        verticalArrangement = verticalArrangement,
        isPlaceholderVisible = isPlaceholderVisible,
        placeholder = placeholder,
        itemFactory = itemFactory
    )
}

@Composable
fun <T> LazyRefreshableListWrapper(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    listOfItemsResult: Result<List<T>>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    onRefresh: () -> Unit,
    // Placeholder for the initial list when the entire list is empty and needs simple placeholder.
    placeholder: (@Composable () -> Unit)? = null,
    itemFactory: @Composable LazyItemScope.(item: T) -> Unit
) {
    // rememberSaveable keeps the flag across configuration changes. It starts false and becomes
    // true only through the onRefresh wrapper below.
    var isRefreshing by rememberSaveable {
        mutableStateOf(false)
    }

    val listItems by remember(listOfItemsResult) {
        derivedStateOf {
            listOfItemsResult.getOrNull().orEmpty()
        }
    }

    // The refresh flag is cleared when a new result arrives that is not loading, even one whose
    // list equals the last (an empty list stays empty, or an error).
    LaunchedEffect(listOfItemsResult) {
        // A result that is still loading leaves the flag set, so the indicator lasts through the
        // whole reload.
        if (isRefreshing && listOfItemsResult.isLoading.not()) {
            isRefreshing = false
        }
    }

    val isPlaceholderVisible by remember(listOfItemsResult) {
        derivedStateOf {
            listOfItemsResult.isLoading.not() && listOfItemsResult.getOrNull().orEmpty().isEmpty()
        }
    }

    // The flag is set before the caller's onRefresh runs, so the refreshing state shows at once.
    RefreshableListContainer(
        modifier = modifier,
        listModifier = listModifier,
        listItems = listItems,
        verticalArrangement = verticalArrangement,
        isRefreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            onRefresh()
        },
        isPlaceholderVisible = isPlaceholderVisible,
        placeholder = placeholder,
        itemFactory = itemFactory
    )
}
