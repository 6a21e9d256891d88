/*
 * Holds five preset Material 3 ButtonColors built from shared theme colors. Every preset uses the
 * same disabled pair, outlineLight behind inverseOnSurfaceDark, so only the enabled colors tell
 * them apart.
 */
package ir.tordarex.uikit.theme

import androidx.compose.material3.ButtonColors

object TspButtonColors {
    val tspDefaultButtonColors =
        ButtonColors(
            containerColor = tspPrimaryLighter,
            contentColor = onPrimaryLight,
            disabledContainerColor = outlineLight,
            disabledContentColor = inverseOnSurfaceDark,
        )
    /**
     * Reverses the default preset: tspPrimaryLighter becomes the content color on a
     * tspBackgroundLight container.
     */
    val tspSecondaryButtonColors =
        ButtonColors(
            containerColor = tspBackgroundLight,
            contentColor = tspPrimaryLighter,
            disabledContainerColor = outlineLight,
            disabledContentColor = inverseOnSurfaceDark,
        )
    val tspCancellationButton =
        ButtonColors(
            containerColor = tspSecondary,
            contentColor = onErrorContainerLight,
            disabledContainerColor = outlineLight,
            disabledContentColor = inverseOnSurfaceDark,
        )
    /**
     * Swaps the cancellation preset's two enabled colors, so onErrorContainerLight fills the
     * container and tspSecondary draws the content.
     */
    val tspDeleteButton =
        ButtonColors(
            containerColor = onErrorContainerLight,
            contentColor = tspSecondary,
            disabledContainerColor = outlineLight,
            disabledContentColor = inverseOnSurfaceDark,
        )
    val tspConfirmationButton =
        ButtonColors(
            containerColor = tspSuccess,
            contentColor = onSecondaryLight,
            disabledContainerColor = outlineLight,
            disabledContentColor = inverseOnSurfaceDark,
        )
}
