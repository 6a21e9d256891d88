/*
 * Keeps app settings in a private SharedPreferences file named "app_preference": whether to
 * suggest updates, whether this is the first launch, and the AppAuth TokenResponse stored as Gson
 * JSON. Each write uses apply(), so it is visible in memory at once and reaches disk in the
 * background. Readers fall back to defaults when a key is absent.
 */
package ir.tordarex.tsp.data.local.preference

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ir.tordarex.tsp.utils.UriTypeAdapter
import net.openid.appauth.TokenResponse

class AppPreference(private val mContext: Context) {

    companion object SharedPreference {
        const val PREF_FIRST_TIME_LAUNCH: String = "__PREF_FIRST_TIME_LAUNCH"
        const val PREF_AUTH_TOKEN: String = "__PREF_AUTH_TOKEN"
        const val PREF_USER: String = "__PREF_USER"
        const val PREF_SUGGEST_UPDATE: String = "__PREF_SUGGEST_UPDATE"
        /**
         * Passed as the default when reading the token, so an absent key comes back as this value
         * and savedToken returns null.
         */
        const val PREF_UNAVAILABLE: String = "__EMPTY_VALUE"
    }

    private val mPreference: SharedPreferences =
        mContext.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    val context get() = mContext

    // region App Update Control

    fun suggestUpdate(suggest: Boolean) {
        mPreference.edit().putBoolean(PREF_SUGGEST_UPDATE, suggest).apply()
    }

    fun getSuggestUpdate(): Boolean {
        return mPreference.getBoolean(PREF_SUGGEST_UPDATE, true)
    }

    // endregion App Update Control

    // region App Authentication Control

    fun saveUserAuthenticationInfo(authModel: TokenResponse) {
        // The same Gson setup, with UriTypeAdapter for Uri, is built here and in savedToken, so
        // the stored JSON reads back the way it was written.
        val gson: Gson =
            GsonBuilder().registerTypeAdapter(Uri::class.java, UriTypeAdapter())
                .create()
        val token = gson.toJson(authModel)
        mPreference.edit().putString(PREF_AUTH_TOKEN, token).apply()
    }

    val savedToken: TokenResponse?
        get() {
            val gson: Gson =
                GsonBuilder().registerTypeAdapter(Uri::class.java, UriTypeAdapter())
                    .create()
            val json = mPreference.getString(PREF_AUTH_TOKEN, PREF_UNAVAILABLE)
            return if (json != PREF_UNAVAILABLE) gson.fromJson(json, TokenResponse::class.java) else null
        }

    /**
     * True whenever any token is stored; the token's expiry is not checked here.
     */
    fun isUserAuthorized(): Boolean = savedToken != null

    fun removeAuthenticationPrefs() {
        // Removes only the token; the update and first-launch flags stay.
        mPreference.edit().remove(PREF_AUTH_TOKEN).apply()
    }

    // endregion App Authentication Control

    // region App Base Context Control
    val isFirstLaunch: Boolean get() = mPreference.getBoolean(PREF_FIRST_TIME_LAUNCH, true)

    fun setFirstLaunch(firstTime: Boolean) {
        mPreference.edit().putBoolean(PREF_FIRST_TIME_LAUNCH, firstTime).apply()
    }

    // endregion App Base Context Control

}
