/*
 * Provides the UI kit's base button composables, each built on a Material3 Button. BaseButton
 * checks that text or an icon is given, then picks one of three layouts: text only, icon only, or
 * icon followed by text. When the caller passes null for the modifier, content modifier or shape,
 * BaseButton fills in the file-level defaults derived from Dimen. The three layout composables add
 * no defaults of their own beyond a null border, and the icon-only one also defaults to a null
 * content description. A preview renders several combinations inside MmsAppTheme.
 */
package ir.tordarex.uikit.base.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.tordarex.uikit.constants.TypeScaleTokens
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.MmsAppTheme
import ir.tordarex.uikit.theme.TspButtonColors

/**
 * A set of default values used by the [BaseButton] component.
 */
val defaultButtonModifier: Modifier = Modifier.height(Dimen.xl)
/**
 * Padding for the Row inside the icon-and-text button. It is asymmetric, with Dimen.m at the start
 * and Dimen.xxl at the end, and it is the only horizontal inset there because that Button's
 * contentPadding is zero.
 */
val defaultIconButtonContentModifier: Modifier =
    Modifier.padding(start = Dimen.m, end = Dimen.xxl)
/**
 * Default padding around the Text of the text-only button. It is added on top of Button's own
 * default contentPadding, which that variant keeps.
 */
val defaultButtonContentModifier: Modifier = Modifier.padding(horizontal = Dimen.l)
/**
 * Default size for the icon. Unlike the other modifier parameters, BaseButton's iconModifier is
 * not nullable, so this default applies only when the argument is omitted.
 */
val defaultIconModifier: Modifier = Modifier.size(Dimen.l)
/**
 * Used by both the text-only and the icon-and-text variants when the shape is null.
 */
val defaultButtonShape: Shape = RoundedCornerShape(Dimen.m)
/**
 * CircleShape is itself a RoundedCornerShape with 50% corners, which is why the declared type
 * fits. The icon-only variant uses it when the shape is null.
 */
val defaultIconOnlyButtonShape: RoundedCornerShape = CircleShape

/**
 * Unlike the other two variants, this one keeps Button's default contentPadding, so
 * contentModifier adds its padding on top of it.
 */
@Composable
fun BaseTextOnlyButton(
    modifier: Modifier,
    contentModifier: Modifier,
    fontSize: TextUnit,
    text: String,
    onClickAction: () -> Unit,
    colors: ButtonColors,
    shape: Shape,
    borderStroke: BorderStroke? = null,
    enabled: Boolean,
) {
    Button(
        onClick = onClickAction,
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = borderStroke,
        enabled = enabled
    ) {
        Text(
            text = text,
            modifier = contentModifier,
            fontSize = fontSize,
        )
    }
}

/**
 * The caller's modifier comes before the Dimen.xl width and height in the chain. Any size the
 * caller sets is therefore applied first and takes precedence over the square Dimen.xl size.
 */
@Composable
fun BaseIconOnlyButton(
    modifier: Modifier,
    iconModifier: Modifier,
    icon: ImageVector,
    borderStroke: BorderStroke? = null,
    contentDescription: String? = null,
    colors: ButtonColors,
    onClickAction: () -> Unit,
    shape: Shape,
    enabled: Boolean,
) {
    // Zero contentPadding leaves the whole Dimen.xl square for the icon. Without it, Button's
    // default horizontal padding would squeeze the icon.
    Button(
        onClick = onClickAction,
        modifier = modifier
            .padding(Dimen.zero)
            .width(Dimen.xl)
            .height(Dimen.xl),
        shape = shape,
        colors = colors,
        border = borderStroke,
        contentPadding = PaddingValues(0.dp),
        enabled = enabled,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = iconModifier
                .padding(Dimen.zero),
        )
    }
}

/**
 * The icon, a spacer and the text sit in one Row. contentModifier applies to that Row, not to the
 * Text, so it controls the spacing around both.
 */
@Composable
fun BaseIconButton(
    modifier: Modifier,
    iconModifier: Modifier,
    contentModifier: Modifier,
    icon: ImageVector,
    contentDescription: String,
    fontSize: TextUnit,
    text: String,
    colors: ButtonColors,
    onClickAction: () -> Unit,
    shape: Shape,
    borderStroke: BorderStroke? = null,
    enabled: Boolean,
) {
    Button(
        onClick = onClickAction,
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = borderStroke,
        contentPadding = PaddingValues(0.dp),
        enabled = enabled,
    ) {
        Row(
            modifier = contentModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = iconModifier,
            )
            // Padding on every side of an empty Spacer gives it a width of twice Dimen.xs. That is
            // the gap between the icon and the text.
            Spacer(modifier = Modifier.padding(Dimen.xs))
            Text(
                text = text,
                fontSize = fontSize,
            )
        }
    }
}

/**
 * Displays a base button of the mms library.
 * It can be only text-based, only icon-based, or combination of both icon and text.
 *
 * @param modifier The modifier to be applied to the button.
 * @param contentModifier The modifier to be applied to the button's content
 * (icon and/or text, depending on configuration).
 * @param iconModifier The modifier to be applied to the button's icon.
 * @param text The text content of the button to be displayed.
 * @param fontSize The font size of the button's text.
 * @param icon The vector icon to be displayed within the button (optional).
 * @param contentDescription The content description associated with the icon (optional).
 * @param borderStroke The border stroke around the button (optional).
 * @param onClickAction The action to be performed when the button is clicked.
 * @param buttonColors The colors to be used for the button.
 * @param shape The shape of the button.
 * @param enabled Controls the enabled state of the button.
 * When `false`, the button will not allow interaction.
 *
 * @throws IllegalArgumentException if both [text] and [icon] are `null`.
 */
