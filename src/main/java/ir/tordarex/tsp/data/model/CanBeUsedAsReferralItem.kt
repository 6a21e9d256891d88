/*
 * Eligibility entry for one subject; the reasons list and its entries may each be null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class CanBeUsedAsReferralItem(

	@SerializedName("reasons")
	val reasons: List<String?>? = null,

	@SerializedName("subject")
	val subject: String? = null,

	@SerializedName("isEligible")
	val isEligible: Boolean? = null
)
