package stubserver;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.rules.ExternalResource;

/**
 * JUnit rule: a stub server with fresh seed data on a free port for each test, and its admin
 * switches (maintenance, payment accepted, settings).
 */
public final class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws IOException {
        server = StubServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** Base URL of the REST API, for the api/*Api clients. */
    public String apiUrl() {
        return server.apiUrl();
    }

    /** Calls an admin switch, e.g. admin("maintenance?on=true"), and returns the answer's body. */
    public String admin(String pathAndQuery) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/admin/" + pathAndQuery))
            .POST(HttpRequest.BodyPublishers.noBody()).build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IOException("admin " + pathAndQuery + ": " + response.statusCode() + " " + response.body());
        }
        return response.body();
    }
}
