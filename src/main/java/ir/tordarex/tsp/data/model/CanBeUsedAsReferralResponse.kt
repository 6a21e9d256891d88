/*
 * Pairs a tax ID with per-subject eligibility entries; the list and its elements are nullable.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class CanBeUsedAsReferralResponse(

	@SerializedName("canBeUsedAsReferral")
	val canBeUsedAsReferral: List<CanBeUsedAsReferralItem?>? = null,

	@SerializedName("taxId")
	val taxId: String? = null
)
