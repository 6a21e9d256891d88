package ir.tordarex.tsp.data.local.db

/**
 * Room converter between a [String] list and its database representation.
 *
 * @suppress
 */
class StringListConverter : RoomListTypeConverter<String>(String::class.java)
