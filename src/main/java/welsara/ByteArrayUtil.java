/*
 * Packs and unpacks up to eight bytes of a long in little-endian order, with the lowest byte at
 * offset. readLong and writeLong mirror each other for the same offset and count.
 */
package welsara;

final class ByteArrayUtil {
   public static final long readLong(byte[] bytes, int offset, int count) {
      checkByteCount(count);
      long value = 0L;

      for(int k = 0; k < count; ++k) {
         // Masking with 0xff stops sign extension. For example, bytes {0x01, 0x02} with count 2
         // read as 0x0201 = 513.
         value |= (bytes[offset + k] & 0xffL) << 8 * k;
      }

      return value;
   }

   public static final void writeLong(byte[] bytes, long value, int offset, int count) {
      long remaining = value;

      for(int i = 0; i < count; ++i) {
         bytes[offset + i] = (byte)((int)(remaining & (long)255));
         remaining >>= 8;
      }

   }

   private static final void checkByteCount(int count) {
      if (count > 8) {
         throw new IllegalArgumentException("Can't read more than eight bytes into a long value");
      }
   }
}
