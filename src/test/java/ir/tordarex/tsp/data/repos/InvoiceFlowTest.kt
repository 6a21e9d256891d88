/*
 * Runs an invoice through InvoiceRepository against the StandInSession service: computed fields,
 * validation, gateway submission, and the paged report. A second test checks refusals and the
 * report's filters. A third shuts the service down so submission fails, queues the request,
 * restarts the service and has InvoicesNetworkWorker send it. All tests share one repository over
 * one database and session per test instance, and the header and goods line below.
 */
package ir.tordarex.tsp.data.repos

import android.os.Looper
import androidx.paging.PagingSource
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tordarex.tsp.TspApplication
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalTemporaryInvoiceDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.remote.RemoteInvoiceDataSource
import ir.tordarex.tsp.data.remote.RemoteTemporaryInvoiceDataSource
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource.InvoicesReportSearchQuery
import ir.tordarex.tsp.data.remote.workers.InvoicesNetworkWorker
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.domain.invoice.InvoiceStatusManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** An invoice computed, validated, submitted, listed and, when the service is away, queued for the worker. */
@RunWith(RobolectricTestRunner::class)
class InvoiceFlowTest {
    private val s = StandInSession()
    private val db: Database = AppModule().provideDatabase(s.app)
    /**
     * The repository writes the queue and temporary invoices to db and reaches the service through
     * both remote sources.
     */
    private val repo = InvoiceRepository(
        LocalTemporaryInvoiceDataSource(db), RemoteTemporaryInvoiceDataSource(s.api), RemoteInvoiceDataSource(s.api), db
    )
    private val hei = HeiItem(inty = 1, inp = 1, ins = 1, inno = "1001", indatim = 1_760_000_000_000L, setm = 1)
    /**
     * One goods line: amount 2 at a fee of 1,000,000 with 100,000 discount.
     */
    private val bei = listOf(BeiItem(sstid = "2710000138624", am = 2.0, fee = 1_000_000.0, dis = 100_000.0))

    @After
    fun close() {
        db.close()
        s.close()
    }

    private fun report(query: InvoicesReportSearchQuery) = runBlocking {
        // Loads a single refresh page of up to 20 rows with no key; the cast fails the test if the
        // source returns an error result.
        InvoicesReportPagingSource(repo, query).load(PagingSource.LoadParams.Refresh(null, 20, false))
            as PagingSource.LoadResult.Page
    }

    @Test
    fun invoiceIsComputedValidatedSubmittedAndListed() = runBlocking {
        val computed = (repo.computeFields(ComputationalRequestItem(hei, bei)) as Result.Success).data
        // 2 × 1,000,000 − 100,000 gives 1,900,000 after discount.
        assertEquals(1_900_000.0, computed.bei!!.single().adis!!, 0.0)
        // The bill is 190,000 above that 1,900,000.
        assertEquals(2_090_000.0, computed.hei!!.tbill, 0.0)
        assertTrue(repo.validateInvoiceSync(ValidatorRequestItem(false, computed.hei, computed.bei)).isSuccess)
        val ref = (repo.submitGatewayRequest(SubmitInvoiceRequestItem(hei = computed.hei, bei = computed.bei)) as Result.Success).data
        assertEquals(listOf(ref), report(InvoicesReportSearchQuery()).data.map { it.tspReferenceId })
        // getInvoiceDetails with null gives back the submitted line's sstid.
        assertEquals(bei.single().sstid, repo.getInvoiceDetails(null).getOrNull()!!.items!!.single().bei!!.single().sstid)
    }

    @Test
    fun refusalsComeBackAsErrorsAndTheReportAppliesItsFilters() = runBlocking {
        // the validator's refusal carries the raw response
        val refused = repo.validateInvoiceSync(ValidatorRequestItem(false, hei.copy(inno = null), bei)) as Result.Error
        // A header without inno is refused with 400, and errorData holds the Retrofit Response
        // itself.
        assertEquals(400, (refused.errorData as Response<*>).code())
        // A request with no goods lines comes back as an error.
        assertTrue(repo.submitGatewayRequest(SubmitInvoiceRequestItem(hei = hei)).isError)
        val ref = (repo.submitGatewayRequest(SubmitInvoiceRequestItem(hei = hei, bei = bei)) as Result.Success).data
        // Filtering by the new reference id and InsType 1, sorted by tbill descending, finds
        // exactly the one invoice.
        assertEquals(1, report(InvoicesReportSearchQuery(tspReferenceId = ref, insType = InsType.get(1), sort = "tbill", sortIsDesc = true)).data.size)
        assertEquals(0, report(InvoicesReportSearchQuery(invoiceStatus = InvoiceStatusManager.StatusTag(listOf("FAILED")))).data.size)
        // A minimum bill of 3,000,000 excludes it.
        assertEquals(0, report(InvoicesReportSearchQuery(minBill = 3_000_000)).data.size)
    }

    @Test
    fun failedSubmissionIsQueuedAndSentByTheWorker() {
        val item = SubmitInvoiceRequestItem(hei = hei, bei = bei)
        // With the service shut down, submission fails, so the request goes to the queue instead.
        s.standIn.shutdown()
        runBlocking {
            assertTrue(repo.submitGatewayRequest(item).isError)
            repo.addToSubmitInvoiceQueue(item)
        }
        // The service is back before the worker runs, so its send can succeed.
        s.standIn.restart()

        val app = s.app as TspApplication
        // The test WorkManager uses the app's own worker factory, so InvoicesNetworkWorker is
        // built with the app's dependencies, and a SynchronousExecutor runs the work on the
        // calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
                .setExecutor(SynchronousExecutor()).build()
        )
        InvoicesNetworkWorker.enqueue(app)
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("INVOICE_WORKER").get().single()
        // The work waits on its constraints until the test driver marks them met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().id)
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
        // posted work can finish.
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (work().state.isFinished) break
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        assertEquals(1, s.standIn.submittedInvoices().size)
        // A successful send also empties the queue.
        assertTrue(runBlocking { (repo.getQueuedInvoiceRequests() as Result.Success).data.first() }.isEmpty())
    }
}
