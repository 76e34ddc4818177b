/*
 * Stand-in for the app's server, which is the maker's own and can't be had. It runs in-process on
 * 127.0.0.1 at a free port and answers HttpConstants.MODULE + path, for any method, from the data
 * folder: a JSON file named path + ".json" (an object with "code" is the whole reply, any other
 * JSON is the "result" of a success), or a file named path itself, sent as raw bytes (the image
 * code). A path with neither gets 404. A run or a test may set the answer for one path, and reads
 * the requests received.
 */
package backend;

import com.ralteno.huolicard.http.HttpConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {

    /**
     * The data folder's setting; by default the sample data in stubs/.
     */
    public static final String DATA_PROPERTY = "backend.data";

    /**
     * A request as received: its method, its path without the module, and its parameters from the
     * query, the form or the top level of a JSON body.
     */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Received(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer mServer;
    private final File mDataDir;
    private final Map<String, String> mAnswers = new ConcurrentHashMap<>();
    private final List<Received> mReceived = new CopyOnWriteArrayList<>();

    private BackendStandIn(File dataDir) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static BackendStandIn start() throws IOException {
        return new BackendStandIn(new File(System.getProperty(DATA_PROPERTY, "stubs/backend-data")));
    }

    /**
     * Scheme, host and port, for the app's server setting.
     */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /**
     * Answers path with json from now on, in place of the data folder.
     */
    public void answer(String path, String json) {
        mAnswers.put(path, json);
    }

    public List<Received> received() {
        return new ArrayList<>(mReceived);
    }

    /**
     * The last request received for path, or null.
     */
    public Received last(String path) {
        Received last = null;
        for (Received received : mReceived) {
            if (received.path.equals(path)) {
                last = received;
            }
        }
        return last;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(HttpConstants.MODULE + "/")) {
            path = path.substring(HttpConstants.MODULE.length());
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            parseJson(body, params);
        } else {
            parseForm(body, params);
        }
        mReceived.add(new Received(exchange.getRequestMethod(), path, params));

        byte[] reply;
        String json = mAnswers.get(path);
        File jsonFile = new File(mDataDir, path + ".json");
        File rawFile = new File(mDataDir, path);
        if (json == null && jsonFile.isFile()) {
            json = new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8);
        }
        if (json != null) {
            reply = envelope(json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (rawFile.isFile()) {
            reply = Files.readAllBytes(rawFile.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String envelope(String json) {
        try {
            if (new JSONObject(json).has("code")) {
                return json;
            }
        } catch (JSONException e) {
            // not an object: a result of another kind
        }
        return "{\"code\":\"000\",\"msg\":\"\",\"result\":" + json.trim() + "}";
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseJson(String body, Map<String, String> params) {
        try {
            JSONObject object = new JSONObject(body);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            params.put("", body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
