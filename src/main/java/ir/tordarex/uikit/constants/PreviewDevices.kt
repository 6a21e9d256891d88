/*
 * Groups the constants for a Compose preview device spec.
 */
package ir.tordarex.uikit.constants

object PreviewDevices {
    const val POS_WIDTH_DP = 360
    const val POS_HEIGHT_DP = 640
    const val POS_DPI = 360
    /**
     * Expands to spec:width=360dp,height=640dp,dpi=360.
     */
    const val POS = "spec:width=${POS_WIDTH_DP}dp,height=${POS_HEIGHT_DP}dp,dpi=$POS_DPI"
}
