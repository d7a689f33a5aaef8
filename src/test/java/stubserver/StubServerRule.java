package stubserver;

import java.io.IOException;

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
        return server.admin(pathAndQuery, "{}");
    }
}
