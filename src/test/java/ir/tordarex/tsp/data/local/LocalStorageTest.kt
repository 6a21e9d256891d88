/*
 * Checks the app's local data sources against a real Room database built by
 * AppModule.provideDatabase under Robolectric. open builds the database before each test and close
 * shuts it after, so every test works on one open handle. Most tests wrap a source directly around
 * db, and the draft tests also stack DraftsRepository and DraftService on top. The migration test
 * closes db, rewrites the file with raw SQLite and reopens it. It reassigns the field, so the
 * @After close still shuts the live handle.
 */
package ir.tordarex.tsp.data.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.drafting.DraftService
import ir.tordarex.tsp.data.model.Account
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.ConfigMeta
import ir.tordarex.tsp.data.model.DetailedInvoice
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.model.SelectedTaxFileResponse
import ir.tordarex.tsp.data.model.SgItem
import ir.tordarex.tsp.data.model.Stock
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.repos.DraftsRepository
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.forminator.enum_.DataType
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.model.CacheMissException
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.model.ForminatorField
import ir.tordarex.tsp.forminator.model.ForminatorKeyValue
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.model.Validations
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local data sources on the app's own Room database, opened as AppModule opens it. */
@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A var rather than a val because the migration test swaps in a reopened database that close
     * must then shut.
     */
    private lateinit var db: Database

    @Before
    fun open() {
        db = AppModule().provideDatabase(app)
    }

    @After
    fun close() = db.close()

    /**
     * Only id and inno vary between calls. draftId and isPinned keep their defaults, and tests set
     * them with copy, so two drafts built with the same arguments compare equal.
     */
    private fun draft(id: String, inno: String) = DraftableSubmitInvoice(
        detailedInvoice = DetailedInvoice(
            id = id, hei = HeiItem(inty = 1, inp = 3, inno = inno, sg = listOf(SgItem("s1", null))),
            bei = listOf(BeiItem(id = "bei-$id", sstid = "2710000138624", am = 2.0))
        )
    )

    @Test
    fun draftsAreAddedUpdatedPinnedListedAndPopped() = runBlocking {
        val drafts = LocalDraftedInvoicesDataSource(db)
        // The insert returns the new row's id, narrowed to Int so it can be compared with draftId.
        val first = drafts.addToDraftedSubmitInvoice(draft("a", "1")).toInt()
        val second = drafts.addToDraftedSubmitInvoice(draft("b", "2")).toInt()
        // The copy carries the second row's draftId, so this overwrites that row: it becomes
        // pinned and its inno changes from "2" to "2b".
        drafts.updateDraftedSubmitInvoiceRequest(draft("b", "2b").copy(draftId = second, isPinned = true))

        assertEquals(listOf(second), drafts.getPinnedDraftedSubmitInvoiceRequest().first().map { it.draftId })
        assertEquals(listOf(first), drafts.getUnpinnedDraftedSubmitInvoiceRequest().first().map { it.draftId })
        // Reading an id that exists yields a non-null first emission.
        val stored = drafts.getDraftedSubmitInvoiceRequest(second).first()!!
        // Nested structures such as hei.sg and bei survive the round trip through the database
        // unchanged.
        assertEquals(draft("b", "2b").detailedInvoice, stored.detailedInvoice)
        // Pinned drafts leave first, then the lowest id; an empty table pops nothing.
        assertEquals(listOf(second, first, null), List(3) { drafts.popDraftedSubmitInvoice()?.draftId })
    }

    @Test
    fun draftServiceInsertsOnceThenUpdatesTheSameRow() = runBlocking {
        val drafts = LocalDraftedInvoicesDataSource(db)
        val service = DraftService(DraftsRepository(drafts))
        // The first save inserts and returns the new row id. The second save of the same invoice
        // must return that id again.
        val id = service.saveDraft(draft("a", "1"))
        assertEquals(id, service.saveDraft(draft("a", "2")))
        val all = drafts.getAllDraftedSubmitInvoiceRequestItemsInDraft().first()
        // Only one row exists, and it holds the later inno "2", so the second save updated rather
        // than inserted.
        assertEquals(listOf(id to "2"), all.map { it.draftId to it.detailedInvoice.hei?.inno })
    }

    @Test
    fun aCrashIsPassedOnEvenWhenItsDraftCannotBeSaved() {
        // The future receives whatever throwable reaches the handler that was the default before
        // the service attached.
        val passedOn = CompletableFuture<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Replacing the process-wide handler is undone in finally, so later tests see the original
        // one.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.complete(e) }
        try {
            val service = DraftService(DraftsRepository(LocalDraftedInvoicesDataSource(db)))
            // A LifecycleRegistry starts in INITIALIZED, so nothing runs until its state is moved.
            val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
            // The draft supplier throws, which makes saving a draft at crash time fail.
            DraftService.attach(owner, service, null) { throw IllegalStateException("no draft") }
            owner.lifecycle.currentState = Lifecycle.State.CREATED // the service becomes the crash handler
            val crash = RuntimeException("crash")
            // This calls whichever handler is now installed, the service's. The service must still
            // forward the crash to the earlier handler even though its own save failed.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            // The timed get fails the test instead of hanging if the crash is never forwarded.
            assertSame(crash, passedOn.get(5, TimeUnit.SECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun buyersAreRefreshedAndReadBack() = runBlocking {
        val buyers = LocalBuyersDataSource(db)
        // Before any refresh the source returns null, not an empty list.
        assertNull(buyers.getFavoriteBuyers())
        buyers.refreshData(listOf(FavoriteBuyer(id = 1, favName = "Ali"), FavoriteBuyer(id = 2, favName = "Sara")))
        // A refresh replaces the whole stored set, so buyers 1 and 2 disappear, as the lookup
        // below confirms.
        buyers.refreshData(listOf(FavoriteBuyer(id = 3, favName = "Reza", tob = 2)))
        assertEquals(listOf(FavoriteBuyer(id = 3, favName = "Reza", tob = 2)), buyers.getFavoriteBuyers()?.items)
        assertEquals("Reza", buyers.getFavoriteBuyerById("3")?.favName)
        assertNull(buyers.getFavoriteBuyerById("1"))
    }

    @Test
    fun categoriesAreSyncedLinkedAndReadBackWithStock() = runBlocking {
        val categories = LocalCategoryDataSource(db)
        val favorites = LocalFavoriteStuffDataSource(db)
        categories.syncCategoriesTable(listOf(FavoriteStuffCategory(name = "Rings"), FavoriteStuffCategory(name = "Chains")))
        // getCategories emits Results; first skips any non-Success emission and waits for the
        // synced list.
        val synced = (categories.getCategories().first { it is Result.Success } as Result.Success).data
        val rings = synced.single { it.name == "Rings" }
        val chains = synced.single { it.name == "Chains" }

        val ring = FavoriteStuff(favSstt = "Ring", refStuff = BeiItem(sstid = "2710000138624", sstt = "Gold ring"))
        // The category is given by name only, with no id, and the stock has no id yet either.
        favorites.put(listOf(FavoriteStuffWithMeta(ring, listOf(FavoriteStuffCategory(name = "Rings")), Stock(stockCount = 5))))
        val stored = favorites.get().single()
        // The category is reused by name, and the stock is linked both ways.
        assertEquals(listOf(rings), stored.categories)
        assertEquals(5, stored.stock?.stockCount)
        // put filled in the stuff's stockId, and the stock source finds the same Stock by it.
        assertEquals(stored.stock, LocalStockDataSource(db).findStockById(stored.favoriteStuff.stockId!!))
        assertEquals("Gold ring", stored.favoriteStuff.refStuff?.sstt)

        // Linking a second category returns the refreshed FavoriteStuffWithMeta, which still
        // carries the stock.
        val linked = categories.addCategoryToFavoriteStuff(stored, chains) as Result.Success
        assertEquals(setOf(rings, chains), linked.data.categories.toSet())
        assertEquals(stored.stock, linked.data.stock)
        // The link reads back from the category side too.
        assertEquals(listOf(stored.favoriteStuff.id), (categories.getFavoriteStuffOfCategory(chains) as Result.Success).data.map { it.id })
    }

    @Test
    fun linksFollowTheirParents() = runBlocking {
        val categories = LocalCategoryDataSource(db)
        val favorites = LocalFavoriteStuffDataSource(db)
        // createCategory returns the stored category with its generated id, which the linking
        // below needs.
        val rings = (categories.createCategory(FavoriteStuffCategory(name = "Rings")) as Result.Success).data
        val chains = (categories.createCategory(FavoriteStuffCategory(name = "Chains")) as Result.Success).data
        favorites.addFavoriteStuffWithMeta(FavoriteStuffWithMeta(FavoriteStuff(favSstt = "Ring"), listOf(rings, chains)))
        val ring = favorites.get().single().favoriteStuff

        // Deleting a category removes only its links: the stuff remains and keeps its other
        // category.
        categories.deleteCategory(chains.id)
        assertEquals(listOf(rings), (categories.getCategoriesByFavoriteStuff(ring) as Result.Success).data)
        // deleteFavoriteStuff takes the id as a string and reports success through a kotlin Result
        // holding true.
        assertTrue(favorites.deleteFavoriteStuff(ring.id.toString()).getOrThrow())
        // Deleting the stuff also removed its link to rings, so the category lists nothing.
        assertEquals(emptyList<FavoriteStuff>(), (categories.getFavoriteStuffOfCategory(rings) as Result.Success).data)
        // A stuff that is not stored has no categories to read.
        assertTrue(categories.getCategoriesByFavoriteStuff(ring) is Result.Error)
    }

    @Test
    fun invoiceCounterIncrementsAndResets() = runBlocking {
        val counter = LocalInvoiceCounterDataSource(db)
        assertEquals(0, counter.getValue())
        // getNewValue stores the increment as well as returning it. The trace is 0, then
        // getNewValue gives 1, then increment gives 2, then setValue(41) and getNewValue gives 42,
        // then reset gives 0.
        assertEquals(1, counter.getNewValue())
        counter.increment()
        assertEquals(2, counter.observeValue().first())
        counter.setValue(41)
        assertEquals(42, counter.getNewValue())
        counter.resetValue()
        assertEquals(0, counter.getValue())
    }

    @Test
    fun formIsCachedPerIntyAndInp() = runBlocking {
        val cache = LocalForminatorDataSource(db)
        // A single parametric numeric field with one key-value option, enough to prove nested form
        // structures round-trip.
        val field = ForminatorField(
            persianName = "Settlement", inputType = InputType.PARAMETRIC, dataType = DataType.NUMERIC, required = true,
            value = "1", validations = Validations(maxLen = 1), keyValues = listOf(ForminatorKeyValue("Cash", "1"))
        )
        val form = Forminator(version = 3, primaryInfo = ForminatorStage("Header", mapOf("setm" to field)))
        // The cache is keyed by the pair (inty, inp), here (1, 3).
        cache.insertForminatorCache(1, 3, form)
        assertEquals(form, cache.getInvoiceForm(1, 3).getOrThrow())
        // A pair that was never stored fails with CacheMissException inside the Result rather than
        // throwing.
        assertTrue(cache.getInvoiceForm(1, 1).exceptionOrNull() is CacheMissException)
        assertTrue(cache.getForminatorCacheVersion(2, 3).exceptionOrNull() is CacheMissException)
        // A newer form for the same pair replaces the cached one.
        cache.insertForminatorCache(1, 3, form.copy(version = 4))
        // The stored version reads back as a Long.
        assertEquals(4L, cache.getForminatorCacheVersion(1, 3).getOrThrow())
    }

    @Test
    fun accountAndUserConfigAreStoredAndReadBack() = runBlocking {
        val accounts = LocalAccountDataSource(db)
        assertNull(accounts.get())
        val account = AccountWithMeta(Account(id = 1, phone = "09120000000"), SelectedTaxFileResponse("A11B2C", "10101234567", false))
        // The account and its selected tax file are stored together and read back as one equal
        // object.
        accounts.put(account)
        assertEquals(account, accounts.get())

        val users = LocalUserDataSource(db)
        assertNull(users.getUserConfig())
        val config = UserConfig(7, 1, 3, ConfigMeta(userFiscalIds = listOf("A11B2C"), printerWidthMM = 48f, printFromExternal = false))
        users.put(config)
        // The config keeps id 7, so this update overwrites the row put just before.
        users.updateUserConfig(config.copy(backendUserInp = 1))
        assertEquals(config.copy(backendUserInp = 1), users.getUserConfig())
        assertEquals(1, users.getUserConfig()?.userInp)
        // A config without an id is a new row, and the newest row is the one read.
        users.updateUserConfig(UserConfig(configMeta = ConfigMeta(userFt = 2)))
        // The new row gets the next generated id, 8 after 7. Its userFt of 2 proves the newer row
        // is the one returned.
        assertEquals(8 to 2, users.getUserConfig()!!.let { it.id to it.configMeta.userFt })
    }

    @Test
    fun aVersion25DatabaseIsMigratedKeepingItsDrafts() = runBlocking {
        // A draft is written with the current schema so that survival of data through the
        // migration can be checked.
        LocalDraftedInvoicesDataSource(db).addToDraftedSubmitInvoice(draft("a", "7"))
        val path = app.getDatabasePath(Constants.DBConst.DATABASE_NAME).path
        db.close()
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Through raw SQLite, outside Room, the drafts table gains an extra column and the
            // file is stamped as version 25, so reopening must run the app's migration from 25.
            it.execSQL("ALTER TABLE drafted_submit_invoice_request_item ADD COLUMN isFastPayment INTEGER")
            it.version = 25
        }
        // Reopening through AppModule applies the same migrations the app uses.
        db = AppModule().provideDatabase(app)
        val drafts = LocalDraftedInvoicesDataSource(db).getAllDraftedSubmitInvoiceRequestItemsInDraft().first()
        // The draft written before the downgrade, with inno "7", is still readable after
        // migration.
        assertEquals(listOf("7"), drafts.map { it.detailedInvoice.hei?.inno })
    }
}
