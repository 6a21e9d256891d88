/*
 * Holds one Gson-parsed page of FavoriteStuff items together with its paging fields.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only items has a non-null default, an empty list; next and previous are typed Any? so they take
 * any JSON shape.
 */
data class PagedFavoriteStuff (

  @SerializedName("next"       ) val next       : Any?    = null,
  @SerializedName("pageNumber" ) var pageNumber : Int?    = null,
  @SerializedName("previous"   ) val previous   : Any?    = null,
  @SerializedName("count"      ) var count      : Int? = null,
  @SerializedName("pageSize"   ) val pageSize   : Int?    = null,
  @SerializedName("items"      ) var items      : List<FavoriteStuff> = emptyList()

)
