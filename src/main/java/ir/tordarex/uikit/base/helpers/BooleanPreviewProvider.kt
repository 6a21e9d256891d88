/*
 * Supplies false then true to a Compose preview, so it renders once per state.
 */
package ir.tordarex.uikit.base.helpers

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class BooleanPreviewProvider(
    override val values: Sequence<Boolean> = sequenceOf(false, true),
) : PreviewParameterProvider<Boolean>
