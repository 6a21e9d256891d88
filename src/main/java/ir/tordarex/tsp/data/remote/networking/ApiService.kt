/*
 * Declares the suspend HTTP endpoints that Retrofit turns into calls for stuff, favorite stuff,
 * favorite buyers, categories, temporary and submitted invoices, validation, account settings and
 * updates. Every method carries one of four service tags, TSPPortal, CoreService, TSPValidator or
 * TSPGateway. CoreService is retained at runtime with a url, so that tag can be read by reflection
 * on the method. Every method returns Retrofit's Response wrapper, so non-2xx replies come back as
 * values to check with isSuccessful rather than as exceptions, while network failures still throw.
 * Paths without a leading slash resolve against the base URL's path, while paths starting with '/'
 * resolve from the host root and ignore that path.
 */
package ir.tordarex.tsp.data.remote.networking

import ir.tordarex.tsp.data.model.Account
import ir.tordarex.tsp.data.model.BuyerInquiryResponse
import ir.tordarex.tsp.data.model.CanBeUsedAsReferralResponse
import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.ComputationalResponse
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.GS1Response
import ir.tordarex.tsp.data.model.InvoiceListResponse
import ir.tordarex.tsp.data.model.InvoiceSummaryResponse
import ir.tordarex.tsp.data.model.IsVatIncluded
import ir.tordarex.tsp.data.model.PagedFavoriteStuff
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.model.PagedTemporaryInvoiceResponse
import ir.tordarex.tsp.data.model.RetrieveFavoriteBuyersResponse
import ir.tordarex.tsp.data.model.RetrieveStuffResponse
import ir.tordarex.tsp.data.model.RuleEngineErrorsResponse
import ir.tordarex.tsp.data.model.SearchStuffResponse
import ir.tordarex.tsp.data.model.SelectedTaxFileResponse
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.TaxIdGenerationRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryResponse
import ir.tordarex.tsp.data.model.TemporaryInvoice
import ir.tordarex.tsp.data.model.UpdateResponse
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.model.ValidatorResponse
import ir.tordarex.tsp.forminator.model.Forminator
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations; each suspend method suspends the
 * caller's coroutine until the reply or a failure arrives.
 */
interface ApiService {

    @GET("core/stuff/")
    @TSPPortal
    suspend fun getPagedStuff(
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("sstid") sstid: Int? = null,
        @Query("sstt") sstt: Int? = null,
    ): Response<RetrieveStuffResponse>

    /**
     * Filters go out as fav_sstid and fav_sstt strings, while getPagedStuff sends sstid and sstt
     * as integers under other names.
     */
    @GET("core/taxpayer/favorite/stuff/")
    @TSPPortal
    suspend fun getPayerFavoriteStuffs(
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("fav_sstid") sstid: String? = null,
        @Query("fav_sstt") sstt: String? = null
    ): Response<PagedResponse<FavoriteStuff>>

    @POST("core/taxpayer/favorite/stuff/")
    @TSPPortal
    @Multipart
    suspend fun submitFavoriteStuff(
        @Part("ref_stuff_sstid") stuffSstid: RequestBody,
        @Part("fav_sstt") favSstt: RequestBody,
        @Part("submission_sstt") submissionSstt: RequestBody,
        @Part("fav_sstid") favSstid: RequestBody,
        @Part("fee") fee: RequestBody?,
        @Part("dis") dis: RequestBody?,
        @Part categories: List<MultipartBody.Part>,
        @Part("mu") mu: RequestBody? = null,
        @Part imageFile: MultipartBody.Part? = null
    ): Response<FavoriteStuff>

    /**
     * Same form as submitFavoriteStuff but without a submission_sstt field. With encoded = true,
     * favStuffId is inserted into the path as given, so it must already be URL-safe; a '/' inside
     * it would add a path segment, and this holds for every encoded id below.
     */
    @PUT("core/taxpayer/favorite/stuff/{id}/")
    @TSPPortal
    @Multipart
    suspend fun updateFavoriteStuff(
        @Path(value = "id", encoded = true) favStuffId: String,
        @Part("ref_stuff_sstid") stuffSstid: RequestBody,
        @Part("fav_sstt") favSstt: RequestBody,
        @Part("fav_sstid") favSstid: RequestBody,
        @Part("fee") fee: RequestBody?,
        @Part("dis") dis: RequestBody?,
        @Part categories: List<MultipartBody.Part>,
        @Part("mu") mu: RequestBody? = null,
        @Part imageFile: MultipartBody.Part? = null
    ): Response<FavoriteStuff>

