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

// Starts the plug-in in the stand-in Velocity proxy as a user does, and plays a console command, a join, a connect,
// a chat line and a quit. The console command reaches the main command, whose dispatch ends on a hidden label.
class VelocityStartTest {
    @TempDir
    Path proxy;

    @Test
    void startsTakesCommandsAndPlayersAndStops() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "com.velocitypowered.standin.StandInProxy", ModuleLoader.getJarPath(VelocityPlugin.class), proxy.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write("welsara\n@join Steve 127.0.0.1\n@connect Steve lobby\n@chat Steve hello\n@quit Steve\n".getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("[event ProxyInitializeEvent] welsara.VelocityPlugin.onProxyInitialize"), out);
        assertTrue(!out.contains("[SEVERE] [welsara] welsara.") && !out.contains("Could not pass"), out);
        assertTrue(out.contains("[command registered] \"welsara\"") && !out.contains("Unknown command"), out);
        assertTrue(out.contains("[joined Steve]"), out);
        assertTrue(out.contains("[event ServerPreConnectEvent] welsara.ServerConnectListener.onPreConnect"), out);
        assertTrue(out.contains("[event ServerConnectedEvent] welsara.ServerConnectListener.onServerConnected"), out);
        assertTrue(out.contains("[connected Steve] lobby"), out);
        assertTrue(out.contains("[event PlayerChatEvent] welsara.ChatCommandListener.onPlayerChat"), out);
        assertTrue(out.contains("[chat] <Steve> hello"), out);
        assertTrue(out.contains("[quit Steve]"), out);
        assertTrue(out.contains("[event ProxyShutdownEvent] welsara.VelocityPlugin.onProxyShutdown"), out);
        assertTrue(Files.isDirectory(proxy.resolve("plugins").resolve("welsara")), out);
    }
}
