package ir.tordarex.tsp.data.local.db

import ir.tordarex.tsp.data.model.EncryptedPayload

/**
 * Room converter between a [EncryptedPayload] and its database representation.
 *
 * @suppress
 */
class EncryptedPayloadConverter : RoomObjectTypeConverter<EncryptedPayload>(EncryptedPayload::class.java)
