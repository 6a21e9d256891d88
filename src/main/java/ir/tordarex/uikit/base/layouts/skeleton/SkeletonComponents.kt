package ir.tordarex.uikit.base.layouts.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.tspSkeletonItemColor

/**
 * A composable function that displays a skeleton box with optional shape and base color.
 *
 * @param modifier A [Modifier] to be applied to the box. Defaults to an empty [Modifier].
 * @param shape The [Shape] to be used for the box. Defaults to a [RoundedCornerShape] with [Dimen.S].
 * @param baseColor The base color of the box. Defaults to [tspSkeletonItemColor].
 */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(Dimen.S),
    baseColor: Color = tspSkeletonItemColor,
) {
    // Order matters: clip comes before background so the colour fills only the shape, and shimmer
    // comes before background so the effect covers the clipped, filled area. The box has no
    // content, so it is invisible unless the modifier gives it a size.
    Box(
        modifier = modifier
            .clip(shape)
            .shimmer()
            .background(color = baseColor)
    )
}

/**
 * Composable function that displays a skeleton text with optional shape and base color.
 *
 * @param modifier Modifier to be applied to the skeleton text. Default value sets a height of [Dimen.L].
 * @param shape Shape of the skeleton text. Default value is [RoundedCornerShape] with a corner radius of [Dimen.Xl].
 * @param baseColor Base color of the skeleton text. Default value is [tspSkeletonItemColor].
 */
@Composable
fun SkeletonText(
    modifier: Modifier = Modifier.height(Dimen.L),
    shape: Shape = RoundedCornerShape(Dimen.Xl),
    baseColor: Color = tspSkeletonItemColor
) {
    // A modifier passed by the caller replaces the default one, so it must set its own height or
    // the bar collapses to zero height.
    SkeletonBox(
        modifier = modifier,
        shape = shape,
        baseColor = baseColor
    )
}

/**
 * Composable function for rendering a skeleton bold text shape.
 *
 * This function represents a bold text shape used in a skeleton loading state.
 *
 * @param modifier The modifier applied to the skeleton bold text shape, defaults to a height of [Dimen.Xl].
 * @param shape The shape of the skeleton bold text, defaults to [Dimen.Xl] rounded corners.
 * @param baseColor The base color of the skeleton bold text shape, defaults to [tspSkeletonItemColor].
 */
@Composable
fun SkeletonBoldText(
    modifier: Modifier = Modifier.height(Dimen.Xl),
    shape: Shape = RoundedCornerShape(Dimen.Xl),
    baseColor: Color = tspSkeletonItemColor
) {
    // This differs from SkeletonText only in its taller default height, Dimen.Xl instead of
    // Dimen.L.
    SkeletonText(
        modifier = modifier,
        shape = shape,
        baseColor = baseColor
    )
}

@Preview(showBackground = true)
@Composable
fun SkeletonViewPreview() {
    SkeletonBox(modifier = Modifier.width(10.dp))
}
