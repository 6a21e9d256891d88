/*
 * Builds one FontFamily from three font resources, registering each file under both normal and
 * italic style so Compose can resolve requests by weight and style.
 */
package ir.tordarex.uikit.constants

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import ir.tordarex.uikit.R

object AppFont {
    /**
     * Regular and Medium both map to the same iranyekan file, while Bold and Thin have their own
     * files; each italic entry points to the same file as its upright twin.
     */
    val iranYekan = FontFamily(
        Font(R.font.iranyekan),
        Font(R.font.iranyekan, style = FontStyle.Italic),
        Font(R.font.iranyekan, weight = FontWeight.Medium),
        Font(R.font.iranyekan, weight = FontWeight.Medium, style = FontStyle.Italic),
        Font(R.font.iranyekanbold, weight = FontWeight.Bold),
        Font(R.font.iranyekanbold, weight = FontWeight.Bold, style = FontStyle.Italic),
        Font(R.font.iranyekanthin, weight = FontWeight.Thin),
        Font(R.font.iranyekanthin, weight = FontWeight.Thin, style = FontStyle.Italic),
    )
}
