/*
 * Holds a shared text size: body-medium text at 14 sp.
 */
package ir.tordarex.uikit.constants

import androidx.compose.ui.unit.sp

object TypeScaleTokens {
    val BodyMediumSize = 14.sp
}
