/*
 * Drives the favourite-stuff, category and invoice-form repositories against the service run by
 * StandInSession and a Robolectric-built Database. After each call the tests check both the
 * service's stored JSON and the local cache. JUnit builds a new instance for every test method, so
 * each test gets its own session and database, and close releases both afterwards. The first test
 * takes one favourite through creation with a category, listing, a fee and category update,
 * linking and unlinking, and deletion. The second checks that the invoice form flow serves the
 * cache first, keyed by version, and then checks the form's default values and the flow with the
 * service shut down.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalCategoryDataSource
import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource
import ir.tordarex.tsp.data.local.LocalForminatorDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource
import ir.tordarex.tsp.data.local.LocalStuffDataSource
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.Stock
import ir.tordarex.tsp.data.model.SubmitFavoriteStuff
import ir.tordarex.tsp.data.remote.RemoteCategoryDataSource
import ir.tordarex.tsp.data.remote.RemoteFavoriteStuffDataSource
import ir.tordarex.tsp.data.remote.RemoteStuffDataSource
import ir.tordarex.tsp.data.remote.RemoteUserDataSource
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.data.remote.workers.RemoteForminatorDataSource
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.forminator.model.CacheMissException
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourite stuff, categories and the invoice form through the app's ApiService against the service stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouritesAndFormTest {
    /**
     * One session per test instance; its app builds the database and its api backs every remote
     * source below.
     */
    private val s = StandInSession()
    private val db: Database = AppModule().provideDatabase(s.app)

    @After
    fun close() {
        // The database is closed before the session after each test.
        db.close()
        s.close()
    }

    /**
     * Reads the fee straight from the service's stored record rather than through app code, so the
     * assertion sees what actually reached the service; first throws if no record has the id.
     */
    private fun fee(id: Int) = s.standIn.favoriteStuff().first { it.get("id").asInt == id }.get("fee").asDouble
    /**
     * The category ids the service has linked to the favourite with this id, read from its JSON
     * array.
     */
    private fun categoryIds(id: Int) = s.standIn.favoriteStuff().first { it.get("id").asInt == id }
        .getAsJsonArray("category").map { it.asInt }

    @Test
    fun favouriteStuffAndCategoriesAreCreatedListedUpdatedAndDeleted() = runBlocking {
        val localStuff = LocalFavoriteStuffDataSource(db)
        val remoteStuff = RemoteFavoriteStuffDataSource(s.api)
        val localCategories = LocalCategoryDataSource(db)
        val remoteCategories = RemoteCategoryDataSource(s.api)
        val categories = AppModule().provideCategoriesRepository(localCategories, remoteCategories)
        // StuffRepository takes the favourite sources and the plain stuff sources, plus an
        // OnlineChecker on the session's app.
        val stuff = StuffRepository(OnlineChecker(s.app), localStuff, remoteStuff, LocalStuffDataSource(db), RemoteStuffDataSource(s.api))
        val favourites = FavoriteStuffWithMetaRepository(localStuff, remoteStuff, localCategories, remoteCategories)

        // The cast throws on a Result.Error, so a failed create stops the test here with the
        // cause.
        val bangles = (categories.createCategory(FavoriteStuffCategory(name = "Bangles")) as Result.Success).data
        val sstid = "2710000138648"
        // The new favourite is submitted together with its category list and a stock of 3; the
        // trailing !! fails the test if submission gives null.
        val added = stuff.submitFavoriteStuff(
            SubmitFavoriteStuff(refStuffSstid = sstid, favSstt = "Bangle", favSstid = sstid, fee = 3e7, dis = 0.0, refStuff = BeiItem(sstid = sstid)),
            listOf(bangles), Stock(stockCount = 3)
        )!!
        val id = added.favoriteStuff.id!!
        assertEquals(listOf(bangles.id), categoryIds(id))

        val listed = favourites.getFavoriteStuffReadThrough().first()!!
        // Three seeded favourites plus the new one; the count drops back to 3 after the deletion
        // below.
        assertEquals(4, listed.size)
        assertEquals(listOf("Bangles"), listed.first { it.favoriteStuff.id == id }.categories.map { it.name })
        // The seeded categories keep their order and the new one comes last.
        assertEquals(listOf("Rings", "Necklaces", "Gifts", "Bangles"), categories.getAllCategories().first { it.isSuccess }.getOrNull()!!.map { it.name })

        // an update with no category sends the -1 placeholder, which clears the links
        assertTrue(stuff.updateFavoriteStuff(added.copy(favoriteStuff = added.favoriteStuff.copy(fee = 3.1e7), categories = emptyList())) != null)
        assertEquals(3.1e7, fee(id), 0.0)
        assertEquals(emptyList<Int>(), categoryIds(id))
        // a category is linked, then unlinked by a DELETE that carries a body
        val linked = (remoteCategories.addCategoryToFavoriteStuff(added, bangles) as Result.Success).data
        assertEquals(listOf(bangles.id), categoryIds(id))
        assertTrue(remoteCategories.removeCategoryFromFavoriteStuff(linked, bangles).isSuccess)
        assertEquals(emptyList<Int>(), categoryIds(id))

        assertTrue(stuff.deleteFavoriteStuff(id.toString()))
        assertEquals(3, s.standIn.favoriteStuff().size)
        // Deletion also reaches the local cache, not only the service.
        assertTrue(localStuff.get().none { it.favoriteStuff.id == id })
        // The category is deleted through the remote source alone, and refresh then pulls the
        // service's list before getAllCategories is checked.
        assertTrue(remoteCategories.deleteCategory(bangles.id).isSuccess)
        assertTrue(categories.refresh().isSuccess)
        assertFalse(categories.getAllCategories().first { it.isSuccess }.getOrNull()!!.any { it.name == "Bangles" })
    }

    @Test
    fun invoiceFormIsFetchedThenServedFromTheCacheByVersion() = runBlocking {
        val repo = AppModule().provideForminatorRepository(
            RemoteForminatorDataSource(s.api), LocalForminatorDataSource(db), LocalUserDataSource(db), LocalInvoiceCounterDataSource(db)
        )
        // Against an empty database the first emission is the CacheMissException failure and the
        // second is the service's form at version 1.
        val first = repo.getInvoiceFormFlow(1, 3, this).take(2).toList()
        assertTrue(first[0].exceptionOrNull() is CacheMissException)
        assertEquals(1L, first[1].getOrThrow().version)
        assertTrue(first[1].getOrThrow().body!!.fields.containsKey("consfee"))

        // the cached form comes first; the service's form of the same version is not sent again
        val again = mutableListOf<kotlin.Result<Forminator>>()
        // The flow is collected for 1.5 s rather than for a fixed count, so any extra emission
        // would show up in the list.
        withTimeoutOrNull(1500) { repo.getInvoiceFormFlow(1, 3, this).collect { again += it } }
        assertEquals(listOf(1L), again.map { it.getOrThrow().version })

        // the form's default values: those the stored user config gives, and cash settlement
        assertEquals(setOf("icid", "setm"), repo.getAllDefaultValues().keys)
        // Called for its effect of storing the user config in LocalUserDataSource over the same
        // db, after which fid has a default.
        UserRepository(OnlineChecker(s.app), RemoteUserDataSource(s.api), LocalUserDataSource(db)).getUserConfig()
        assertEquals("A11B2C", repo.getDefaultValueByField("fid"))
        assertEquals("1", repo.getDefaultValueByField("setm"))

        // with the service down the cached form is followed by the failure
        s.standIn.shutdown()
        val offline = repo.getInvoiceFormFlow(1, 3, this).take(2).toList()
        assertTrue(offline[0].isSuccess && offline[1].isFailure)
    }
}
