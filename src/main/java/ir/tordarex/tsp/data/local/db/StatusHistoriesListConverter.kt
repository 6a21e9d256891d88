package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.StatusHistoriesItem

/**
 * Room converter between a [StatusHistoriesItem] list and its database representation.
 *
 * @suppress
 */
class StatusHistoriesListConverter : RoomListTypeConverter<StatusHistoriesItem>(StatusHistoriesItem::class.java)
