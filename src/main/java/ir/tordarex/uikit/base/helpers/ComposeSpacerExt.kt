/*
 * Composable helpers that insert an empty Spacer of fixed height or width, sized either by an Int
 * read as dp or by a Dp receiver.
 */
package ir.tordarex.uikit.base.helpers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Int.VerticalSpace() {
    // The Int is converted to dp, so 8.VerticalSpace() leaves an 8 dp tall gap.
    Spacer(modifier = Modifier.height(this.dp))
}

@Composable
fun Int.HorizontalSpace() {
    Spacer(modifier = Modifier.width(this.dp))
}

@Composable
fun Dp.VerticalSpace() {
    Spacer(modifier = Modifier.height(this))
}

@Composable
fun Dp.HorizontalSpace() {
    Spacer(modifier = Modifier.width(this))
}

/**
 * JvmName avoids a JVM signature clash with the Dp extension, which also compiles to a static
 * function taking one Dp.
 */
@JvmName("VerticalSpaceOfHeight")
@Composable
fun VerticalSpace(height: Dp) {
    height.VerticalSpace()
}
