/*
 * Orders dump archive entries by name in natural String order, with nameless entries placed after
 * named ones.
 */
package welsara;

import java.util.Comparator;

import org.apache.commons.compress.archivers.dump.DumpArchiveEntry;

class SortedKeyComparator implements Comparator {
    protected final TapeInputStream owner;

    SortedKeyComparator(TapeInputStream owner) {
        this.owner = owner;
    }

    public int compareKeys(DumpArchiveEntry first, DumpArchiveEntry second) {
        // entries without a name go last
        return Comparator.<String>nullsLast(Comparator.naturalOrder()).compare(first.getName(), second.getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw entry point for sorting; arguments that are not DumpArchiveEntry instances throw
        // ClassCastException.
        return this.compareKeys((DumpArchiveEntry)o1, (DumpArchiveEntry)o2);
    }
}
