/*
 * Carries app metadata parsed by Gson: a timestamp kept as a string, a developer contact object, a
 * platform name and minimum and target SDK levels.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("last_check_timestamp") val lastCheckTimestamp: String? = null,
    @SerializedName("developer_contact") val developerContact: DeveloperContact? = null,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("min_sdk_version") val minSdkVersion: Int? = null,
    @SerializedName("target_sdk_version") val targetSdkVersion: Int? = null
)
