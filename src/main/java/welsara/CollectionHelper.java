/*
 * Builds a HashSet presized to the number of arguments and adds each one, so duplicate arguments
 * collapse into a single entry.
 */
package welsara;

import java.util.Collections;
import java.util.HashSet;

class CollectionHelper {
    CollectionHelper() {
        super();
    }

    @SafeVarargs
    public static final HashSet hashSetOf(Object ... elements) {
        HashSet hashSet = new HashSet(elements.length);
        Collections.addAll(hashSet, elements);
        return hashSet;
    }
}
