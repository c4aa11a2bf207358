package welsara;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.bukkit.Bukkit;
import org.bukkit.standin.StandInServer;

// The plug-in started once for the tests of this JVM, through its start class in the stand-in Bukkit server, whose
// main thread is a thread of its own; lines are played as on the server's standard input.
final class StandIn {
    private static final BukkitPlugin plugin;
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

    // the started plug-in
    static BukkitPlugin plugin() {
        return plugin;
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
        settle();
        return printed.substring(0, printed.indexOf(mark));
    }

    // runs the action on the test's thread, waits for the database work it handed on, then plays an empty line (so
    // that what that work left for the main thread is done); returns what the server printed meanwhile
    static String run(Runnable action) {
        int from = output().length();
        action.run();
        settle();
        play("");
        return output().substring(from).replaceAll("\\[unknown line] @played \\d+\n", "");
    }

    // waits until the plug-in's own workers (its database work, such as the mute look-up at a join) are done: idle for
    // a while, since a job handed to a worker that has not started it yet is not counted as active
    private static void settle() {
        ThreadPoolExecutor workers = plugin == null ? null : plugin.getExecutor();
        try {
            for (int idle = 0; workers != null && idle < 5; Thread.sleep(5L)) {
                idle = workers.getActiveCount() > 0 || !workers.getQueue().isEmpty() ? 0 : idle + 1;
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // the registry's module of this very class
    static <T> T module(Class<T> type) {
        for (Object module : plugin().getCommandRegistry().getModules()) {
            if (module.getClass() == type) {
                return type.cast(module);
            }
        }
        throw new IllegalStateException("No module " + type.getName());
    }

    // an online player, as the plug-in sees it
    static PlayerData player(String name) {
        for (PlayerData player : plugin().getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalStateException(name + " is not online");
    }

    // all that the server printed since it started
    static String output() {
        synchronized (output) {
            return output.toString(StandardCharsets.UTF_8);
        }
    }
}
