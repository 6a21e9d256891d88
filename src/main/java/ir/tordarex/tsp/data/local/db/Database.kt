package ir.tordarex.tsp.data.local.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ir.tordarex.tsp.data.local.db.dao.DraftedInvoiceRequestsDao
import ir.tordarex.tsp.data.local.db.dao.FavoriteBuyerDao
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffCategoryDao
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffDao
import ir.tordarex.tsp.data.local.db.dao.ForminatorCacheDao
import ir.tordarex.tsp.data.local.db.dao.GS1ResponseDao
import ir.tordarex.tsp.data.local.db.dao.KeyValueDao
import ir.tordarex.tsp.data.local.db.dao.QueuedInvoiceRequestsDao
import ir.tordarex.tsp.data.local.db.dao.StockDao
import ir.tordarex.tsp.data.local.db.dao.StuffItemDao
import ir.tordarex.tsp.data.local.db.dao.TaxPayerDao
import ir.tordarex.tsp.data.local.db.dao.TemporaryInvoiceDao

/**
 * Application's local database.
 * An abstract class state the configuration and main access point.
 *
 * @suppress
 */
@TypeConverters(
    value = [
        HeiListConverter::class,
        HeiItemConverter::class,
        PeiListConverter::class,
        BeiListConverter::class,
        EeiListConverter::class,
        ErrorsItemListConverter::class,
        StringListConverter::class,
        StatusHistoriesListConverter::class,
        ResultHistoriesListConverter::class,
        ForminatorConverter::class,
        EncryptedPayloadConverter::class
    ]
)
/**
 * Room generates the implementation of this class and of every DAO accessor below. Each listed
 * converter stores its type as JSON text. A field type with no converter here fails Room's
 * compile-time processing.
 */
abstract class Database : RoomDatabase() {
    /**
     * Every DAO returned here works on this same database instance, so their writes share its
     * connection pool and invalidation of observed queries.
     */
    abstract fun draftedInvoiceRequestsDao(): DraftedInvoiceRequestsDao
    abstract fun queuedInvoiceRequestsDao(): QueuedInvoiceRequestsDao
    abstract fun temporaryInvoicesDao(): TemporaryInvoiceDao
    abstract fun favoriteStuffDao(): FavoriteStuffDao
    abstract fun forminatorCacheDao(): ForminatorCacheDao
    abstract fun gS1ResponseDao(): GS1ResponseDao
    abstract fun KeyValueDao(): KeyValueDao
    abstract fun taxPayerDao(): TaxPayerDao
    abstract fun stuffDao(): StuffItemDao
    abstract fun categoryDao(): FavoriteStuffCategoryDao
    abstract fun stockDao(): StockDao
    abstract fun favoriteBuyerDao(): FavoriteBuyerDao
}
