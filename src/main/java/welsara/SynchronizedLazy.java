/*
 * A Kotlin Lazy that computes its value once, on first request, from an Initializer and then
 * caches it. value holds the UNINITIALIZED_VALUE sentinel until getValue runs the initializer
 * while holding lock. Later reads see the cached value through the volatile field without locking.
 * The lock is the caller's object, or this instance when none is given.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.InitializedLazyImpl;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SynchronizedLazy implements Lazy, Serializable {
   @NotNull
   private Initializer initializer;
   @NotNull
   private volatile Object value;
   @NotNull
   private final Object lock;
   private static String[] strings;

   @Override
   @Nullable
   public Object getValue() {
      Object current = value;
      // Fast path that skips locking once any thread has stored a value.
      if (current != UNINITIALIZED_VALUE.INSTANCE) {
         return current;
      } else {
         // Double-checked: another thread may have initialized the value meanwhile.
         synchronized(lock)  {
            current = value;
            Object result;
            if (current != UNINITIALIZED_VALUE.INSTANCE) {
               result = current;
            } else {
               Initializer init = initializer;
               // Cannot fail while value is still the sentinel, because initializer is cleared
               // only after value is set.
               Intrinsics.checkNotNull(init);
               Object created;
               // If invoke throws, value stays the sentinel and initializer is kept, so the next
               // getValue call retries.
               value = created = init.invoke();
               // Dropping the reference once the value exists lets whatever the initializer
               // captured be garbage-collected.
               initializer = null;
               result = created;
            }

            return result;
         }

      }
   }

   @Override
   public boolean isInitialized() {
      return value != UNINITIALIZED_VALUE.INSTANCE;
   }

   @Override
   @NotNull
   public String toString() {
      // Before initialization this returns strings[0] and does not run the initializer.
      return isInitialized() ? String.valueOf(getValue()) : strings[0];
   }

   private final Object createReplacement() {
      // Forces initialization, then wraps the result in an already-initialized
      // InitializedLazyImpl.
      return new InitializedLazyImpl(this.getValue());
   }

   public SynchronizedLazy(@NotNull Initializer initializer, @Nullable Object lock) {
      Intrinsics.checkNotNullParameter(initializer, strings[1]);
      this.initializer = initializer;
      value = UNINITIALIZED_VALUE.INSTANCE;
      Object monitor = lock;
      // A null lock makes the instance synchronize on itself.
      if (lock == null) {
         monitor = this;
      }

      this.lock = monitor;
   }

   public SynchronizedLazy(Initializer initializer, Object lock, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask marks the lock as defaulted, so it becomes null and the instance locks on
      // itself.
      this(initializer, (mask & 2) != 0 ? null : lock);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1710626181), StringCipher.decrypt("", -1377951530)};
   }

   static {
      initStrings();
   }
}
