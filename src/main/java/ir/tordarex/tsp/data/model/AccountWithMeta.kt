package ir.tordarex.tsp.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** The account together with its selected tax file, cached as one value. */
@Parcelize
data class AccountWithMeta(
    val account: Account,
    val selectedTaxFileResponse: SelectedTaxFileResponse,
) : Parcelable
