package welsara;

import java.util.concurrent.TimeUnit;

interface Durations {
   Durations delegate = new SystemTimeSource();

   static long now() {
      return delegate.nanoTime();
   }

   long nanoTime();

   static long toNanos(long millis) {
      return delegate.nanosFromMillis(millis);
   }

   long nanosFromMillis(long value);

   static long difference(long start, long end) {
      return delegate.subtractNanos(start, end);
   }

   long subtractNanos(long first, long second);

   static long nanosOf(long nanos) {
      return delegate.scaleNanos(nanos);
   }

   long scaleNanos(long value);

   long addNanos(long first, long second);

   static long multiplyNanos(long nanos, long factor) {
      return delegate.divideNanos(nanos, factor);
   }

   long divideNanos(long first, long second);

   static String formatDuration(long nanos, long precision) {
      return delegate.toDurationString(nanos, precision);
   }

   default String toDurationString(long nanos, long precision) {
      long totalDuration = addNanos(nanos, precision);
      StringBuilder sb = new StringBuilder(totalDuration < 0L?"-":"");
      totalDuration = Math.abs(totalDuration);
      TimeUnit[] units = UNITS;

      for(TimeUnit unit : units) {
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
   String[] UNIT_LABELS = new String[]{"", "", "", "", "", "", ""};
}
