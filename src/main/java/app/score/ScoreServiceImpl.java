/*
 * Implements the score service by forwarding each call to a product data source and relaying its
 * callbacks to the caller's listeners. Lambdas adapt the data source's result and error callbacks
 * onto the ApiResponse listener types through small static notify helpers. Nothing is cached or
 * transformed on the way.
 */
package app.score;

import com.lanlevio.lbo.base.ApiResponse;

import app.datasource.ProductDataSource;

import java.util.List;

import lbo.sdkapifront.model.ProductScore;
import lbo.sdkapifront.model.Score;

public class ScoreServiceImpl implements ScoreService {

    private final ProductDataSource delegate;

    public ScoreServiceImpl(ProductDataSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Listeners are not null-checked, so a null listener fails only when its callback fires.
     */
    private static void notifyScores(ApiResponse.ApiResponseListener<List<Score>> listener, List<Score> categories) {
        listener.onResponse(categories);
    }

    private static void notifyScoresError(ApiResponse.ApiErrorListener errorListener, Exception e) {
        errorListener.onErrorResponse(e);
    }

    private static void notifyScore(ApiResponse.ApiResponseListener<ProductScore> listener, ProductScore score) {
        listener.onResponse(score);
    }

    private static void notifyScoreError(ApiResponse.ApiErrorListener errorListener, Exception e) {
        errorListener.onErrorResponse(e);
    }

    /**
     * Passes the product id and score through unchanged; whichever callback the data source fires
     * is the one the caller hears.
     */
    @Override
    public void rateProduct(long productId, ProductScore score, ApiResponse.ApiResponseListener<ProductScore> listener, ApiResponse.ApiErrorListener errorListener) {
        delegate.requestProductScore(productId, score
                , productScore -> notifyScore(listener, productScore)
                , exception -> notifyScoreError(errorListener, exception)
        );
    }

    /**
     * Each list the data source delivers goes to the listener as the same reference, not a copy.
     */
    @Override
    public void loadScores(ApiResponse.ApiResponseListener<List<Score>> listener, ApiResponse.ApiErrorListener errorListener) {
        delegate.requestScores(categories -> notifyScores(listener, categories)
                , e -> notifyScoresError(errorListener, e)
        );
    }
}
