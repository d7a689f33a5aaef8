// Stand-in for the Google Places SDK (no registry serves it here): the client, which asks the
// replacement server instead of Google. Its base URL is the system property "places.baseUrl", else
// the API base URL ("org.openapitools.client.baseUrl") followed by "/places".
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ServerPlacesClient implements PlacesClient {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final String apiKey;

    public ServerPlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        // Unlike the SDK, which fills only the fields the request names, this ignores
        // getPlaceFields and sets the id, name and address components from whatever the server
        // returns.
        return Tasks.call(EXECUTOR, () -> {
            JSONObject json = new JSONObject(get("/" + encode(request.getPlaceId())));
            List<AddressComponent> components = new ArrayList<>();
            JSONArray array = json.optJSONArray("addressComponents");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject component = array.getJSONObject(i);
                List<String> types = new ArrayList<>();
                JSONArray typeArray = component.getJSONArray("types");
                for (int j = 0; j < typeArray.length(); j++) {
                    types.add(typeArray.getString(j));
                }
                components.add(new AddressComponent(component.getString("name"), types));
            }
            return new FetchPlaceResponse(new Place(json.optString("id"), json.optString("name"), new AddressComponents(components)));
        });
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            // Unlike the SDK, the session token is never sent to the server.
            String query = "/autocomplete?input=" + encode(request.getQuery())
                    + "&countries=" + encode(String.join(",", request.getCountries()))
                    + "&types=" + encode(String.join(",", request.getTypesFilter()));
            JSONArray array = new JSONArray(get(query));
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                predictions.add(new AutocompletePrediction(json.getString("placeId"), json.optString("primaryText"), json.optString("secondaryText")));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    private String get(String pathAndQuery) throws IOException, ApiException {
        String base = System.getProperty("places.baseUrl", System.getProperty("org.openapitools.client.baseUrl", "") + "/places");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        connection.setRequestProperty("X-Places-Key", apiKey);
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new ApiException(new Status(code));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
    }
}
