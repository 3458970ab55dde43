/*
 * Keeps the elements of a list that a caller-supplied predicate accepts, returning them in a new
 * list in their original order.
 */
package com.a2t.a2tlib.tools.collections;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> filter(List<T> list, ListFilter<T> filter) {
        List<T> result = new ArrayList<>();

        for (T val : list) if (filter.onFilter(val)) result.add(val);

        return result;
    }

    public interface ListFilter<T> {
        boolean onFilter(T val);
    }
}
