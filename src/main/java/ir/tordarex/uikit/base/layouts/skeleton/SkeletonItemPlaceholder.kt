/*
 * Defines a reusable skeleton lambda where a Row lays a SkeletonBox beside a Column of
 * SkeletonText bars, all spaced with Dimen tokens.
 */
package ir.tordarex.uikit.base.layouts.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.tordarex.uikit.theme.Dimen

// Placeholder row: a square box followed by three lines of skeleton text.
internal val skeletonItemPlaceholder: @Composable () -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(Dimen.s), verticalAlignment = Alignment.Top) {
    // The Row aligns to Top, so this box's top edge lines up with the first text bar.
    SkeletonBox(modifier = Modifier.width(Dimen.xxl).height(Dimen.xxl))

    Column(
        verticalArrangement = Arrangement.spacedBy(Dimen.xs),
        horizontalAlignment = Alignment.Start
    ) {
        repeat(3) {
            // Each bar fills 90% of the width left after the box and its Dimen.s gap.
            SkeletonText(modifier = Modifier.height(Dimen.s).fillMaxWidth(.9f))
        }
    }
}
}
