package welsara;

final class StaticUtils {
   private StaticUtils() {
   }
}
