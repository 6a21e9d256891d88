/*
 * Runs a password login in a coroutine and reports over a channel: first Loading, then Success or
 * Error. On success the returned token is saved through the app preference. Any exception, from
 * the request or from the save, becomes Error.
 */
package ir.tordarex.tsp.ui.components.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.AuthService
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authService: AuthService,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * A rendezvous channel, so each send waits until a collector takes the value, and each result
     * goes to only one collector.
     */
    private val loginResultChannel = Channel<Result<Unit>>()
    val loginResultChannelReceiver: Flow<Result<Unit>> = loginResultChannel.receiveAsFlow()

    fun login(phone: String, password: String) {
        viewModelScope.launch {
            // Loading is sent before the request, so a collector can show progress first.
            loginResultChannel.send(Result.Loading)
            val result = try {
                appPreference.saveUserAuthenticationInfo(authService.performPasswordTokenRequest(phone, password))
                Result.Success.unit()
            } catch (e: Exception) {
                Result.Error(e)
            }
            loginResultChannel.send(result)
        }
    }
}
