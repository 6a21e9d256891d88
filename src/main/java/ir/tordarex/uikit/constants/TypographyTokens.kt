/*
 * The styles are read once, when the object is first used, and each one is a copy of one baseline
 * style.
 */
package ir.tordarex.uikit.constants

import androidx.compose.material3.Typography

/**
 * Material 3's type scale in the app's font.
 */
object TypographyTokens {
    /**
     * Typography() with no arguments holds the Material 3 baseline styles that the copies start
     * from.
     */
    private val scale = Typography()

    /**
     * copy changes only fontFamily, so size, weight, line height and spacing stay those of the
     * baseline. Adding a style means adding one more line like these.
     */
    val displayLarge = scale.displayLarge.copy(fontFamily = AppFont.iranYekan)
    val displayMedium = scale.displayMedium.copy(fontFamily = AppFont.iranYekan)
    val displaySmall = scale.displaySmall.copy(fontFamily = AppFont.iranYekan)
    val headlineLarge = scale.headlineLarge.copy(fontFamily = AppFont.iranYekan)
    val headlineMedium = scale.headlineMedium.copy(fontFamily = AppFont.iranYekan)
    val headlineSmall = scale.headlineSmall.copy(fontFamily = AppFont.iranYekan)
    val titleLarge = scale.titleLarge.copy(fontFamily = AppFont.iranYekan)
    val titleMedium = scale.titleMedium.copy(fontFamily = AppFont.iranYekan)
    val titleSmall = scale.titleSmall.copy(fontFamily = AppFont.iranYekan)
    val bodyLarge = scale.bodyLarge.copy(fontFamily = AppFont.iranYekan)
    val bodyMedium = scale.bodyMedium.copy(fontFamily = AppFont.iranYekan)
    val bodySmall = scale.bodySmall.copy(fontFamily = AppFont.iranYekan)
    val labelLarge = scale.labelLarge.copy(fontFamily = AppFont.iranYekan)
    val labelMedium = scale.labelMedium.copy(fontFamily = AppFont.iranYekan)
    val labelSmall = scale.labelSmall.copy(fontFamily = AppFont.iranYekan)
}
