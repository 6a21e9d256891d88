package ir.tordarex.formvalidator

/**
 * A check on a field's text: [criteria] returns false when the text fails, and [errorMessage] is
 * then shown.
 */
class Rule(val errorMessage: String, val criteria: (String) -> Boolean)
