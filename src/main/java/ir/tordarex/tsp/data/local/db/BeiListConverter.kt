package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.BeiItem

/**
 * Room converter between a [BeiItem] list and its database representation.
 *
 * @suppress
 */
class BeiListConverter : RoomListTypeConverter<BeiItem>(BeiItem::class.java)
