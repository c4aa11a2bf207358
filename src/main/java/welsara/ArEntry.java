package welsara;

import org.apache.commons.compress.archivers.ArchiveEntry;

abstract class ArEntry implements ArchiveEntry
{
    private static final int REGULAR_FILE_MODE = 33188;
    protected static final String FILE_TRAILER = "`\n";
    private String name;
    private long size;
    protected static final String ARCHIVE_MAGIC = "!<arch>\n";

    public long getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = 31 * result + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final ArEntry other = (ArEntry)obj;
        if (this.name == null) {
            return other.name == null;
        }
        return this.name.equals(other.name);
    }
}
