package ir.tordarex.uikit.base.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import ir.tordarex.uikit.base.helpers.BooleanPreviewProvider
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.MmsAppTheme
import ir.tordarex.uikit.theme.TspButtonColors
import ir.tordarex.uikit.theme.iconButtonBackground
import ir.tordarex.uikit.theme.iconButtonIconTint
import ir.tordarex.uikit.theme.tspSecondary

/**
 * A composable function that represents a cancel button.
 *
 * @param icon An optional icon to be displayed on the button.
 * @param text The text to be displayed on the button.
 * @param enabled Whether the button is enabled or disabled.
 */
@Composable
fun CancelButton(icon: ImageVector? = null, text: String = "", enabled: Boolean = true) {
    BaseButton(
        icon = icon,
        text = text,
        enabled = enabled,
        buttonColors = TspButtonColors.tspCancellationButton
    )
}

/**
 * A confirmation button with a customizable icon and text.
 *
 * @param icon The optional icon to be displayed in the button.
 * @param text The text to be displayed in the button.
 * @param enabled Whether the button is enabled or disabled.
 */
@Composable
fun ConfirmationButton(icon: ImageVector? = null, text: String = "", enabled: Boolean = true) {
    BaseButton(
        icon = icon,
        text = text,
        enabled = enabled,
        buttonColors = TspButtonColors.tspConfirmationButton
    )
}

/**
 * A composable function that represents a delete button.
 * It accepts an optional icon and text, and an optional enabled flag.
 * The button's colors are set to a predefined color scheme for delete buttons.
 */
@Composable
fun DeleteButton(icon: ImageVector? = null, text: String = "", enabled: Boolean = true) {
    // Only this variant adds a border, a Dimen.xxxs stroke in tspSecondary, on top of its delete
    // color scheme.
    BaseButton(
        icon = icon,
        text = text,
        enabled = enabled,
        buttonColors = TspButtonColors.tspDeleteButton,
        borderStroke = BorderStroke(Dimen.xxxs, tspSecondary)
    )
}

@Composable
fun CardActionButton(
    size: Dp = Dimen.cardActionButton,
    iconPadding: Dp = Dimen.xs,
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    icon: ImageVector,
    iconBackgroundColor: Color,
    iconTintColor: Color
) {
    // The size is added after the caller's modifier, so a size already set in that modifier wins
    // over the size parameter.
    IconButton(
        modifier = modifier.size(size),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = iconBackgroundColor,
            contentColor = iconTintColor
        ),
        enabled = enabled,
        onClick = onClick
    ) {
        // Tint comes from LocalContentColor, which IconButton sets from its colors, so the icon
        // uses iconTintColor when enabled and the default disabled content color otherwise. A fixed
        // iconTintColor here would stop the icon dimming when disabled.
        Icon(
            modifier = Modifier
                .fillMaxSize()
                .padding(iconPadding),
            imageVector = icon,
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }
}

/**
 * Runs once per value from BooleanPreviewProvider, showing every variant with that enabled state.
 */
@Preview
@Composable
fun ButtonVariantsPreview(
    @PreviewParameter(BooleanPreviewProvider::class) enabled: Boolean
) {
    // Wrapped in the app theme so theme-dependent colors and dimensions resolve as they do at
    // runtime.
    MmsAppTheme {
        Column(
            Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CancelButton(
                icon = Icons.Rounded.Error,
                text = "لغو",
                enabled = enabled
            )
            ConfirmationButton(
                icon = Icons.Rounded.Check,
                text = "تایید",
                enabled = enabled
            )
            DeleteButton(
                icon = Icons.Outlined.DeleteOutline,
                text = "حذف",
                enabled = enabled
            )
            // Dimen.l overrides the default cardActionButton size for this preview.
            CardActionButton(
                size = Dimen.l,
                icon = Icons.Default.Edit,
                iconBackgroundColor = iconButtonBackground,
                enabled = enabled,
                iconTintColor = iconButtonIconTint,
                onClick = {}
            )
        }
    }
}
