/*
 * Enumerates the two orientations, vertical and horizontal, as enum constants.
 */
package ir.tordarex.uikit.base.text

enum class LabeledTextDirection {
    VERTICAL,
    HORIZONTAL,
}
