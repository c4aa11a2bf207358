/*
 * Reads a dump-format tape archive. The constructor checks and parses the first header record,
 * sets the record source's blocking and compression from it, then passes the CLRI and BITS
 * segments and their data blocks. read copies the current entry's bytes through a 1024-byte block
 * buffer. It pulls a new segment header after 512 blocks and zero-fills blocks that the header
 * marks as holes. The names map, seeded with the root directory, and a queue ordered by
 * SortedKeyComparator hold per-stream entry state.
 */
package welsara;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.dump.DumpArchiveConstants.SEGMENT_TYPE;
import org.apache.commons.compress.archivers.dump.InvalidFormatException;
import org.apache.commons.compress.archivers.dump.UnrecognizedFormatException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;
import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;

public abstract class TapeInputStream extends ArchiveInputStream {
    /**
     * One tape block; read hands out its bytes and refills it from source or with zeros.
     */
    private final byte[] buffer = new byte[1024];
    protected RecordInputStream source;
    private HeaderInfo header;
    private SegmentHeader segment;

    /**
     * Blocks used under the current segment header; at 512, read fetches the next header.
     */
    private int segmentIndex;
    private int bufferPos;
    /**
     * Both entrySize and position start at 0, so read returns -1 until entrySize is raised above
     * position.
     */
    private long entrySize;
    private boolean closed;
    private boolean finished;
    private byte[] readBuffer;
    protected final String encoding;
    private final Map names;
    private final Map ids;
    private Queue queue;
    private long position;
    private final ZipEncoding codec;

    public TapeInputStream(final InputStream input) throws ArchiveException {
        this(input, null);
    }

    public TapeInputStream(final InputStream input, final String encoding) throws ArchiveException {
        this.names = new HashMap();
        this.ids = new HashMap();
        this.source = new RecordInputStream(input);
        this.finished = false;
        this.encoding = encoding;
        this.codec = ZipEncodingHelper.getZipEncoding(encoding);

        try {
            final byte[] headerBuf = this.source.readRecord();

            // The first record must pass its checksum or the input is not recognised as this
            // format at all, so this throws UnrecognizedFormatException rather than
            // InvalidFormatException.
            if (!ByteUtils.isValidChecksum(headerBuf)) {
                throw new UnrecognizedFormatException();
            }

            this.header = new HeaderInfo(headerBuf, this.codec);
            // Must run before any further readRecord so later records use the tape's record count
            // and compression setting.
            this.source.configure(this.header.getNTRec(), this.header.isCompressed());
            this.readBuffer = new byte[4096];
            this.readFileHeader();
            this.readDumpHeader();
        } catch (final IOException ex) {
            // Rewraps I/O failures during setup so the constructor only declares ArchiveException.
            throw new ArchiveException(ex.getMessage(), ex);
        }

        // root entry
        final NamedId  root = new NamedId(2, 2, 4, ".");
        this.names.put(2, root);

        this.queue = new PriorityQueue(10, new SortedKeyComparator(this));
    }

    @Override
    public long getBytesRead() {
        return this.source.getBytesRead();
    }

    private void readFileHeader() throws IOException {
        final byte[] next = this.source.readRecord();

        if (!ByteUtils.isValidChecksum(next)) {
            throw new InvalidFormatException();
        }

        this.segment = SegmentHeader.parse(next);

        if (SEGMENT_TYPE.CLRI != this.segment.getType()) {
            throw new InvalidFormatException();
        }

        // Skips the segment's data blocks at 1024 bytes each, so a count of 3 skips 3072 bytes; a
        // -1 return is treated as end of input.
        if (this.source.skip(1024L * this.segment.getCount()) == -1L) {
            throw new EOFException();
        }

        this.segmentIndex = this.segment.getCount();
    }

    private void readDumpHeader() throws IOException {
        final byte[] headerBuf = this.source.readRecord();

        if (!ByteUtils.isValidChecksum(headerBuf)) {
            throw new InvalidFormatException();
        }

        this.segment = SegmentHeader.parse(headerBuf);

        if (SEGMENT_TYPE.BITS != this.segment.getType()) {
            throw new InvalidFormatException();
        }

        if (this.source.skip(1024L * this.segment.getCount()) == -1L) {
            throw new EOFException();
        }

        this.segmentIndex = this.segment.getCount();
    }

    @Override
    public int read(final byte[] buffer, int offset, int len) throws IOException {
        if (len == 0) {
            return 0;
        }

        int totalRead = 0;

        if (!this.finished && !this.closed && this.position < this.entrySize) {
            if (this.segment == null) {
                throw new IllegalStateException("No current dump entry");
            } else {
                // Clamps the request to what remains; entrySize 3000, position 2500 and len 1024
                // give len 500.
                if (len + this.position > this.entrySize) {
                    len = (int) (this.entrySize - this.position);
                }

                while (len > 0) {
                    // Takes at most what is left in the block buffer; after a refill bufferPos is
                    // 0, so a whole block is available.
                    int avail = len > this.buffer.length - this.bufferPos ? this.buffer.length - this.bufferPos : len;

                    if (this.bufferPos + avail <= this.buffer.length) {
                        System.arraycopy(this.buffer, this.bufferPos, buffer, offset, avail);
                        totalRead += avail;
                        this.bufferPos += avail;
                        len -= avail;
                        offset += avail;
                    }

                    if (len > 0) {
                        // After 512 blocks under one header, the next record is parsed as a new
                        // segment header and the block index restarts at 0.
                        if (this.segmentIndex >= 512) {
                            final byte[] headerBuf = this.source.readRecord();

                            if (!ByteUtils.isValidChecksum(headerBuf)) {
                                throw new InvalidFormatException();
                            }

                            this.segment = SegmentHeader.parse(headerBuf);
                            this.segmentIndex = 0;
                        }

                        // blocks marked as holes are not stored and read back as zeros
                        if (!this.segment.isHole(this.segmentIndex++)) {
                            // A short read of a stored block is treated as end of input.
                            if (this.source.read(this.buffer, 0, this.buffer.length) != this.buffer.length) {
                                throw new EOFException();
                            }
                        } else {
                            Arrays.fill(this.buffer, (byte) 0);
                        }

                        this.bufferPos = 0;
                    }
                }

                // position grows only by bytes actually copied, so the next call resumes mid-block
                // at bufferPos.
                this.position += totalRead;
                return totalRead;
            }
        } else {
            // Signals a finished or closed stream or an exhausted entry; a zero len still returns
            // 0 first.
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        // Only the first call closes source, so repeated close calls do nothing.
        if (!this.closed) {
            this.closed = true;
            this.source.close();
        }
    }
}
