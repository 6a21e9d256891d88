package ir.tordarex.tsp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "category", indices = [Index(value = ["categoryName"], unique = true)])
data class FavoriteStuffCategory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "category_id") val id: Int = 0,
    @ColumnInfo(name = "categoryName") val name: String,
) {
    fun toFavoriteStuffCategoryManagementRequest() =
        CategoryManagementRequest(name)

    /**
     * Sends id as stored, so a category that was never inserted still sends the default 0.
     */
    fun toFavoriteStuffCategoryAssignmentRequest() =
        CategoryAssignmentRequest(id)

    data class CategoryManagementRequest(
        @SerializedName("name") val name: String
    )

    data class CategoryAssignmentRequest(
        @SerializedName("category_id") val id: Int,
    )
}
