/*
 * Stand-in for the app's own backend server (the host behind network.ApiService), which cannot be
 * had: a small HTTP server on the JDK's com.sun.net.httpserver that answers every ApiService path
 * from the in-memory state of BackendState. Every request is a form-encoded POST whose field
 * `jsonData` holds the JSON body; the common form fields (userId, token, androidId, oaid, markId)
 * name the caller. Every answer is HTTP 200 with a JSON object shaped as the app's bean classes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server: start it on a port (0 picks a free one), ask its port, stop it.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state = new BackendState();

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /**
     * Starts a server with fresh state on the loopback address; port 0 takes any free port.
     */
    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer backend = new BackendServer(server, executor);
            server.createContext("/", backend::handle);
            server.setExecutor(executor);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Runs until killed; args[0] is the port (default 8080).
     */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new BackendState.Failure(1005, "仅支持 POST 请求");
            }
            reply = state.answer(path, decodeForm(new String(raw, UTF_8)));
        } catch (BackendState.Failure f) {
            reply = BackendState.error(path, f.code, f.getMessage());
        } catch (RuntimeException e) {
            reply = BackendState.error(path, 1000, "服务器内部错误");
        }
        byte[] out = GSON.toJson(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            if (!head) {
                body.write(out);
            }
        }
    }

    /**
     * Decodes an application/x-www-form-urlencoded body (UTF-8, '+' as space).
     */
    static Map<String, String> decodeForm(String raw) {
        Map<String, String> form = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            } catch (IllegalArgumentException e) {
                throw new BackendState.Failure(1001, "表单编码错误");
            }
        }
        return form;
    }
}
