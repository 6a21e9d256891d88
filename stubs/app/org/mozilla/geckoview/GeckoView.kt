// Stand-in for Mozilla GeckoView's GeckoView: a plain container that holds the session it shows.
package org.mozilla.geckoview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GeckoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var session: GeckoSession? = null

    /**
     * This only stores the session, while GeckoView's setSession also displays the session's page.
     */
    fun setSession(session: GeckoSession) {
        this.session = session
    }
}
