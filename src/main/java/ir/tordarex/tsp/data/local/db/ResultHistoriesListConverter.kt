package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.InvoiceResultHistoriesItem

/**
 * Room converter between a [InvoiceResultHistoriesItem] list and its database representation.
 *
 * @suppress
 */
class ResultHistoriesListConverter : RoomListTypeConverter<InvoiceResultHistoriesItem>(InvoiceResultHistoriesItem::class.java)
