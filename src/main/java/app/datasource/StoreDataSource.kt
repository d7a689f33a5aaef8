/*
 * Fetches stores from StoreApi and maps each Store to a StoreUi inside the getResult block, then
 * enqueues the wrapped call with StoresCallback and StoresErrorCallback. Because of this,
 * listeners receive List<StoreUi>, never raw Store objects.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import com.lanlevio.lbo.base.BaseDataSource
import api.StoreApi
import app.checkout.model.StoreUi
import call.ApiCall
import lbo.sdkapifront.model.Store

class StoreDataSource(private val storeApi: StoreApi) : BaseDataSource() {

    /**
     * The output keeps the input's order and size, and an empty input gives an empty list.
     */
    private fun toStoreModels(stores: List<Store>): List<StoreUi> {
        val storeModels = mutableListOf<StoreUi>()
        stores.forEach {
            // Nine Store fields are copied in constructor order, and the final argument is always
            // false.
            storeModels.add(
                StoreUi(it.id,it.name,it.defaultLocale,it.countryCode,it.langCode,it.baseUrl,it.pictureFlagUrl,it.displayName,it.default,false)
            )
        }
        return storeModels
    }

    fun requestStores(
        apiResponseListener: ApiResponse.ApiResponseListener<List<StoreUi>>,
        errorListener: ApiResponse.ApiErrorListener
    ) {

        val call = getResult {
            toStoreModels(storeApi.fetchStores(true))
        }

        ApiCall.wrap(call).enqueue(
            StoresCallback(apiResponseListener),
            StoresErrorCallback(errorListener)
        )
    }

}
