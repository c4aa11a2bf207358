/*
 * Iterates ints from first toward last by step, returning last itself as the final value.
 */
package welsara;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntegerIterator {
   private final int end;
   private boolean hasMore;
   private int next;
   private final int step;

   @Override
   public boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // Reaching end returns it once and clears hasMore; a further call throws.
      if (value == this.end) {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }

         this.hasMore = false;
         return value;
      } else {
         this.next += this.step;
         return value;
      }
   }

   public IntRangeIterator(int first, int last, int step) {
      this.step = step;
      this.end = last;
      // The range is empty when first lies past last in the step's direction. For example, first
      // 1, last 5, step 2 yields 1, 3, 5.
      this.hasMore = this.step > 0 ? first <= last : first >= last;
      this.next = this.hasMore ? first : this.end;
   }
}
