/*
 * Sends the locally queued invoice submissions once the device is online. The companion's enqueue
 * schedules one unique job, and doWork resends each queued request, deleting the ones the server
 * accepts and reporting failure if any is not accepted.
 */
package ir.tordarex.tsp.data.remote.workers

import android.content.Context
import android.widget.Toast
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.repos.InvoiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@HiltWorker
class InvoicesNetworkWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val repository: InvoiceRepository,
    private val database: Database,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Starts as success and is only ever downgraded, so one failed item fails the whole run
        // while the remaining items are still tried.
        var result: ListenableWorker.Result = ListenableWorker.Result.success()

        val dao = database.queuedInvoiceRequestsDao()
        // first() takes one snapshot of the queue flow, so rows added during the loop wait for a
        // later run.
        val notSubmittedInvoices = dao
            .getAllQueuedSubmitInvoiceRequest()
            .first()

        for (queuedInvoice in notSubmittedInvoices) {
            val item = queuedInvoice.submitInvoiceItem
            val submitResult = repository.resubmitInvoice(item)
            when(submitResult) {
                is ir.tordarex.tsp.data.Result.Success -> {
                    // A Success carrying false means the call went through but the invoice was not
                    // accepted, so the row stays queued.
                    if(submitResult.data) {
                        dao.deleteQueuedSubmitInvoiceRequest(queuedInvoice)
                    }
                    else {
                        result = ListenableWorker.Result.failure()
                    }
                }
                is ir.tordarex.tsp.data.Result.Error -> {
                    submitResult.exception.printStackTrace()
                    result = ListenableWorker.Result.failure()
                }
                else -> {}
            }
        }

        // The toast appears only when there was something to send and every item was accepted; an
        // empty queue stays silent.
        if(notSubmittedInvoices.isNotEmpty() && result == ListenableWorker.Result.success())
            // A Toast has to be shown from the main thread, while doWork runs on a background
            // dispatcher.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.your_invoices_sent), Toast.LENGTH_LONG).show()
            }

        return result
    }

    companion object {
        fun enqueue(context: Context) {
            val manager = WorkManager.getInstance(context)

            val requestBuilder = OneTimeWorkRequestBuilder<InvoicesNetworkWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(Constants.Analytics.INVOICE_WORKER_TAG)
                .build()

            // REPLACE cancels any queued or running job with the same name, so repeated calls
            // leave one job, which waits for a connected network.
            manager.enqueueUniqueWork(
                Constants.Analytics.INVOICE_WORKER_TAG,
                ExistingWorkPolicy.REPLACE,
                requestBuilder
            )
        }
    }
}
