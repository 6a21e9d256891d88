/*
 * Groups app-wide settings into nested objects: retry and paging limits, service URLs read from
 * BuildConfig, OAuth/OpenID client settings, JSON key names, analytics identifiers and database
 * settings. Every property except RETRY_POLICY and PLATFORM is a compile-time constant, so it can
 * be used in annotations and other const expressions.
 */
package ir.tordarex.tsp

import android.os.Build
import ir.tordarex.tsp.data.remote.networking.RetryPolicyInterceptor
import java.util.Locale

class Constants {
    object HardCoded {
        const val RETRY_MAX = 3
        val RETRY_POLICY = RetryPolicyInterceptor.RetryStrategy.LINEAR
        /**
         * 10000 ms is a 10-second delay.
         */
        const val RETRY_DELAY_MILLIS = 10000L
        const val DUMMY_PAY = false
        const val PAGE_SIZE = 20
        const val PRICE_MAX_LENGTH = 18
        const val DEFAULT_DEBOUNCE_INTERVAL = 300L
        const val DOWNLOADED_UPDATE_FILENAME = "app-latest-update.apk"
        const val EXPIRATION_PERIOD = 15
    }

    object API {
        const val GATEWAY_X_API_KEY = "YOUR_GATEWAY_API_KEY"

        const val TSP_GATEWAY_URL = BuildConfig.TSP_GATEWAY_URL
        const val TSP_VALIDATOR_URL = BuildConfig.TSP_VALIDATOR_URL
        const val AUTH_SERVICE_URL = BuildConfig.AUTH_SERVICE_URL
        const val CORE_SERVICE_URL = BuildConfig.CORE_SERVICE_URL
        const val TSP_PORTAL_URL = BuildConfig.TSP_PORTAL_URL

        object AuthConfig {
            const val CLIENT_ID = "YOUR_CLIENT_ID"
            const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
            /**
             * ISSUER and OPENID_URI both derive from AUTH_SERVICE_URL, and JWKS_URI extends
             * OPENID_URI, so changing that build field moves all three.
             */
            const val ISSUER = AUTH_SERVICE_URL
            /**
             * Both redirect URIs use the tspapp scheme and differ only in the action query
             * parameter.
             */
            const val REDIRECT_URI = "tspapp://ir.tordarex.tsp/redirect?action=auth"
            const val END_SESSION_REDIRECT_URI = "tspapp://ir.tordarex.tsp/redirect?action=logout"
            const val OPENID_URI = "$AUTH_SERVICE_URL/.well-known/openid-configuration"
            const val JWKS_URI = "$OPENID_URI/jwks"
            /**
             * Space-separated, as OAuth scope strings are.
             */
            const val SCOPES = "openid profile core rulesengine portal gateway offline_access phone"
        }

        object DtoKeys {
            const val extension = "extension"
            const val payments = "payments"
            const val header = "header"
            const val body = "body"
        }
    }

    object Analytics {
        const val CURRENT_VERSION_CODE = 49
        const val CURRENT_VERSION_NAME = "1.2.11"
        const val INVOICE_WORKER_TAG = "INVOICE_WORKER" // Unique name for the worker
        /**
         * Built on first access from the device's first supported ABI, falling back to universal
         * when that list is empty.
         */
        val PLATFORM: String by lazy { "android-pos-gold-gecko-${Build.SUPPORTED_ABIS.firstOrNull() ?: "universal"}" }

        fun isPos(): Boolean = "pos".lowercase(Locale.ROOT).contains("pos")
    }

    object DBConst{
        const val DATABASE_NAME = "tsp_database"
        const val DATABASE_VERSION = 27
    }

    object Debug {
        const val ENUM_ERROR = "ENUM_ERROR"
    }
}
