// Stand-in for the HiPay SDK's Bundle input (HiPay is not served by a registry): the values that a
// parser reads from a Bundle.
package source;

import android.os.Bundle;

public class BundleSource {
    private final Bundle bundle;

    public BundleSource(Bundle bundle) {
        this.bundle = bundle;
    }

    public Object get(String key) {
        return bundle.get(key);
    }
}
