package ir.tordarex.tsp.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ir.tordarex.tsp.data.remote.networking.Exclude

@Parcelize
data class DraftableSubmitInvoice(

	@Exclude
	val draftId: Int? = null,

	@Exclude
	val temporaryId: Int? = null,

	@Exclude
	val invoiceCounter: Int? = null,

	val detailedInvoice: DetailedInvoice,

	@Exclude
	val abandonedStep: Int = 0,

	@Exclude
	val isPinned: Boolean = false,

	@Exclude
	val dontAskAgain: Boolean = false,

	@Exclude
	val draftIdentifier: Int? = null

) : Parcelable
