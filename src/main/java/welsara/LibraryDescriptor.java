package welsara;

import org.jetbrains.annotations.NotNull;

// A library fetched at run time: its files as "url<separator>checksum" lines, and the address of its jar.
final class LibraryDescriptor {
    @NotNull
    private final String[] downloadEntries;
    @NotNull
    private final String downloadUrl;

    @NotNull
    public final String[] getDownloadEntries() {
        return this.downloadEntries;
    }

    @NotNull
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public LibraryDescriptor(@NotNull String[] downloadEntries, @NotNull String downloadUrl) {
        this.downloadEntries = downloadEntries;
        this.downloadUrl = downloadUrl;
    }
}
