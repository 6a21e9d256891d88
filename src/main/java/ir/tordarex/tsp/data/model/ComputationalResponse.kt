/*
 * Uses the same header/body JSON shape as the request item, and absent keys leave the fields null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class ComputationalResponse(
	@SerializedName("header")
	val hei: HeiItem? = null,

	@SerializedName("body")
	val bei: List<BeiItem>? = null
)
