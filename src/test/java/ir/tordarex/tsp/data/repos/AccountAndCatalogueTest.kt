package ir.tordarex.tsp.data.repos

import android.content.Context
import android.net.ConnectivityManager
import ir.tordarex.tsp.data.local.LocalAccountDataSource
import ir.tordarex.tsp.data.local.LocalBuyersDataSource
import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource
import ir.tordarex.tsp.data.local.LocalStuffDataSource
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.remote.RemoteAccountDataSource
import ir.tordarex.tsp.data.remote.RemoteBuyersDataSource
import ir.tordarex.tsp.data.remote.RemoteFavoriteStuffDataSource
import ir.tordarex.tsp.data.remote.RemoteStuffDataSource
import ir.tordarex.tsp.data.remote.RemoteUpdateManagerDataSource
import ir.tordarex.tsp.data.remote.RemoteUserDataSource
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.data.remote.update.UpdateManager
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account, user config, goods and buyers through the app's ApiService against the service stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountAndCatalogueTest {
    private val s = StandInSession()
    private val db: Database = AppModule().provideDatabase(s.app)
    private val online = OnlineChecker(s.app)

    @After
    fun close() {
        db.close()
        s.close()
    }

    /**
     * Robolectric's ConnectivityManager then reports no active network, which the repositories'
     * online checks treat as offline.
     */
    private fun goOffline() =
        shadowOf(s.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    @Test
    fun accountAndSelectedTaxFileAreFetchedCachedAndTheVatFlagUpdated() = runBlocking {
        val repo = AccountRepository(LocalAccountDataSource(db), RemoteAccountDataSource(s.api))
        // The fresh fetch also stores the account locally, which the cached read below relies on
        // once the service is down.
        assertEquals("A11B2C", repo.getFreshUserData().first()!!.selectedTaxFileResponse.selectedFiscalId)
        s.standIn.shutdown()
        assertEquals("Sara", repo.getCachedUserData().first()!!.account.firstName)
        // the flag is written locally only when the service took it
        assertTrue(repo.updateIsVatIncluded(true).isError)
        // The local flag is still false after the refused write.
        assertFalse(repo.local.get()!!.selectedTaxFileResponse.isVatIncluded!!)
        s.standIn.restart()
        assertTrue(repo.updateIsVatIncluded(true).isSuccess)
        assertTrue(repo.local.get()!!.selectedTaxFileResponse.isVatIncluded!!)
        assertTrue(s.standIn.selectedTaxFile().get("is_vat_included").asBoolean)
    }

    @Test
    fun userConfigIsReadAndUpdatedOnlyOnline() = runBlocking {
        val repo = UserRepository(online, RemoteUserDataSource(s.api), LocalUserDataSource(db))
        val config = repo.getUserConfig()!!
        assertEquals(3, config.backendUserInp)
        // configMeta is mutable, so the config object itself is changed before it is sent.
        config.configMeta = config.configMeta.copy(printerPort = 9101)
        assertEquals(9101, repo.updateUserConfig(config)!!.configMeta.printerPort)
        assertEquals(9101, s.standIn.userConfig().getAsJsonObject("config_android_meta").get("printer_port").asInt)
        // The cache-first read returns the updated port, so the successful update was also written
        // locally.
        assertEquals(9101, repo.getUserConfigCacheFirst().first()!!.configMeta.printerPort)
        goOffline()
        assertNull(repo.updateUserConfig(config.also { it.configMeta = it.configMeta.copy(printerPort = 1) }))
        assertEquals(9101, s.standIn.userConfig().getAsJsonObject("config_android_meta").get("printer_port").asInt)
    }

    @Test
    fun goodsArePagedAndSearchedOnlineAndFromTheLocalCopyOffline() = runBlocking {
        val repo = StuffRepository(
            online, LocalFavoriteStuffDataSource(db), RemoteFavoriteStuffDataSource(s.api),
            LocalStuffDataSource(db), RemoteStuffDataSource(s.api)
        )
        // The online page also leaves a local copy, which the offline calls below read.
        val page = repo.getPagedStuff(1, 2)
        assertEquals(2, page.size)
        // A keyword search with a product id finds the matching item by name.
        assertEquals(listOf("Gold necklace 18K"), repo.getPagedStuffByKeyword("2710000138631").map { it.favSstt })
        // A barcode lookup resolves to the item's refSstid.
        assertEquals(listOf("2710000138631"), repo.getPagedStuffByBarcode("6260000000026").map { it.refSstid })
        goOffline()
        assertEquals(page.map { it.favSstt }, repo.getPagedStuff(1, 2).map { it.favSstt })
        // Compared as a set, so only which items match counts, not their order or repeats.
        assertEquals(setOf("Gold necklace 18K"), repo.getPagedStuffByKeyword("2710000138631").map { it.favSstt }.toSet())
        assertEquals(listOf("2710000138631"), repo.getPagedStuffByBarcode("6260000000026").map { it.refSstid })
    }

    @Test
    fun buyersAreListedAddedEditedAndDeleted() = runBlocking {
        val repo = BuyersRepository(online, LocalBuyersDataSource(db), RemoteBuyersDataSource(s.api))
        assertEquals(2, repo.getFavoriteBuyers(pageNumber = 1)!!.items!!.size)
        val added = repo.submitFavoriteBuyer(FavoriteBuyer(favName = "Reza Moradi", favPhone = "09125554433"))!!
        val id = added.id.toString()
        // The update returns the buyer as stored, here with the new name.
        assertEquals("Reza M.", repo.updateFavoriteBuyer(id, added.copy(favName = "Reza M."))!!.favName)
        assertEquals("Reza M.", repo.getFavoriteBuyerById(id)!!.favName)
        assertTrue(repo.deleteFavoriteBuyer(id))
        assertEquals(2, s.standIn.buyers().size)
        // The inquiry reports success through a kotlin Result.
        assertTrue(repo.inquiryBuyerInfo("14003456789").isSuccess)
        // a refused write gives null, and offline the list comes from the local copy
        assertNull(repo.submitFavoriteBuyer(FavoriteBuyer(favPhone = "0912")))
        goOffline()
        val names = repo.getFavoriteBuyers(pageNumber = 1)!!.items!!.map { it.favName }
        // Offline, the names come from the local copy filled by the earlier online listing.
        assertTrue(names.containsAll(listOf("Parsian Trading Co.", "Ali Karimi")))
        // Offline, a write is not attempted and gives null.
        assertNull(repo.submitFavoriteBuyer(FavoriteBuyer(favName = "Offline")))
    }

    @Test
    fun updateIsCheckedAgainstThisVersion() = runBlocking {
        s.standIn.setLatestVersion(50, "1.2.12", false, null)
        val manager = UpdateManager(RemoteUpdateManagerDataSource(s.api), s.app)
        assertTrue(manager.isUpdateAvailable())
        assertFalse(manager.isForceUpdate())
        assertFalse(manager.isSameVersionName())
        assertTrue(manager.getDownload()!!.url!!.startsWith(s.standIn.url()))
    }
}
