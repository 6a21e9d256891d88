/*
 * Describes a downloadable file parsed from JSON: a required url, plus optional notes, checksum,
 * alternate url and byte size.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class Download(
	@SerializedName("release_notes")
	val releaseNotes: String? = null,

	@SerializedName("checksum")
	val checksum: String? = null,

	@SerializedName("changelog")
	val changelog: String? = null,

	@SerializedName("alternate_url")
	val alternateUrl: String? = null,

	@SerializedName("url")
	val url: String,

	@SerializedName("file_size")
	val fileSize: Long? = null
)
