/*
 * The search API of the stub server, in the shape the Algolia client calls it:
 * POST /1/indexes/{index}/query, POST /1/indexes/{star}/queries and POST /1/indexes/{star}/objects.
 * Every products_* index holds one record per seeded product (the fields the app's product
 * deserializer and facet keys read); the index name's suffix picks the order (_price_asc,
 * _price_desc, _novelty, else best sellers first). bacs_* indices hold search suggestions
 * built from the brands, artists and categories. Queries apply the text, filters, numericFilters
 * and facetFilters, count the facets asked for and page the hits.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Response;

import static stubserver.StubServer.find;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;

/**
 * Serves the search routes from the server's in-memory data, rebuilding every index record from
 * the products, brands, artists and categories on each request, so products added through the
 * admin routes are searchable at once, unlike Algolia, whose indexing runs as an asynchronous
 * task.
 */
final class SearchApi {
    private static final List<String> REGIONS = List.of("fr", "en", "es", "de", "it", "nl", "pt", "com", "be");
    /** Colour facet values are "label~~#RRGGBB", the swatch the filter sheet draws. */
    private static final Map<String, String> COLORS = Map.of("Black", "#000000", "White", "#FFFFFF", "Grey", "#808080",
        "Pink", "#FFC0CB", "Navy", "#000080");
    /** Prices are keyed by the store's country code (ProductPrices), with a "default" entry. */
    private static final List<String> COUNTRIES = List.of("fr", "ie", "es", "de", "it", "nl", "pt", "be", "default");

    private final StubServer s;

    SearchApi(StubServer server) {
        this.s = server;
    }

