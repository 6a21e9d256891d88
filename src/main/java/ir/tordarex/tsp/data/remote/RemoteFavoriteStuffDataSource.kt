/*
 * Builds multipart requests for a favorite-stuff API and turns the HTTP responses into result
 * types. Each method makes one call to the injected ApiService, which is the only state the class
 * holds, so calls can run in any order. Submit and update turn the model fields into text/plain
 * parts, add an optional image part and add one indexed category_id part per category. Delete,
 * update and keyword search wrap their outcome in kotlin.Result. Submit and the paged fetch return
 * the project's own Result through asResult.
 */
package ir.tordarex.tsp.data.remote

import android.net.Uri

import androidx.core.net.toFile

import ir.tordarex.tsp.data.FavoriteStuffDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.asResult
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.model.SubmitFavoriteStuff
import ir.tordarex.tsp.data.remote.networking.ApiService

import java.io.File
import java.io.IOException

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException

class RemoteFavoriteStuffDataSource @Inject constructor(
    private val api: ApiService,
) : FavoriteStuffDataSource {


    override suspend fun submitFavoriteStuff(stuff: SubmitFavoriteStuff,categories: List<FavoriteStuffCategory>): Result<FavoriteStuff> {
        // A null favImage gives no file, so no image part is built and a null part is passed to
        // the API.
        val file = stuff.favImage?.toFile()
        val imageBody = file?.asRequestBody("image/*".toMediaTypeOrNull())
        val imagePart = imageBody?.let {
            // The part uses the form field fav_image, and the file's own name becomes the uploaded
            // filename.
            MultipartBody.Part.createFormData("fav_image", file?.name, imageBody)
        }

        val refStuffSstidPb = stuff.refStuffSstid.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val favSsttPb = stuff.favSstt.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val submissionSsttPb = stuff.submissionSstt.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val favSstidPb = stuff.favSstid.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // A null fee or dis leaves that part null rather than sending an empty value.
        val feePb = stuff.fee?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val disPb = stuff.dis?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())

        // Each category becomes its own indexed field: for example, ids 7 and 9 give
        // category_id[0]=7 and category_id[1]=9.
        val categoryIdsPbs = categories.mapIndexed { index, category ->
            MultipartBody.Part.createFormData("category_id[$index]", category.id.toString())
        }

        val muPb = stuff.mu?.toRequestBody("text/plain".toMediaTypeOrNull())

        // The mapper passed to asResult asserts with !! that its argument is non-null.
        return api.submitFavoriteStuff(
            refStuffSstidPb,
            favSsttPb,
            submissionSsttPb,
            favSstidPb,
            feePb,
            disPb,
            categoryIdsPbs,
            muPb,
            imageFile = imagePart
        ).asResult { it!! }
    }

    /**
     * A 2xx response maps to success(true), and any other status becomes a failure wrapping
     * HttpException. Only HttpException and IOException are caught, so other exception types
     * propagate to the caller.
     */
    override suspend fun deleteFavoriteStuff(id: String): kotlin.Result<Boolean> =
        try {
            val response = api.deleteFavoriteStuff(id)
            if (response.isSuccessful) {
                kotlin.Result.success(true)
            } else {
                kotlin.Result.failure(HttpException(response))
            }
        } catch (e: HttpException) {
            kotlin.Result.failure(e)
        } catch (e: IOException) {
            kotlin.Result.failure(e)
        }

    override suspend fun updateFavoriteStuff(
        stuffId: String,
        stuffWithMeta: FavoriteStuffWithMeta
    ): kotlin.Result<FavoriteStuff?> =
        try {
            val stuff = stuffWithMeta.favoriteStuff

            // Here favImage is a string that is parsed into a Uri. Any exception from parsing or
            // from toFile only drops the image part and does not fail the update.
            val file: File? = try {
                stuffWithMeta.favoriteStuff.favImage?.let {
                    Uri.parse(
                        it
                    )
                }?.toFile()
            } catch (e: Exception) {
                null
            }
            val imageBody = file?.asRequestBody("image/*".toMediaTypeOrNull())
            val imagePart = imageBody?.let {
                MultipartBody.Part.createFormData("fav_image", file.name, imageBody)
            }

            val favSstid = stuff.favSstid.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val favSstt = stuff.favSstt.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // The stuffSstid field is filled from the same favSstid value that is sent as
            // favSstid.
            val oldSstid = stuff.favSstid.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val fee = stuff.fee?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            val dis = stuff.dis?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            // This is declared as var so that the empty-list fallback below can replace it.
            var categoryIdsPbs = stuffWithMeta.categories.mapIndexed { index, category ->
                MultipartBody.Part.createFormData("category_id[$index]", category.id.toString())
            }
            // With no categories selected, a single -1 category id is sent instead
            if (categoryIdsPbs.isEmpty()) {
                categoryIdsPbs = listOf(
                    MultipartBody.Part.createFormData("category_id[0]", (-1).toString()),
                )
            }
            val mu = stuff.mu?.toRequestBody("text/plain".toMediaTypeOrNull())
            val response = api.updateFavoriteStuff(
                favStuffId = stuffId,
                favSstid = favSstid,
                favSstt = favSstt,
                stuffSstid = oldSstid,
                fee = fee,
                dis = dis,
                categories = categoryIdsPbs,
                mu = mu,
                imageFile = imagePart
            )

            if (response.isSuccessful) {
                // A successful response with no body yields success(null), which the nullable
                // return type allows.
                kotlin.Result.success(response.body())
            } else {
                kotlin.Result.failure(HttpException(response))
            }
        } catch (e: HttpException) {
            kotlin.Result.failure(e)
        } catch (e: IOException) {
            kotlin.Result.failure(e)
        }

    override suspend fun getPayerFavoriteStuffs(
        pageNumber: Int,
        pageSize: Int,
        sstid: String?,
        sstt: String?
    ): Result<PagedResponse<FavoriteStuff>> {
        // The network call and the conversion are guarded separately. An exception from the call
        // is printed and returned at once as Result.Error.
        val response = try {
            api.getPayerFavoriteStuffs(pageNumber, pageSize, sstid, sstt)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(e)
        }

        return try {
            // Any exception during conversion, including one thrown by the !! mapper, is also
            // printed and turned into Result.Error instead of propagating.
            response.asResult { it!! }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun getPagedFavoritesByKeyword(keyword: String): kotlin.Result<List<FavoriteStuff>> {
        return try {
            val response = api.searchStuffByKeyword(keyword = keyword)
            // A 2xx response with a null body still becomes a failure wrapping HttpException. A
            // non-null body whose favStuffs is null gives an empty list.
            if (response.isSuccessful && response.body() != null) {
                kotlin.Result.success(response.body()?.favStuffs ?: emptyList())
            } else {
                kotlin.Result.failure(HttpException(response))
            }
        } catch (e: HttpException) {
            kotlin.Result.failure(e)
        } catch (e: IOException) {
            kotlin.Result.failure(e)
        }
    }
}
