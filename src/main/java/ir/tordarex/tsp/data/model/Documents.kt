/*
 * Holds one optional string per document kind, read by Gson from snake_case JSON keys; an absent
 * key leaves its field null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The key for businessLicense is spelled bussines_license, so the annotation, not the property
 * name, decides which JSON field fills it.
 */
data class Documents(
	@SerializedName("added_value")
	val addedValue: String? = null,

	@SerializedName("national_card")
	val nationalCard: String? = null,

	@SerializedName("birth_certificate_first_page")
	val birthCertificateFirstPage: String? = null,

	@SerializedName("passport")
	val passport: String? = null,

	@SerializedName("bussines_license")
	val businessLicense: String? = null,

	@SerializedName("mobasherat_card")
	val mobasheratCard: String? = null,

	@SerializedName("statute")
	val statute: String? = null,

	@SerializedName("activity_changes_newspaper")
	val activityChangesNewspaper: String? = null,

	@SerializedName("company_national_id_card")
	val companyNationalIdCard: String? = null,

	@SerializedName("home_ownership")
	val homeOwnership: String? = null
)
