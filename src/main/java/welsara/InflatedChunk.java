package welsara;

import java.util.zip.ZipException;

interface InflatedChunk {
    int HEADER_SIZE = initHeaderSize();

    Identifier getInput();

    Identifier getOutput();

    Identifier getState();

    byte[] getInputBytes();

    byte[] getOutputBytes();

    void deflate(byte[] buffer, int offset, int length) throws ZipException;

    void inflate(byte[] buffer, int offset, int length) throws ZipException;

    static int initHeaderSize() {
        return 4;
    }
}
