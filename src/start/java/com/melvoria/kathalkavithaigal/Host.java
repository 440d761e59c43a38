package com.melvoria.kathalkavithaigal;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app under Robolectric, for the start and the tests: the stub
 * server behind the setting kk.server, the content providers the manifest declares, and time for
 * the server's answers to land on the main looper.
 */
public final class Host {

    private Host() {
    }

    /**
     * Starts stubs/server.py on a free port, once per run, and points the app at it, unless the
     * setting kk.server names a server already; then creates Picasso's provider.
     */
    public static void start() throws Exception {
        if (System.getProperty("kk.server", "").isEmpty()) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            String server = new File("stubs/server.py").getAbsolutePath();
            final Process process = new ProcessBuilder("python3", server, String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            Thread output = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8)).lines().forEach(System.out::println));
            output.setDaemon(true);
            output.start();
            long deadline = System.currentTimeMillis() + 10000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (java.io.IOException notYet) {
                    if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                        throw new IllegalStateException("the stub server did not start", notYet);
                    }
                    Thread.sleep(50);
                }
            }
            System.setProperty("kk.server", "http://127.0.0.1:" + port);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Takes the phone off the network, as the screens' connectivity checks see it.
     */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds; true if it held.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
