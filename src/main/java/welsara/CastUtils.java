/*
 * Guards casts of arbitrary objects to Iterable, Collection and List. A failed cast surfaces as a
 * ClassCastException whose stack trace has passed through ExceptionsKt.sanitizeStackTrace with
 * this class's name. The checked methods first reject objects that carry KMappedMarker but lack
 * the matching mutable marker. They build the message from the source class name and a target
 * text, then delegate to the plain cast methods. Those methods route any ClassCastException
 * through rethrowCast. Message fragments come from the strings table, which the static initializer
 * fills before any method can run.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableCollection;
import kotlin.jvm.internal.markers.KMutableIterable;
import kotlin.jvm.internal.markers.KMutableList;

class CastUtils {
   /**
    * Indexes 0 and 1 are message pieces; indexes 4, 5 and 6 are the target texts passed by the
    * checked methods.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   public CastUtils() {
   }

   /**
    * Returns whatever sanitizeStackTrace gives back; callers cast it to ClassCastException before
    * throwing.
    */
   private static final Throwable attachClassName(Throwable error) {
      return ExceptionsKt.sanitizeStackTrace(error, CastUtils.class.getName());
   }

   /**
    * The message is the source class name, or strings[0] when obj is null, joined by strings[1] to
    * the target text. The method never returns normally, because throwCastException always throws.
    */
   public static final void throwCastError(Object obj, String to) {
      String from = obj == null ? strings[0] : obj.getClass().getName();
      throwCastException(from + strings[1] + to);
   }

   public static final void throwCastException(String message) {
      throw (ClassCastException)attachClassName(new ClassCastException(message));
   }

   /**
    * Declared to return ClassCastException so callers can write throw rethrowCast(e), but it
    * always throws itself.
    */
   public static final ClassCastException rethrowCast(ClassCastException error) {
      throw (ClassCastException)attachClassName(error);
   }

   public static final Iterable checkedIterable(Object obj) {
      // Only objects with the read-only marker and without KMutableIterable are rejected here;
      // plain Java iterables skip this check and go straight to the cast.
      if (obj instanceof KMappedMarker && !(obj instanceof KMutableIterable)) {
         throwCastError(obj, strings[4]);
      }

      return toIterable(obj);
   }

   public static final Iterable toIterable(Object obj) {
      try {
         // A null obj passes the cast and is returned as null.
         return (Iterable)obj;
      } catch (ClassCastException e) {
         throw rethrowCast(e);
      }
   }

   public static final Collection checkedCollection(Object obj) {
      if (obj instanceof KMappedMarker && !(obj instanceof KMutableCollection)) {
         throwCastError(obj, strings[5]);
      }

      return toCollection(obj);
   }

   public static final Collection toCollection(Object obj) {
      try {
         return (Collection)obj;
      } catch (ClassCastException e) {
         throw rethrowCast(e);
      }
   }

   public static final List checkedList(Object obj) {
      if (obj instanceof KMappedMarker && !(obj instanceof KMutableList)) {
         throwCastError(obj, strings[6]);
      }

      return toList(obj);
   }

   public static final List toList(Object obj) {
      try {
         return (List)obj;
      } catch (ClassCastException e) {
         throw rethrowCast(e);
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 1092598345),
            StringCipher.decode("",
            -785706584),
            StringCipher.decode("",
            252731287),
            StringCipher.decode("",
            1900446702),
            StringCipher.decode("",
            -1220226859),
            StringCipher.decode("",
            67542045),
            StringCipher.decode("",
            1821986804),
            StringCipher.decode("",
            -1725952149),
            StringCipher.decode("",
            1799120975),
            StringCipher.decode("",
            -628561435),
            StringCipher.decode("",
            -437146096)};
   }
}
