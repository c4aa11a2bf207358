package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;

import org.jetbrains.annotations.NotNull;

interface ZipChunkReader {
   @NotNull
   ZipExtraField inflate(@NotNull byte[] data, int offset, int length, boolean flag, int extra) throws ZipException;
}
