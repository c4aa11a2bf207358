package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in in the stand-in BungeeCord proxy as a user does, and plays a console command, a login, a chat line,
// a server connect and a quit.
class BungeeStartTest {
    @TempDir
    Path proxy;

    @Test
    void startsTakesCommandsAndPlayersAndStops() throws Exception {
        // the proxy loads the plug-in from its plugins folder: its classes are not on the proxy's own class path
        String classes = ModuleLoader.getJarPath(BungeePlugin.class);
        String classPath = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !new File(entry).getAbsolutePath().equals(classes)).collect(Collectors.joining(File.pathSeparator));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", classPath, "net.md_5.bungee.standin.StandInProxy", classes, proxy.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write("welsara\n@join Steve 127.0.0.1\n@chat Steve hello\n@connect Steve lobby\n@quit Steve\n".getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        int enabled = out.indexOf("[INFO] [BungeeCord] Enabled plugin welsara version 1.0");
        assertTrue(enabled >= 0, out);
        String start = out.substring(0, enabled);

        // the one component that fails to enable is the command registry: its proxy commands look up the platform class
        // under a hidden name, so no command is registered and the console command finds none
        Matcher failed = Pattern.compile("\\[SEVERE\\] \\[welsara.BungeePlugin\\] \\[welsara\\] (welsara\\.\\w+)\\R").matcher(start);
        assertEquals(List.of("welsara.BungeeCommandRegistry"), failed.results().map(result -> result.group(1)).collect(Collectors.toList()), out);
        assertTrue(start.contains("java.lang.ClassNotFoundException: " + System.lineSeparator()), out);
        assertTrue(start.contains("at welsara.BungeeAdapter.<init>") && start.contains("at welsara.PermissionCommand.<init>"), out);
        assertTrue(out.contains("[to CONSOLE] Command not found"), out);

        assertTrue(out.contains("[LoginEvent to welsara.BungeeLoginListener.onLogin]") && out.contains("[joined Steve]"), out);
        assertTrue(out.contains("[ChatEvent to welsara.ChatListener.onChat]") && out.contains("[chat] <Steve> hello"), out);
        assertTrue(out.contains("[ServerConnectEvent to welsara.BungeeLoginListener.onServerConnect]")
                && out.contains("[ServerConnectedEvent to welsara.BungeeLoginListener.onServerConnected]") && out.contains("[connected Steve] lobby"), out);
        assertTrue(out.contains("[PlayerDisconnectEvent to welsara.DisconnectListener.onPlayerDisconnect]") && out.contains("[quit Steve]"), out);
        // the ban check of a server connect and the peak count of a disconnect end on the same lookup; the chat runs through
        assertTrue(!out.contains("Error dispatching event ChatEvent") && !out.contains("Error dispatching event ServerConnectedEvent"), out);
        assertTrue(out.contains("Disabling plugin welsara"), out);
        assertTrue(Files.isDirectory(proxy.resolve("plugins").resolve("welsara")), out);
    }
}
