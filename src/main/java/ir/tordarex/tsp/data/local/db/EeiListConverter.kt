package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.EeiItem

/**
 * Room converter between a [EeiItem] list and its database representation.
 *
 * @suppress
 */
class EeiListConverter : RoomListTypeConverter<EeiItem>(EeiItem::class.java)
