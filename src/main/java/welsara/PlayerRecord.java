/*
 * Immutable name-and-UUID pair with value equality, where either field may be null. The shared
 * NONE instance, holding two nulls, marks an absent player.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

final class PlayerRecord {
   private final String name;
   private final UUID uuid;
   private static String[] strings;
   /**
    * NONE is built before the static block fills strings, which works because the constructor
    * never reads strings.
    */
   static final PlayerRecord NONE = new PlayerRecord(null, null);

   static {
      initStrings();
   }

   public final boolean isNone() {
      // Uses equals rather than identity, so any record whose name and UUID are both null also
      // counts as none.
      return Intrinsics.areEqual(this, NONE);
   }

   public final String getName() {
      return this.name;
   }

   public final UUID getUuid() {
      return this.uuid;
   }

   public PlayerRecord(@Nullable String name, @Nullable UUID uuid) {
      this.name = name;
      this.uuid = uuid;
   }

   @Override
   public String toString() {
      return strings[0] + this.name + strings[1] + this.uuid + strings[2];
   }

   @Override
   public int hashCode() {
      String name = this.name;
      int nameHash = name != null ? name.hashCode() : 0;
      UUID uuid = this.uuid;
      // Each null field contributes 0; for example, a record with both fields null hashes to 0 *
      // 31 + 0 = 0.
      return nameHash * 31 + (uuid != null ? uuid.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof PlayerRecord) {
            PlayerRecord record = (PlayerRecord)other;
            if (Intrinsics.areEqual(this.name, record.name) && Intrinsics.areEqual(this.uuid, record.uuid)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("",
            -1905210457), StringCipher.decode("", 642361842),
            StringCipher.decode("", -1411181052)};
   }
}
