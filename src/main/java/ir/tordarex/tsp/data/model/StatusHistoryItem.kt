/*
 * Holds one status change parsed by Gson; every field defaults to null, so a key absent from the
 * JSON leaves its property null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class StatusHistoryItem(

    @field:SerializedName("datetime")
    val datetime: String? = null,

    @field:SerializedName("to_status")
    val toStatus: String? = null,

    @field:SerializedName("author")
    val author: String? = null,

    @field:SerializedName("from_status")
    val fromStatus: String? = null,

    @field:SerializedName("comment")
    val comment: String? = null
)
