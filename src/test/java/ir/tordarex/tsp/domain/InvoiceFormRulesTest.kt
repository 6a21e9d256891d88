/*
 * Checks rules that need no service: the header of a new invoice from InvoiceSubmitUseCase, the
 * round totals GoldUseCase offers as discounted bills, how PrimaryInfoViewModel spreads a total
 * discount over goods lines, and when BuyerUseCase asks for a buyer. Only the discount test builds
 * a database and ApiService, because the view model needs a ForminatorRepository.
 */
package ir.tordarex.tsp.domain

import androidx.test.core.app.ApplicationProvider
import ir.tordarex.tsp.data.local.LocalForminatorDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.remote.networking.ApiConfig
import ir.tordarex.tsp.data.remote.workers.RemoteForminatorDataSource
import ir.tordarex.tsp.data.repos.ForminatorRepository
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.domain.invoice.BuyerUseCase
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.domain.miscellaneous.GoldUseCase
import ir.tordarex.tsp.ui.components.invoiceform.primaryinfo.PrimaryInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules a new invoice, the final discount and the buyer step rest on. */
@RunWith(RobolectricTestRunner::class)
class InvoiceFormRulesTest {
    /**
     * A goods line with fee 1, given amount, line total tsstam, VAT rate vra and discount, wrapped
     * with no categories.
     */
    private fun line(am: Double, tsstam: Double, vra: Double, dis: Double = 0.0) =
        FavoriteStuff(refStuff = BeiItem(sstid = "2710000138624", am = am, fee = 1.0, dis = dis, vra = vra, tsstam = tsstam))
            .asFavoriteStuffWithMeta()

    private fun List<FavoriteStuffWithMeta>.discounts() = map { it.favoriteStuff.refStuff!!.dis }

    @Test
    fun initialInvoiceTakesTheUsersHeaderAndStartsEmpty() {
        val before = System.currentTimeMillis()
        // Arguments go to inty, inp, fid, tins and inno in that order, and "42" also sets the
        // invoice counter.
        val invoice = InvoiceSubmitUseCase.getInitialInvoice(1, 3, "A11B2C", "10101234567", "42")
        val hei = invoice.detailedInvoice.hei!!
        assertEquals(listOf(1, 3, InsType.NORMAL.code), listOf(hei.inty, hei.inp, hei.ins))
        assertEquals(listOf("A11B2C", "10101234567", "42"), listOf(hei.fid, hei.tins, hei.inno))
        // indatim is the current time, taken between the two clock reads.
        assertTrue(hei.indatim in before..System.currentTimeMillis())
        assertEquals(42, invoice.invoiceCounter)
        assertTrue(invoice.detailedInvoice.bei!!.isEmpty())
        assertEquals(null, invoice.draftId)
    }

    @Test
    fun discountCandidatesAreRoundTotalsBelowTheBillWithinThePercent() {
        // The bill is truncated to 10, 100, 1,000, 10,000 and 100,000 in turn; 1,000,000 falls
        // under 95 % of 1,234,567 (1,172,838.65) and is dropped.
        assertEquals(
            listOf(1_234_560.0, 1_234_500.0, 1_234_000.0, 1_230_000.0, 1_200_000.0),
            GoldUseCase.discountBillCandidates(1_234_567.0, 5.0)
        )
        // a round bill still gets round totals below it
        assertEquals(listOf(999_990.0, 999_900.0, 999_000.0, 990_000.0), GoldUseCase.discountBillCandidates(1_000_000.0, 5.0))
        // Truncating 9 gives 0, which is below 8.55.
        assertTrue(GoldUseCase.discountBillCandidates(9.0, 5.0).isEmpty())
    }

    @Test
    fun totalDiscountIsSpreadOverTheLinesByTheirTotalsBeforeVat() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val db = AppModule().provideDatabase(app)
        val api = ApiConfig.getApiService(AppModule().provideAppPreference(app), AppModule().provideAuthService(app))
        val vm = PrimaryInfoViewModel(
            ForminatorRepository(
                RemoteForminatorDataSource(api), LocalForminatorDataSource(db), LocalUserDataSource(db), LocalInvoiceCounterDataSource(db)
            )
        )
        val lines = listOf(line(2.0, 1_090_000.0, 9.0, dis = 10.0), line(0.0, 0.0, 0.0), line(1.0, 500_000.0, 0.0))
        // a cut of 159,000 of 1,590,000: 109,000 (100,000 before 9 % VAT) and 50,000; the line without an amount is left out
        assertEquals(listOf(100_010.0, 50_000.0), vm.applyTotalDiscount(lines, 1_590_000.0, 1_431_000.0).discounts())
        // When the target equals the sum of the line totals, discounts stay as they were, and the
        // zero-amount line is still dropped.
        assertEquals(listOf(10.0, 0.0), vm.applyTotalDiscount(lines, 1_590_000.0, 1_590_000.0).discounts())
        db.close()
    }

    @Test
    fun onlyAnInvoiceOfTypeOneAsksForTheBuyer() {
        // Only inty 1 needs a buyer; an unset inty does not.
        assertTrue(BuyerUseCase.checkIfBuyerRequired(HeiItem(inty = 1)))
        assertFalse(BuyerUseCase.checkIfBuyerRequired(HeiItem(inty = 2)))
        assertFalse(BuyerUseCase.checkIfBuyerRequired(HeiItem()))
    }
}
