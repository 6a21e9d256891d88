/*
 * Holds one page of invoice summaries as mapped from JSON by Gson, with paging counters and
 * next/previous flags beside the item list.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null.
 */
data class InvoiceSummaryResponse (

  @SerializedName("pageNumber"      ) val pageNumber      : Int?               = null,
  @SerializedName("hasNextPage"     ) val hasNextPage     : Boolean?           = null,
  @SerializedName("totalPages"      ) val totalPages      : Int?               = null,
  @SerializedName("pageSize"        ) val pageSize        : Int?               = null,
  @SerializedName("hasPreviousPage" ) val hasPreviousPage : Boolean?           = null,
  @SerializedName("totalCount"      ) val totalCount      : Int?               = null,
  @SerializedName("items"           ) val items           : List<InvoiceSummaryItem>? = null

)
