package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants.SEGMENT_TYPE;

final class SegmentHeader {
    private final SEGMENT_TYPE type;
    private final int count;
    private final byte[] blocks = new byte[512];

    private SegmentHeader(byte[] buffer) {
        this.type = SEGMENT_TYPE.find(ByteUtils.readInt(buffer, 0));
        this.count = ByteUtils.readInt(buffer, 160);
        System.arraycopy(buffer, 164, this.blocks, 0, this.blocks.length);
    }

    static SegmentHeader parse(byte[] buffer) {
        return new SegmentHeader(buffer);
    }

    public SEGMENT_TYPE getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isHole(int index) {
        return (this.blocks[index] & 1) == 0;
    }
}
