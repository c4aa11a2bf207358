/*
 * Time arithmetic exposed as static helpers that all forward to one shared SystemTimeSource;
 * implementers supply nanosecond readings, differences and offsets, and the default method turns a
 * span into a compact multi-unit string.
 */
package welsara;

import java.util.concurrent.TimeUnit;

interface Durations {
   /**
    * Shared by every static helper, so all callers use the same implementation.
    */
   Durations delegate = new SystemTimeSource();

   static long now() {
      return delegate.nanoTime();
   }

   long nanoTime();

   static long elapsedMillis(long start) {
      return delegate.millisSince(start);
   }

   long millisSince(long start);

   static long difference(long start, long end) {
      return delegate.millisBetween(start, end);
   }

   long millisBetween(long start, long end);

   static long elapsedNanos(long start) {
      return delegate.nanosSince(start);
   }

   long nanosSince(long start);

   long nanosBetween(long start, long end);

   static long plusMillis(long nanos, long millis) {
      return delegate.addMillis(nanos, millis);
   }

   long addMillis(long nanos, long millis);

   static String formatDuration(long start, long end) {
      return delegate.toDurationString(start, end);
   }

   default String toDurationString(long start, long end) {
      // Walks the units from days down to nanoseconds, appending each nonzero amount with its
      // label and subtracting it, e.g. 90,061,000,000,000 ns gives 1 day, 1 hour, 1 minute and 1
      // second; a zero span gives an empty string and a negative one gets a leading minus.
      long totalDuration = nanosBetween(start, end);
      StringBuilder sb = new StringBuilder(totalDuration < 0L?"-":"");
      totalDuration = Math.abs(totalDuration);
      for(TimeUnit unit : UNITS) {
         long value = unit.convert(totalDuration, TimeUnit.NANOSECONDS);
         if(value > 0L) {
            sb.append(value);
            sb.append(UNIT_LABELS[unit.ordinal()]);
            totalDuration = totalDuration - TimeUnit.NANOSECONDS.convert(value, unit);
         }
      }

      return sb.toString();
   }

   TimeUnit[] UNITS = new TimeUnit[]{TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS, TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS};
   /**
    * Indexed by TimeUnit ordinal, which runs from NANOSECONDS at 0 up to DAYS at 6, so these
    * labels go in ascending unit order while UNITS is descending.
    */
   String[] UNIT_LABELS = new String[]{"", "", "", "", "", "", ""};
}
