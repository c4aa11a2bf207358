/*
 * A Commons Compress Unicode extra field that reports a fixed header id, 28789, through one shared
 * ZipShort; the parent class handles the field's data.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.AbstractUnicodeExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.jetbrains.annotations.NotNull;

class UnicodePathExtraField extends AbstractUnicodeExtraField {
   @NotNull
   protected static final ZipShort identifier = new ZipShort(28789);

   public UnicodePathExtraField() {
   }

   @Override
   @NotNull
   public ZipShort getHeaderId() {
      return identifier;
   }
}
