// Stand-in for Mozilla GeckoView's GeckoResult: only an already completed result.
package org.mozilla.geckoview

/**
 * The value is read directly here, while GeckoView's GeckoResult is read through then or poll.
 */
class GeckoResult<T> private constructor(internal val value: T?) {
    companion object {
        @JvmStatic
        fun <U> fromValue(value: U?): GeckoResult<U> = GeckoResult(value)
    }
}
