/*
 * Turns Dimen's Raw steps into sp text sizes, so m is 16.sp beside Dimen.m's 16.dp.
 */
package ir.tordarex.uikit.theme

import androidx.compose.ui.unit.sp

object FontSize {
    val xxxs = Dimen.Raw.XXXS.sp
    val xxs = Dimen.Raw.XXS.sp
    val xs = Dimen.Raw.XS.sp
    val s = Dimen.Raw.S.sp
    val m = Dimen.Raw.M.sp
    val l = Dimen.Raw.L.sp
    val xl = Dimen.Raw.XL.sp
    val xxl = Dimen.Raw.XXL.sp
    val xxxl = Dimen.Raw.XXXL.sp
}
