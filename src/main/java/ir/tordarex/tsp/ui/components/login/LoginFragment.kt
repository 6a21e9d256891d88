/*
 * Shows a Compose login screen inside a fragment: a phone field, a password field and a button
 * that validates both fields and then passes their texts to the view model's login. Login results
 * come back through a flow. Each result turns the button's loading spinner on or off, and then
 * either navigates to the home screen or shows an error under the password field or in a snackbar.
 * Control passes from onCreateView to LoginScreen, which binds the view model, then to
 * LoginScreenContent, which owns the snackbar host, then to LoginForm, which holds the field
 * states.
 */
package ir.tordarex.tsp.ui.components.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.R
import ir.tordarex.tsp.utils.navigateSafely
import ir.tordarex.uikit.base.helpers.VerticalSpace
import ir.tordarex.uikit.base.textfield.TextFieldState
import ir.tordarex.uikit.base.textfield.TspTextField
import ir.tordarex.formvalidator.Rule
import ir.tordarex.formvalidator.RuleBuilder
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.MmsAppTheme
import ir.tordarex.uikit.utils.HandleOneTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/**
 * The entry point annotation lets hiltViewModel() in LoginScreen supply an injected LoginViewModel
 * inside this fragment.
 */
@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Binds the view model to the stateless content: the callback forwards phone and password to
     * login, and results are read from the view model's loginResultChannelReceiver.
     */
    @Composable
    fun LoginScreen(
        viewModel: LoginViewModel = hiltViewModel()
    ) {
        LoginScreenContent(
            authorizationCallback = { phone, password ->
                viewModel.login(
                    phone,
                    password
                )
            },
            loginResultReceiver = viewModel.loginResultChannelReceiver
        )
    }

    /**
     * Takes only a callback and a flow, so it can run without a view model, as the preview does.
     */
    @Composable
    fun LoginScreenContent(
        authorizationCallback: (phone: String, password: String) -> Unit,
        loginResultReceiver: Flow<Result<Unit>>
    ) {

        // showSnackbar is a suspend function but LoginForm's message callback is not, so each
        // message is launched in this scope, which is cancelled when the composable leaves the
        // composition.
        val coroutineScope = rememberCoroutineScope()
        // Remembered so the same host, and any snackbar it is showing, survives recomposition.
        val snackbarHostState = remember { SnackbarHostState() }

        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
        ) { contentPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                Column {
                    LoginForm(
                        showLoginResultMessage = { message ->
                            coroutineScope.launch {
                                // showSnackbar suspends until the snackbar is dismissed or times
                                // out, and later messages wait their turn in the host.
                                snackbarHostState.showSnackbar(message)
                            }
                        },
                        authorizationCallback = authorizationCallback,
                        loginResultReceiver = loginResultReceiver
                    )
                }
            }
        }
    }

    @Composable
    private fun LoginScreenContentPreview(
    ) {
        // The empty flow emits nothing, so the preview shows the idle button with no loading
        // spinner.
        MmsAppTheme {
            LoginScreenContent(
                authorizationCallback = { _, _ -> },
                loginResultReceiver = emptyFlow()
            )
        }
    }

    @Composable
    private fun LoginForm(
        showLoginResultMessage: (String) -> Unit,
        authorizationCallback: (phone: String, password: String) -> Unit,
        loginResultReceiver: Flow<Result<Unit>>,
    ) {
        // Input is cut to 11 characters in onValueChange, so pasting 12 digits keeps the first 11
        // and the rule never sees more than 11.
        val phoneState = TextFieldState.remember(
            isRequired = true,
            rules = listOf(
                Rule(
                    stringResource(R.string.phone_number_should_be_11_digits),
                    RuleBuilder.phoneValidationCriteria()
                )
            ),
        )
        // The password field is only required; it has no format rule.
        val passwordState = TextFieldState.remember(isRequired = true)

        // Order sets the order in which the button validates the fields.
        val formFieldsState = listOf(phoneState, passwordState)

        // phone
        TspTextField(
            state = phoneState,
            onValueChange = remember(phoneState) {
                {
                    // keep at most 11 characters
                    phoneState.text = it.take(11)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.phone_number))
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        )

        VerticalSpace(height = Dimen.xs)

        // password
        TspTextField(
            state = passwordState,
            onValueChange = remember(passwordState) {
                {
                    // The text is stored unchanged, so leading or trailing spaces are part of the
                    // password that is sent.
                    passwordState.text = it
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.password))
            },
            isPassword = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            )
        )

        VerticalSpace(height = Dimen.m)

        // login button loading state
        var loginResultLoading by rememberSaveable {
            // rememberSaveable keeps the flag across configuration changes; it starts false and
            // only the result handler changes it.
            mutableStateOf(false)
        }
        // The click lambda is rebuilt only when one of these keys changes.
        Button(
            onClick = remember(formFieldsState, authorizationCallback, phoneState, passwordState) {
                {
                    // validate every field before checking for errors
                    var formHasError = false
                    for (state in formFieldsState) {
                        state.validate()
                        // validate() runs as its own statement, so each field shows its error:
                        // with both fields empty, phone and password are both marked, not only
                        // phone.
                        formHasError = formHasError || state.hasError
                    }

                    // perform login
                    if (!formHasError)
                        // The loading flag is not set here; the button stays enabled until a
                        // loading result arrives from the flow.
                        authorizationCallback(
                            phoneState.text,
                            passwordState.text
                        )
                }
            },
            enabled = !loginResultLoading
        ) {
            // While loading, the button is disabled and shows a spinner in place of its label.
            if (loginResultLoading) {
                CircularProgressIndicator()
            } else {
                Text(text = stringResource(id = R.string.login))
            }
        }

        // listen to login response
        HandleOneTimeEvent(
            flow = loginResultReceiver,
            resultHandler = remember(passwordState, showLoginResultMessage) {
                { it: Result<Unit>? ->
                    loginResultLoading = it?.isLoading == true
                    // A null result leaves loading false and skips handle.
                    it?.handle(
                        onSuccess = {
                            findNavController().navigateSafely(
                                R.id.loginFragment,
                                LoginFragmentDirections.actionLoginFragmentToHomeFragment()
                            )
                        },
                        onError = { ex, _ ->
                            when (ex) {
                                is HttpException -> {
                                    // Status 400 is reported as a wrong password under the
                                    // password field; any other HTTP status as an error in the
                                    // snackbar.
                                    if (ex.code() == 400) {
                                        // Sets the error directly on the password state, outside
                                        // its validation rules, so the message appears under that
                                        // field.
                                        passwordState.supportingText =
                                            getString(R.string.invalid_password)
                                        passwordState.hasError = true
                                    } else showLoginResultMessage(getString(R.string.an_error_occurred))
                                }
                                is IOException -> showLoginResultMessage(getString(R.string.no_internet_connection))
                                else -> showLoginResultMessage(getString(R.string.an_error_occurred))
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * The content helper returns a ComposeView that hosts the themed LoginScreen, which uses its
     * default hiltViewModel() argument.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return content {
            MmsAppTheme {
                LoginScreen()
            }
        }
    }
}
