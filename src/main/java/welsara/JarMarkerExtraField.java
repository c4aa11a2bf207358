package welsara;

import java.util.zip.ZipException;

final class JarMarkerExtraField implements InflatedChunk {
   private static final Identifier JAR_MARKER_ID = new Identifier(51966);
   private static final Identifier ZERO_LENGTH = new Identifier(0);
   private static final byte[] EMPTY_DATA = new byte[0];
   private static final JarMarkerExtraField INSTANCE = new JarMarkerExtraField();

   public JarMarkerExtraField() {
   }

   @Override
   public Identifier getInput() {
      return JAR_MARKER_ID;
   }

   @Override
   public Identifier getOutput() {
      return ZERO_LENGTH;
   }

   @Override
   public Identifier getState() {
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
