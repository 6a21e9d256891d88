package ir.tordarex.uikit.base.layouts.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ir.tordarex.uikit.theme.Dimen

/**
 * Composable function that lays out a list of skeletons in a column.
 *
 * @param skeletonFactory A [Composable] function that creates a skeleton.
 * @param nSkeletons The number of skeletons to be displayed.
 * @param modifier A [Modifier] to be applied to the column.
 * @param arrangement Specifies the vertical arrangement of the column's children.
 * @param alignment Specifies the horizontal alignment of the column's children.
 */
@Composable
fun SkeletonListLayout(
    skeletonFactory: @Composable () -> Unit,
    nSkeletons: Int,
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Vertical = Arrangement.spacedBy(Dimen.S),
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    // With spacedBy, the gap goes only between children, never before the first or after the last.
    Column(
        modifier = modifier,
        verticalArrangement = arrangement,
        horizontalAlignment = alignment,
    ) {
        // A count of zero or less runs no iterations and leaves an empty column. The factory is
        // called once per slot, so each skeleton is a separate composable instance.
        repeat(nSkeletons) {
            skeletonFactory()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SkeletonLayoutPreview() {
    SkeletonListLayout(skeletonFactory = {
        SkeletonText(modifier = Modifier.width(100.dp))
    }, nSkeletons = 5)
}
