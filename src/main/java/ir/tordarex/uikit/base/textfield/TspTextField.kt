/*
 * Gives form fields one look: single-line, with optional password masking and the caller's
 * keyboard options, and content taken from a TextFieldState.
 */
package ir.tordarex.uikit.base.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * An outlined text field showing [state]'s text, error flag and supporting text.
 */
@Composable
fun TspTextField(
    state: TextFieldState,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isPassword: Boolean = false,
) {
    // The field is controlled: it shows only state.text, so onValueChange must update the state or
    // typing has no effect. A null supportingText passes no slot at all. Password masking changes
    // only what is drawn, not the value handed to onValueChange.
    OutlinedTextField(
        value = state.text,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        isError = state.hasError,
        supportingText = state.supportingText?.let { { Text(text = it) } },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
