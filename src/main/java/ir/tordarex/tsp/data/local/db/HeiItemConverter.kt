package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.HeiItem

/**
 * Room converter between a [HeiItem] object and its database representation.
 *
 * @suppress
 */
class HeiItemConverter : RoomObjectTypeConverter<HeiItem>(HeiItem::class.java)
