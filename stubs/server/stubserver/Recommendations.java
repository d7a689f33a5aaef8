/*
 * The GraphQL recommendation and session service of the stub server (POST /zalrizo/v1/graphql),
 * for the four mutations the app sends (as the Apollo client posts them: operationName, variables
 * and the query text, or only a persisted-query hash): NewSession, NewSessionWithoutEmail,
 * ViewProductRecommandations and PlaceOrder. Sessions remember the products viewed; the related
 * products are those viewed in the same sessions as the product, then those of its category and
 * brand. Calls need the HTTP Basic authorization the app's interceptor adds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import static stubserver.StubServer.find;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;

final class Recommendations {
    /** The persisted-query ids (sha256 of the documents) the app's mutation classes name. */
    private static final Map<String, String> BY_HASH = Map.of(
        "fc20645ab71fac588907e2289f0d8e7c3aad8cf955d638fa7455538776683c52", "NewSession",
        "9c1f2d0dac820d470659b6bcdb2dded7b86df646a91e8f1e14c0c9904beaf87a", "NewSessionWithoutEmail",
        "db1e56acde3dd14816230e086f0df57c4c3f4ed244003abc4afd77558ef74333", "PlaceOrder",
        "573e5ca28fa5f9b524e5acbb7d67e604b0923707a35c579b81b5212598d20bd4", "ViewProductRecommandations");

    private final StubServer s;

    Recommendations(StubServer server) {
        this.s = server;
    }

    void register() {
        s.on("POST", "/zalrizo/v1/graphql", this::execute);
    }

    private JsonObject sessions() {
        if (!s.db.has("zalrizoSessions")) {
            s.db.add("zalrizoSessions", new JsonObject());
            s.db.add("zalrizoOrders", new JsonArray());
        }
        return s.db.getAsJsonObject("zalrizoSessions");
    }

    private Response execute(Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return Response.json(401, obj("errors", List.of(obj("message", "Missing credentials"))));
        }
        JsonObject body = r.body();
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : new JsonObject();
        String name = operationName(body);
        if (!BY_HASH.containsValue(name)) {
            return Response.json(200, obj("errors", List.of(obj("message", "PersistedQueryNotFound",
                "extensions", obj("code", "PERSISTED_QUERY_NOT_FOUND")))));
        }
        try {
            JsonObject data = switch (name) {
                case "NewSession" -> obj("newSession", newSession(str(variables, "email")));
                case "NewSessionWithoutEmail" -> obj("newSession", newSession(null));
                case "ViewProductRecommandations" -> obj("updateSession", obj("recos", obj("related", obj("primary",
                    related(str(variables, "userId"), str(variables, "productId"), variables.get("maxProducts").getAsInt())))));
                case "PlaceOrder" -> obj("placeOrder", obj("id", placeOrder(str(variables, "userId"), variables.getAsJsonObject("order"))));
                default -> throw new IllegalStateException(name);
            };
            return Response.json(200, obj("data", data));
        } catch (RuntimeException e) {
            return Response.json(200, obj("data", null, "errors", List.of(obj("message", String.valueOf(e.getMessage())))));
        }
    }

    private static String operationName(JsonObject body) {
        if (str(body, "operationName") != null) {
            return str(body, "operationName");
        }
        if (str(body, "query") != null) {
            Matcher m = Pattern.compile("mutation\\s+(\\w+)").matcher(str(body, "query"));
            if (m.find()) {
                return m.group(1);
            }
        }
        JsonElement hash = body.has("extensions") ? body.getAsJsonObject("extensions").getAsJsonObject("persistedQuery").get("sha256Hash") : null;
        return hash == null ? "" : BY_HASH.getOrDefault(hash.getAsString(), "");
    }

    private String newSession(String email) {
        if (email != null) {
            for (Map.Entry<String, JsonElement> e : sessions().entrySet()) {
                if (email.equalsIgnoreCase(str(e.getValue().getAsJsonObject(), "email"))) {
                    return e.getKey();
                }
            }
        }
        String id = UUID.randomUUID().toString();
        sessions().add(id, obj("email", email, "viewed", new JsonArray()));
        return id;
    }

    private JsonArray related(String sessionId, String productId, int max) {
        JsonObject session = sessions().has(sessionId) ? sessions().getAsJsonObject(sessionId) : null;
        if (session == null) {
            session = obj("email", null, "viewed", new JsonArray());
            sessions().add(sessionId, session);
        }
        JsonArray viewed = session.getAsJsonArray("viewed");
        viewed.remove(new com.google.gson.JsonPrimitive(productId));
        viewed.add(productId);
        // products seen together with this one in other sessions, most often first
        Map<String, Integer> together = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : sessions().entrySet()) {
            JsonArray other = e.getValue().getAsJsonObject().getAsJsonArray("viewed");
            if (!e.getKey().equals(sessionId) && other.contains(new com.google.gson.JsonPrimitive(productId))) {
                other.forEach(v -> together.merge(v.getAsString(), 1, Integer::sum));
            }
        }
        Set<String> ids = new LinkedHashSet<>();
        together.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> ids.add(e.getKey()));
        JsonObject product = find(s.list("products"), "id", productId);
        if (product != null) {
            List<JsonObject> others = new ArrayList<>(objects(s.list("products")));
            others.sort(Comparator.comparingLong((JsonObject p) -> p.get("sales").getAsLong()).reversed());
            others.stream().filter(p -> p.get("category").equals(product.get("category"))).forEach(p -> ids.add(p.get("id").getAsString()));
            others.stream().filter(p -> p.get("brand").equals(product.get("brand"))).forEach(p -> ids.add(p.get("id").getAsString()));
        }
        ids.remove(productId);
        JsonArray primary = new JsonArray();
        ids.stream().limit(Math.max(1, max)).forEach(id -> primary.add(obj("productId", id)));
        return primary;
    }

    private String placeOrder(String sessionId, JsonObject order) {
        if (order == null || str(order, "number") == null || !order.has("purchasedItems")) {
            throw new IllegalArgumentException("order.number and order.purchasedItems are required");
        }
        sessions();
        String id = "zo-" + (s.db.getAsJsonArray("zalrizoOrders").size() + 1);
        s.db.getAsJsonArray("zalrizoOrders").add(obj("id", id, "session", sessionId, "order", order));
        return id;
    }
}
