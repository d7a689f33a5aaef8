package countrylist;

/**
 * Fetches the list of countries and keeps it on the device.
 */
public interface CountryListProvider {
    void loadCountries();
}
