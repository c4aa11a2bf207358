package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

final class JarMarkerExtraField implements ZipExtraField {
   private static final ZipShort JAR_MARKER_ID = new ZipShort(51966);
   private static final ZipShort ZERO_LENGTH = new ZipShort(0);
   private static final byte[] EMPTY_DATA = new byte[0];
   private static final JarMarkerExtraField INSTANCE = new JarMarkerExtraField();

   public JarMarkerExtraField() {
   }

   @Override
   public ZipShort getHeaderId() {
      return JAR_MARKER_ID;
   }

   @Override
   public ZipShort getLocalFileDataLength() {
      return ZERO_LENGTH;
   }

   @Override
   public ZipShort getCentralDirectoryLength() {
      return ZERO_LENGTH;
   }

   @Override
   public byte[] getLocalFileDataData() {
      return EMPTY_DATA;
   }

   @Override
   public byte[] getCentralDirectoryData() {
      return EMPTY_DATA;
   }

   @Override
   public void parseFromLocalFileData(byte[] bytes, int off, int len) throws ZipException {
      if (len != 0) {
         throw new ZipException("JarMarker doesn't expect any data");
      }
   }

   @Override
   public void parseFromCentralDirectoryData(byte[] buffer, int start, int length) throws ZipException {
      this.parseFromLocalFileData(buffer, start, length);
   }
}
