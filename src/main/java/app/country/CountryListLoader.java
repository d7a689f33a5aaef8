/*
 * Fetches the country list from CountryDataSource and caches it in PreferenceStore as one JSON
 * string per country under the key LIST_COUNTRY. loadCountries supplies a callback to
 * fetchCountries, which wraps it in ApiCallbackWrapper before handing it to the data source.
 */
package app.country;

import app.datasource.CountryDataSource;
import app.di2.PreferenceStore;
import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;
import countrylist.CountryListProvider;
import json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import lbo.sdkapifront.model.Country;

public class CountryListLoader implements CountryListProvider {

    private CountryDataSource api;
    private PreferenceStore view;

    public CountryListLoader(CountryDataSource api, PreferenceStore view) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void loadCountries() {
        fetchCountries(new Callback<List<Country>>() {
            @Override
            public void ok(List<Country> country) {
                // Each Country becomes its own JSON string, and the stored list keeps the order
                // the API returned; for example, three countries in gives three entries stored.
                JsonMapper jsonMapper = new JsonMapper();
                ArrayList<String> listCountry = new ArrayList<>();
                for (Country countrySingle : country) {
                    listCountry.add(jsonMapper.toJson(countrySingle));
                }
                view.putStringList("LIST_COUNTRY", listCountry);
            }

            @Override
            public void nok(ErrorResponseList error) {

            }
        });
    }

    public void fetchCountries(Callback<List<Country>> callback) {
        final ApiCallbackWrapper<List<Country>> apiCallbackWrapper = new ApiCallbackWrapper<>(callback);
        api.getCountries(apiCallbackWrapper);
    }

}
