package welsara;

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
      if (current != InstanceHolder.INSTANCE) {
         return current;
      } else {
         Object monitor = lock;
         // Double-checked: another thread may have initialized the value meanwhile.
         synchronized((monitor))  {
            current = value;
            Object result;
            if (current != InstanceHolder.INSTANCE) {
               result = current;
            } else {
               Initializer init = initializer;
               Preconditions.checkNotNull(init);
               Object created;
               value = created = init.invoke();
               initializer = (Initializer)null;
               result = created;
            }

            return result;
         }

      }
   }

   @Override
   public boolean isInitialized() {
      return value != InstanceHolder.INSTANCE;
   }

   @Override
   @NotNull
   public String toString() {
      return isInitialized() ? String.valueOf(getValue()) : strings[0];
   }

   private final Object createReplacement() {
      return new InitializedLazy(this.getValue());
   }

   public SynchronizedLazy(@NotNull Initializer initializer, @Nullable Object lock) {
      Preconditions.checkNotNullParameter(initializer, strings[1]);
      this.initializer = initializer;
      value = InstanceHolder.INSTANCE;
      Object monitor = lock;
      if (lock == null) {
         monitor = this;
      }

      this.lock = monitor;
   }

   public SynchronizedLazy(Initializer initializer, Object lock, int mask, DefaultsMarker marker) {
      this(initializer, (mask & 2) != 0 ? null : lock);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1710626181), StringCipher.decrypt("", -1377951530)};
   }

   static {
      initStrings();
   }
}
