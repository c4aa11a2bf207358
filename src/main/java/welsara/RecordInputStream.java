package welsara;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.compress.archivers.dump.DumpArchiveException;
import org.apache.commons.compress.archivers.dump.ShortFileException;
import org.apache.commons.compress.archivers.dump.UnsupportedCompressionAlgorithmException;

final class RecordInputStream {
    private static final int RECORD_SIZE = 1024;
    private final InputStream in;
    private byte[] block = new byte[RECORD_SIZE];
    private int blockSize = RECORD_SIZE;
    private int blockIndex = -1;
    private int offset = RECORD_SIZE;
    private boolean compressed;
    private long bytesRead;

    RecordInputStream(InputStream in) {
        this.in = in;
    }

    public void configure(int recordsPerBlock, boolean compressed) throws IOException {
        if (recordsPerBlock < 1) {
            throw new DumpArchiveException("Block with " + recordsPerBlock + " records found, must be at least 1");
        }
        this.compressed = compressed;
        this.blockSize = RECORD_SIZE * recordsPerBlock;
        byte[] first = this.block;
        this.block = new byte[this.blockSize];
        System.arraycopy(first, 0, this.block, 0, RECORD_SIZE);
        this.readFully(this.block, RECORD_SIZE, this.blockSize - RECORD_SIZE);
        this.blockIndex = 0;
        this.offset = RECORD_SIZE;
    }

    public long getBytesRead() {
        return this.bytesRead;
    }

    public byte[] readRecord() throws IOException {
        byte[] record = new byte[RECORD_SIZE];
        if (this.read(record, 0, record.length) == -1) {
            throw new ShortFileException();
        }
        return record;
    }

    public int read(byte[] buffer, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            if (this.offset == this.blockSize) {
                try {
                    this.readBlock(true);
                } catch (ShortFileException e) {
                    return -1;
                }
            }
            int n = Math.min(len - total, this.blockSize - this.offset);
            System.arraycopy(this.block, this.offset, buffer, off + total, n);
            this.offset += n;
            total += n;
        }
        return total;
    }

    public long skip(long len) throws IOException {
        long total = 0;
        while (total < len) {
            if (this.offset == this.blockSize) {
                try {
                    this.readBlock(len - total < this.blockSize);
                } catch (ShortFileException e) {
                    return -1;
                }
            }
            int n = (int) Math.min(len - total, this.blockSize - this.offset);
            this.offset += n;
            total += n;
        }
        return total;
    }

    public void close() throws IOException {
        this.in.close();
    }

    // A compressed dump stores each block after a 4-byte header: bit 0 = compressed, bits 1-3 = method (0 = zlib), bits 4-31 = length.
    private void readBlock(boolean decompress) throws IOException {
        if (!this.compressed || this.blockIndex == -1) {
            this.readFully(this.block, 0, this.blockSize);
            this.bytesRead += this.blockSize;
        } else {
            this.readFully(this.block, 0, 4);
            this.bytesRead += 4;
            int header = ByteUtils.readInt(this.block, 0);
            if ((header & 1) == 0) {
                this.readFully(this.block, 0, this.blockSize);
                this.bytesRead += this.blockSize;
            } else {
                byte[] data = new byte[header >>> 4];
                this.readFully(data, 0, data.length);
                this.bytesRead += data.length;
                if (!decompress) {
                    Arrays.fill(this.block, (byte) 0);
                } else if ((header >> 1 & 3) != 0) {
                    throw new UnsupportedCompressionAlgorithmException();
                } else {
                    Inflater inflater = new Inflater();
                    try {
                        inflater.setInput(data);
                        if (inflater.inflate(this.block) != this.blockSize) {
                            throw new ShortFileException();
                        }
                    } catch (DataFormatException e) {
                        throw new DumpArchiveException("Bad data", e);
                    } finally {
                        inflater.end();
                    }
                }
            }
        }
        this.blockIndex++;
        this.offset = 0;
    }

    private void readFully(byte[] buffer, int off, int len) throws IOException {
        if (this.in.readNBytes(buffer, off, len) < len) {
            throw new ShortFileException();
        }
    }
}
