/*
 * Base for iterators over int values. A subclass supplies nextInt (and hasNext), and next boxes
 * the result into an Integer through nextValue. remove always throws
 * UnsupportedOperationException, so these iterators cannot change what they walk over.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

abstract class IntegerIterator implements Iterator, KMappedMarker {
    private static String[] KEYS;

    public final Integer nextValue() {
        return this.nextInt();
    }

    public abstract int nextInt();

    public IntegerIterator() {
    }

    @Override
    public Object next() {
        return this.nextValue();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(KEYS[0]);
    }

    static {
        initKeys();
    }

    private static final void initKeys() {
        KEYS = new String[] { StringDecoder.decode("", -1521744366) };
    }
}
