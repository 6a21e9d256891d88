package ir.tordarex.uikit.base.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.tordarex.uikit.theme.Dimen

/**
 * BaseListContainer composable provides a customizable container for displaying lists of items.
 *
 * @param modifier The modifier for the container.
 * @param listModifier The modifier for the list's layout.
 * @param listItems The list of items to display.
 * @param verticalArrangement The vertical arrangement for the list items.
 * @param isPlaceholderVisible Flag to show/hide the placeholder.
 * @param placeholder Optional placeholder composable to show when isPlaceholderVisible is true.
 * @param itemFactory Factory to create each item composable based on the item data.
 */
@Composable
fun <T> BaseListContainer(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    listItems: List<T>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    isPlaceholderVisible: Boolean,
    placeholder: @Composable (() -> Unit)? = null,
    itemFactory: @Composable LazyItemScope.(item: T) -> Unit
) {
    // State for the list scroll position
    val itemsListState = rememberLazyListState()

    // Children stack in declaration order, so the LazyColumn is drawn over the placeholder.
    Box(modifier = modifier) {
        // Show placeholder if needed
        if (isPlaceholderVisible) {
            // The placeholder is pinned to the top centre with Dimen.m of top padding.
            Box(modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = Dimen.m)) {
                // When the flag is true but no placeholder is given, this Box stays empty.
                placeholder?.let { it() } // Render the placeholder if provided
            }
        }

        // Memoize list content
        val content = remember<LazyListScope.() -> Unit>(
            listItems,
            itemFactory
        ) {
            // LazyListScope content block
            {
                // Items are keyed by position, so per-item state follows the index rather than the
                // item when the list is reordered. An empty list produces no rows, and the
                // placeholder does not appear on its own.
                items(listItems.size) { index ->
                    val item = listItems[index]
                    itemFactory(item) // Generate item composable
                }
            }
        }

        // The scroll state is remembered here, so the position survives recomposition. fillMaxSize
        // is appended after listModifier.
        LazyColumn(
            modifier = listModifier.fillMaxSize(),
            state = itemsListState,
            verticalArrangement = verticalArrangement,
            content = content
        )
    }
}


/**
 * RefreshableListContainer provides a list container with pull-to-refresh functionality.
 *
 * @param modifier The modifier for the container.
 * @param listModifier The modifier for the list's layout.
 * @param listItems The list of items to display.
 * @param verticalArrangement The vertical arrangement for the list items.
 * @param isRefreshing Flag indicating whether the refresh is in progress.
 * @param onRefresh Action to be performed when refresh is triggered.
 * @param isPlaceholderVisible Flag to show/hide the placeholder.
 * @param placeholder Optional placeholder composable to show when isPlaceholderVisible is true.
 * @param itemFactory Factory to create each item composable based on the item data.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> RefreshableListContainer(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    listItems: List<T>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    isPlaceholderVisible: Boolean,
    placeholder: @Composable (() -> Unit)? = null,
    itemFactory: @Composable LazyItemScope.(item: T) -> Unit
) {
    // Pull-to-refresh state
    val refreshState = rememberPullToRefreshState()

    // The indicator follows isRefreshing, so the caller must reset it to false after onRefresh
    // finishes, or the indicator stays visible.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        state = refreshState
    ) {
        // The caller's modifier goes to the inner container, not to the PullToRefreshBox.
        BaseListContainer(
            modifier = modifier,
            listModifier =listModifier,
            listItems = listItems,
            verticalArrangement = verticalArrangement,
            isPlaceholderVisible = isPlaceholderVisible,
            placeholder = placeholder,
            itemFactory = itemFactory
        )
    }
}
