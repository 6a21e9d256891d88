package ir.tordarex.tsp.domain.invoice

/**
 * How a payment row was taken on the device; kept with the row only (PeiItem.type), never sent.
 * Nothing sets it yet, so it has no kinds.
 */
enum class PaymentType
