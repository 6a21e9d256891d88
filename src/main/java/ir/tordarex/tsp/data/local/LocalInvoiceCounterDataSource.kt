/*
 * Keeps an invoice counter as a string in a key-value table under one fixed key. increment and
 * getNewValue read the value, add one and write it back, while setValue and resetValue overwrite
 * it. getValue and observeValue parse it and yield 0 when the key is absent or unparsable.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.InvoiceCounterDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.KeyValue
import ir.tordarex.tsp.utils.toIntOrZero

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LocalInvoiceCounterDataSource @Inject constructor(
    database: Database,
) : InvoiceCounterDataSource {

    private val dao = database.KeyValueDao()


    override suspend fun increment() {
        // An absent key counts as "0", so the first increment stores 1.
        val curr = dao.getValue(INVOICE_COUNTER_KEY) ?: "0"
        dao.insert(KeyValue(INVOICE_COUNTER_KEY, (curr.toInt() + 1).toString()))
    }

    override suspend fun setValue(num: Int) {
        dao.insert(KeyValue(INVOICE_COUNTER_KEY, num.toString()))
    }

    override suspend fun resetValue() {
        dao.insert(KeyValue(INVOICE_COUNTER_KEY, "0"))
    }

    override suspend fun getValue(): Int {
        return dao.getValue(INVOICE_COUNTER_KEY)?.toIntOrZero() ?: 0
    }

    override suspend fun getNewValue(): Int {
        increment()
        // The value is read back after incrementing: a stored 4 is written as 5, and 5 is
        // returned.
        return getValue()
    }

    override fun observeValue(): Flow<Int> {
        return dao.observeValue(INVOICE_COUNTER_KEY).map { it?.toIntOrZero() ?: 0 }

    }

    companion object {
        const val INVOICE_COUNTER_KEY = "INVOICE_COUNTER_KEY"
    }

}
