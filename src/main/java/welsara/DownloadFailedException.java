package welsara;

final class DownloadFailedException extends Exception {
    DownloadFailedException() {
    }
}
