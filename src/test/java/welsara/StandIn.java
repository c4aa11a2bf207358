package welsara;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.standin.StandInServer;

// The plug-in started once for the tests of this JVM, through its start class in the stand-in Bukkit server, whose
// main thread is a thread of its own; lines are played as on the server's standard input.
final class StandIn {
    static final BukkitPlugin plugin;
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static final PipedOutputStream input = new PipedOutputStream();
    private static int lines;

    static {
        try {
            PipedInputStream in = new PipedInputStream(input, 1 << 16);
            String[] args = {ModuleLoader.getJarPath(BukkitPlugin.class), Files.createTempDirectory("server").toString()};
            PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);
            // not a lambda of this class: the server thread must not wait for this class to be initialised
            Thread server = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StandInServer.run(args, in, out);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }, "Server thread");
            server.setDaemon(true);
            server.start();
            play("");
            plugin = (BukkitPlugin) Bukkit.getServer().getPluginManager().getPlugin("welsara");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandIn() {
    }

    // plays one line and waits until the server has played it; returns what the server printed meanwhile
    static synchronized String play(String line) {
        String played = "@played " + ++lines;
        String mark = "[unknown line] " + played;
        int from = output().length();
        try {
            input.write((line + "\n" + played + "\n").getBytes(StandardCharsets.UTF_8));
            input.flush();
            long end = System.currentTimeMillis() + 30000L;
            while (!output().contains(mark)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("The stand-in server did not play: " + line + "\n" + output());
                }
                Thread.sleep(5L);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        String printed = output().substring(from);
        return printed.substring(0, printed.indexOf(mark));
    }

    // all that the server printed since it started
    static String output() {
        synchronized (output) {
            return output.toString(StandardCharsets.UTF_8);
        }
    }
}
