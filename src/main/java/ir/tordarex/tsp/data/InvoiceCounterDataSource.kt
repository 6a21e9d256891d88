/*
 * Holds an integer invoice counter that can be read once or observed as a Flow, and can be set,
 * incremented or reset.
 */
package ir.tordarex.tsp.data

import kotlinx.coroutines.flow.Flow

interface InvoiceCounterDataSource {
    fun observeValue(): Flow<Int>
    suspend fun getValue(): Int
    suspend fun getNewValue(): Int
    suspend fun setValue(num: Int)
    suspend fun increment()
    suspend fun resetValue()
}
