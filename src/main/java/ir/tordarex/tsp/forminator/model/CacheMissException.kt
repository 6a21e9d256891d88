package ir.tordarex.tsp.forminator.model

/** No cached form definition for the asked inty/inp. */
class CacheMissException(message: String) : Exception(message)
