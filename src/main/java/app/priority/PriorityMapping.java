/*
 * Maps three b_2 constants to the ints 0, 1 and 2, and back again. The static block fills the
 * forward HashMap first, then builds the SparseArray from its entries, so both tables hold the
 * same three pairs. toValue throws IllegalStateException for an unmapped constant, and fromValue
 * throws IllegalArgumentException for an unmapped int.
 */
package app.priority;

import android.util.SparseArray;

import androidx.appcompat.widget.a0_2;

import java.util.HashMap;

import s4.b_2;

public final class PriorityMapping {
    public static SparseArray<b_2> priorityByValue;
    public static HashMap<b_2, Integer> valueByPriority;

    static {
        HashMap<b_2, Integer> hashMap = new HashMap<>();
        valueByPriority = hashMap;
        hashMap.put(b_2.DEFAULT, 0);
        valueByPriority.put(b_2.VERY_LOW, 1);
        valueByPriority.put(b_2.HIGHEST, 2);
        // Reverse lookup from the int value back to the priority
        priorityByValue = new SparseArray<>();
        // HashMap iteration order is not sorted by value, but SparseArray.append still accepts
        // out-of-order keys by falling back to a normal insert.
        for (b_2 next : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(next).intValue(), next);
        }
    }

    public static int toValue(b_2 priority) {
        Integer num = valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static b_2 fromValue(int i) {
        b_2 priority = priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // For example, fromValue(3) or fromValue(-1) ends up here.
        throw new IllegalArgumentException(a0_2.a("Unknown Priority for value ", i));
    }
}
