package welsara;

final class DriverLoadException extends Exception {
    DriverLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
