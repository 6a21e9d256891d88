/*
 * Title and description of an update notice. Each is null when missing.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class UpdateMessage(
	@SerializedName("description")
	val description: String? = null,

	@SerializedName("title")
	val title: String? = null
)
