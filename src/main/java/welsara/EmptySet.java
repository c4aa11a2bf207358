/*
 * Immutable, always-empty Set shared as the single INSTANCE. Equality, hashing and lookups answer
 * as any empty set would, and iteration uses a shared empty iterator. Every mutating method throws
 * UnsupportedOperationException. Deserialization resolves back to INSTANCE, and the static block
 * fills strings before INSTANCE is built, so messages are ready from first use.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptySet implements Set, Serializable, KMappedMarker {
    private static final long serialVersionUID;
    protected static final EmptySet INSTANCE;
    private static String[] strings;

    private EmptySet() {}

    @Override
    public boolean equals(@Nullable Object o) {
        // Equal to any Set that is empty, whatever its class, as the Set contract requires for
        // sets holding the same elements.
        return o instanceof Set && ((Set)o).isEmpty();
    }

    @Override
    public int hashCode() {
        // Zero follows the Set contract: a set's hash is the sum of its elements' hashes, and the
        // sum over no elements is 0.
        return 0;
    }

    @Override
    public String toString() {
        return strings[0];
    }

    public int getSize() {
        return 0;
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    public boolean containsVoid(@NotNull Void value) {
        Intrinsics.checkNotNull(value, strings[1]);
        return false;
    }

    @Override
    public final boolean contains(Object element) {
        // Only a Void argument is passed on, and containsVoid also answers false, so every call
        // returns false.
        return element instanceof Void ? this.containsVoid((Void)element) : false;
    }

    @Override
    public boolean containsAll(@NotNull Collection elements) {
        Intrinsics.checkNotNull(elements, strings[2]);
        // True only for an empty argument, because nothing can be found here: an empty list gives
        // true, and a one-element list gives false.
        return elements.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return EmptyListIterator.INSTANCE;
    }

    /**
     * Java serialization calls this so a deserialized copy is replaced by the shared INSTANCE,
     * which keeps identity comparisons with INSTANCE valid.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException(strings[4]);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException(strings[5]);
    }

    @Override
    public boolean remove(Object element) {
        throw new UnsupportedOperationException(strings[6]);
    }

    @Override
    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException(strings[7]);
    }

    @Override
    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException(strings[8]);
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException(strings[9]);
    }

    @Override
    public Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        return CollectionArrays.toArray(this, array);
    }

    private static final void initStrings() {
        strings = new String[]{
           StringDecoder.decode("", -714617044),
           StringDecoder.decode("", -170162068),
           StringDecoder.decode("", -1772292348),
           StringDecoder.decode("", -1039775036),
           StringDecoder.decode("", 2131103495),
           StringDecoder.decode("", 2071322399),
           StringDecoder.decode("", -384015662),
           StringDecoder.decode("", 1426668023),
           StringDecoder.decode("", 645807605),
           StringDecoder.decode("", 734082724)
        };
    }

    static {
        serialVersionUID = 3406603774387020532L;
        initStrings();
        // Created after initStrings so that toString and the exception messages find strings
        // already filled.
        INSTANCE = new EmptySet();
    }
}