@Composable
fun BaseButton(
    modifier: Modifier? = Modifier,
    contentModifier: Modifier? = null,
    iconModifier: Modifier = defaultIconModifier,
    text: String? = null,
    fontSize: TextUnit = TypeScaleTokens.BodyMediumSize,
    icon: ImageVector? = null,
    contentDescription: String = "",
    borderStroke: BorderStroke? = null,
    onClickAction: () -> Unit = remember { { } },
    buttonColors: ButtonColors = TspButtonColors.tspDefaultButtonColors,
    shape: Shape? = null,
    enabled: Boolean = true,
) {
    // This check runs before the branch. It guarantees that the text!! in the icon == null branch
    // cannot fail, and it lets text and icon smart-cast to non-null in the later branches. Calling
    // BaseButton() with no arguments ends here.
    if (text == null && icon == null) {
        throw IllegalArgumentException("Button icon and text cannot be null at the same time!")
    }

    when {
        // The modifier parameter defaults to Modifier rather than null. defaultButtonModifier,
        // with its Dimen.xl height, is therefore used only when null is passed explicitly. In this
        // branch iconModifier and contentDescription are ignored.
        icon == null -> {
            BaseTextOnlyButton(
                modifier = modifier ?: defaultButtonModifier,
                contentModifier = contentModifier ?: defaultButtonContentModifier,
                fontSize = fontSize,
                text = text!!,
                onClickAction = onClickAction,
                colors = buttonColors,
                shape = shape ?: defaultButtonShape,
                borderStroke = borderStroke,
                enabled = enabled,
            )
        }

        // Here icon is non-null and text is null. contentModifier and fontSize are ignored. With
        // an explicit null modifier, the chain becomes height(Dimen.xl) followed by the fixed
        // Dimen.xl width and height.
        text == null -> {
            BaseIconOnlyButton(
                modifier = modifier ?: defaultButtonModifier,
                iconModifier = iconModifier,
                icon = icon,
                borderStroke = borderStroke,
                contentDescription = contentDescription,
                colors = buttonColors,
                onClickAction = onClickAction,
                shape = shape ?: defaultIconOnlyButtonShape,
                enabled = enabled,
            )
        }

        else -> {
            // Both icon and text are present. A null shape falls back to the rounded
            // defaultButtonShape here, not the circle used for icon-only buttons.
            BaseIconButton(
                modifier = modifier ?: defaultButtonModifier,
                iconModifier = iconModifier,
                contentModifier = contentModifier ?: defaultIconButtonContentModifier,
                text = text,
                fontSize = fontSize,
                icon = icon,
                contentDescription = contentDescription,
                colors = buttonColors,
                onClickAction = onClickAction,
                shape = shape ?: defaultButtonShape,
                borderStroke = borderStroke,
                enabled = enabled,
            )
        }
    }
}

/**
 * Renders each variant on a magenta column so the button bounds stand out. The cases are a
 * disabled text-only button, icon-and-text buttons with different icon widths and a border, and
 * icon-only buttons with the circle and square shapes.
 */
@Preview
@Composable
fun BaseButtonPreview() {
    MmsAppTheme {
        Column(
            modifier = Modifier
                .background(Color.Magenta)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BaseButton(
                text = "Test Button",
                enabled = false
            )
            BaseButton(
                text = "Test Button",
                icon = Icons.Default.ArrowBack,
            )
            BaseButton(
                text = "Test Button",
                icon = Icons.Default.ArrowBack,
                contentDescription = "Icon",
                iconModifier = Modifier
                    .width(68.dp)
            )
            // Converting 28.sp to dp through LocalDensity makes the icon width follow the font
            // scale. On a device with a 1.5 font scale it is wider than 28.dp.
            BaseButton(
                text = "Test Button",
                icon = Icons.Default.ArrowBack,
                contentDescription = "Icon",
                iconModifier = Modifier
                    .width(with(LocalDensity.current) { 28.sp.toDp() })
            )
            BaseButton(
                icon = Icons.Default.ArrowBack,
            )
            BaseButton(
                icon = Icons.Default.ArrowBack,
                shape = RoundedCornerShape(0.dp)
            )
            // Passing shape = null explicitly gives the same result as omitting it, because both
            // resolve to defaultButtonShape. The explicit modifier replaces the default one, so
            // only the 70% width is set here.
            BaseButton(
                text = "Test Button",
                icon = Icons.Default.ArrowBack,
                modifier = Modifier
                    .fillMaxWidth(.7f),
                shape = null
            )
            BaseButton(
                text = "Test Button",
                icon = Icons.Default.ArrowBack,
                borderStroke = BorderStroke(4.dp, Color.DarkGray),
            )
            // The modifier is omitted, so it stays the default Modifier rather than null. The
            // Dimen.xl height from defaultButtonModifier is not applied here.
            BaseButton(text = "Test Button")
        }
    }
}
