package welsara;

import java.io.File;

final class ChecksumMismatchException extends Exception {
    ChecksumMismatchException(File file, String expected, String actual) {
        super(file.getPath() + ": " + expected + " != " + actual);
    }
}
