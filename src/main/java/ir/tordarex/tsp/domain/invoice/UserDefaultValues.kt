/*
 * Each value goes through its enum's get and comes back as that entry's code, or null when get
 * finds no entry.
 */
package ir.tordarex.tsp.domain.invoice

import ir.tordarex.tsp.domain.document.InpType
import ir.tordarex.tsp.domain.document.IntyType

/** The user's default invoice type and pattern as the service sent them, kept only if known here. */
object UserDefaultValues {
    fun getBusinessInp(inp: Int?): Int? = InpType.get(inp)?.code

    fun getBusinessInty(inty: Int?): Int? = IntyType.get(inty)?.code
}
