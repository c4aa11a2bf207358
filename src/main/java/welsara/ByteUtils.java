/*
 * Helpers for reading fixed-width integers out of a byte buffer through ByteArrayUtil, and for
 * validating a header checksum built from those reads. isValidChecksum first checks a magic value
 * at offset 24. It then compares the stored checksum at offset 28 with one recomputed by
 * computeChecksum.
 */
package welsara;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;
import org.apache.commons.compress.archivers.zip.ZipEncoding;

class ByteUtils {
   public static final int computeChecksum(byte[] buffer) {
      int sum = 0;

      // Reads 256 four-byte words at offsets 0, 4, … 1020, so the buffer must hold at least 1024
      // bytes.
      for (int i = 0; i < 256; i++) {
         sum += readInt(buffer, i * 4);
      }

      // The stored checksum word at offset 28 was added into the sum, so it is subtracted back out
      // before the difference from DumpArchiveConstants.CHECKSUM is taken.
      return DumpArchiveConstants.CHECKSUM - (sum - readInt(buffer, 28));
   }

   public static final boolean isValidChecksum(byte[] buffer) {
      if (readInt(buffer, 24) != DumpArchiveConstants.NFS_MAGIC) {
         return false;
      } else {
         return readInt(buffer, 28) == computeChecksum(buffer);
      }
   }

   public static final long readLong(byte[] buffer, int index) {
      return ByteArrayUtil.readLong(buffer, index, 8);
   }

   public static final int readInt(byte[] buffer, int index) {
      // Only the low 32 bits of the four-byte read are kept.
      return (int)ByteArrayUtil.readLong(buffer, index, 4);
   }

   public static final int readShort(byte[] buffer, int index) {
      return (int)ByteArrayUtil.readLong(buffer, index, 2);
   }

   static final String decodeString(ZipEncoding decoder, byte[] buffer, int index, int len) throws IOException {
      // Copies the byte range before decoding. Arrays.copyOfRange pads with zeros when index + len
      // runs past the buffer end.
      return decoder.decode(Arrays.copyOfRange(buffer, index, index + len));
   }
}
