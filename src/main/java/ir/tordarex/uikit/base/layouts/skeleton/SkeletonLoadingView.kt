/*
 * Lets XML layouts show a Compose skeleton list. View code flips a Compose state through
 * startLoading and stopLoading, and Content reads that state when it recomposes.
 */
package ir.tordarex.uikit.base.layouts.skeleton

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import ir.tordarex.uikit.theme.Dimen

/** A view for layouts: a column of shimmering placeholder rows from [startLoading] until [stopLoading]. */
class SkeletonLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * This is snapshot state, so a change from either method recomposes Content; a plain var would
     * not.
     */
    private var loading by mutableStateOf(false)

    fun startLoading() {
        loading = true
    }

    fun stopLoading() {
        loading = false
    }

    @Composable
    override fun Content() {
        // While not loading, nothing is emitted and the view is empty. While loading, eight
        // placeholder rows fill the width.
        if (loading) SkeletonListLayout(skeletonItemPlaceholder, nSkeletons = 8,
            modifier = Modifier.fillMaxWidth().padding(Dimen.m), alignment = Alignment.Start)
    }
}
