/*
 * Models one page of generic items, and its getAllItems fetches page after page through a suspend
 * function and joins every item into one list.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName
import ir.tordarex.tsp.data.Result

data class PagedResponse<T>(
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("pageNumber") val pageNumber: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("items") val items : List<T>,
) {
    companion object{
        // Fetches pages one after another until all `count` items have been collected
        suspend fun <T> getAllItems(
            pageSize: Int,
            retrieveMethod: suspend (pageIndex: Int, pageSize: Int) -> Result<PagedResponse<T>>,
        ): Result<List<T>> {
            // Pages are numbered from 1.
            var pageNumber = 1
            var hasMorePages = true
            val result = buildList {
                while (hasMorePages) {
                    val remoteResult = retrieveMethod(pageNumber, pageSize)
                    when (remoteResult) {
                        is Result.Success -> {
                            addAll(remoteResult.data.items)
                            // With pageSize 20 and count 45, page 2 gives 40 < 45 and the loop
                            // continues; page 3 gives 60 and it stops.
                            hasMorePages =
                                pageNumber * pageSize < remoteResult.data.count
                            pageNumber++
                        }

                        is Result.Error -> return remoteResult
                        is Result.Loading -> return Result.Error(IllegalStateException())

                    }
                }
            }
            return Result.Success(result)
        }
    }
}
