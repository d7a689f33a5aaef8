/*
 * Exposes the generated view id R.id.compose_view as one static field.
 */
package app.map;

import com.laboutiqueofficielle.app.R;

public final class ResourceIds {
    public static final int resourceId = R.id.compose_view;
}
