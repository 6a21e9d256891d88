/*
 * Declares the Room database: each listed entity becomes a table, the version comes from the
 * shared constants, and no schema file is exported. Room generates the concrete subclass, so every
 * DAO accessor is implemented by generated code, and callers such as the local user data source
 * fetch their DAO from one injected instance. Fields of list or nested-object types are stored as
 * JSON text through the registered converters.
 */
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
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.ForminatorCache
import ir.tordarex.tsp.data.model.GS1Response
import ir.tordarex.tsp.data.model.KeyValue
import ir.tordarex.tsp.data.model.QueuedSubmitInvoiceRequest
import ir.tordarex.tsp.data.model.Stock
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.TemporaryInvoice
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.Constants

/**
 * Application's local database.
 * An abstract class state the configuration and main access point.
 *
 * @suppress
 */
@androidx.room.Database(
    entities = [
        TemporaryInvoice::class,
        KeyValue::class,
        BeiItem::class,
        FavoriteStuff::class,
        DraftableSubmitInvoice::class,
        QueuedSubmitInvoiceRequest::class,
        SubmitInvoiceRequestItem::class,
        FavoriteBuyer::class,
        UserConfig::class,
        ForminatorCache::class,
        FavoriteStuffCategory::class,
        CategoryFavoriteStuffCrossRef::class,
        Stock::class,
        GS1Response::class
    ],
    version = Constants.DBConst.DATABASE_VERSION,
    exportSchema = false
)
/**
 * Each converter contributes a fromString and fromType pair, and Room picks by the field's exact
 * type, so a HeiItem field uses HeiItemConverter while a list of HeiItem uses HeiListConverter. An
 * entity field type with no matching converter here fails Room's build-time check.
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
 * Raising DATABASE_VERSION makes Room demand a migration path when opening an older on-disk
 * database, unless destructive fallback is enabled on its builder.
 */
abstract class Database : RoomDatabase() {
    abstract fun draftedInvoiceRequestsDao(): DraftedInvoiceRequestsDao
    abstract fun queuedInvoiceRequestsDao(): QueuedInvoiceRequestsDao
    abstract fun temporaryInvoicesDao(): TemporaryInvoiceDao
    abstract fun favoriteStuffDao(): FavoriteStuffDao
    abstract fun forminatorCacheDao(): ForminatorCacheDao
    abstract fun gS1ResponseDao(): GS1ResponseDao
    /**
     * Named with a capital letter, unlike the other accessors; callers must use this exact name.
     */
    abstract fun KeyValueDao(): KeyValueDao
    abstract fun taxPayerDao(): TaxPayerDao
    abstract fun stuffDao(): StuffItemDao
    abstract fun categoryDao(): FavoriteStuffCategoryDao
    abstract fun stockDao(): StockDao
    abstract fun favoriteBuyerDao(): FavoriteBuyerDao
}
