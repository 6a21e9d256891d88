package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.PeiItem

/**
 * Room converter between a [PeiItem] list and its database representation.
 *
 * @suppress
 */
class PeiListConverter : RoomListTypeConverter<PeiItem>(PeiItem::class.java)
