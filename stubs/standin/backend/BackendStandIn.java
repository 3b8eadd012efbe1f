/*
 * Stand-in for the platform's backend, which is not rebuilt. A server on 127.0.0.1 (a free port)
 * that answers each request path with the JSON the run gives for that path, keeps every request the
 * app sent (path, headers, body) in order for the run to read, stores the files of multipart uploads
 * and serves them back. Any other path answers 404.
 *
 * Its sockets: a websocket upgrade to a path the run gave JSON for is accepted, and that JSON is sent
 * to the app as soon as the socket opens (an array: each element is one frame, in order); send()
 * sends further frames on the open sockets of a path. Each text frame the app sends is kept among the
 * requests, with method "MESSAGE", the socket's path and headers, and the frame as its body.
 *
 * Carried by okhttp's MockWebServer (one dispatcher for every path), which serves the HTTP requests
 * and the websocket upgrades on the same port, as the app's base URLs need.
 *
 * Upload reply (a multipart POST with a file part, to any path):
 *   {"code":"200","msg":"success","data":{"resultCode":"0000","resultMsg":"success",
 *    "url":"files/1/a.jpg","fileUrl":"http://127.0.0.1:PORT/files/1/a.jpg","fileName":"a.jpg"}}
 * "url" is relative to url(); a GET of fileUrl answers the stored bytes.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackendStandIn {

    /** The path prefix under which uploaded files are served. */
    public static final String FILES = "files/";
    /** The resultCode of the upload reply. */
    public static final String UPLOAD_RESULT_CODE = "0000";
    /** Held, so that its level stays: MockWebServer's line per request is left out of a run's output. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    /** One request the app sent. */
    public static final class Request {
        public final String method;
        /** The request path without the leading "/" and without the query, e.g. "mms-app/platform/login/loginApp". */
        public final String path;
        /** The query string, or null. */
        public final String query;
        /** Header name (any case) to its values. */
        public final Map<String, List<String>> headers;
        /** The body as UTF-8 text. */
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    /** One uploaded file. */
    public static final class Upload {
        public final String partName;
        public final String fileName;
        public final String contentType;
        /** Where it is served, relative to url(). */
        public final String url;
        public final byte[] bytes;

        Upload(String partName, String fileName, String contentType, String url, byte[] bytes) {
            this.partName = partName;
            this.fileName = fileName;
            this.contentType = contentType;
            this.url = url;
            this.bytes = bytes;
        }
    }

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Request> untaken = new LinkedBlockingQueue<>();
    private final Map<String, Upload> files = new ConcurrentHashMap<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final AtomicInteger fileCount = new AtomicInteger();
    /** Path to the sockets the app opened there. */
    private final Map<String, List<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    public BackendStandIn start() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return handle(recorded);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The base URL, ending in "/", e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Answers requests to path (with or without a leading "/") with json. */
    public BackendStandIn answer(String path, String json) {
        answers.put(strip(path), json);
        return this;
    }

    public BackendStandIn answers(Map<String, String> pathToJson) {
        for (Map.Entry<String, String> e : pathToJson.entrySet()) {
            answer(e.getKey(), e.getValue());
        }
        return this;
    }

    /** Every request so far, in the order they arrived. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The oldest request not taken yet, waiting up to the timeout; null if none came. */
    public Request takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return untaken.poll(timeout, unit);
    }

    /** Every uploaded file so far, in order. */
    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Sends the frame now on each socket the app opened to path (with or without a leading "/"). */
    public BackendStandIn send(String path, String frame) {
        for (WebSocket socket : sockets.getOrDefault(strip(path), Collections.emptyList())) {
            socket.send(frame);
        }
        return this;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private MockResponse handle(RecordedRequest recorded) {
        String method = recorded.getMethod();
        HttpUrl requestUrl = recorded.getRequestUrl();
        String path = strip(requestUrl.encodedPath());
        byte[] body = recorded.getBody().readByteArray();
        // okhttp gives the headers in a map that ignores the case of their names.
        Request request = new Request(method, path, requestUrl.encodedQuery(), Collections.unmodifiableMap(recorded.getHeaders().toMultimap()),
                new String(body, StandardCharsets.UTF_8));
        keep(request);

        String contentType = request.header("Content-Type");
        if ("POST".equals(method) && contentType != null && contentType.startsWith("multipart/")) {
            Upload first = storeFiles(body, contentType);
            if (first != null) {
                return json(uploadReply(first));
            }
        }
        String json = answers.get(path);
        if (json != null && "websocket".equalsIgnoreCase(request.header("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(socket(request, json));
        }
        if (json != null) {
            return json(json);
        }
        Upload file = files.get(path);
        if (file != null && "GET".equals(method)) {
            return new MockResponse().setHeader("Content-Type", file.contentType).setBody(new Buffer().write(file.bytes));
        }
        return new MockResponse().setResponseCode(404);
    }

    private void keep(Request request) {
        requests.add(request);
        untaken.add(request);
    }

    /** The server's side of a socket the app opened with the upgrade request. */
    private WebSocketListener socket(Request upgrade, String frames) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.computeIfAbsent(upgrade.path, path -> new CopyOnWriteArrayList<>()).add(webSocket);
                JsonElement given = new JsonParser().parse(frames);
                for (JsonElement frame : given.isJsonArray() ? given.getAsJsonArray() : Collections.singletonList(given)) {
                    webSocket.send(frame.toString());
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                keep(new Request("MESSAGE", upgrade.path, null, upgrade.headers, text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        };
    }

    private String uploadReply(Upload upload) {
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", UPLOAD_RESULT_CODE);
        data.addProperty("resultMsg", "success");
        data.addProperty("url", upload.url);
        data.addProperty("fileUrl", url() + upload.url);
        data.addProperty("fileName", upload.fileName);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply.toString();
    }

    private static MockResponse json(String json) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Stores each file part of a multipart body; returns the first, or null if there is none. */
    private Upload storeFiles(byte[] body, String contentType) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return null;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Upload first = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int partStart = at + delimiter.length + 2; // after the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String partHeaders = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // less the CRLF before the delimiter
            Upload upload = fileOf(partHeaders, content);
            if (upload != null) {
                files.put(upload.url, upload);
                uploads.add(upload);
                if (first == null) {
                    first = upload;
                }
            }
            at = next;
        }
        return first;
    }

    private Upload fileOf(String partHeaders, byte[] content) {
        String disposition = null;
        String type = "application/octet-stream";
        for (String line : partHeaders.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) {
                disposition = value;
            } else if (name.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        if (disposition == null) {
            return null;
        }
        Matcher fileName = FILE_NAME.matcher(disposition);
        if (!fileName.find()) {
            return null; // a plain form field
        }
        Matcher partName = NAME.matcher(disposition);
        String safe = fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
        String url = FILES + fileCount.incrementAndGet() + "/" + (safe.isEmpty() ? "file" : safe);
        return new Upload(partName.find() ? partName.group(1) : null, fileName.group(1), type, url, content);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
