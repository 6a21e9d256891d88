/*
 * Guards navigation against running from a destination the user has already left.
 */
package ir.tordarex.tsp.utils

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only while the current destination is still [currentDestinationId], so a second tap
 * or a late result does not navigate twice.
 */
fun NavController.navigateSafely(@IdRes currentDestinationId: Int, directions: NavDirections) {
    // A null current destination never matches, so nothing happens.
    if (currentDestination?.id == currentDestinationId) navigate(directions)
}
