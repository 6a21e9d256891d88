package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.ErrorsItem

/**
 * Room converter between a [ErrorsItem] list and its database representation.
 *
 * @suppress
 */
class ErrorsItemListConverter : RoomListTypeConverter<ErrorsItem>(ErrorsItem::class.java)
