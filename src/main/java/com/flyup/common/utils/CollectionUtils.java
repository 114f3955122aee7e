/*
 * Reports whether a collection holds at least one element, treating null as empty.
 */
package com.flyup.common.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean hasData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
