/*
 * Declares two callback-based score operations, loading all scores and rating one product. Each
 * takes a response listener for the result and an error listener for failures.
 */
package app.score;

import com.lanlevio.lbo.base.ApiResponse;

import java.util.List;

import lbo.sdkapifront.model.ProductScore;
import lbo.sdkapifront.model.Score;

public interface ScoreService {

    void loadScores(ApiResponse.ApiResponseListener<List<Score>> listener, ApiResponse.ApiErrorListener errorListener);

    /**
     * The product id identifies which product the given score is sent for.
     */
    void rateProduct(long productId, ProductScore score,
                     ApiResponse.ApiResponseListener<ProductScore> listener, ApiResponse.ApiErrorListener errorListener);
}
