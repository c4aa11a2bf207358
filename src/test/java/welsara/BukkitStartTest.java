package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in in the stand-in Bukkit server as a user does, and plays a console command, a login and a chat line.
class BukkitStartTest {
    @TempDir
    Path server;

    @Test
    void startsTakesCommandsAndPlayersAndStops() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "org.bukkit.standin.StandInServer", ModuleLoader.getJarPath(BukkitPlugin.class), server.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write("welsara\n@join Steve 127.0.0.1\n@chat Steve hello\n@quit Steve\n".getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("Enabling welsara"), out);
        assertTrue(out.contains("[to CONSOLE]") && !out.contains("Unknown command"), out);
        assertTrue(out.contains("[joined Steve]"), out);
        assertTrue(out.contains("[chat] <Steve> hello"), out);
        assertTrue(!out.contains("Could not pass event"), out);
        assertTrue(out.contains("Disabling welsara"), out);
        assertTrue(Files.isDirectory(server.resolve("plugins").resolve("welsara")), out);
    }
}
