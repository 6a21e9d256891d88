/*
 * Lays out a sample of BaseButton variants in one Column: text only, text with an icon, and a
 * full-width Row holding two icon-only buttons, with a Spacer between each. Because it is a
 * composable lambda value, not a function, it must be invoked from inside another composable.
 */
package ir.tordarex.uikit.base.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ir.tordarex.uikit.theme.Dimen

/**
 * Example usage of various buttons in the app
 */
val buttonExamples: @Composable () -> Unit = {
    Column {
        // Every text button uses the same literal label, so only the icon, shape and enabled
        // arguments differ between them.
        BaseButton(text = "اصلاح")
        // An empty Spacer with padding takes twice Dimen.s on each axis, since padding is added on
        // all sides.
        Spacer(modifier = Modifier.padding(Dimen.s))
        BaseButton(text = "اصلاح", icon = Icons.Filled.QrCodeScanner)
        Spacer(modifier = Modifier.padding(Dimen.s))
        // SpaceBetween pushes the two buttons to opposite edges only because fillMaxWidth gives
        // the Row the full width.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // No text is passed, so this is the icon-only form.
            BaseButton(icon = Icons.Filled.QrCodeScanner)
            // Differs from the previous button only by passing defaultButtonShape explicitly.
            BaseButton(
                icon = Icons.Filled.QrCodeScanner,
                shape = defaultButtonShape
            )
        }
        // The disabled set gets the same gap before it as the enabled buttons have between them.
        Spacer(modifier = Modifier.padding(Dimen.s))
        // The same sequence repeats with enabled = false, showing each variant in both states.
        BaseButton(text = "اصلاح", enabled = false)
        Spacer(modifier = Modifier.padding(Dimen.s))
        BaseButton(text = "اصلاح", icon = Icons.Filled.QrCodeScanner, enabled = false)
        Spacer(modifier = Modifier.padding(Dimen.s))
        // The arrangement, alignment and width match the enabled Row, so the disabled pair sits
        // exactly where the enabled pair does.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            BaseButton(icon = Icons.Filled.QrCodeScanner, enabled = false)
            // Again, the only difference from its neighbour is the explicit defaultButtonShape.
            BaseButton(
                icon = Icons.Filled.QrCodeScanner,
                shape = defaultButtonShape,
                enabled = false
            )
        }
    }
}
