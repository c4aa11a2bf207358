/*
 * Boxes a byte read as an unsigned value from 0 to 255. Comparison and toString mask with 255,
 * while equality and hashing use the raw signed byte. Both views stay consistent because masking
 * maps the 256 byte values one to one.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
   private final byte value;
   protected static final int SIZE_BITS = 8;
   protected static final int SIZE_BYTES = 1;
   /**
    * -1 is the all-ones bit pattern, which the unsigned reading shows as 255.
    */
   protected static final byte MAX_VALUE = -1;
   protected static final byte MIN_VALUE = 0;
   protected static final StaticHelper Companion = new StaticHelper(null);

   public static final boolean equalsValue(byte value, Object other) {
      // Equality needs another UnsignedByte with the same byte; a plain Byte never matches.
      return other instanceof UnsignedByte && value == ((UnsignedByte)other).byteValue();
   }

   public static final int hashOf(byte value) {
      return value;
   }

   private final int compareValue(byte other) {
      return compareBytes(this.value, other);
   }

   @Override
   public int compareTo(Object o) {
      return this.compareValue(((UnsignedByte)o).byteValue());
   }

   @Override
   public String toString() {
      return toUnsignedString(this.value);
   }

   private UnsignedByte(byte v) {
      this.value = v;
   }

   public static final UnsignedByte valueOf(byte v) {
      return new UnsignedByte(v);
   }

   public static final byte unwrap(byte v) {
      return v;
   }

   private static final int compareBytes(byte value, byte other) {
      // Masking widens before comparing: byte -1 becomes 255 and byte 1 stays 1, so -1 sorts after
      // 1 here.
      return Intrinsics.compare(value & 255, other & 255);
   }

   public static final String toUnsignedString(byte value) {
      return String.valueOf(value & 255);
   }

   public final byte byteValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      return hashOf(this.value);
   }

   @Override
   public boolean equals(Object o) {
      return equalsValue(this.value, o);
   }
}
