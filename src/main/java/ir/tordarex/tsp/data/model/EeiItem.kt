/*
 * Mutable key/value string pair read from JSON keys key and value, Parcelable for passing between
 * Android components.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class EeiItem(
	@SerializedName("key")
	var key: String? = null,

	@SerializedName("value")
	var value: String? = null
) : Parcelable