    /**
     * The body is typed Any, so it has no declared shape and success is read from the Response
     * status.
     */
    @DELETE("core/taxpayer/favorite/stuff/{id}/")
    @TSPPortal
    suspend fun deleteFavoriteStuff(
        @Path(value = "id", encoded = true) favStuffId: String
    ): Response<Any>

    /**
     * Every filter, including the paging ones, is nullable and omitted when null, so a call with
     * no arguments sends no page or size and leaves paging to the server.
     */
    @GET("core/taxpayer/favorite/buyer/")
    @TSPPortal
    suspend fun getFavoriteBuyers(
        @Query("bid") bid: String? = null,
        @Query("fav_name") favName: String? = null,
        @Query("fav_phone") favPhone: String? = null,
        @Query("pageNumber") pageNumber: Int? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("tinb") tinb: String? = null,
        @Query("tob") tob: Int? = null
    ): Response<RetrieveFavoriteBuyersResponse>

    @GET("core/taxpayer/favorite/buyer/{id}/")
    @TSPPortal
    suspend fun getFavoriteBuyerById(
        @Path(value = "id", encoded = true) id: String,
    ): Response<FavoriteBuyer>


    /**
     * The whole FavoriteBuyer is serialized as the body by the configured converter, and the saved
     * buyer is parsed from the reply.
     */
    @POST("core/taxpayer/favorite/buyer/")
    @TSPPortal
    suspend fun submitFavoriteBuyer(
        @Body favoriteBuyer: FavoriteBuyer
    ): Response<FavoriteBuyer>

    @PUT("core/taxpayer/favorite/buyer/{id}/")
    @TSPPortal
    suspend fun updateFavoriteBuyer(
        @Path(value = "id", encoded = true) id: String,
        @Body favoriteBuyer: FavoriteBuyer
    ): Response<FavoriteBuyer>

    @DELETE("core/taxpayer/favorite/buyer/{id}/")
    @TSPPortal
    suspend fun deleteFavoriteBuyer(
        @Path(value = "id", encoded = true) buyerId: String
    ): Response<Any>

    /**
     * The reply body is read as a String rather than a model type.
     */
    @POST("Invoice/GenerateTaxId")
    @CoreService
    suspend fun generateTaxId(@Body request: TaxIdGenerationRequest): Response<String>

    /**
     * Each list filter is sent as one repeated parameter per element; for example, InvoiceStatus =
     * ["A", "B"] gives InvoiceStatus=A&InvoiceStatus=B, and a null or empty list adds nothing.
     * Time bounds are Long and the tbill bounds are Double.
     */
    @GET("Invoice/InvoiceBaseDetail")
    @CoreService
    suspend fun getInvoiceBaseDetails(
        @Query("InvoiceId") invoiceId: String? = null,
        @Query("taxid") taxId: String? = null,
        @Query("fid") fid: String? = null,
        @Query("icid") icid: String? = null,
        @Query("DaysUntilExpiration") daysUntilExpiration: Int? = null,
        @Query("indatimStart") indatimStart: Long? = null,
        @Query("indatimEnd") indatimEnd: Long? = null,
        @Query("CreatedAtStart") createdAtStart: Long? = null,
        @Query("CreatedAtEnd") createdAtEnd: Long? = null,
        @Query("SentToIntaAtDateTimeStart") sentToIntaAtDateTimeStart: Long? = null,
        @Query("SentToIntaAtDateTimeEnd") sentToIntaAtDateTimeEnd: Long? = null,
        @Query("tbillStart") tbillStart: Double? = null,
        @Query("tbillEnd") tbillEnd: Double? = null,
        @Query("InputInvoiceType") inputInvoiceType: String? = null,
        @Query("InvoiceStatus") invoiceStatus: List<String>? = null,
        @Query("TspReferenceId") tspReferenceId: List<String>? = null,
        @Query("ins") ins: List<Int>? = null,
        @Query("tinb") tinb: List<String>? = null,
        @Query("TaxPayerIds") taxPayerIds: List<String>? = null,
        @Query("TaxFileIds") taxFileIds: List<String>? = null,
        @Query("InternalFiscalIdStatuses") internalFiscalIdStatuses: List<String>? = null,
        @Query("IntaStatusInquiryStates") intaStatusInquiryStates: List<String>? = null,
        @Query("PageSize") pageSize: Int? = null,
        @Query("PageNumber") pageNumber: Int? = null,
    ): Response<InvoiceListResponse>

    /**
     * Posts a single item and reads a String, whereas validateInvoiceSync posts a list and reads a
     * structured ValidatorResponse.
     */
    @POST("validateInvoice")
    @TSPValidator
    suspend fun validateInvoice(@Body request: ValidatorRequestItem): Response<String>

    @POST("validation/validateInvoiceSync")
    @TSPValidator
    suspend fun validateInvoiceSync(@Body request: List<ValidatorRequestItem>): Response<ValidatorResponse>

