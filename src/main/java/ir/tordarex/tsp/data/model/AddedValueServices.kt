package ir.tordarex.tsp.data.model

/**
 * An added-value service of a contract. Nothing reads its members, so none are mapped.
 */
class AddedValueServices
