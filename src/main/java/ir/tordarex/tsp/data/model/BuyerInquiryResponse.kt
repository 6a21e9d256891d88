/*
 * Gson model of a buyer lookup result; snake_case JSON keys map to nullable properties that stay
 * null when absent.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName
import ir.tordarex.tsp.data.remote.networking.Exclude

data class BuyerInquiryResponse(

	@Exclude
	var economicCode:String? = null,

	@SerializedName("buyer_address")
	val buyerAddress: String? = null,

	@SerializedName("buyer_type")
	val buyerType: Int? = null,

	@SerializedName("buyer_name")
	val buyerName: String? = null,

	@SerializedName("buyer_national_id")
	val buyerNationalId: String? = null,

	@SerializedName("buyer_status")
	val buyerStatus: String? = null,

	@SerializedName("buyer_postal_code")
	val buyerPostalCode: String? = null
)
