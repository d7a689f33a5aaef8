/*
 * Stand-in for the app's back ends, for the start command and the tests: one HTTP server on
 * localhost that answers, under separate path prefixes,
 *   /v5/...               the REST API of the api/*Api clients (RestApi),
 *   /zalrizo/v1/graphql   the GraphQL recommendation and session service (Recommendations),
 *   /1/indexes/...        the search API the Algolia client calls (SearchApi),
 *   /tolstoy/...          the video-story service, and /assets/... product and flag pictures,
 *   /payments/{id}        the payment gateway's hosted page for a card or PayPal transaction (RestApi),
 *   /admin/...            switches only a test or an operator uses (maintenance, mark paid, ship, reset,
 *                         more products in the seed's form).
 * Its data lives in memory, seeded at start from seed.json beside this file, and every call works
 * on it: a login checks the password, a basket is priced from the products, an order is stored.
 * Card and PayPal payments are never made: they stay unpaid, and their page ends on the gateway's
 * decline, unless /admin/transactions/{id}/paid is called.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Path dir;
    final String base;
    /** The whole data set; every handler reads and changes it under the server's lock. */
    JsonObject db;
    volatile boolean maintenance;

    private StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        new RestApi(this).register();
        new SearchApi(this).register();
        new Recommendations(this).register();
        on("GET", "/tolstoy/settings/widget/by-product-id", this::videoStories);
        on("GET", "/assets/(.+)", r -> Response.bytes(200, "image/png", png(r.param(1))));
        on("POST", "/admin/maintenance", r -> {
            maintenance = Boolean.parseBoolean(r.query("on", "true"));
            return Response.json(200, obj("maintenance", maintenance));
        });
        on("POST", "/admin/reset", r -> {
            reset();
            return Response.json(200, obj("reset", true));
        });
        on("POST", "/admin/products", r -> {
            r.body().getAsJsonArray("products").forEach(p -> db.getAsJsonArray("products").add(p));
            return Response.json(200, obj("products", db.getAsJsonArray("products").size()));
        });
        on("POST", "/admin/settings", r -> {
            r.body().entrySet().forEach(e -> db.getAsJsonObject("settings").add(e.getKey(), e.getValue()));
            return Response.json(200, db.get("settings"));
        });
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on the given port (0 = any free port) with the seed data found beside it. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, dataDir());
        server.http.start();
        return server;
    }

    /** Starts a server on any free port and points the app in this JVM at it (before its Application is created). */
    public static StubServer startForApp() throws IOException {
        StubServer server = start(0);
        server.setAppProperties();
        return server;
    }

    /** Stops a server started by startForApp() and takes back the settings that pointed the app at it. */
    public void stopForApp() {
        appProperties().keySet().forEach(System::clearProperty);
        stop();
    }

    /** Calls an admin switch over HTTP, e.g. admin("settings", json), and returns the answer's body. */
    public String admin(String pathAndQuery, String json) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/admin/" + pathAndQuery))
            .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IOException("admin " + pathAndQuery + ": " + response.statusCode() + " " + response.body());
        }
        return response.body();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** Base URL of the REST API, as the api/*Api clients take it. */
    public String apiUrl() {
        return base + "/v5";
    }

    public String graphQlUrl() {
        return base + "/zalrizo/v1/graphql";
    }

    public String videoUrl() {
        return base + "/tolstoy/";
    }

    public String imagesUrl() {
        return base + "/assets";
    }

    /**
     * The settings the app reads its base URLs from, pointing at this server: the REST API, the
     * GraphQL service, the search host, the video-story service, the video files and the pictures.
     */
    public Map<String, String> appProperties() {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("app.api.baseUrl", apiUrl());
        properties.put("org.openapitools.client.baseUrl", apiUrl());
        properties.put("app.graphql.url", graphQlUrl());
        properties.put("app.search.baseUrl", base);
        properties.put("app.video.baseUrl", videoUrl());
        properties.put("app.video.contentUrl", base + "/videos/public/");
        properties.put("app.images.baseUrl", imagesUrl());
        return properties;
    }

    /** Sets appProperties() as system properties, for a run or a test in this JVM. */
    public void setAppProperties() {
        appProperties().forEach(System::setProperty);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server on " + server.baseUrl() + "; the app's settings:");
        server.appProperties().forEach((key, value) -> System.out.println("  -D" + key + "=" + value));
        System.out.println("Admin: POST " + server.baseUrl() + "/admin/{maintenance?on=true|false, transactions/{id}/paid, orders/{id}/shipped, settings, products, reset}");
    }

    private static Path dataDir() {
        String configured = System.getProperty("stubserver.dir");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path fromWorkingDir = Paths.get("stubs", "server", "stubserver");
        if (Files.isDirectory(fromWorkingDir)) {
            return fromWorkingDir;
        }
        try {
            // target/test-classes -> project root
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(fromWorkingDir);
        } catch (Exception e) {
            throw new IllegalStateException("seed data not found; set -Dstubserver.dir", e);
        }
    }

    synchronized void reset() throws IOException {
        String seed = Files.readString(dir.resolve("seed.json")).replace("{base}", base);
        db = JsonParser.parseString(seed).getAsJsonObject();
        maintenance = false;
    }

    /** The app's bundled translation file: the server serves the same texts the app ships with, its site links on this server. */
    String translations() throws IOException {
        return Files.readString(dir.resolve("../../../src/main/assets/mobile.en.en_IE.yml").normalize())
            .replace("https://shop.example/", base + "/");
    }

    // ---- routing ------------------------------------------------------------------------------

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** Registers a handler; the path is a regular expression whose groups become path params. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            response = route(request);
        } catch (Failure f) {
            response = Response.json(f.status, f.body);
        } catch (Exception e) {
            response = Response.json(500, obj("code", 500, "message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean empty = response.body.length == 0;
        exchange.sendResponseHeaders(response.status, empty ? -1 : response.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private Response route(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method)) {
                request.matcher = m;
                synchronized (this) {
                    return route.handler.handle(request);
                }
            }
        }
        throw pathKnown ? new Failure(405, "Method not allowed") : new Failure(404, "No route for " + request.path);
    }

    // ---- requests and responses --------------------------------------------------------------

    final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        private final byte[] raw;
        Matcher matcher;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            raw = exchange.getRequestBody().readAllBytes();
        }

        String param(int group) {
            return URLDecoder.decode(matcher.group(group), StandardCharsets.UTF_8);
        }

        long id(int group) {
            try {
                return Long.parseLong(matcher.group(group));
            } catch (NumberFormatException e) {
                throw new Failure(404, "Not found");
            }
        }

        String query(String name, String fallback) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? fallback : values.get(0);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        JsonObject body() {
            JsonElement e = raw.length == 0 ? null : JsonParser.parseString(text());
            if (e == null || !e.isJsonObject()) {
                throw new Failure(400, "A JSON object body is required");
            }
            return e.getAsJsonObject();
        }
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        private Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, Object body) {
            String text = body instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(body);
            return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response empty(int status) {
            return new Response(status, "application/json", new byte[0]);
        }

        static Response bytes(int status, String contentType, byte[] body) {
            return new Response(status, contentType, body);
        }
    }

    /** An error answer: the body is the {code, message} object or the array of field errors the app parses. */
    static final class Failure extends RuntimeException {
        final int status;
        final JsonElement body;

        Failure(int status, String message) {
            super(message);
            this.status = status;
            this.body = obj("code", status, "message", message);
        }

        Failure(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        /** A 422 with one {property_path, message} per invalid field. */
        static Failure invalid(List<String> pathsAndMessages) {
            return invalid(pathsAndMessages.toArray(new String[0]));
        }

        static Failure invalid(String... pathsAndMessages) {
            JsonArray errors = new JsonArray();
            for (int i = 0; i < pathsAndMessages.length; i += 2) {
                errors.add(obj("property_path", pathsAndMessages[i], "message", pathsAndMessages[i + 1]));
            }
            return new Failure(422, errors);
        }
    }

    // ---- JSON helpers -------------------------------------------------------------------------

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject find(JsonArray array, String field, Object value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject require(JsonObject found, String what) {
        if (found == null) {
            throw new Failure(404, what + " not found");
        }
        return found;
    }

    static long nextId(JsonArray array) {
        long max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonObject copyWithout(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    static <T> JsonArray toArray(List<T> items, Function<T, JsonElement> map) {
        JsonArray out = new JsonArray();
        items.forEach(i -> out.add(map.apply(i)));
        return out;
    }

    // ---- video stories, images and documents --------------------------------------------------

    private Response videoStories(Request r) {
        if (r.query("appKey", "").isEmpty() || !"stories".equals(r.query("widgetType", ""))) {
            throw new Failure(400, "appKey and widgetType=stories are required");
        }
        JsonObject product = find(list("products"), "id", r.query("productId", ""));
        JsonArray steps = product != null && product.has("videos") ? product.getAsJsonArray("videos") : new JsonArray();
        return Response.json(200, obj("storiesEmbed", obj("storiesSteps", steps)));
    }

    /** A small solid PNG whose colour is taken from the picture's path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF holding the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
            .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
