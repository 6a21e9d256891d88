/*
 * Defines a fixed dp spacing scale from the integer steps in Raw, and adds capitalised aliases and
 * card sizes built on that scale.
 */
package ir.tordarex.uikit.theme

import androidx.compose.ui.unit.dp

object Dimen {
    val zero = Raw.ZERO.dp
    val xxxs = Raw.XXXS.dp
    val xxs = Raw.XXS.dp
    val xs = Raw.XS.dp
    val s = Raw.S.dp
    val m = Raw.M.dp
    val l = Raw.L.dp
    val xl = Raw.XL.dp
    val xxl = Raw.XXL.dp
    val xxxl = Raw.XXXL.dp

    // The capitalised spelling some screens use; own JVM names, as the getters would clash.
    @get:JvmName("getSmall") val S = s
    @get:JvmName("getMedium") val M = m
    @get:JvmName("getLarge") val L = l
    @get:JvmName("getExtraLarge") val Xl = xl

    /**
     * Card action buttons share the xl step, which is 32.dp.
     */
    val cardActionButton = xl
    val cardCornerRadius = 15.dp

    /**
     * Raw keeps plain Int steps so FontSize can reuse the same numbers: M is 16, giving 16.dp here
     * and 16.sp there.
     */
    object Raw {
        const val ZERO = 0
        const val XXXS = 1
        const val XXS = 2
        const val XS = 4
        const val S = 8
        const val M = 16
        const val L = 24
        const val XL = 32
        const val XXL = 40
        const val XXXL = 48
    }
}
