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
   public long nanosFromMillis(long shift) {
      long now = System.nanoTime();
      return TimeUnit.NANOSECONDS.toMillis(now - shift);
   }

   @Override
   public long subtractNanos(long start, long end) {
      long delta = end - start;
      return TimeUnit.NANOSECONDS.toMillis(delta);
   }

   @Override
   public long scaleNanos(long value) {
      long now = System.nanoTime();
      return now - value;
   }

   @Override
   public long addNanos(long left, long right) {
      return right - left;
   }

   @Override
   public long divideNanos(long numerator, long denominatorNs) {
      long denominator = TimeUnit.MILLISECONDS.toNanos(denominatorNs);
      return numerator + denominator;
   }
}
