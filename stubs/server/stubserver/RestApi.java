/*
 * The REST API of the stub server (under /v5): the paths the api/*Api clients call, each working
 * on the in-memory data of StubServer. Calls under /secure need "Authorization: Bearer <token>"
 * from /security/login. Errors use the bodies the app parses: {code, message}, or for a 422 an
 * array of {property_path, message}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import static stubserver.StubServer.copyWithout;
import static stubserver.StubServer.find;
import static stubserver.StubServer.nextId;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.require;
import static stubserver.StubServer.str;
import static stubserver.StubServer.toArray;

final class RestApi {
    private static final String V = "/v5";
    private static final Set<Long> PASSIVE_PAYMENTS = Set.of(2L, 5L, 11L, 15L, 17L);
    private static final long CARD = 12, PAYPAL = 7;

    private final StubServer s;

    RestApi(StubServer server) {
        this.s = server;
    }

    private void on(String method, String path, StubServer.Handler handler) {
        s.on(method, V + path, r -> {
            // maintenance: everything answers 503 but the availability check itself
            if (s.maintenance && !r.path.equals(V + "/maintenance/is-site-available")) {
                return Response.empty(503);
            }
            return handler.handle(r);
        });
    }

    void register() {
        // -- public data
        on("GET", "/stores", r -> {
            String international = r.query("international", null);
            return Response.json(200, toArray(objects(s.list("stores")).stream()
                .filter(st -> international == null || String.valueOf(st.get("international").getAsBoolean()).equals(international))
                .toList(), st -> st));
        });
        on("GET", "/settings", r -> Response.json(200, s.db.get("settings")));
        on("GET", "/countries", r -> Response.json(200, s.list("countries")));
        on("GET", "/maintenance/is-site-available", r -> Response.json(200, obj("siteAvailable", !s.maintenance)));
        on("GET", "/translations/([^/]+)", r -> {
            if (!"mobile".equals(r.param(1))) {
                throw new Failure(404, "Unknown translation target");
            }
            return Response.bytes(200, "text/yaml", s.translations().getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/contact/reasons", r -> Response.json(200, s.list("contactReasons")));
        on("POST", "/contact/messages", this::contactMessage);
        on("GET", "/size-guide/(\\d+)", r -> {
            JsonObject product = product(r.id(1));
            JsonObject category = find(s.list("categories"), "id", product.get("category").getAsLong());
            JsonElement guide = s.db.getAsJsonObject("sizeGuides").get(category.get("parent").getAsString());
            if (guide == null) {
                throw new Failure(404, "No size guide for this product");
            }
            return Response.json(200, obj("content", guide.getAsString()));
        });
        on("GET", "/newsletters/is-subscribed", r -> Response.json(200, obj("isSubscribe", newsletter().contains(r.query("email", "").toLowerCase()))));
        on("POST", "/newsletters/subscribe", r -> subscribe(r, true));
        on("PATCH", "/newsletters/unsubscribe", r -> subscribe(r, false));
        on("POST", "/salesforce/device/([^/]+)/push-optin", r -> {
            JsonObject customer = customerOrNull(r);
            String key = customer != null ? "CK-" + customer.get("id").getAsLong() : "CK-DEVICE-" + Integer.toHexString(r.param(1).hashCode());
            section("pushOptins").addProperty(r.param(1), key);
            return Response.json(200, obj("contactKey", key));
        });

        // -- sign-in and account
        on("POST", "/security/login", r -> {
            JsonObject body = r.body();
            JsonObject customer = findByEmail(str(body, "_username"));
            if (customer == null || !str(customer, "password").equals(str(body, "_password"))) {
                throw new Failure(401, "Invalid credentials.");
            }
            return Response.json(200, tokens(customer));
        });
        on("POST", "/security/refresh", r -> {
            JsonElement id = section("refreshTokens").remove(String.valueOf(str(r.body(), "refresh_token")));
            JsonObject customer = id == null ? null : find(s.list("customers"), "id", id.getAsLong());
            if (customer == null) {
                throw new Failure(401, "Invalid refresh token.");
            }
            return Response.json(200, tokens(customer));
        });
        on("POST", "/social-connect/facebook", r -> {
            JsonObject customer = find(s.list("customers"), "facebook", str(r.body(), "userID"));
            if (customer == null) {
                throw new Failure(401, "No account is linked to this Facebook user.");
            }
            return Response.json(200, tokens(customer));
        });
        on("POST", "/customers", this::register);
        on("POST", "/customers/password-reset", r -> {
            String email = str(r.body(), "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}") || findByEmail(email) == null) {
                throw Failure.invalid("[email]", "No account uses this e-mail address.");
            }
            sent("password-reset", email);
            return Response.empty(204);
        });
        on("GET", "/secure/customer", r -> Response.json(200, customerResponse(customer(r))));
        on("PUT", "/secure/customer", this::updateCustomer);
        on("DELETE", "/secure/customer", r -> {
            JsonObject customer = customer(r);
            s.list("customers").remove(customer);
            long id = customer.get("id").getAsLong();
            section("tokens").entrySet().removeIf(e -> e.getValue().getAsLong() == id);
            section("refreshTokens").entrySet().removeIf(e -> e.getValue().getAsLong() == id);
            return Response.empty(204);
        });
        on("PATCH", "/secure/customer/password", r -> {
            JsonObject customer = customer(r);
            JsonObject body = r.body();
            if (!str(customer, "password").equals(str(body, "passwordToReplace"))) {
                throw Failure.invalid("passwordToReplace", "The current password is wrong.");
            }
            checkPassword(str(body, "password"));
            customer.addProperty("password", str(body, "password"));
            return Response.empty(204);
        });
        on("GET", "/secure/customer/addresses", r -> Response.json(200, customer(r).get("addresses")));
        on("POST", "/secure/customer/addresses", r -> Response.json(201, saveAddress(customer(r), r.body(), null)));
        on("PUT", "/secure/customer/addresses/(\\d+)", r -> Response.json(200, saveAddress(customer(r), r.body(), r.id(1))));
        on("DELETE", "/secure/customer/addresses/(\\d+)", r -> {
            JsonArray addresses = customer(r).getAsJsonArray("addresses");
            JsonObject address = require(find(addresses, "id", r.id(1)), "Address");
            addresses.remove(address);
            if (address.get("default").getAsBoolean() && addresses.size() > 0) {
                addresses.get(0).getAsJsonObject().addProperty("default", true);
            }
            return Response.empty(204);
        });
        on("GET", "/secure/customer/credits-vouchers", r -> Response.json(200, creditsAndVouchers(customer(r))));
        on("POST", "/secure/gift-cards/([^/]+)/activate", this::activateGiftCard);
        on("GET", "/secure/cards", r -> Response.json(200, customer(r).get("cards")));
        on("POST", "/secure/cards", this::createCard);
        on("DELETE", "/secure/cards/(\\d+)", r -> {
            JsonArray cards = customer(r).getAsJsonArray("cards");
            cards.remove(require(find(cards, "id", r.id(1)), "Card"));
            return Response.empty(204);
        });
        on("GET", "/secure/wishes", r -> Response.json(200, customer(r).get("wishes")));
        on("POST", "/secure/wishes", r -> {
            JsonArray wishes = customer(r).getAsJsonArray("wishes");
            long productId = product(r.body().get("product").getAsLong()).get("id").getAsLong();
            JsonObject wish = find(wishes, "product", productId);
            if (wish == null) {
                wish = obj("id", nextId(wishes), "product", productId);
                wishes.add(wish);
            }
            return Response.json(201, wish);
        });
        on("DELETE", "/secure/wishes", r -> {
            customer(r).add("wishes", new JsonArray());
            return Response.empty(204);
        });
        on("DELETE", "/secure/wishes/(\\d+)", r -> {
            JsonArray wishes = customer(r).getAsJsonArray("wishes");
            wishes.remove(require(find(wishes, "id", r.id(1)), "Wish"));
            return Response.empty(204);
        });

        // -- products
        on("GET", "/products/(\\d+)", r -> Response.json(200, productDetail(product(r.id(1)))));
        on("GET", "/products/(\\d+)/information", r -> Response.json(200, productInformation(product(r.id(1)))));
        on("GET", "/products/(\\d+)/variants", r -> {
            String model = str(product(r.id(1)), "model");
            return Response.json(200, toArray(objects(s.list("products")).stream()
                .filter(p -> model.equals(str(p, "model"))).toList(), p -> p.get("id")));
        });
        on("POST", "/products/alerts", this::createAlert);
        on("GET", "/scores", r -> Response.json(200, s.list("scores")));
        on("POST", "/secure/products/(\\d+)/scores", this::rateProduct);

        // -- CMS
        on("GET", "/cms/home-teaser", r -> Response.json(200, cmsContent(require(find(s.list("cmsPages"), "key", "home-teaser"), "Page"))));
        on("GET", "/cms/pages", r -> Response.json(200, toArray(objects(s.list("cmsPages")).stream()
            .filter(p -> !p.has("hidden")).toList(), p -> obj("name", str(p, "name"), "key", str(p, "key")))));
        on("GET", "/cms/pages/code/([^/]+)", r -> Response.json(200, cmsContent(require(find(s.list("cmsPages"), "code", r.param(1)), "Page"))));
        on("GET", "/cms/pages/([^/]+)", r -> Response.json(200, cmsContent(require(find(s.list("cmsPages"), "key", r.param(1)), "Page"))));

        // -- basket and checkout
        on("POST", "/basket", r -> Response.json(200, priceBasket(r.body())));
        on("GET", "/carriers/free-shipping", r -> Response.json(200, obj("freeShipping", s.db.get("freeShipping"))));
        on("GET", "/secure/shippings", this::shippings);
        on("GET", "/secure/shippings/([^/]+)s/(\\d+)/relay-points", this::relayPoints);
        on("GET", "/secure/checkout/payment-groups", this::paymentGroups);
        on("GET", "/secure/checkout/credits-vouchers", r -> Response.json(200, creditsAndVouchers(customer(r))));
        on("POST", "/secure/checkout/sessions", this::startSession);
        on("POST", "/secure/checkout/sessions/([^/]+)/pay", this::payWithToken);
        on("POST", "/secure/checkout/orders", r -> {
            JsonObject customer = customer(r);
            JsonObject order = r.body();
            long paymentId = order.getAsJsonObject("payment").get("id").getAsLong();
            if (paymentId == CARD) {
                throw Failure.invalid("payment", "Card payments go through a checkout session.");
            }
            return Response.json(201, placeOrder(customer, order, paymentId, null));
        });
        on("GET", "/secure/checkout/transactions/(\\d+)", r -> {
            JsonObject transaction = require(find(s.list("transactions"), "id", r.id(1)), "Transaction");
            if (transaction.get("customerId").getAsLong() != customer(r).get("id").getAsLong()) {
                throw new Failure(404, "Transaction not found");
            }
            return Response.json(200, confirmation(transaction));
        });
        s.on("POST", "/admin/transactions/(\\d+)/paid", r -> {
            JsonObject transaction = require(find(s.list("transactions"), "id", r.id(1)), "Transaction");
            markPaid(transaction);
            return Response.json(200, confirmation(transaction));
        });
        // the gateway's hosted payment page (the threeDUrl): it ends on the gateway's redirect back
        // to the app, accepted once the payment is made (the admin call above), declined until then
        s.on("GET", "/payments/(\\d+)", r -> {
            JsonObject transaction = require(find(s.list("transactions"), "id", r.id(1)), "Transaction");
            boolean paid = transaction.get("paid").getAsBoolean();
            // Unlike a real hosted payment page, this one shows no card form: a meta refresh sends
            // the browser straight on, and whether it accepts or declines depends only on the paid
            // flag that the admin call sets.
            String redirect = "hipay://hipay-fullservice/gateway/orders/" + (paid ? "accept" : "decline")
                + "?orderid=" + transaction.get("orderId").getAsLong() + "&amp;state=" + (paid ? "completed" : "declined");
            String page = "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0; url=" + redirect + "\"></head><body><p>"
                + (paid ? "Payment accepted." : "Payment declined.") + "</p><a href=\"" + redirect + "\">Back to the shop</a></body></html>";
            return Response.bytes(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        // the site's pages as a browser gets them (the terms the PayPal step links to)
        s.on("GET", "/pages/([^/]+)", r -> Response.bytes(200, "text/html; charset=utf-8",
            str(require(find(s.list("cmsPages"), "key", r.param(1)), "Page"), "mobileContent").getBytes(StandardCharsets.UTF_8)));
        // the warehouse hands an order to its carrier: it is shipped and gets its tracking link
        s.on("POST", "/admin/orders/(\\d+)/shipped", r -> {
            JsonObject order = require(find(s.list("orders"), "id", r.id(1)), "Order");
            order.add("orderStatus", obj("id", 4, "name", "Shipped"));
            order.addProperty("trackingUrl", s.base + "/tracking/" + r.id(1));
            order.addProperty("trackingUrlMobile", s.base + "/tracking/" + r.id(1));
            return Response.json(200, obj("shipped", true));
        });

        // -- address search (the Places stand-in asks here)
        on("GET", "/places/autocomplete", this::placePredictions);
        on("GET", "/places/([^/]+)", r -> {
            JsonObject place = require(find(s.list("places"), "id", r.param(1)), "Place");
            JsonArray components = new JsonArray();
            for (String[] part : new String[][] {{"number", "street_number"}, {"route", "route"}, {"postalCode", "postal_code"}, {"locality", "locality"}, {"country", "country"}}) {
                JsonObject component = obj("name", str(place, part[0]));
                JsonArray types = new JsonArray();
                types.add(part[1]);
                component.add("types", types);
                components.add(component);
            }
            JsonObject detail = obj("id", str(place, "id"), "name", str(place, "number") + " " + str(place, "route"));
            detail.add("addressComponents", components);
            return Response.json(200, detail);
        });

        // -- orders and returns
        on("GET", "/secure/orders", r -> {
            long customerId = customer(r).get("id").getAsLong();
            return Response.json(200, toArray(objects(s.list("orders")).stream()
                .filter(o -> o.get("customerId").getAsLong() == customerId)
                .sorted(Comparator.comparing((JsonObject o) -> str(o, "created")).reversed())
                .toList(), this::customerOrder));
        });
        on("GET", "/secure/orders/(\\d+)", r -> Response.json(200, orderDetail(order(r, r.id(1)))));
        on("GET", "/secure/orders/(\\d+)/bill", r -> {
            JsonObject order = order(r, r.id(1));
            if (order.get("bill") == null || order.get("bill").isJsonNull()) {
                throw new Failure(404, "No invoice for an unpaid order");
            }
            List<String> lines = new ArrayList<>(List.of("Invoice " + order.get("bill").getAsLong(), "Order " + order.get("id").getAsLong(), ""));
            objects(order.getAsJsonArray("products")).forEach(p -> lines.add(p.get("quantity").getAsInt() + " x " + str(p, "name") + " (" + str(p, "size") + ")  " + money(num(p, "price"))));
            lines.add("Shipping  " + money(num(order, "shippingPrice")));
            lines.add("Total  " + money(num(order, "totalPrice")));
            return Response.bytes(200, "application/pdf", StubServer.pdf(lines));
        });
        on("GET", "/return-orders/reasons", r -> Response.json(200, toArray(objects(s.list("returnReasons")).stream()
            .filter(x -> x.get("active").getAsBoolean()).toList(), x -> x)));
        on("GET", "/secure/orders/(\\d+)/return-orders", r -> {
            long orderId = order(r, r.id(1)).get("id").getAsLong();
            return Response.json(200, toArray(objects(s.list("returnOrders")).stream()
                .filter(x -> x.get("orderId").getAsLong() == orderId).toList(), x -> x));
        });
        on("GET", "/secure/orders/(\\d+)/return-orders/refund-types", r -> {
            order(r, r.id(1));
            return Response.json(200, s.list("refundTypes"));
        });
        on("GET", "/secure/orders/(\\d+)/return-orders/products", r -> {
            JsonObject order = returnableOrder(r, r.id(1));
            return Response.json(200, toArray(objects(order.getAsJsonArray("products")), p -> {
                JsonObject copy = p.deepCopy();
                copy.addProperty("quantityAllowedToReturn", returnableQuantity(order, p));
                return copy;
            }));
        });
        on("POST", "/secure/return-orders", this::createReturn);
        on("PATCH", "/secure/return-orders/(\\d+)/cancel", r -> {
            JsonObject ret = returnOrder(r, r.id(1));
            if (!ret.get("cancelable").getAsBoolean()) {
                throw Failure.invalid("status", "This return can no longer be cancelled.");
            }
            ret.addProperty("status", "canceled");
            ret.addProperty("statusDate", LocalDate.now().toString());
            ret.addProperty("cancelable", false);
            ret.addProperty("couponAvailable", false);
            JsonObject order = find(s.list("orders"), "id", ret.get("orderId").getAsLong());
            order.addProperty("returned", objects(s.list("returnOrders")).stream()
                .anyMatch(x -> x.get("orderId").equals(order.get("id")) && !"canceled".equals(str(x, "status"))));
            return Response.json(200, ret);
        });
        on("GET", "/secure/return-orders/(\\d+)/coupon", r -> {
            JsonObject ret = returnOrder(r, r.id(1));
            if (!ret.get("couponAvailable").getAsBoolean()) {
                throw new Failure(404, "No coupon for this return");
            }
            List<String> lines = new ArrayList<>(List.of("Return coupon", "Return " + ret.get("id").getAsLong() + " - order " + ret.get("orderId").getAsLong(), "RETURN-" + ret.get("id").getAsLong(), ""));
            objects(ret.getAsJsonArray("products")).forEach(p -> lines.add(p.get("quantity").getAsInt() + " x " + str(p, "orderProductName")));
            lines.add("Put this coupon in the parcel and drop it at a relay point.");
            return Response.bytes(200, "application/pdf", StubServer.pdf(lines));
        });
    }

    // ---- helpers: sessions and customers -------------------------------------------------------

    private JsonObject section(String name) {
        if (!s.db.has(name)) {
            s.db.add(name, new JsonObject());
        }
        return s.db.getAsJsonObject(name);
    }

    private JsonArray array(String name) {
        if (!s.db.has(name)) {
            s.db.add(name, new JsonArray());
        }
        return s.db.getAsJsonArray(name);
    }

    private void sent(String kind, Object what) {
        array("mails").add(obj("kind", kind, "content", what, "at", OffsetDateTime.now().toString()));
    }

    private JsonObject tokens(JsonObject customer) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        section("tokens").addProperty(token, customer.get("id").getAsLong());
        section("refreshTokens").addProperty(refresh, customer.get("id").getAsLong());
        return obj("token", token, "refresh_token", refresh);
    }

    private JsonObject customerOrNull(Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        JsonElement id = section("tokens").get(header.substring(7).trim());
        if (id == null) {
            throw new Failure(401, "Invalid JWT Token");
        }
        return require(find(s.list("customers"), "id", id.getAsLong()), "Customer");
    }

    private JsonObject customer(Request r) {
        JsonObject customer = customerOrNull(r);
        if (customer == null) {
            throw new Failure(401, "JWT Token not found");
        }
        return customer;
    }

    private JsonObject findByEmail(String email) {
        return objects(s.list("customers")).stream()
            .filter(c -> str(c, "email").equalsIgnoreCase(String.valueOf(email))).findFirst().orElse(null);
    }

    private static JsonObject customerResponse(JsonObject customer) {
        return copyWithout(customer, "password", "addresses", "wishes", "credits", "vouchers", "cards", "pendingCards");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 8 || !password.matches(".*\\d.*")) {
            throw Failure.invalid("password", "The password needs at least 8 characters, one of them a digit.");
        }
    }

    /** The fields of the body that are missing or blank, each with its message. */
    private static List<String> blank(JsonObject body, String... fields) {
        List<String> errors = new ArrayList<>();
        for (String field : fields) {
            if (str(body, field) == null || str(body, field).isBlank()) {
                errors.addAll(List.of(field, "This value should not be blank."));
            }
        }
        return errors;
    }

    private List<String> identityErrors(JsonObject body) {
        List<String> errors = blank(body, "lastName", "firstName");
        String email = str(body, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
            errors.add("email");
            errors.add("This value is not a valid e-mail address.");
        }
        return errors;
    }

    private Response register(Request r) {
        JsonObject body = r.body();
        List<String> errors = identityErrors(body);
        if (errors.isEmpty() && findByEmail(str(body, "email")) != null) {
            errors.addAll(List.of("email", "This e-mail address is already used."));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        checkPassword(str(body, "password"));
        JsonObject customer = copyWithout(body, "id", "roles", "status", "facebook", "appleId");
        customer.addProperty("id", nextId(s.list("customers")));
        customer.addProperty("status", 1);
        customer.add("roles", StubServer.GSON.toJsonTree(List.of("ROLE_USER")));
        for (String list : List.of("addresses", "wishes", "credits", "vouchers", "cards", "pendingCards")) {
            customer.add(list, new JsonArray());
        }
        s.list("customers").add(customer);
        if (body.has("newsletter") && body.get("newsletter").getAsBoolean()) {
            s.list("newsletterEmails").add(str(body, "email").toLowerCase());
        }
        return Response.json(201, tokens(customer));
    }

    private Response updateCustomer(Request r) {
        JsonObject customer = customer(r);
        JsonObject body = r.body();
        List<String> errors = identityErrors(body);
        JsonObject other = findByEmail(str(body, "email"));
        if (other != null && other != customer) {
            errors.addAll(List.of("email", "This e-mail address is already used."));
        }
        if (str(body, "birthday") != null && LocalDate.parse(str(body, "birthday").substring(0, 10)).isAfter(LocalDate.now())) {
            errors.addAll(List.of("birthday", "The birth date cannot be in the future."));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        for (String field : List.of("civility", "lastName", "firstName", "email", "birthday")) {
            if (body.has(field)) {
                customer.add(field, body.get(field));
            }
        }
        return Response.json(200, customerResponse(customer));
    }

    private JsonObject saveAddress(JsonObject customer, JsonObject body, Long id) {
        JsonArray addresses = customer.getAsJsonArray("addresses");
        JsonObject existing = id == null ? null : require(find(addresses, "id", id), "Address");
        List<String> errors = blank(body, "lastName", "firstName", "street", "zipCode", "city", "countryIsoCode2", "phoneNumber");
        JsonObject country = find(s.list("countries"), "isoCode", String.valueOf(str(body, "countryIsoCode2")));
        if (errors.isEmpty() && country == null) {
            errors.addAll(List.of("countryIsoCode2", "We do not deliver to this country."));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        JsonObject address = body.deepCopy();
        address.addProperty("id", existing != null ? id : nextIdOverCustomers("addresses"));
        address.addProperty("countryName", str(country, "name"));
        address.addProperty("activeCountry", true);
        boolean isDefault = addresses.size() == 0 || (existing != null && existing.get("default").getAsBoolean())
            || (body.has("default") && !body.get("default").isJsonNull() && body.get("default").getAsBoolean());
        if (isDefault) {
            addresses.forEach(a -> a.getAsJsonObject().addProperty("default", false));
        }
        address.addProperty("default", isDefault);
        if (existing != null) {
            addresses.set(indexOf(addresses, existing), address);
        } else {
            addresses.add(address);
        }
        return address;
    }

    private long nextIdOverCustomers(String list) {
        JsonArray all = new JsonArray();
        objects(s.list("customers")).forEach(c -> all.addAll(c.getAsJsonArray(list)));
        return nextId(all);
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject creditsAndVouchers(JsonObject customer) {
        String today = LocalDate.now().toString();
        return obj("credits", usable(customer.getAsJsonArray("credits"), today), "vouchers", usable(customer.getAsJsonArray("vouchers"), today));
    }

    private static JsonArray usable(JsonArray items, String today) {
        return toArray(objects(items).stream()
            .filter(x -> x.get("valid").getAsBoolean() && (str(x, "limit") == null || str(x, "limit").compareTo(today) >= 0)).toList(), x -> x);
    }

    private Response activateGiftCard(Request r) {
        JsonObject customer = customer(r);
        String pin = r.param(1).replace("-", "").toUpperCase();
        JsonObject card = find(s.list("giftCards"), "pin", pin);
        if (card == null) {
            throw new Failure(404, "Unknown gift card.");
        }
        if (card.get("used").getAsBoolean()) {
            throw Failure.invalid("pin", "This gift card has already been used.");
        }
        card.addProperty("used", true);
        JsonObject credit = obj("valid", true, "id", nextIdOverCustomers("credits"), "status", obj("id", 1, "name", "Valid"),
            "reason", "Gift card", "comment", "", "amount", num(card, "amount"), "limit", LocalDate.now().plusYears(1).toString());
        customer.getAsJsonArray("credits").add(credit);
        return Response.json(201, credit);
    }

    private Response createCard(Request r) {
        JsonObject customer = customer(r);
        JsonObject body = r.body();
        int year = body.get("expiryYear").getAsInt(), month = body.get("expiryMonth").getAsInt();
        if (month < 1 || month > 12 || LocalDate.of(year < 100 ? 2000 + year : year, month, 1).plusMonths(1).isBefore(LocalDate.now())) {
            throw Failure.invalid("expiryMonth", "This card has expired.");
        }
        JsonArray pending = customer.getAsJsonArray("pendingCards");
        String now = OffsetDateTime.now().withNano(0).toString();
        // a card is only saved once a payment made with it is accepted (see markPaid)
        JsonObject card = obj("status", "pending", "id", nextIdOverCustomers("pendingCards") + 100, "customerId", customer.get("id").getAsLong(),
            "cardToken", str(body, "token"), "cardPan", str(body, "pan"), "cardBrand", str(body, "brand"), "cardPaymentProduct", str(body, "paymentProduct"),
            "cardExpiryMonth", month, "cardExpiryYear", year, "created", now, "updated", now, "psp", str(body, "psp"));
        pending.add(card);
        return Response.json(201, card);
    }

    private Response contactMessage(Request r) {
        JsonObject body = r.body();
        List<String> errors = blank(body, "message");
        if (find(s.list("contactReasons"), "id", body.has("reasonId") ? body.get("reasonId").getAsLong() : -1) == null) {
            errors.addAll(List.of("reasonId", "Choose a reason."));
        }
        if (str(body, "customerEmail") == null || !str(body, "customerEmail").contains("@")) {
            errors.addAll(List.of("customerEmail", "This value is not a valid e-mail address."));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        sent("contact", body);
        return Response.empty(204);
    }

    private Set<String> newsletter() {
        Set<String> emails = new LinkedHashSet<>();
        s.list("newsletterEmails").forEach(e -> emails.add(e.getAsString().toLowerCase()));
        objects(s.list("customers")).stream().filter(c -> c.has("newsletter") && c.get("newsletter").getAsBoolean())
            .forEach(c -> emails.add(str(c, "email").toLowerCase()));
        return emails;
    }

    private Response subscribe(Request r, boolean on) {
        String email = String.valueOf(str(r.body(), "email")).toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}")) {
            throw Failure.invalid("email", "This value is not a valid e-mail address.");
        }
        JsonArray emails = s.list("newsletterEmails");
        emails.remove(new JsonPrimitive(email));
        if (on) {
            emails.add(email);
        }
        JsonObject customer = findByEmail(email);
        if (customer != null) {
            customer.addProperty("newsletter", on);
        }
        return Response.empty(204);
    }

    // ---- helpers: products -------------------------------------------------------------------

    JsonObject product(long id) {
        return require(find(s.list("products"), "id", id), "Product");
    }

    private Response createAlert(Request r) {
        JsonObject body = r.body();
        JsonObject product = product(body.get("productId").getAsLong());
        JsonElement sizeId = body.get("productSizeId");
        if (sizeId != null && !sizeId.isJsonNull() && find(product.getAsJsonArray("sizes"), "id", sizeId.getAsLong()) == null) {
            throw Failure.invalid("productSizeId", "This size does not belong to the product.");
        }
        String who = str(body, "customerId") != null ? "c" + str(body, "customerId") : "e" + str(body, "email");
        for (JsonObject alert : objects(s.list("productAlerts"))) {
            if (alert.get("productId").equals(body.get("productId")) && String.valueOf(str(alert, "productSizeId")).equals(String.valueOf(str(body, "productSizeId")))
                && who.equals(str(alert, "customerId") != null ? "c" + str(alert, "customerId") : "e" + str(alert, "email"))) {
                throw Failure.invalid("productId", "You already follow this product.");
            }
        }
        JsonObject alert = body.deepCopy();
        alert.addProperty("id", nextId(s.list("productAlerts")));
        s.list("productAlerts").add(alert);
        return Response.json(201, alert);
    }

    private Response rateProduct(Request r) {
        customer(r);
        JsonObject product = product(r.id(1));
        JsonObject body = r.body();
        JsonObject score = body.has("score") && body.get("score").isJsonObject()
            ? find(s.list("scores"), "id", body.getAsJsonObject("score").get("id").getAsLong()) : null;
        List<String> errors = blank(body, "text", "customerPseudo");
        if (score == null) {
            errors.addAll(List.of("score", "Choose a score."));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        JsonObject saved = obj("id", nextId(s.list("productScores")), "product", product.get("id").getAsLong(), "score", score,
            "text", str(body, "text"), "customerPseudo", str(body, "customerPseudo"), "created", LocalDate.now().toString(),
            "store", r.header("Lbo-Store"));
        s.list("productScores").add(saved);
        return Response.json(201, saved);
    }

    private JsonObject productDetail(JsonObject p) {
        JsonObject brand = find(s.list("brands"), "id", p.get("brand").getAsLong());
        JsonObject category = find(s.list("categories"), "id", p.get("category").getAsLong());
        JsonObject shelf = find(s.list("shelves"), "id", category.get("parent").getAsLong());
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= p.get("pictures").getAsInt(); i++) {
            String name = p.get("id").getAsLong() + "-" + i;
            pictures.add(obj("name", name, "url", "/products/" + name + ".png", "default", i == 1, "rank", i));
        }
        JsonArray labels = new JsonArray();
        p.getAsJsonArray("marketLabels").forEach(l -> labels.add(obj("type", l.getAsString(),
            "name", "ECO_FRIENDLY".equals(l.getAsString()) ? "Eco responsable" : "Exclusivité", "rank", labels.size() + 1)));
        String description = str(p, "description");
        return obj("id", p.get("id").getAsLong(), "name", str(p, "name"), "pictures", pictures, "brand", brand,
            "description", description, "descriptionSanitized", description.replaceAll("<[^>]+>", ""),
            "artists", toArray(p.getAsJsonArray("artists").asList(), a -> find(s.list("artists"), "id", a.getAsLong())),
            "category", obj("id", category.get("id").getAsLong(), "name", str(category, "name"), "slug", str(category, "slug"),
                "relative", obj("id", shelf.get("id").getAsLong(), "name", str(shelf, "name"))),
            "marketLabels", labels, "label", str(p, "label"),
            "relativeUrl", "/" + str(category, "slug") + "/" + p.get("id").getAsLong(),
            "displayInformation", obj("title", str(brand, "name"), "logoUrl", str(brand, "logoUrl"), "backLinkListing", "/" + str(category, "slug")),
            "fitAllowed", shelf.get("id").getAsLong() == 1, "manufactured", false,
            "deliveryDates", obj("standard", OffsetDateTime.now().plusDays(3).withNano(0).toString(), "express", OffsetDateTime.now().plusDays(1).withNano(0).toString()));
    }

    private JsonObject productInformation(JsonObject p) {
        double price = num(p, "price"), origin = num(p, "originPrice");
        int quantity = 0;
        for (JsonObject size : objects(p.getAsJsonArray("sizes"))) {
            quantity += size.get("quantity").getAsInt();
        }
        return obj("price", price, "originPrice", origin, "productSizes", p.get("sizes"), "quantity", quantity,
            "discountPercent", (int) Math.round((1 - price / origin) * 100));
    }

    private static JsonObject cmsContent(JsonObject page) {
        return obj("name", str(page, "name"), "metaTitle", str(page, "metaTitle"), "metaDescription", str(page, "metaDescription"),
            "desktopContent", str(page, "desktopContent"), "mobileContent", str(page, "mobileContent"));
    }

    // ---- helpers: basket, shipping, checkout ---------------------------------------------------

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double euros) {
        return String.format("%.2f EUR", euros);
    }

    private boolean freeShipping(double basketPrice, JsonObject carrier) {
        return basketPrice >= num(s.db, "freeShipping") && !carrier.has("noFreeShipping");
    }

    /** The carriers that deliver to the country (its ISO code, in either case: the app sends the store's in lower case). */
    private List<JsonObject> carriersFor(String country) {
        return objects(s.list("carriers")).stream()
            .filter(c -> c.getAsJsonArray("countries").contains(new JsonPrimitive(String.valueOf(country).toUpperCase()))).toList();
    }

    private static JsonObject deliveryDates(JsonObject carrier) {
        OffsetDateTime today = OffsetDateTime.now().truncatedTo(ChronoUnit.DAYS).withHour(17);
        return obj("shippingDate", today.plusDays(carrier.get("shippingDays").getAsInt()).toString(),
            "deliveryDate", today.plusDays(carrier.get("deliveryDays").getAsInt()).toString());
    }

    /** Prices the basket from the products: lines, promotion, weight and the cheapest home carrier. */
    JsonObject priceBasket(JsonObject request) {
        JsonObject basket = request.deepCopy();
        double total = 0;
        int weight = 0;
        for (JsonObject item : objects(basket.getAsJsonArray("basketItems"))) {
            JsonObject product = find(s.list("products"), "id", item.get("productId").getAsLong());
            if (product == null) {
                item.addProperty("quantityAvailable", 0);
                continue;
            }
            JsonObject size = size(product, item);
            if (size != null) {
                item.add("productSizeId", size.get("id")); // the line's size, also when it named none (one size)
            }
            int available = size == null ? 0 : size.get("quantity").getAsInt();
            int quantity = Math.min(item.get("quantity").getAsInt(), available);
            double price = num(product, "price"), origin = num(product, "originPrice");
            item.addProperty("quantityAvailable", available);
            item.addProperty("price", price);
            item.addProperty("originPrice", origin);
            item.addProperty("dutyFreePrice", round2(price / 1.2));
            item.addProperty("discountAmountWithDuty", round2((origin - price) * quantity));
            total += price * quantity;
            weight += product.get("weight").getAsInt() * quantity;
        }
        double discount = 0;
        if (basket.has("basketPromotion") && basket.get("basketPromotion").isJsonObject()) {
            JsonObject promotion = basket.getAsJsonObject("basketPromotion");
            String code = String.valueOf(str(promotion, "code")).toUpperCase();
            JsonObject known = find(s.list("promotions"), "code", code);
            int device = basket.has("device") ? basket.get("device").getAsInt() : 2;
            boolean valid = known != null && known.getAsJsonArray("allowedDevices").contains(new JsonPrimitive(device));
            discount = valid ? round2(total * num(known, "percent") / 100) : 0;
            basket.add("basketPromotion", obj("code", code, "valid", valid, "name", known == null ? null : str(known, "name"),
                "discount", discount, "taxRate", known == null ? null : num(known, "taxRate"),
                "promotionValidity", obj("valid", valid,
                    "message", valid ? null : known == null ? "This promotion code does not exist." : "This promotion code is not valid on this device.",
                    "allowedDevices", known == null ? new JsonArray() : known.get("allowedDevices"))));
        }
        double price = round2(total - discount);
        basket.addProperty("price", price);
        basket.addProperty("dutyFreePrice", round2(price / 1.2));
        basket.addProperty("weight", weight);
        JsonObject carrier = carriersFor(str(basket, "countryIsoCode")).stream().filter(c -> "domicile".equals(str(c, "type")))
            .min(Comparator.comparingDouble(c -> num(c, "price"))).orElse(null);
        double shipping = 0;
        if (carrier != null) {
            boolean free = freeShipping(price, carrier);
            shipping = free ? 0 : num(carrier, "price") / 100;
            JsonObject dates = deliveryDates(carrier);
            basket.add("defaultCarrier", obj("id", carrier.get("id").getAsInt(), "rank", carrier.get("rank").getAsInt(), "code", str(carrier, "code"),
                "logo", "/carriers/" + str(carrier, "code") + ".png", "type", str(carrier, "type"), "serviceName", str(carrier, "serviceName"),
                "name", str(carrier, "name"), "description", str(carrier, "serviceName"),
                "price", obj("id", carrier.get("id").getAsInt(), "freeShipping", free, "freeShippingAmount", num(s.db, "freeShipping"),
                    "priceWithoutDuty", round2(shipping / 1.2), "priceWithDuty", shipping),
                "deliveryDate", obj("id", carrier.get("id").getAsInt(), "shippingDate", str(dates, "shippingDate"), "deliveryDate", str(dates, "deliveryDate"))));
        }
        basket.addProperty("priceWithDefaultCarrier", round2(price + shipping));
        return basket;
    }

    /** The size a basket line names, or the product's only size when it names none. */
    private static JsonObject size(JsonObject product, JsonObject item) {
        JsonElement sizeId = item.get("productSizeId");
        return sizeId == null || sizeId.isJsonNull() ? product.getAsJsonArray("sizes").get(0).getAsJsonObject()
            : find(product.getAsJsonArray("sizes"), "id", sizeId.getAsLong());
    }

    private static List<Long> productIds(Request r) {
        List<Long> ids = new ArrayList<>();
        for (String value : r.query.getOrDefault("productIds[]", List.of())) {
            for (String id : value.split("[|,]")) {
                if (!id.isBlank()) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    private Response shippings(Request r) {
        customer(r);
        productIds(r).forEach(this::product);
        double basketPrice = Double.parseDouble(r.query("price", "0")) / 100;
        return Response.json(200, toArray(carriersFor(r.query("countryCode", "")), c -> obj("id", c.get("id").getAsLong(), "origin", str(c, "origin"),
            "type", str(c, "type"), "name", str(c, "name"), "shippingDeliveryDate", deliveryDates(c),
            "price", obj("amount", freeShipping(basketPrice, c) ? 0 : c.get("price").getAsInt(), "currency", "EUR"))));
    }

    /** Places whose address contains every word typed, in one of the asked countries (all when none is asked). */
    private Response placePredictions(Request r) {
        String[] words = r.query("input", "").trim().toLowerCase().split("\\s+");
        List<String> countries = List.of(r.query("countries", "").split(","));
        return Response.json(200, toArray(objects(s.list("places")).stream().filter(p -> {
            String address = (str(p, "number") + " " + str(p, "route") + " " + str(p, "postalCode") + " " + str(p, "locality")).toLowerCase();
            return (countries.contains("") || countries.contains(str(p, "countryCode")))
                && java.util.Arrays.stream(words).allMatch(address::contains);
        }).toList(), p -> obj("placeId", str(p, "id"), "primaryText", str(p, "number") + " " + str(p, "route"),
            "secondaryText", str(p, "postalCode") + " " + str(p, "locality") + ", " + str(p, "country"))));
    }

    private Response relayPoints(Request r) {
        customer(r);
        long carrierId = r.id(2);
        String zip = r.query("zipCode", "").trim(), city = r.query("city", "").trim(), country = r.query("countryCode", "");
        // a search the app could not place (no geocoder answer) comes as raw text with no country:
        // it is read as a town or a postal code in any country
        List<JsonObject> points = objects(s.list("relayPoints")).stream()
            .filter(p -> p.get("carrierId").getAsLong() == carrierId && (country.isEmpty() || country.equals(str(p.getAsJsonObject("address"), "countryCode"))))
            .filter(p -> {
                JsonObject a = p.getAsJsonObject("address");
                return city.equalsIgnoreCase(str(a, "city")) || (zip.length() >= 2 && str(a, "zipCode").startsWith(zip.substring(0, 2)));
            }).toList();
        if (points.isEmpty()) {
            return Response.json(200, new JsonArray());
        }
        // distances are measured from the point that best matches the searched place
        JsonObject origin = points.stream().filter(p -> zip.equals(str(p.getAsJsonObject("address"), "zipCode"))).findFirst().orElse(points.get(0));
        return Response.json(200, toArray(points.stream().map(p -> {
            JsonObject copy = p.deepCopy();
            copy.addProperty("distance", distance(origin.getAsJsonObject("address"), p.getAsJsonObject("address")));
            copy.addProperty("logo", "/carriers/relais.png");
            return copy;
        }).sorted(Comparator.comparingLong(p -> p.get("distance").getAsLong())).toList(), p -> p));
    }

    private static long distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(num(a, "latitude")), lat2 = Math.toRadians(num(b, "latitude"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(num(b, "longitude") - num(a, "longitude"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(h)));
    }

    private Response paymentGroups(Request r) {
        customer(r);
        String country = r.query("countryCode", "");
        long amount = Long.parseLong(r.query("amount", "0"));
        JsonArray groups = new JsonArray();
        for (JsonObject group : objects(s.list("paymentGroups"))) {
            List<JsonObject> payments = objects(group.getAsJsonArray("payments")).stream()
                .filter(p -> !p.has("countries") || p.getAsJsonArray("countries").contains(new JsonPrimitive(country)))
                .filter(p -> !p.has("maxAmount") || amount <= p.get("maxAmount").getAsLong()).toList();
            if (!payments.isEmpty()) {
                JsonObject copy = group.deepCopy();
                copy.add("payments", toArray(payments, p -> copyWithout(p, "countries", "maxAmount")));
                groups.add(copy);
            }
        }
        return Response.json(200, groups);
    }

    private Response startSession(Request r) {
        JsonObject customer = customer(r);
        JsonObject forPayment = r.body().getAsJsonObject("forPayment");
        if (forPayment == null || str(forPayment, "countryCode") == null) {
            throw Failure.invalid("forPayment", "The payment address is required.");
        }
        String token = UUID.randomUUID().toString();
        section("checkoutSessions").add(token, obj("customerId", customer.get("id").getAsLong(), "forPayment", forPayment));
        JsonArray cards = toArray(objects(customer.getAsJsonArray("cards")), c -> {
            JsonObject copy = c.deepCopy();
            copy.addProperty("exemption3DS", false);
            return copy;
        });
        return Response.json(201, obj("token", token, "provider", "hipay", "creditCardTokens", cards, "oneClick", cards.size() > 0));
    }

    private Response payWithToken(Request r) {
        JsonObject customer = customer(r);
        JsonElement session = section("checkoutSessions").remove(r.param(1));
        if (session == null || session.getAsJsonObject().get("customerId").getAsLong() != customer.get("id").getAsLong()) {
            throw new Failure(404, "Checkout session not found");
        }
        JsonObject body = r.body();
        JsonObject requirement = body.getAsJsonObject("paymentRequirement");
        if (requirement == null || str(requirement, "cardToken") == null || str(requirement, "cardToken").isEmpty()) {
            throw Failure.invalid("paymentRequirement.cardToken", "A card token is required.");
        }
        return Response.json(201, placeOrder(customer, body.getAsJsonObject("checkoutOrder"), CARD, requirement));
    }

    /** Checks the order against the server's own prices and stock, stores it, and opens a transaction when money is still due. */
    private JsonObject placeOrder(JsonObject customer, JsonObject order, long paymentId, JsonObject cardPayment) {
        JsonObject basket = priceBasket(order.getAsJsonObject("basket"));
        List<JsonObject> items = objects(basket.getAsJsonArray("basketItems"));
        if (items.isEmpty() || items.stream().anyMatch(i -> i.get("quantity").getAsInt() < 1 || i.get("quantity").getAsInt() > i.get("quantityAvailable").getAsInt())) {
            throw Failure.invalid("basket", "Some items are no longer available in the quantity asked.");
        }
        if (basket.has("basketPromotion") && basket.get("basketPromotion").isJsonObject() && !basket.getAsJsonObject("basketPromotion").get("valid").getAsBoolean()) {
            throw Failure.invalid("basket.basketPromotion", "This promotion code is not valid.");
        }
        JsonObject carrierRef = order.getAsJsonObject("carrier");
        JsonObject address = order.has("shippingAddress") && order.get("shippingAddress").isJsonObject() ? order.getAsJsonObject("shippingAddress")
            : objects(customer.getAsJsonArray("addresses")).stream().filter(a -> a.get("default").getAsBoolean()).findFirst().orElse(null);
        if (address == null) {
            throw Failure.invalid("shippingAddress", "A delivery address is required.");
        }
        JsonObject relay = order.has("relayPoint") && order.get("relayPoint").isJsonObject() ? order.getAsJsonObject("relayPoint") : null;
        // a relay point order names its carrier through the relay point
        JsonElement carrierId = relay != null ? relay.get("carrierId") : carrierRef == null ? null : carrierRef.get("carrierId");
        JsonObject carrier = carrierId == null ? null : find(s.list("carriers"), "id", carrierId.getAsLong());
        if (carrier == null || !carriersFor(str(address, "countryIsoCode2")).contains(carrier)) {
            throw Failure.invalid("carrier", "This carrier does not deliver to this address.");
        }
        if ("point_relais".equals(str(carrier, "type")) && (relay == null || find(s.list("relayPoints"), "identifier", str(relay, "identifier")) == null)) {
            throw Failure.invalid("relayPoint", "Choose a relay point.");
        }
        double products = num(basket, "price");
        double promotion = basket.has("basketPromotion") && basket.get("basketPromotion").isJsonObject() ? num(basket.getAsJsonObject("basketPromotion"), "discount") : 0;
        double shipping = freeShipping(products, carrier) ? 0 : num(carrier, "price") / 100;
        double discounts = 0;
        List<JsonObject> used = new ArrayList<>();
        for (String kind : List.of("credits", "vouchers")) {
            JsonArray asked = order.has(kind) && order.get(kind).isJsonArray() ? order.getAsJsonArray(kind) : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject own = find(usable(customer.getAsJsonArray(kind), LocalDate.now().toString()), "id", e.getAsJsonObject().get("id").getAsLong());
                if (own == null) {
                    throw Failure.invalid(kind, "This credit or voucher cannot be used.");
                }
                discounts += num(own, "amount");
                used.add(own);
            }
        }
        double total = round2(Math.max(0, products + shipping - discounts));
        if (Math.abs(total - num(order, "priceToPay")) > 0.01) {
            throw Failure.invalid("priceToPay", "The price has changed: " + money(total) + " is due.");
        }
        JsonObject payment = payment(paymentId);
        if (total > 0 && (payment == null || (!PASSIVE_PAYMENTS.contains(paymentId) && paymentId != CARD && paymentId != PAYPAL))) {
            throw Failure.invalid("payment", "This payment method is not available.");
        }
        // stock and credits are taken when the order is stored
        used.forEach(x -> x.addProperty("valid", false));
        long id = nextId(s.list("orders"));
        JsonArray lines = new JsonArray();
        for (JsonObject item : items) {
            JsonObject product = find(s.list("products"), "id", item.get("productId").getAsLong());
            JsonObject size = size(product, item);
            size.addProperty("quantity", size.get("quantity").getAsInt() - item.get("quantity").getAsInt());
            String brand = str(find(s.list("brands"), "id", product.get("brand").getAsLong()), "name");
            lines.add(obj("id", id * 10 + lines.size() + 1, "name", str(product, "name"), "title", brand, "brand", brand,
                "price", num(product, "price"), "quantity", item.get("quantity").getAsInt(), "product", product.get("id").getAsLong(),
                "productAttribute", size.get("id").getAsLong(), "productReference", str(product, "model"), "size", str(size, "value"),
                "quantitySent", 0, "picture", "/products/" + product.get("id").getAsLong() + "-1.png"));
        }
        JsonObject ship = relay != null ? relay.getAsJsonObject("address") : address;
        JsonObject stored = obj("id", id, "customerId", customer.get("id").getAsLong(), "created", OffsetDateTime.now().withNano(0).toString(),
            "orderStatus", obj("id", 1, "name", "Awaiting payment"), "trackingUrl", "", "trackingUrlMobile", "", "invoiceDate", null,
            "totalDutyFree", round2(total / 1.2), "totalTax", round2(total - total / 1.2), "totalPrice", total, "returned", false,
            "shippingDutyFree", round2(shipping / 1.2), "shippingPrice", shipping, "products", lines, "productsPrice", round2(products + promotion),
            "totalCreditsAndVouchers", round2(discounts), "promotion", basket.get("basketPromotion"), "productsPriceWithPromotion", products,
            "bill", null, "paymentId", paymentId, "paymentName", payment == null ? null : str(payment, "name"),
            "estimatedDeliveryDate", str(deliveryDates(carrier), "deliveryDate").substring(0, 10),
            "carrierType", str(carrier, "type"), "carrierName", str(carrier, "name"), "carrierCode", str(carrier, "code"),
            "shippingCivility", String.valueOf(address.get("civility")), "shippingLastName", str(address, "lastName"), "shippingFirstName", str(address, "firstName"),
            "shippingStreet", relay != null ? str(relay, "name") + ", " + str(ship, "address1") : str(ship, "street"),
            "shippingStreetDetails", str(address, "streetDetails"), "shippingZipCode", str(ship, "zipCode"), "shippingCity", str(ship, "city"),
            "shippingCountryIsoCode2", str(address, "countryIsoCode2"), "shippingCountry", str(find(s.list("countries"), "isoCode", str(address, "countryIsoCode2")), "name"),
            "shippingPhoneNumber", str(address, "phoneNumber"), "returnable", false, "gift", order.has("gift") && !order.get("gift").isJsonNull() && order.get("gift").getAsBoolean());
        s.list("orders").add(stored);
        boolean paid = total == 0;
        JsonObject transaction = obj("id", nextId(s.list("transactions")), "orderId", id, "customerId", customer.get("id").getAsLong(),
            "paymentId", paymentId, "paid", paid, "cardToken", cardPayment == null ? null : str(cardPayment, "cardToken"));
        if (paid) {
            markPaid(transaction);
        }
        if (paid || PASSIVE_PAYMENTS.contains(paymentId)) {
            // cheque and transfer: the order is placed and waits for the money to arrive
            return obj("complete", true, "order", orderDetail(stored), "transactionId", null, "signature", null, "threeDUrl", null,
                "state", paid ? "completed" : "pending", "paymentPlatformData", null);
        }
        s.list("transactions").add(transaction);
        return confirmation(transaction);
    }

    private JsonObject payment(long id) {
        for (JsonObject group : objects(s.list("paymentGroups"))) {
            JsonObject payment = find(group.getAsJsonArray("payments"), "id", id);
            if (payment != null) {
                return payment;
            }
        }
        return null;
    }

    private JsonObject confirmation(JsonObject transaction) {
        boolean paid = transaction.get("paid").getAsBoolean();
        long id = transaction.get("id").getAsLong();
        return obj("complete", paid, "order", orderDetail(find(s.list("orders"), "id", transaction.get("orderId").getAsLong())), "transactionId", id,
            "signature", Integer.toHexString(("tx" + id).hashCode()), "threeDUrl", paid ? null : s.base + "/payments/" + id,
            "state", paid ? "completed" : "forwarding", "paymentPlatformData", null);
    }

    /** Test-only: the payment of a transaction is accepted; its order is paid and invoiced. */
    private void markPaid(JsonObject transaction) {
        transaction.addProperty("paid", true);
        JsonObject order = find(s.list("orders"), "id", transaction.get("orderId").getAsLong());
        order.add("orderStatus", obj("id", 2, "name", "Payment accepted"));
        order.addProperty("bill", order.get("id").getAsLong());
        order.addProperty("invoiceDate", OffsetDateTime.now().withNano(0).toString());
        String token = str(transaction, "cardToken");
        JsonObject customer = find(s.list("customers"), "id", transaction.get("customerId").getAsLong());
        JsonObject pending = token == null || customer == null ? null : find(customer.getAsJsonArray("pendingCards"), "cardToken", token);
        if (pending != null) {
            customer.getAsJsonArray("pendingCards").remove(pending);
            customer.getAsJsonArray("cards").add(obj("id", pending.get("id").getAsLong(), "customerId", customer.get("id").getAsLong(),
                "cardToken", token, "cardPan", str(pending, "cardPan"), "cardBrand", str(pending, "cardBrand"),
                "cardExpiryMonth", pending.get("cardExpiryMonth").getAsInt(), "cardExpiryYear", pending.get("cardExpiryYear").getAsInt(),
                "paymentProduct", str(pending, "cardPaymentProduct"), "deliveryCivility", 0, "deliveryLastname", str(customer, "lastName"),
                "deliveryFirstname", str(customer, "firstName"), "deliveryStreet", "", "deliveryStreetDetails", "", "deliveryZipcode", "",
                "deliveryCity", "", "deliveryCountry", customer.get("country").getAsInt(), "numberOfUse", 1, "expired", false, "psp", str(pending, "psp")));
        }
    }

    // ---- helpers: orders and returns ----------------------------------------------------------

    private JsonObject order(Request r, long id) {
        JsonObject order = require(find(s.list("orders"), "id", id), "Order");
        if (order.get("customerId").getAsLong() != customer(r).get("id").getAsLong()) {
            throw new Failure(404, "Order not found");
        }
        return order;
    }

    /**
     * The order as the app's OrderDetail reads it: created and invoiceDate are text it parses with
     * yyyy-MM-dd'T'HH:mm:ssz, which reads GMT+01:00 but not +01:00 (the order list keeps ISO-8601).
     */
    private static JsonObject orderDetail(JsonObject o) {
        JsonObject detail = o.deepCopy();
        for (String field : List.of("created", "invoiceDate")) {
            if (str(o, field) != null) {
                detail.addProperty(field, OffsetDateTime.parse(str(o, field)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'GMT'xxx")));
            }
        }
        return detail;
    }

    private JsonObject customerOrder(JsonObject o) {
        JsonArray pictures = toArray(objects(o.getAsJsonArray("products")), p -> p.get("picture"));
        return obj("id", o.get("id").getAsLong(), "created", str(o, "created"), "orderStatus", o.get("orderStatus"),
            "trackingUrl", str(o, "trackingUrl"), "trackingUrlMobile", str(o, "trackingUrlMobile"),
            "priceWithDuty", obj("amount", Math.round(num(o, "totalPrice") * 100), "currency", "EUR"),
            "returned", o.get("returned").getAsBoolean(), "productsPictures", pictures, "invoiceDate", str(o, "invoiceDate"));
    }

    private JsonObject returnableOrder(Request r, long id) {
        JsonObject order = order(r, id);
        if (!order.get("returnable").getAsBoolean()) {
            throw Failure.invalid("orderId", "This order cannot be returned.");
        }
        return order;
    }

    private int returnableQuantity(JsonObject order, JsonObject line) {
        int returned = 0;
        for (JsonObject ret : objects(s.list("returnOrders"))) {
            if (ret.get("orderId").getAsLong() == order.get("id").getAsLong() && !"canceled".equals(str(ret, "status"))) {
                for (JsonObject p : objects(ret.getAsJsonArray("products"))) {
                    if (p.get("orderProduct").getAsLong() == line.get("id").getAsLong()) {
                        returned += p.get("quantity").getAsInt();
                    }
                }
            }
        }
        return line.get("quantity").getAsInt() - returned;
    }

    private JsonObject returnOrder(Request r, long id) {
        JsonObject ret = require(find(s.list("returnOrders"), "id", id), "Return");
        order(r, ret.get("orderId").getAsLong());
        return ret;
    }

    private Response createReturn(Request r) {
        JsonObject body = r.body();
        JsonObject order = returnableOrder(r, body.get("orderId").getAsLong());
        if (find(s.list("refundTypes"), "id", str(body, "returnOrderRefundTypeId")) == null) {
            throw Failure.invalid("returnOrderRefundTypeId", "Choose how you want to be refunded.");
        }
        List<JsonObject> asked = body.has("products") ? objects(body.getAsJsonArray("products")) : List.of();
        if (asked.isEmpty()) {
            throw Failure.invalid("products", "Choose at least one product.");
        }
        List<String> errors = new ArrayList<>();
        JsonArray products = new JsonArray();
        double subTotal = 0;
        boolean freeLabel = true;
        for (int i = 0; i < asked.size(); i++) {
            JsonObject p = asked.get(i);
            JsonObject line = find(order.getAsJsonArray("products"), "id", p.get("orderProduct").getAsLong());
            JsonObject reason = p.has("reason") && p.get("reason").isJsonObject()
                ? find(s.list("returnReasons"), "id", p.getAsJsonObject("reason").get("id").getAsLong()) : null;
            long quantity = p.get("quantity").getAsLong();
            if (line == null || quantity < 1 || quantity > returnableQuantity(order, line)) {
                errors.addAll(List.of("products[" + i + "].quantity", "This quantity cannot be returned."));
            }
            if (reason == null) {
                errors.addAll(List.of("products[" + i + "].reason", "Choose a reason."));
            }
            if (str(p, "comment") == null || str(p, "comment").trim().length() < 10) {
                errors.addAll(List.of("products[" + i + "].comment", "Describe the problem in at least 10 characters."));
            }
            if (line == null || reason == null) {
                continue;
            }
            freeLabel &= reason.get("transportLabelFree").getAsBoolean();
            subTotal += num(line, "price") * quantity;
            products.add(obj("id", nextId(allReturnLines()) + products.size(), "quantity", quantity, "comment", str(p, "comment"), "reason", reason,
                "orderProduct", line.get("id").getAsLong(), "totalPrice", round2(num(line, "price") * quantity),
                "orderProductPicture", str(line, "picture"), "orderProductTitle", str(line, "title"), "orderProductName", str(line, "name"), "size", str(line, "size")));
        }
        if (!errors.isEmpty()) {
            throw Failure.invalid(errors);
        }
        double fee = freeLabel ? 0 : num(s.db, "returnFee");
        JsonObject ret = obj("id", nextId(s.list("returnOrders")), "orderId", order.get("id").getAsLong(),
            "returnOrderRefundTypeId", str(body, "returnOrderRefundTypeId"), "status", "waitClient", "statusDate", LocalDate.now().toString(),
            "promotionPrice", 0.0, "subTotalPrice", round2(subTotal), "initialTransportPrice", 0.0, "transportPrice", fee,
            "totalPrice", round2(subTotal - fee), "cancelable", true, "couponAvailable", true, "products", products);
        s.list("returnOrders").add(ret);
        order.addProperty("returned", true);
        return Response.json(201, ret);
    }

    private JsonArray allReturnLines() {
        JsonArray all = new JsonArray();
        objects(s.list("returnOrders")).forEach(x -> all.addAll(x.getAsJsonArray("products")));
        return all;
    }
}
