/*
 * Fetches the invoice Forminator for a given pair of inty and inp values.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.forminator.model.Forminator

interface ForminatorDataSource {
    suspend fun getInvoiceForm(inty: Int, inp: Int): kotlin.Result<Forminator>
}
