package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class FavoriteStuffCategory(
    val id: Int = 0,
    val name: String,
) {
    /**
     * Only the name is sent; the id is left out of this request.
     */
    fun toFavoriteStuffCategoryManagementRequest() =
        CategoryManagementRequest(name)

    fun toFavoriteStuffCategoryAssignmentRequest() =
        CategoryAssignmentRequest(id)

    data class CategoryManagementRequest(
        @SerializedName("name") val name: String
    )

    data class CategoryAssignmentRequest(
        @SerializedName("category_id") val id: Int,
    )
}
