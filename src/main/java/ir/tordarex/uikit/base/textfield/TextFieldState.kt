package ir.tordarex.uikit.base.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import ir.tordarex.uikit.R
import ir.tordarex.formvalidator.Rule

/**
 * State of a text field: its text, error flag and supporting text, plus the
 * rules used by [validate].
 *
 * Exposes properties instead of raw [MutableState] references. Use [remember]
 * at the call site to obtain an instance; the constructor is private.
 */
class TextFieldState private constructor(
    private val _textState: MutableState<String>,
    private val _hasErrorState: MutableState<Boolean>,
    private val _supportingTextState: MutableState<String?>,

    /** Whether this field must not be blank to pass validation. */
    val required: Boolean = false,
    /** Error message shown when the field is blank and [required] is `true`. */
    val requiredErrorText: String = "",
    /** Ordered list of [Rule]s evaluated during [validate], after the required-field check. */
    val validations: List<Rule> = emptyList()
) {
    /**
     * Reads and writes go through the backing MutableState, so composables reading this recompose
     * when it changes.
     */
    var text: String
        get() = _textState.value
        set(value) {
            _textState.value = value
        }

    var hasError: Boolean
        get() = _hasErrorState.value
        set(value) {
            _hasErrorState.value = value
        }

    var supportingText: String?
        get() = _supportingTextState.value
        set(value) {
            _supportingTextState.value = value
        }

    /**
     * Full validation sequence: required-field check first, then each [validations] [Rule] in order.
     * Short-circuits on the first failure — subsequent rules are not evaluated.
     */
    fun validate() {
        // isBlank also treats whitespace-only text as empty. This check runs before any rule, so a
        // blank required field shows requiredErrorText, not a rule message.
        if (required && text.isBlank()) {
            supportingText = requiredErrorText
            hasError = true
            return
        }
        for (validation in validations) {
            // A rule fails when criteria returns false; its errorMessage replaces any earlier
            // message.
            if (validation.criteria(text).not()) {
                supportingText = validation.errorMessage
                hasError = true
                return
            }
        }
        // Reached only when every rule passes, clearing a message left by an earlier failed
        // validation.
        supportingText = null
        hasError = false
    }

    /** Resets error and supportingText. To clear the input value as well, set [text] explicitly. */
    fun clearError() {
        hasError = false
        supportingText = null
    }

    companion object {
        /**
         * Creates and remembers a [TextFieldState] across recompositions and
         * configuration changes using [rememberSaveable].
         *
         * @param initialText Seed value for [text].
         * @param isRequired Forwarded to the returned instance; controls the built-in
         *   required-field check in [validate].
         * @param requiredErrorText Error message shown when [required] is `true` and
         *   the field is blank. Defaults to the localised "it's empty" string.
         * @param rules Ordered [Rule]s evaluated after the required check.
         *   Defaults to an empty list.
         */
        @Composable
        fun remember(
            initialText: String = "",
            isRequired: Boolean = false,
            requiredErrorText: String = stringResource(R.string.its_empty),
            rules: List<Rule> = emptyList(),
        ): TextFieldState {
            // initialText seeds the state only the first time; later different values are ignored
            // because the saved state wins.
            val textState = rememberSaveable { mutableStateOf(initialText) }
            val hasErrorState = rememberSaveable { mutableStateOf(false) }
            val supportingTextState = rememberSaveable { mutableStateOf<String?>(null) }

            // A new wrapper is built on every recomposition, but it shares the remembered states.
            // Only isRequired, requiredErrorText and rules take the current arguments.
            return TextFieldState(
                _textState = textState,
                _hasErrorState = hasErrorState,
                _supportingTextState = supportingTextState,
                required = isRequired,
                requiredErrorText = requiredErrorText,
                validations = rules,
            )
        }
    }
}
