package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipShort;

interface InflatedChunk {
    int HEADER_SIZE = initHeaderSize();

    ZipShort getInput();

    ZipShort getOutput();

    ZipShort getState();

    byte[] getInputBytes();

    byte[] getOutputBytes();

    void deflate(byte[] buffer, int offset, int length) throws ZipException;

    void inflate(byte[] buffer, int offset, int length) throws ZipException;

    static int initHeaderSize() {
        return 4;
    }
}
