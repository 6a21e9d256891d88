package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.ResultHistoriesItem

/**
 * Room converter between a [ResultHistoriesItem] list and its database representation.
 *
 * @suppress
 */
class ResultHistoriesListConverter : RoomListTypeConverter<ResultHistoriesItem>(ResultHistoriesItem::class.java)
