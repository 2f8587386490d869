/*
 * Sorts comparables in descending order by swapping the operands; reversed() returns the ascending
 * singleton.
 */
package ordering

import java.util.Comparator

object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

    override fun reversed() = NaturalOrderComparator
}
