/*
 * Serves invoice form definitions keyed by inty and inp by combining a local cache with a remote
 * source, and builds a map of default field values from the stored user config and the invoice
 * counter. getInvoiceFormFlow pushes results through a channel that callers read as a flow.
 * updateForminatorCache refreshes the cache straight from remote. Both write through
 * saveForminatorCache.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.DefaultValuesPoolDataSource
import ir.tordarex.tsp.data.local.LocalForminatorDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.remote.workers.RemoteForminatorDataSource
import ir.tordarex.tsp.domain.document.SetmType
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.utils.toPlainString

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ForminatorRepository @Inject constructor(
    private val remote: RemoteForminatorDataSource,
    private val local: LocalForminatorDataSource,
    private val localUserDataSource: LocalUserDataSource,
    private val localInvoiceCounterDataSource: LocalInvoiceCounterDataSource
) : DefaultValuesPoolDataSource {

    // Emits the cached form first, then the remote one if it is newer, or the remote failure.
    fun getInvoiceFormFlow(inty: Int, inp: Int, viewModelScope: CoroutineScope) =
        Channel<Result<Forminator>>().apply channel@{

            // The work runs in the caller's scope. The channel has no buffer, so each send
            // suspends until a collector takes the value, and the coroutine waits while nobody
            // collects.
            viewModelScope.launch {

                val localResult = local.getInvoiceForm(inty, inp)
                this@channel.send(localResult)

                remote.getInvoiceForm(inty, inp).apply {

                    if (isSuccess) {
                        val remoteForminator = getOrThrow()
                        val localForminator = localResult.getOrNull()

                        // Long.MIN_VALUE is used when nothing is cached, so any remote form wins.
                        // For example, cached version 3 with remote 3 sends nothing more, while
                        // remote 4 is saved and then sent.
                        if (remoteForminator.version > (localForminator?.version ?: Long.MIN_VALUE)) {
                            saveForminatorCache(inty, inp, remoteForminator)
                            this@channel.send(Result.success(remoteForminator))
                        }
                    }

                    // A remote failure is sent after the cached result, so collectors can see a
                    // success followed by a failure.
                    exceptionOrNull()?.also { this@channel.send(Result.failure(it)) }
                }
                // Nothing more comes, so the flow completes for its collectors.
                this@channel.close()
            }
        }.receiveAsFlow()


    /**
     * Caches any successful remote form without a version check. A failure is returned as is and
     * leaves the cache unchanged.
     */
    suspend fun updateForminatorCache(inty: Int, inp: Int): Result<Forminator> =
        remote.getInvoiceForm(inty, inp)
            .onSuccess { saveForminatorCache(inty, inp, it) }


    private suspend fun saveForminatorCache(inty: Int, inp: Int, remoteForminator: Forminator) =
        local.insertForminatorCache(inty, inp, remoteForminator)

    override suspend fun getDefaultValueByField(key: String): String? {
        // The whole map is rebuilt on every lookup, so unknown or unset keys return null.
        return getAllDefaultValues()[key]
    }

    override suspend fun getAllDefaultValues(): Map<String, String> {
        return mutableMapOf<String, String?>().also { defaultsMap ->
            val userConfig = localUserDataSource.getUserConfig()
            val icid = localInvoiceCounterDataSource.getValue()
            val configMeta = userConfig?.configMeta


            // Keys without a value (no user config stored) are left out; "setm" always defaults
            // to cash.
            defaultsMap["icid"] =  icid.toPlainString()
            defaultsMap["inty"] = userConfig?.userInty?.toString()
            defaultsMap["inp"] = userConfig?.userInp?.toString()
            defaultsMap["fid"] = configMeta?.userFiscalId
            defaultsMap["ft"] = configMeta?.userFt?.toString()
            defaultsMap["billid"] = configMeta?.userBillid
            defaultsMap["crn"] = configMeta?.userCrn
            defaultsMap["setm"] = SetmType.CASH.code.toString()
        }.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }
}
