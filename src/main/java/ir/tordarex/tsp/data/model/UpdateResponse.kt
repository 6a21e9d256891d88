/*
 * Update reply grouping the download, metadata and update parts, each declared non-null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
	@SerializedName("download")
	val download: Download,

	@SerializedName("metadata")
	val metadata: Metadata,

	@SerializedName("update")
	val update: Update
)
