/*
 * Gives each thread its own SimpleDateFormat, built lazily on that thread's first get with the
 * pattern and time zone from strings. SimpleDateFormat holds mutable state and must not be shared
 * across threads.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DateFormatThreadLocal extends ThreadLocal {
   private static String[] strings;

   static {
      initStrings();
   }

   protected SimpleDateFormat createFormat() {
      SimpleDateFormat format = new SimpleDateFormat(strings[0]);
      format.setTimeZone(TimeZone.getTimeZone(strings[1]));
      return format;
   }

   @Override
   public Object initialValue() {
      return this.createFormat();
   }

   DateFormatThreadLocal() {
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1968483516), StringDecoder.decode("", 1382220301)};
   }

}
