// Stand-in for the Facebook SDK's callback manager (Facebook login is not available here): it
// hands the result of a sign-in activity to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns true when a callback was registered for this request code and got the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
