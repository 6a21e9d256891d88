/*
 * Serves drafted-invoice operations by delegating every DraftedInvoicesDataSource member to the
 * local source.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.DraftedInvoicesDataSource
import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource
import javax.inject.Inject

class DraftsRepository @Inject constructor(
    private val local: LocalDraftedInvoicesDataSource
) : DraftedInvoicesDataSource by local
