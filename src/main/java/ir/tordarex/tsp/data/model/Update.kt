/*
 * Gson model holding the newest version code and name, the lowest version code still supported,
 * and an optional message.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class Update(
	@SerializedName("latest_version_code")
	val latestVersionCode: Int,

	@SerializedName("latest_version_name")
	val latestVersionName: String? = null,

	@SerializedName("min_supported_version_code")
	val minSupportedVersionCode: Int,

	@SerializedName("update_message")
	val updateMessage: UpdateMessage? = null
)
