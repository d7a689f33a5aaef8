/*
 * Contract for loading home CMS content, reporting through a success listener or an error-list
 * listener.
 */
package home;

import com.lanlevio.lbo.base.ApiResponse;

import lbo.sdkapifront.model.CmsContent;

public interface HomeRepository {
    void fetchHome(ApiResponse.ApiResponseListener<CmsContent> response, ApiResponse.ApiErrorListListener error);

}
