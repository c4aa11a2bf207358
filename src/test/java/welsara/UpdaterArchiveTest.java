package welsara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.junit.jupiter.api.Test;

class UpdaterArchiveTest {
    private static ArchiveInputStream jar() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"readme.txt", "x/", "x/name.jar", "driver.jar"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        return new ArchiveStreamFactory().createArchiveInputStream(ArchiveStreamFactory.JAR, new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static void verifyEntryExists(ArchiveInputStream archive, String name) throws Throwable {
        Method verify = Updater.class.getDeclaredMethod("verifyEntryExists", ArchiveInputStream.class, String.class);
        verify.setAccessible(true);
        try {
            verify.invoke(new Updater((ConstructorMarker) null), archive, name);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    void positionsTheStreamOnTheNamedEntry() throws Throwable {
        ArchiveInputStream archive = jar();
        verifyEntryExists(archive, "driver.jar");
        assertArrayEquals("driver.jar".getBytes(), archive.readAllBytes());
    }

    @Test
    void findsTheEntryInsideAFolder() throws Throwable {
        ArchiveInputStream archive = jar();
        verifyEntryExists(archive, "name.jar");
        assertArrayEquals("x/name.jar".getBytes(), archive.readAllBytes());
    }

    @Test
    void missingEntryIsAnIOException() throws Exception {
        ArchiveInputStream archive = jar();
        assertThrows(IOException.class, () -> verifyEntryExists(archive, "missing.jar"));
    }
}