    void register() {
        s.on("POST", "/1/indexes/\\*/queries", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.body().getAsJsonArray("requests")) {
                JsonObject request = e.getAsJsonObject();
                results.add(search(str(request, "indexName"), params(request)));
            }
            return Response.json(200, obj("results", results));
        });
        s.on("POST", "/1/indexes/\\*/objects", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.body().getAsJsonArray("requests")) {
                JsonObject request = e.getAsJsonObject();
                // Every request gets the whole record: attributesToRetrieve is ignored here, while
                // Algolia trims the object to the attributes asked for.
                JsonObject hit = records(str(request, "indexName")).stream()
                    .filter(x -> str(x, "objectID").equals(str(request, "objectID"))).findFirst().orElse(null);
                results.add(hit == null ? JsonNull.INSTANCE : hit);
            }
            return Response.json(200, obj("results", results));
        });
        s.on("POST", "/1/indexes/([^/*]+)/query", r -> Response.json(200, search(r.param(1), params(r.body()))));
    }

    /** The query of a request, whether sent as JSON fields or as a url-encoded "params" string. */
    private static JsonObject params(JsonObject request) {
        JsonObject query = request.deepCopy();
        if (request.has("params")) {
            Map<String, List<String>> form = new LinkedHashMap<>();
            StubServer.parseForm(str(request, "params"), form);
            form.forEach((key, values) -> {
                String v = values.get(0);
                query.add(key, v.startsWith("[") || v.matches("-?\\d+") ? JsonParser.parseString(v) : new com.google.gson.JsonPrimitive(v));
            });
        }
        return query;
    }

    // ---- records -------------------------------------------------------------------------------

    private List<JsonObject> records(String index) {
        // Any index name without the bacs_ prefix gets the product records, even one that names no
        // known index, where Algolia answers 404 because the index does not exist.
        if (index.startsWith("bacs_")) {
            return suggestions();
        }
        List<JsonObject> records = new ArrayList<>();
        objects(s.list("products")).forEach(p -> records.add(record(p)));
        // Hit order comes only from the index name's suffix and never from how well the text
        // matches, whereas Algolia ranks by textual relevance before its custom ranking.
        Comparator<JsonObject> order = index.endsWith("_price_asc") ? Comparator.comparingDouble(x -> price(x))
            : index.endsWith("_price_desc") ? Comparator.comparingDouble((JsonObject x) -> price(x)).reversed()
            : index.endsWith("_novelty") ? Comparator.comparingLong((JsonObject x) -> x.get("createDate").getAsLong()).reversed()
            : Comparator.comparingLong((JsonObject x) -> x.getAsJsonObject("sort").get("lastSevenDaysSales").getAsLong()).reversed();
        records.sort(order);
        return records;
    }

    private static double price(JsonObject record) {
        return record.getAsJsonObject("prices").getAsJsonObject("fr").get("price").getAsDouble();
    }

    private static JsonObject perRegion(Object value) {
        JsonObject o = new JsonObject();
        REGIONS.forEach(region -> o.add(region, StubServer.GSON.toJsonTree(value)));
        return o;
    }

    /**
     * A size's place in the shop-wide size order, as "rank~~rank~~value": the same for every product,
     * so the facet lists each size once (letters from XXS to XXL, then numbers, then one-size).
     */
    private static String rankedName(String value) {
        int letter = List.of("XXS", "XS", "S", "M", "L", "XL", "XXL").indexOf(value);
        int rank = letter >= 0 ? letter + 1 : value.matches("\\d+") ? 100 + Integer.parseInt(value) : 999;
        return String.format("%03d~~%d~~%s", rank, rank, value);
    }

    private static JsonObject perCountry(Object value) {
        JsonObject o = new JsonObject();
        COUNTRIES.forEach(country -> o.add(country, StubServer.GSON.toJsonTree(value)));
        return o;
    }

    /** A product as the search index holds it. */
    private JsonObject record(JsonObject p) {
        long id = p.get("id").getAsLong();
        JsonObject brand = find(s.list("brands"), "id", p.get("brand").getAsLong());
        JsonObject category = find(s.list("categories"), "id", p.get("category").getAsLong());
        JsonObject shelf = find(s.list("shelves"), "id", category.get("parent").getAsLong());
        JsonArray artists = new JsonArray();
        p.getAsJsonArray("artists").forEach(a -> {
            JsonObject artist = find(s.list("artists"), "id", a.getAsLong());
            artists.add(obj("artistId", artist.get("id").getAsLong(), "name", str(artist, "name")));
        });
        JsonArray sizes = new JsonArray();
        int quantity = 0, rank = 0;
        for (JsonObject size : objects(p.getAsJsonArray("sizes"))) {
            rank++;
            quantity += size.get("quantity").getAsInt();
            sizes.add(obj("productSizeId", size.get("id").getAsLong(), "size", str(size, "value"), "quantity", size.get("quantity").getAsInt(),
                "rank", rank, "rankedName", rankedName(str(size, "value"))));
        }
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= p.get("pictures").getAsInt(); i++) {
            pictures.add(obj("picture", "/products/" + id + "-" + i + ".png", "default", i == 1, "rank", i));
        }
        JsonObject labels = new JsonObject();
        p.getAsJsonArray("marketLabels").forEach(l -> labels.add(l.getAsString(),
            perRegion("ECO_FRIENDLY".equals(l.getAsString()) ? "Eco responsable" : "Exclusivité")));
        double price = num(p, "price"), origin = num(p, "originPrice");
        int percent = (int) Math.round((1 - price / origin) * 100);
        long created = LocalDate.parse(str(p, "created")).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        JsonArray listings = p.getAsJsonArray("listings").deepCopy();
        return obj("objectID", String.valueOf(id), "productID", id, "names", perRegion(str(p, "name")), "brandTitle", str(brand, "name"),
            "displayInformation", obj("title", str(brand, "name"), "logoUrl", str(brand, "logoUrl"), "backLinkListing", "/" + str(category, "slug")),
            "brand", obj("brandId", brand.get("id").getAsLong(), "name", str(brand, "name")), "artists", artists,
            "category", obj("categoryId", category.get("id").getAsLong(), "parentId", shelf.get("id").getAsLong(), "rank", String.valueOf(category.get("rank")),
                "names", perRegion(str(category, "name")),
                "hierarchy", perRegion(obj("lvl0", "s~~" + shelf.get("id").getAsLong() + "~~" + str(shelf, "name"),
                    "lvl1", "c~~" + shelf.get("id").getAsLong() + "~~> " + str(shelf, "name") + "~~" + category.get("rank").getAsInt() + "~~" + str(category, "name")))),
            "gender", perRegion(str(p, "gender")),
            "characteristics", perRegion(obj("color", List.of(str(p, "color") + "~~" + COLORS.getOrDefault(str(p, "color"), "#808080")), "material", List.of(str(p, "material")), "range", List.of(str(p, "range")))),
            "prices", perCountry(obj("price", price, "originalPrice", origin, "vatRate", 20)),
            "promotion", obj("percent", percent, "endDate", 0),
            "quantity", quantity, "sizes", sizes, "pictures", pictures, "marketLabels", labels,
            "displayInListing", listings, "displayInList", listings, "label", str(p, "label"), "createDate", created,
            "slugs", perRegion(str(p, "name").toLowerCase(Locale.ROOT).replace(' ', '-')),
            "sort", obj("isNovelty", listings.toString().contains("nouveautes") ? 1 : 0, "isSpecialSalesOrder", 0,
                "lastSevenDaysRevenue", Math.round(p.get("sales").getAsLong() * price), "lastSevenDaysSales", p.get("sales").getAsLong(),
                "lastTwelveHoursRevenue", 0, "newDate", created),
            "isOnlyOutlet", listings.size() == 1 && "outlet".equals(listings.get(0).getAsString()),
            "ranges", List.of(obj("rangeId", Math.abs(str(p, "range").hashCode() % 1000), "name", str(p, "range"))));
    }

    private List<JsonObject> suggestions() {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> products = objects(s.list("products"));
        for (JsonObject b : objects(s.list("brands"))) {
            long n = products.stream().filter(p -> p.get("brand").getAsLong() == b.get("id").getAsLong()).count();
            out.add(suggestion("b" + b.get("id"), str(b, "name"), n, null, b.get("id").getAsString(), null));
        }
        for (JsonObject a : objects(s.list("artists"))) {
            long n = products.stream().filter(p -> p.getAsJsonArray("artists").contains(a.get("id"))).count();
            out.add(suggestion("a" + a.get("id"), str(a, "name"), n, null, null, a.get("id").getAsString()));
        }
        for (JsonObject c : objects(s.list("categories"))) {
            long n = products.stream().filter(p -> p.get("category").getAsLong() == c.get("id").getAsLong()).count();
            out.add(suggestion("c" + c.get("id"), str(c, "name"), n, c.get("id").getAsString(), null, null));
        }
        out.sort(Comparator.comparingLong((JsonObject x) -> x.get("productsNumber").getAsLong()).reversed());
        return out;
    }

    private static JsonObject suggestion(String id, String text, long count, String category, String brand, String artist) {
        return obj("objectID", id, "text", perRegion(text), "productsNumber", count, "categoryID", category, "brandID", brand,
            "artistID", artist, "rangeID", null);
    }

    // ---- query ---------------------------------------------------------------------------------

    private JsonObject search(String index, JsonObject query) {
        List<JsonObject> records = records(index);
        String text = str(query, "query") == null ? "" : str(query, "query").toLowerCase(Locale.ROOT).trim();
        Predicate<JsonObject> filter = x -> true;
        if (!text.isEmpty()) {
            filter = filter.and(x -> matchesText(x, text));
        }
        if (str(query, "filters") != null && !str(query, "filters").isBlank()) {
            filter = filter.and(new FilterParser(str(query, "filters")).parse());
        }
        for (String key : List.of("numericFilters", "facetFilters")) {
            if (query.has(key)) {
                filter = filter.and(conjunction(query.get(key)));
            }
        }
        List<JsonObject> hits = records.stream().filter(filter).toList();
        int perPage = query.has("hitsPerPage") ? query.get("hitsPerPage").getAsInt() : 20;
        int page = query.has("page") ? query.get("page").getAsInt() : 0;
        JsonObject facets = new JsonObject(), stats = new JsonObject();
        // A facet name of "*" is looked up as a literal attribute and counts nothing, where
        // Algolia expands it to every faceted attribute; all values are returned, with no
        // maxValuesPerFacet cap (100 by default in Algolia).
        for (String attribute : facetNames(query)) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<Double> numbers = new ArrayList<>();
            for (JsonObject hit : hits) {
                for (String value : new LinkedHashSet<>(values(hit, attribute))) {
                    counts.merge(value, 1, Integer::sum);
                    try {
                        numbers.add(Double.parseDouble(value));
                    } catch (NumberFormatException ignored) {
                        // not a numeric facet
                    }
                }
            }
            JsonObject o = new JsonObject();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> o.addProperty(e.getKey(), e.getValue()));
            facets.add(attribute, o);
            if (!numbers.isEmpty() && numbers.size() == counts.size()) {
                double sum = numbers.stream().mapToDouble(Double::doubleValue).sum();
                stats.add(attribute, obj("min", numbers.stream().mapToDouble(Double::doubleValue).min().getAsDouble(),
                    "max", numbers.stream().mapToDouble(Double::doubleValue).max().getAsDouble(), "avg", sum / numbers.size(), "sum", sum));
            }
        }
        JsonArray pageHits = new JsonArray();
        // Hits are the bare records, with no _highlightResult or _snippetResult added as Algolia
        // does by default.
        hits.stream().skip((long) page * perPage).limit(perPage).forEach(pageHits::add);
        // processingTimeMS is fixed at 1, and both exhaustive flags are always true, whatever the
        // query costs.
        return obj("hits", pageHits, "nbHits", hits.size(), "page", page, "nbPages", perPage == 0 ? 0 : (hits.size() + perPage - 1) / perPage,
            "hitsPerPage", perPage, "processingTimeMS", 1, "exhaustiveNbHits", true, "exhaustiveFacetsCount", true,
            "query", str(query, "query") == null ? "" : str(query, "query"), "params", encode(query), "index", index,
            "facets", facets, "facets_stats", stats);
    }

    private static List<String> facetNames(JsonObject query) {
        List<String> names = new ArrayList<>();
        if (query.has("facets")) {
            JsonElement facets = query.get("facets");
            (facets.isJsonArray() ? facets.getAsJsonArray().asList() : List.of(facets)).forEach(f -> names.add(f.getAsString()));
        }
        return names;
    }

    private static String encode(JsonObject query) {
        List<String> parts = new ArrayList<>();
        query.entrySet().forEach(e -> parts.add(e.getKey() + "=" + URLEncoder.encode(
            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString(), StandardCharsets.UTF_8)));
        return String.join("&", parts);
    }

    /**
     * Every query word must be a prefix of some word in this fixed attribute list, with no typo
     * tolerance, while Algolia by default treats only the last word as a prefix, allows typos and
     * searches the index's configured searchable attributes.
     */
    private static boolean matchesText(JsonObject record, String text) {
        StringBuilder haystack = new StringBuilder();
        for (String attribute : List.of("names.fr", "names.en", "brandTitle", "artists.name", "category.names.fr", "characteristics.fr.color", "text.fr", "text.en")) {
            values(record, attribute).forEach(v -> haystack.append(' ').append(v.toLowerCase(Locale.ROOT)));
        }
        String[] words = haystack.toString().split("[^\\p{L}\\p{N}]+");
        for (String term : text.split("\\s+")) {
            boolean found = false;
            for (String word : words) {
                found |= word.startsWith(term);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The values at a dotted path; arrays on the way contribute all their elements. */
    static List<String> values(JsonElement element, String path) {
        List<String> out = new ArrayList<>();
        collect(element, path.split("\\."), 0, out);
        return out;
    }

    private static void collect(JsonElement e, String[] path, int i, List<String> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collect(x, path, i, out));
        } else if (i == path.length) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsString());
            }
        } else if (e.isJsonObject()) {
            collect(e.getAsJsonObject().get(path[i]), path, i + 1, out);
        }
    }

    /** numericFilters / facetFilters: the outer list is ANDed, an inner list ORed. */
    private static Predicate<JsonObject> conjunction(JsonElement filters) {
        Predicate<JsonObject> all = x -> true;
        for (JsonElement f : filters.isJsonArray() ? filters.getAsJsonArray().asList() : List.of(filters)) {
            if (f.isJsonArray()) {
                Predicate<JsonObject> any = x -> false;
                for (JsonElement g : f.getAsJsonArray()) {
                    any = any.or(new FilterParser(condition(g.getAsString())).parse());
                }
                all = all.and(any);
            } else {
                all = all.and(new FilterParser(condition(f.getAsString())).parse());
            }
        }
        return all;
    }

    /** A facet filter "attr:value" or "-attr:value" in the filters syntax. */
    private static String condition(String filter) {
        Matcher m = Pattern.compile("(-?)([^:<>=!]+):(.*)").matcher(filter);
        if (m.matches() && !m.group(3).startsWith("\"")) {
            return (m.group(1).isEmpty() ? "" : "NOT ") + m.group(2).trim() + ":\"" + m.group(3).replace("\"", "\\\"") + "\"";
        }
        return filter;
    }

    /** The Algolia filters syntax: attr:value, attr:"value", attr op number, attr:a TO b, NOT, AND, OR and parentheses. */
    static final class FilterParser {
        private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\(|\\)|AND\\b|OR\\b|NOT\\b|[^\\s:<>=!()]+\\s*(?:<=|>=|!=|=|<|>)\\s*-?[\\d.]+|[^\\s:()]+:(?:\"(?:[^\"\\\\]|\\\\.)*\"|-?[\\d.]+\\s+TO\\s+-?[\\d.]+|[^\\s()]+))");
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        FilterParser(String text) {
            Matcher m = TOKEN.matcher(text);
            int end = 0;
            while (m.lookingAt()) {
                tokens.add(m.group(1));
                end = m.end();
                m.region(end, text.length());
            }
            if (!text.substring(end).isBlank()) {
                throw new Failure(400, "filters: invalid syntax near '" + text.substring(end) + "'");
            }
        }

        /**
         * The grammar accepts any nesting of AND, OR, NOT and parentheses, with AND binding
         * tighter than OR, whereas Algolia rejects some combinations, such as an OR of ANDed
         * groups like "(a AND b) OR c".
         */
        Predicate<JsonObject> parse() {
            Predicate<JsonObject> p = or();
            if (pos != tokens.size()) {
                throw new Failure(400, "filters: unexpected '" + tokens.get(pos) + "'");
            }
            return p;
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> p = and();
            while (pos < tokens.size() && tokens.get(pos).equals("OR")) {
                pos++;
                p = p.or(and());
            }
            return p;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> p = unary();
            while (pos < tokens.size() && tokens.get(pos).equals("AND")) {
                pos++;
                p = p.and(unary());
            }
            return p;
        }

        private Predicate<JsonObject> unary() {
            if (pos >= tokens.size()) {
                throw new Failure(400, "filters: unexpected end");
            }
            String token = tokens.get(pos++);
            if (token.equals("NOT")) {
                return unary().negate();
            }
            if (token.equals("(")) {
                Predicate<JsonObject> p = or();
                if (pos >= tokens.size() || !tokens.get(pos++).equals(")")) {
                    throw new Failure(400, "filters: missing ')'");
                }
                return p;
            }
            return atom(token);
        }

        private static Predicate<JsonObject> atom(String token) {
            Matcher numeric = Pattern.compile("([^\\s:<>=!]+)\\s*(<=|>=|!=|=|<|>)\\s*(-?[\\d.]+)").matcher(token);
            if (numeric.matches()) {
                String attribute = numeric.group(1), op = numeric.group(2);
                double bound = Double.parseDouble(numeric.group(3));
                return x -> values(x, attribute).stream().anyMatch(v -> compare(v, op, bound));
            }
            int colon = token.indexOf(':');
            String attribute = token.substring(0, colon), value = token.substring(colon + 1);
            Matcher range = Pattern.compile("(-?[\\d.]+)\\s+TO\\s+(-?[\\d.]+)").matcher(value);
            if (range.matches()) {
                double low = Double.parseDouble(range.group(1)), high = Double.parseDouble(range.group(2));
                return x -> values(x, attribute).stream().anyMatch(v -> compare(v, ">=", low) && compare(v, "<=", high));
            }
            String wanted = value.startsWith("\"") ? value.substring(1, value.length() - 1).replace("\\\"", "\"") : value;
            return x -> values(x, attribute).stream().anyMatch(v -> v.equalsIgnoreCase(wanted));
        }

        private static boolean compare(String value, String op, double bound) {
            double v;
            try {
                v = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return false;
            }
            return switch (op) {
                case "<" -> v < bound;
                case "<=" -> v <= bound;
                case ">" -> v > bound;
                case ">=" -> v >= bound;
                case "!=" -> v != bound;
                default -> v == bound;
            };
        }
    }
}
