/*
 * Holds one contract read from JSON by Gson, mapping snake_case keys such as start_date onto
 * camelCase properties.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings, every field is nullable, and a null isCurrent is distinct from false.
 */
data class Contract(
	@SerializedName("id")val id: Int? = null,
	@SerializedName("type")val type: String? = null,
	@SerializedName("length")val length: Int? = null,
	@SerializedName("start_date")val startDate: String? = null,
	@SerializedName("expiration_date")val expirationDate: String? = null,
	@SerializedName("added_value_services")val addedValueServices: List<AddedValueServices>? = null,
	@SerializedName("status")val status: String? = null,
	@SerializedName("is_current")val isCurrent: Boolean? = null
)
