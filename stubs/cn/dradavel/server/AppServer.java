/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to, e.g.
 * api.clinic.example): a small HTTP server on a loopback port, started in-process.
 */
package cn.dradavel.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the server replacement: {@code String base = AppServer.start();}. It listens on a free
 * loopback port, sets the system property {@value #SERVER_PROPERTY} to its base URL (the OkGo
 * replacement then sends every request there, keeping the path) and answers the paths of the
 * {@link Routes} modules in {@code cn.dradavel.server.routes}, from a {@link Store} filled from
 * the seed files. One server per JVM (strictly: per class loader, e.g. per Robolectric sandbox):
 * further calls return the same URL. The server's threads are daemons; {@link #stop()} is optional.
 */
public final class AppServer {

    public static final String SERVER_PROPERTY = "xy280.server";

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static Router router;
    private static String baseUrl;

    private AppServer() {
    }

    /** Starts the server unless it runs already; returns its base URL, e.g. "http://127.0.0.1:41234". */
    public static synchronized String start() {
        if (server == null) {
            Store newStore = new Store();
            Seed.loadAll(newStore);
            Router newRouter = new Router(newStore);
            newRouter.installModules();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open the server socket", e);
            }
            server.createContext("/", newRouter);
            // One worker: requests are answered one at a time, in the order they come.
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "xy280-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            // Started from a daemon thread so that the server's own thread is a daemon too: the
            // server never keeps the JVM alive (main() below waits on its own).
            final HttpServer starting = server;
            Thread starter = new Thread(starting::start, "xy280-server-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting the server", e);
            }
            store = newStore;
            router = newRouter;
            baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
            System.out.println("[server] listening on " + baseUrl + ", paths " + router.paths());
        }
        // Set again on every call: the setting always names the server whose store the caller sees.
        System.setProperty(SERVER_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server and clears the setting; the next {@link #start()} begins from the seed again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            if (baseUrl.equals(System.getProperty(SERVER_PROPERTY))) {
                System.clearProperty(SERVER_PROPERTY);
            }
            server = null;
            executor = null;
            store = null;
            router = null;
            baseUrl = null;
        }
    }

    /** The running server's data (starts the server if needed). */
    public static synchronized Store store() {
        start();
        return store;
    }

    /** The running server's paths (starts the server if needed). */
    public static synchronized Router router() {
        start();
        return router;
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
