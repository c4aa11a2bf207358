package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipShort;

final class JarMarkerExtraField implements InflatedChunk {
   private static final ZipShort JAR_MARKER_ID = new ZipShort(51966);
   private static final ZipShort ZERO_LENGTH = new ZipShort(0);
   private static final byte[] EMPTY_DATA = new byte[0];
   private static final JarMarkerExtraField INSTANCE = new JarMarkerExtraField();

   public JarMarkerExtraField() {
   }

   @Override
   public ZipShort getInput() {
      return JAR_MARKER_ID;
   }

   @Override
   public ZipShort getOutput() {
      return ZERO_LENGTH;
   }

   @Override
   public ZipShort getState() {
      return ZERO_LENGTH;
   }

   @Override
   public byte[] getInputBytes() {
      return EMPTY_DATA;
   }

   @Override
   public byte[] getOutputBytes() {
      return EMPTY_DATA;
   }

   @Override
   public void deflate(byte[] bytes, int off, int len) throws ZipException {
      if (len != 0) {
         throw new ZipException("JarMarker doesn't expect any data");
      }
   }

   @Override
   public void inflate(byte[] buffer, int start, int length) throws ZipException {
      this.deflate(buffer, start, length);
   }
}
