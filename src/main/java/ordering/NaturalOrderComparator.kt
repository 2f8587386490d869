/*
 * Sorts comparables in ascending order using compareTo; reversed() returns the descending
 * singleton instead of a wrapper.
 */
package ordering

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    override fun reversed() = ReverseNaturalOrderComparator
}
