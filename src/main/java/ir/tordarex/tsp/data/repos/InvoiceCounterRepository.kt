/*
 * Implements InvoiceCounterDataSource by forwarding every call unchanged to the local invoice
 * counter source, adding no caching, validation or error handling. observeValue passes the local
 * flow of counter values straight through.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.InvoiceCounterDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class InvoiceCounterRepository @Inject constructor(
    private val local: LocalInvoiceCounterDataSource
) : InvoiceCounterDataSource {

    override suspend fun increment() = local.increment()

    override suspend fun setValue(num: Int) = local.setValue(num)

    override suspend fun resetValue() = local.resetValue()

    override suspend fun getValue() = local.getValue()

    override suspend fun getNewValue() = local.getNewValue()

    override fun observeValue(): Flow<Int> = local.observeValue()
}
