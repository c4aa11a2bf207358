package welsara;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

final class HeaderInfo {
    private final int flags;
    private final int ntrec;

    HeaderInfo(byte[] buffer, ZipEncoding encoding) {
        this.flags = ByteUtils.readInt(buffer, 888);
        this.ntrec = ByteUtils.readInt(buffer, 896);
    }

    public int getNTRec() {
        return this.ntrec;
    }

    public boolean isCompressed() {
        return (this.flags & 128) == 128;
    }
}