    /**
     * This is the only TSPGateway method; it posts one SubmitInvoiceRequestItem.
     */
    @POST("Invoice/Single")
    @TSPGateway
    suspend fun submitGatewayRequest(@Body invoiceRequestItems: SubmitInvoiceRequestItem): Response<String>

    @GET("account/")
    @TSPPortal
    suspend fun getUserAccount(): Response<Account>

    @GET("core/taxpayer/config/")
    @TSPPortal
    suspend fun getUserConfig(): Response<UserConfig>

    /**
     * Shares its path with getUserConfig; the full UserConfig is sent, and the reply is parsed as
     * the updated config.
     */
    @PUT("core/taxpayer/config/")
    @TSPPortal
    suspend fun updateUserConfig(@Body userConfig: UserConfig): Response<UserConfig>

    /**
     * The leading slash resolves this path from the host root; platform is inserted into the path
     * unencoded.
     */
    @GET("/pos/update/latest/{platform}/")
    @TSPPortal
    suspend fun getCheckUpdates(
        @Path(value = "platform", encoded = true) platform: String
    ): Response<UpdateResponse>

    /**
     * Paging always goes out, defaulting to page 1 with 20 items. Compared with
     * getInvoiceBaseDetails, the bill bounds here are Long rather than Double, TspReferenceId and
     * ins are single values rather than lists, and the paging names are lower-case; query names
     * are sent exactly as written.
     */
    @GET("Invoice/InvoiceSummary")
    @CoreService
    suspend fun getInvoicesList(
        @Query("InvoiceId") invoiceId: String? = null,
        @Query("taxid") taxId: String? = null,
        @Query("indatimStart") startDate: Long? = null,
        @Query("indatimEnd") endDate: Long? = null,
        @Query("InvoiceStatus") invoiceStatus: List<String>? = null,
        @Query("TspReferenceId") tspReferenceId: String? = null,
        @Query("icid") icid: String? = null,
        @Query("fid") fid: String? = null,
        @Query("tbillStart") minBill: Long? = null,
        @Query("tbillEnd") maxBill: Long? = null,
        @Query("ins") ins: Int? = null,
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Query("Sort") sort: String? = null,
        @Query("DaysUntilExpiration") daysUntilExpiration: Int? = null,
        @Query("TaxFileIds") taxFileIds: List<String>? = null,
        @Query("TaxPayerIds") taxPayerIds: List<String>? = null
    ): Response<InvoiceSummaryResponse>


    @GET("account/taxfile/selected/")
    @TSPPortal
    suspend fun getUserSelectedTaxFile(): Response<SelectedTaxFileResponse>

    /**
     * Only the IsVatIncluded body is sent, to a path resolved from the host root.
     */
    @PATCH("/registration/taxfile/edit")
    @TSPPortal
    suspend fun updateTaxFileIsVatIncluded(@Body request: IsVatIncluded): Response<IsVatIncluded>

