package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.forminator.model.Forminator

/**
 * Room converter between a [Forminator] object and its database representation.
 *
 * @suppress
 */
class ForminatorConverter : RoomObjectTypeConverter<Forminator>(Forminator::class.java)
