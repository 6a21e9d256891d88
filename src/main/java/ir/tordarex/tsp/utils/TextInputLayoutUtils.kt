/*
 * Lookups and tweaks on the Material layout that wraps a form field.
 */
package ir.tordarex.tsp.utils

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/** The nearest TextInputLayout among the view's parents, or null. */
fun findTextInputLayout(view: View): TextInputLayout? {
    var parent = view.parent
    while (parent != null && parent !is TextInputLayout) parent = parent.parent
    return parent as? TextInputLayout
}

/**
 * The extension and the top-level function would compile to the same static method, so this one
 * gets another JVM name.
 */
@JvmName("findEnclosingTextInputLayout")
fun View.findTextInputLayout(): TextInputLayout? = findTextInputLayout(this)

/** Marks the field as required with a star after its hint. */
fun TextInputLayout.markRequired() {
    // Each call appends another star, and a missing hint becomes " *".
    hint = "${hint ?: ""} *"
}
