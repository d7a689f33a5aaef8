/*
 * Delivers the list of scores to its listener after an unchecked cast. Because of type erasure,
 * the cast checks only that the value is a List. A wrong element type shows up later, when an
 * element is read.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import lbo.sdkapifront.model.Score
import callback.ResultCallback

internal class ScoresCallback<T>(private val listener: ApiResponse.ApiResponseListener<List<Score>>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as List<Score>)
    }

    private fun deliverResponse(response: List<Score>) {
        listener.onResponse(response)
    }
}
