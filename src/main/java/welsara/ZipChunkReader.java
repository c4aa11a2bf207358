package welsara;

import java.util.zip.ZipException;

import org.jetbrains.annotations.NotNull;

interface ZipChunkReader {
   @NotNull
   InflatedChunk inflate(@NotNull byte[] data, int offset, int length, boolean flag, int extra) throws ZipException;
}
