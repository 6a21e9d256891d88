// Stand-in for Mozilla GeckoView's GeckoRuntime (the browser engine is not served): holds the context only.
package org.mozilla.geckoview

import android.content.Context

class GeckoRuntime private constructor(val context: Context) {
    companion object {
        @JvmStatic
        fun create(context: Context): GeckoRuntime = GeckoRuntime(context.applicationContext)
    }
}
