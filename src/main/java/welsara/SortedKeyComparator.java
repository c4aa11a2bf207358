package welsara;

import java.util.Comparator;

class SortedKeyComparator implements Comparator {
    protected final TapeInputStream owner;

    SortedKeyComparator(TapeInputStream owner) {
        this.owner = owner;
    }

    public int compareKeys(KeyedEntry id1, KeyedEntry id2) {
        return id1.getKey() != null && id2.getKey() != null ? id1.getKey().compareTo(id2.getKey()) : Integer.MAX_VALUE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareKeys((KeyedEntry)o1, (KeyedEntry)o2);
    }
}