    /**
     * Both paging values are required, with no defaults, unlike the other paged queries.
     */
    @GET("/core/taxpayer/favorite/stuff_category/")
    @TSPPortal
    suspend fun getPagedCategories(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Response<PagedResponse<FavoriteStuffCategory>>

    @GET("/core/taxpayer/favorite/stuff_category/{id}/")
    @TSPPortal
    suspend fun getCategoryInfo(
        @Path(value = "id", encoded = true) id: Int
    ): Response<FavoriteStuffCategory>

    /**
     * PATCH with a CategoryManagementRequest; the reply is parsed as the full
     * FavoriteStuffCategory.
     */
    @PATCH("/core/taxpayer/favorite/stuff_category/{id}/")
    @TSPPortal
    suspend fun updateCategory(
        @Path(value = "id", encoded = true) id: Int,
        @Body request: FavoriteStuffCategory.CategoryManagementRequest
    ): Response<FavoriteStuffCategory>

    @POST("/core/taxpayer/favorite/stuff_category/")
    @TSPPortal
    suspend fun createCategory(
        @Body categoryRequest: FavoriteStuffCategory.CategoryManagementRequest
    ): Response<FavoriteStuffCategory>


    //Todo: Is there a way to configure deleting type?
    @DELETE("/core/taxpayer/favorite/stuff_category/{id}/")
    @TSPPortal
    suspend fun deleteCategory(
        @Path(value = "id", encoded = true) id: Int
    ): Response<FavoriteStuffCategory>

    /**
     * The Unit reply type means any response body is discarded, so only the status matters.
     */
    @POST("/core/taxpayer/favorite/stuff/{id}/category/")
    @TSPPortal
    suspend fun addCategoryToFavoriteStuff(
        @Path(value = "id", encoded = true) favoriteStuffId: Int,
        @Body request: FavoriteStuffCategory.CategoryAssignmentRequest
    ): Response<Unit>

    @HTTP(method = "DELETE", path = "/core/taxpayer/favorite/stuff/{id}/category/", hasBody = true)
    @TSPPortal
    suspend fun removeCategoryFromFavoriteStuff(
        @Path(value = "id", encoded = true) favoriteStuffId: Int,
        @Body request: FavoriteStuffCategory.CategoryAssignmentRequest
    ): Response<Unit>

    /**
     * Unlike the other category paths, this one ends in "stuffs" with no trailing slash, and it
     * returns PagedFavoriteStuff rather than PagedResponse.
     */
    @GET("/core/taxpayer/favorite/stuff_category/{id}/stuffs")
    @TSPPortal
    suspend fun getPagedFavoriteStuffByCategoryId(
        @Path(value = "id", encoded = true) categoryId: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Response<PagedFavoriteStuff>

    @GET("core/stuff/search")
    @TSPPortal
    suspend fun searchStuffByKeyword(@Query("keyword") keyword: String): Response<SearchStuffResponse>

    /**
     * The page defaults are 1 and 100 but nullable, so passing null explicitly drops that
     * parameter from the query.
     */
    @GET("/core/invoice/extensions/temporary/")
    @TSPPortal
    suspend fun getTemporaryInvoices(
        @Query("pageNumber") pageNumber: Int? = 1,
        @Query("pageSize") pageSize: Int? = 100,
    ): Response<PagedTemporaryInvoiceResponse>

    @GET("/core/invoice/extensions/temporary/{id}/")
    @TSPPortal
    suspend fun getTemporaryInvoice(
        @Path(value = "id", encoded = true) id: String,
    ): Response<TemporaryInvoice>

    @POST("/core/invoice/extensions/temporary/")
    @TSPPortal
    suspend fun submitTemporaryInvoice(
        @Body item: TemporaryInvoice
    ): Response<TemporaryInvoice>

    /**
     * The id in the path and the TemporaryInvoice in the body are sent independently; nothing here
     * ties one to the other.
     */
    @PUT("/core/invoice/extensions/temporary/{id}/")
    @TSPPortal
    suspend fun updateTemporaryInvoice(
        @Path(value = "id", encoded = true) id: String,
        @Body item: TemporaryInvoice
    ): Response<TemporaryInvoice>

    @DELETE("/core/invoice/extensions/temporary/{id}/")
    @TSPPortal
    suspend fun deleteTemporaryInvoices(
        @Path(value = "id", encoded = true) id: String,
    ): Response<Any>


    /**
     * The invoice item goes in the body, while inp and inty are optional query values dropped when
     * null.
     */
    @POST("core/invoice/extensions/computational/engine/body/")
    @TSPPortal
    suspend fun computeFields(
        @Body request: ComputationalRequestItem,
        @Query("inp") inp: Int? = null,
        @Query("inty") inty: Int? = null
    ): Response<ComputationalResponse>

    /**
     * Both inty and inp are required here, unlike the optional pair in computeFields.
     */
    @GET("core/invoice/extensions/form/generate/pos/")
    @TSPPortal
    suspend fun getInvoiceForm(@Query("inty") inty: Int, @Query("inp") inp: Int): Response<Forminator>

    @POST("Portal/InquiryTaxPayer")
    @CoreService
    suspend fun inquiryTaxPayer(@Body request: TaxPayerInquiryRequest): Response<TaxPayerInquiryResponse>

    /**
     * taxId is placed into the validator path unencoded.
     */
    @GET("validation/canBeUsedAsReferral/{taxId}")
    @TSPValidator
    suspend fun canBeUsedAsReferral(@Path(value = "taxId", encoded = true) taxId: String): Response<CanBeUsedAsReferralResponse>

    @GET("/core/taxpayer/favorite/buyer/inquiry/{economic_code}/")
    @TSPPortal
    suspend fun inquiryBuyerInfo(@Path(value = "economic_code", encoded = true) economicCode: String): Response<BuyerInquiryResponse>

    /**
     * The reply is a bare list, not a paged wrapper.
     */
    @GET("core/gs1/search")
    @TSPPortal
    suspend fun searchStuffByGS1(@Query("code") code: String): Response<List<GS1Response>>

    /**
     * The leading slash resolves this from the host root; invoiceId is inserted unencoded.
     */
    @GET("/Invoice/RuleEngineErrors/{invoiceId}")
    @CoreService
    suspend fun getInvoiceRuleEngineErrors(@Path(value = "invoiceId", encoded = true) invoiceId: String): Response<RuleEngineErrorsResponse>
}
