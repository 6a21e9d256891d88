/*
 * Wraps one taxpayer id read from the snake-case key taxpayer_id.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class Taxpayer(
    @SerializedName("taxpayer_id")
    val taxpayerId: String? = null
)
