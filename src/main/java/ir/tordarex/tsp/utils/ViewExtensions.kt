/*
 * Input and scrolling helpers for form views.
 */
package ir.tordarex.tsp.utils

import android.widget.EditText
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Puts the typed number back inside [min]..[max] (commas ignored), keeping the cursor at the end. */
fun EditText.clampInput(min: Double, max: Double) {
    // Empty or non-numeric text is left alone.
    val value = text.toString().replace(",", "").toDoubleOrNull() ?: return
    if (value in min..max) return
    // With 0..100 and 150 typed, the text becomes "100", not "100.0".
    setText(value.coerceIn(min, max).toPlainString())
    setSelection(text.length)
}

/** Scrolls smoothly until the item at [position] stands at the top of the list. */
fun RecyclerView.smoothScrollToPositionTopOf(position: Int) {
    val manager = layoutManager ?: return
    manager.startSmoothScroll(object : LinearSmoothScroller(context) {
        // Without this, the scroller stops as soon as the item is just in view, not at the top.
        override fun getVerticalSnapPreference() = SNAP_TO_START
    }.apply { targetPosition = position })
}
