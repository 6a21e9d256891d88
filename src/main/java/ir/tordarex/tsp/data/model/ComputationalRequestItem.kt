/*
 * Holds a JSON object with a "header" object and a "body" list, either possibly null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class ComputationalRequestItem(
	@SerializedName("header")
	val hei: HeiItem? = null,

	@SerializedName("body")
	val bei: List<BeiItem>? = null
)
