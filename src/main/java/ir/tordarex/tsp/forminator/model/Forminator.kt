package ir.tordarex.tsp.forminator.model

import com.google.gson.annotations.SerializedName

/**
 * A form definition sent by the service for one inty/inp: its version and its stages.
 */
data class Forminator(
    @SerializedName("version") val version: Long = 0,
    @SerializedName("primaryInfo") val primaryInfo: ForminatorStage,
    @SerializedName("body") val body: ForminatorStage? = null,
)
