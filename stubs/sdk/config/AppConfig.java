// Stand-in for the HiPay SDK's client configuration (HiPay is not served by a registry): the
// environment and the API credentials that the application sets at start and the requests send.
package config;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private Environment environment;
    private String clientId;
    private String clientAccessToken;

    public enum Environment {
        Production
    }

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setHipayCredentials(Environment environment, String clientId, String clientAccessToken) {
        this.environment = environment;
        this.clientId = clientId;
        this.clientAccessToken = clientAccessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientAccessToken() {
        return clientAccessToken;
    }
}
