/*
 * Draws a label and its value as a pair; the direction enum picks a Row or a Column around the
 * same two Text calls.
 */
package ir.tordarex.uikit.base.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.tordarex.uikit.base.helpers.HorizontalSpace
import ir.tordarex.uikit.theme.Dimen

/**
 * A label followed by its text, side by side or one above the other.
 */
@Composable
fun LabeledText(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    direction: LabeledTextDirection = LabeledTextDirection.HORIZONTAL,
) {
    when (direction) {
        // Horizontal puts an xs gap between the label and the value.
        LabeledTextDirection.HORIZONTAL -> Row(modifier = modifier) {
            Text(text = label, style = MaterialTheme.typography.labelLarge)
            Dimen.xs.HorizontalSpace()
            Text(text = text, style = MaterialTheme.typography.bodyMedium)
        }

        // Vertical stacks them with no gap. In both cases the modifier goes to the container, not
        // to either Text.
        LabeledTextDirection.VERTICAL -> Column(modifier = modifier) {
            Text(text = label, style = MaterialTheme.typography.labelLarge)
            Text(text = text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
