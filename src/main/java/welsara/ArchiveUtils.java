package welsara;

import java.io.UnsupportedEncodingException;

class ArchiveUtils {
   private static final int BYTE_MASK = 255;

   public static final boolean matchesAscii(String text, byte[] a, int aStart, int length) {
      byte[] ascii;
      try {
         ascii = text.getBytes("US-ASCII");
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }

      return regionsMatch(ascii, 0, ascii.length, a, aStart, length, false);
   }

   // When nullTerminated is set, the longer region may only continue with zero bytes.
   public static final boolean regionsMatch(byte[] a, int aStart, int aLength, byte[] b, int bStart, int bLength, boolean nullTerminated) {
      int common = aLength < bLength ? aLength : bLength;

      for (int index = 0; index < common; ++index) {
         if (a[aStart + index] != b[bStart + index]) {
            return false;
         }
      }

      if (aLength == bLength) {
         return true;
      }

      if (nullTerminated) {
         if (aLength > bLength) {
            for (int index = bLength; index < aLength; ++index) {
               if (a[aStart + index] != 0) {
                  return false;
               }
            }
         } else {
            for (int index = aLength; index < bLength; ++index) {
               if (b[bStart + index] != 0) {
                  return false;
               }
            }
         }

         return true;
      }

      return false;
   }

   public static final boolean isZeroed(byte[] input, int length) {
      for (int index = 0; index < length; ++index) {
         if (input[index] != 0) {
            return false;
         }
      }

      return true;
   }
}
