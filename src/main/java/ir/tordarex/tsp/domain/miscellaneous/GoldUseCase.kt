/*
 * Offers round-down alternatives to a bill total, listed from the nearest to the farthest.
 */
package ir.tordarex.tsp.domain.miscellaneous

object GoldUseCase {
    /**
     * Round totals to offer as the final bill: for each power of ten (10, 100, 1000, ...) the largest multiple of it
     * below [currentTbill], kept while within [discountPercent] percent of it. 1,234,567 at 5 % gives 1,234,560,
     * 1,234,500, 1,234,000, 1,230,000 and 1,200,000 (1,000,000 would be a discount of 19 %); 1,000,000 gives
     * 999,990, 999,900, 999,000 and 990,000.
     */
    fun discountBillCandidates(currentTbill: Double, discountPercent: Double): List<Double> {
        // The smallest total still allowed: 5 % off 1,000,000 gives 950,000.
        val lowest = currentTbill * (1 - discountPercent / 100)
        // ceil(x/step)-1 steps is the largest multiple strictly below x, even when x is already
        // one. Steps can meet: 1,000,001 gives 1,000,000 at both 10 and 100, so distinct keeps it
        // once.
        return generateSequence(10.0) { it * 10 }
            .takeWhile { it <= currentTbill }
            .map { (Math.ceil(currentTbill / it) - 1) * it }
            .filter { it >= lowest && it < currentTbill }
            .distinct()
            .toList()
    }
}
