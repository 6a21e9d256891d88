package ir.tordarex.uikit.theme

import androidx.compose.ui.graphics.Color

/**
 * Represents a color family with various color roles and their corresponding on-color and container variants.
 *
 * @property color The main color of the family.
 * @property onColor The color used for content on top of the main color.
 * @property colorContainer The color of the container using the main color as a background.
 * @property onColorContainer The color used for content on top of the container.
 */
data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color,
)
