package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in in the stand-in Bukkit server as a user does, plays a console command, a login, a chat line and
// a quit, and stops it at the end of input.
class BukkitStartTest {
    @TempDir
    Path server;

    @Test
    void everyComponentEnablesExceptThoseStoppedByAHiddenNameAndPlayersReachTheListeners() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "org.bukkit.standin.StandInServer", ModuleLoader.getJarPath(BukkitPlugin.class), server.toString())
                .redirectErrorStream(true).start();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                process.getInputStream().transferTo(printed);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reader.start();
        try (OutputStream in = process.getOutputStream()) {
            in.write("welsara\n".getBytes(StandardCharsets.UTF_8));
            in.flush();
            // the plug-in's worker answers the console command: the input ends (and the plug-in stops) after the answer
            for (long end = System.currentTimeMillis() + 30000L; !printed.toString(StandardCharsets.UTF_8).contains("[to CONSOLE]") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10L);
            }
            in.write("@join Steve 127.0.0.1\n@chat Steve hello\n@quit Steve\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), printed.toString(StandardCharsets.UTF_8));
        reader.join();
        String out = printed.toString(StandardCharsets.UTF_8);
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("Enabling welsara") && out.contains("Disabling welsara"), out);
        // every failure the start and stop report (a SEVERE line, an exception logged or printed) is one of these
        Set<String> failures = out.lines().filter(line -> line.startsWith("[SEVERE]") || line.matches("(\\[INFO] \\[welsara] )?[\\w.$]+(Exception|Error)\\b.*"))
                .collect(Collectors.toSet());
        assertEquals(Set.of(
                // the online-player source looks its server method up by a hidden name: it is not made
                "[SEVERE] [welsara] welsara.OnlinePlayerProvider", "java.lang.ExceptionInInitializerError",
                // the database driver's file name is hidden, so its file is the data folder: no database opens
                "[INFO] [welsara] java.io.FileNotFoundException: " + server.resolve("plugins").resolve("welsara") + " (Is a directory)",
                // ProtocolLib (on the test class path) refuses the chat packet listener, whose packet types are hidden names
                "java.lang.IllegalArgumentException: Passed an empty packet type array."), failures, out);
        // the console command is the main command's, which answers its usage (its name) to a call without arguments
        assertTrue(out.contains("[to CONSOLE] welsara\n"), out);
        assertTrue(out.contains("[event AsyncPlayerPreLoginEvent] welsara.MainListener.onPreLogin\n[joined Steve]\n"), out);
        assertTrue(out.contains("[event AsyncPlayerChatEvent] welsara.MainListener.onChat\n[chat] <Steve> hello\n"), out);
        assertTrue(Files.isDirectory(server.resolve("plugins").resolve("welsara")), out);
    }
}
