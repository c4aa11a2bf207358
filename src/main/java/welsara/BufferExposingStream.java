/*
 * Extends ByteArrayOutputStream so callers can read the internal byte array directly, without the
 * copy that toByteArray makes.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

final class BufferExposingStream extends ByteArrayOutputStream {
   private static String[] strings;

   /**
    * Returns the live backing array, which is usually longer than the bytes written, so pair it
    * with size(); later writes may change or replace it.
    */
   public final byte[] takeBuffer() {
      byte[] buffer = this.buf;
      Intrinsics.checkNotNull(buffer, strings[0]);
      return buffer;
   }

   public BufferExposingStream(int size) {
      super(size);
   }

   private static final void initStrings() {
      strings = new String[]{Logs.a("", -1695955393)};
   }

   static {
      initStrings();
   }
}
