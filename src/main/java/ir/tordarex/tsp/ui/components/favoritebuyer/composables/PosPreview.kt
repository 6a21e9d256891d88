package ir.tordarex.tsp.ui.components.favoritebuyer.composables

import androidx.compose.ui.tooling.preview.Preview
import ir.tordarex.uikit.constants.PreviewDevices

/** Previews a composable on the POS device's screen. */
@Preview(device = PreviewDevices.POS, showBackground = true)
annotation class PosPreview
