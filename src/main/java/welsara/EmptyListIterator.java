/*
 * A single shared ListIterator over no elements. Both directions report no element, and the
 * indexes sit before the first position. Stepping throws NoSuchElementException, and every mutator
 * throws UnsupportedOperationException with a message from the strings table.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class EmptyListIterator implements ListIterator, KMappedMarker {
   protected static final EmptyListIterator INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      // initStrings runs first so the messages exist before INSTANCE does; the private constructor
      // keeps this the only instance.
      INSTANCE = new EmptyListIterator();
   }

   @Override
   public boolean hasNext() {
      return false;
   }

   @Override
   public boolean hasPrevious() {
      return false;
   }

   @Override
   public int nextIndex() {
      return 0;
   }

   @Override
   public int previousIndex() {
      // -1 together with nextIndex 0 matches the ListIterator contract for a cursor before the
      // first element.
      return -1;
   }

   /**
    * Declared to return Void so next can return its result, but it always throws.
    */
   public Void failNext() {
      throw new NoSuchElementException();
   }

   @Override
   public Object next() {
      return this.failNext();
   }

   public Void failPrevious() {
      throw new NoSuchElementException();
   }

   @Override
   public Object previous() {
      return this.failPrevious();
   }

   private EmptyListIterator() {
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException(strings[1]);
   }

   @Override
   public void add(Object o) {
      throw new UnsupportedOperationException(strings[3]);
   }

   @Override
   public void set(Object o) {
      throw new UnsupportedOperationException(strings[4]);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("",
            1320226230),
            StringCipher.decode("",
            941338238),
            StringCipher.decode("",
            -365158805),
            StringCipher.decode("",
            -986044086),
            StringCipher.decode("",
            -2033325000)};
   }
}
