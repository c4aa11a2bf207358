package welsara;

import java.io.InputStream;
import java.util.zip.CRC32;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

final class ArchiveReader {
	private final ZipArchiveEntry buffer = new ZipArchiveEntry("");
	private boolean eof;
	private boolean closed;
	private final CRC32 crc = new CRC32();
	private InputStream stream;
	private long position;
	private long remaining;

	private ArchiveReader() {}

	// Static accessors for the reader's state.
	static final ZipArchiveEntry getBuffer(ArchiveReader reader) {
		return reader.buffer;
	}

	static final boolean isEof(ArchiveReader reader) {
		return reader.eof;
	}

	static final InputStream getStream(ArchiveReader reader) {
		return reader.stream;
	}

	static final CRC32 getCrc(ArchiveReader reader) {
		return reader.crc;
	}

	static final long getPosition(ArchiveReader reader) {
		return reader.position;
	}

	static final long getRemaining(ArchiveReader reader) {
		return reader.remaining;
	}

	static final long setRemaining(ArchiveReader reader, long remaining) {
		reader.remaining = remaining;
		return remaining;
	}

	static final long setPosition(ArchiveReader reader, long position) {
		reader.position = position;
		return position;
	}

	static final boolean isClosed(ArchiveReader reader) {
		return reader.closed;
	}
}
