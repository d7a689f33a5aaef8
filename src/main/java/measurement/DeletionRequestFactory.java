/*
 * Supplies a fresh builder for Android measurement deletion requests on each call.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {
    /** See DeletionRequest.Builder */
    public static DeletionRequest.Builder createBuilder(){
        return new DeletionRequest.Builder();
    }
}
