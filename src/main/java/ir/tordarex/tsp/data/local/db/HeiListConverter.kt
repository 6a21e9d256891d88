package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.HeiItem

/**
 * Room converter between a [HeiItem] list and its database representation.
 *
 * @suppress
 */
class HeiListConverter : RoomListTypeConverter<HeiItem>(HeiItem::class.java)
