/*
 * Fetches an invoice form through the API and turns the call into a Kotlin Result, so callers get
 * either the parsed form or the error instead of a thrown exception.
 */
package ir.tordarex.tsp.data.remote.workers

import ir.tordarex.tsp.data.ForminatorDataSource
import ir.tordarex.tsp.data.remote.networking.ApiService
import ir.tordarex.tsp.forminator.model.Forminator
import javax.inject.Inject
import retrofit2.HttpException

class RemoteForminatorDataSource @Inject constructor(
    private val api: ApiService
) : ForminatorDataSource {
    override suspend fun getInvoiceForm(inty: Int, inp: Int): Result<Forminator> {
		return try {
			val response = api.getInvoiceForm(inty, inp)
			val body = response.body()

			if (response.isSuccessful && body != null) {
				Result.success(body)
			}
			else {
				// A non-2xx status or an empty body becomes an HttpException, which the catch
				// below turns into a failure.
				throw HttpException(response)
			}
		}
		catch (ex: Exception) {
			Result.failure(ex)
		}
	}
}
