/*
 * Holds a phone and email read from JSON, either possibly absent.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class DeveloperContact(
	@SerializedName("phone")
	val phone: String? = null,
	@SerializedName("email")
	val email: String? = null
)
