/*
 * Supplies every LabeledTextDirection entry, in declaration order, as a Compose preview parameter
 * sequence.
 */
package ir.tordarex.uikit.base.text

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class LabeledTextPreviewDirectionProvider(
    override val values: Sequence<LabeledTextDirection> = sequenceOf(*LabeledTextDirection.entries.toTypedArray())
) : PreviewParameterProvider<LabeledTextDirection>
