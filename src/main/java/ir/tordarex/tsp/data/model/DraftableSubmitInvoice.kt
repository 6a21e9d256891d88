/*
 * Stores an invoice draft as one Room row, flattening DetailedInvoice's columns into it via
 * @Embedded beside draft bookkeeping fields; Parcelable lets a draft travel in a Bundle.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * A null draftId lets Room generate the key on insert.
 */
@Parcelize
@Entity(tableName = "drafted_submit_invoice_request_item")
data class DraftableSubmitInvoice(

	@PrimaryKey(autoGenerate = true)
	@Exclude
	val draftId: Int? = null,

	@Exclude
	val temporaryId: Int? = null,

	@Exclude
	val invoiceCounter: Int? = null,

	@Embedded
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
