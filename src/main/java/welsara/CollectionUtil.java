/*
 * Adds every remaining element of an iterator to a collection and reports whether any single add
 * changed the collection.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

class CollectionUtil {
    public static final boolean addAllFrom(Collection collection, Iterator iterator) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(iterator);
        boolean changed = false;
        while (iterator.hasNext()) {
            // The |= keeps the result true once it has been set. If every element was already in a
            // set, each add returns false and the result stays false.
            changed |= collection.add(iterator.next());
        }
        return changed;
    }
}
