package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.StatusHistoryItem

/**
 * Room converter between a [StatusHistoryItem] list and its database representation.
 *
 * @suppress
 */
class StatusHistoriesListConverter : RoomListTypeConverter<StatusHistoryItem>(StatusHistoryItem::class.java)
