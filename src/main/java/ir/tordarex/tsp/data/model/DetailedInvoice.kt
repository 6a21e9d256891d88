/*
 * Models an invoice with an encrypted payload, status fields, a header and body, extension and
 * payment lists, readable from JSON and passable between Android components as a Parcelable.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailedInvoice(
	@SerializedName("encryptedPayload")
	val encryptedPayload: EncryptedPayload? = null,
	@SerializedName("intaStatus")
	val intaStatus: String? = null,
	@SerializedName("id")
	val id: String? = null,
	@SerializedName("status")
	val status: String? = null,
	@SerializedName("body")
	val bei: List<BeiItem>? = null,
	@SerializedName("extension")
	val eei: List<EeiItem>? = null,
	@SerializedName("header")
	val hei: HeiItem? = null,
	@SerializedName("payments")
	val pei: List<PeiItem>? = null,
) : Parcelable
