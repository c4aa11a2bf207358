/*
 * Implements Durations on System.nanoTime. Every duration is a plain subtraction of two readings,
 * which stays correct across long wraparound for spans under about 292 years.
 */
package welsara;

import java.util.concurrent.TimeUnit;

class SystemTimeSource implements Durations {
   public SystemTimeSource() {
   }

   @Override
   public long nanoTime() {
      return System.nanoTime();
   }

   @Override
   public long millisSince(long start) {
      long now = System.nanoTime();
      // toMillis truncates, so 1,999,999 ns gives 1 ms.
      return TimeUnit.NANOSECONDS.toMillis(now - start);
   }

   @Override
   public long millisBetween(long start, long end) {
      long delta = end - start;
      return TimeUnit.NANOSECONDS.toMillis(delta);
   }

   @Override
   public long nanosSince(long start) {
      long now = System.nanoTime();
      return now - start;
   }

   @Override
   public long nanosBetween(long start, long end) {
      return end - start;
   }

   @Override
   public long addMillis(long nanos, long millis) {
      // TimeUnit.toNanos saturates at Long.MIN_VALUE or Long.MAX_VALUE rather than overflowing.
      long offset = TimeUnit.MILLISECONDS.toNanos(millis);
      return nanos + offset;
   }
}
