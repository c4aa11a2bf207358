package welsara;

import java.io.IOException;
import java.io.InputStream;

final class Resources {
    private Resources() {
    }

    public static final byte[] readBytes(String name) throws IOException {
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
