/*
 * Collects validation rules through chained calls and hands them out as a list. Each instance
 * method wraps a companion criteria generator, or the caller's own predicate, in a Rule with its
 * error message, appends it to a private list and returns the same builder so calls can be
 * chained.
 */
package ir.tordarex.formvalidator

import android.util.Range

class RuleBuilder {
    private val rules = mutableListOf<Rule>()

    companion object {
        // Predefined criteria generation functions
        fun generateMinLengthCriteria(minLength: Int): (String) -> Boolean =
            { input -> input.length >= minLength }

        fun generateMaxLengthCriteria(maxLength: Int): (String) -> Boolean =
            { input -> input.length <= maxLength }

        // android.util.Range includes both bounds, so with 3 and 5, lengths 3 and 5 pass and 6
        // fails. The Range is built inside the lambda, so a minLength above maxLength throws
        // IllegalArgumentException at check time.
        fun generateLengthInRangeCriteria(minLength: Int, maxLength: Int): (String) -> Boolean =
            { input -> input.length in Range(minLength, maxLength) }

        fun generateExactLengthCriteria(length: Int): (String) -> Boolean =
            { input -> input.length == length }

        // Passes only strings of exactly 11 characters that are all digits; Char.isDigit also
        // accepts non-ASCII decimal digits.
        fun phoneValidationCriteria(): (String) -> Boolean =
            { input -> input.length == 11 && input.all { it.isDigit() } }
    }

    fun minLength(minLength: Int, errorMessage: String): RuleBuilder {
        rules.add(
            Rule(
                errorMessage = errorMessage,
                criteria = generateMinLengthCriteria(minLength)
            )
        )
        return this
    }

    fun maxLength(maxLength: Int, errorMessage: String): RuleBuilder {
        rules.add(
            Rule(
                errorMessage = errorMessage,
                criteria = generateMaxLengthCriteria(maxLength)
            )
        )
        return this
    }

    fun lengthInRange(minLength: Int, maxLength: Int, errorMessage: String): RuleBuilder {
        rules.add(
            Rule(
                errorMessage = errorMessage,
                criteria = generateLengthInRangeCriteria(minLength, maxLength)
            )
        )
        return this
    }

    fun addRule(errorMessage: String, customCriteria: (String) -> Boolean): RuleBuilder {
        rules.add(
            Rule(
                errorMessage = errorMessage,
                criteria = customCriteria
            )
        )
        return this
    }

    /**
     * Returns a copy, so rules added afterwards do not change lists already built.
     */
    fun build(): List<Rule> {
        return rules.toList()
    }
}
