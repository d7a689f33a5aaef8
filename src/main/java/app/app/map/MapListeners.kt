/*
 * Holds eleven optional map-element callbacks, one for each constructor parameter. Each is wrapped
 * in its own Compose mutable state and exposed through a read-only property whose getter returns
 * the state's current value. Because the getter reads the state on every access, a read inside a
 * composition or snapshot observer is recorded. A null value means no callback is set for that
 * event.
 */
package app.map

import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline

// Click and drag callbacks for map elements, each held in observable state.
public class MapListeners(
    onCircleClick: ((Circle) -> Unit)? = null,
    onGroundOverlayClick: ((GroundOverlay) -> Unit)? = null,
    onPolygonClick: ((Polygon) -> Unit)? = null,
    onPolylineClick: ((Polyline) -> Unit)? = null,
    onMarkerClick: ((Marker) -> Boolean)? = null,
    onInfoWindowClick: ((Marker) -> Unit)? = null,
    onInfoWindowClose: ((Marker) -> Unit)? = null,
    onInfoWindowLongClick: ((Marker) -> Unit)? = null,
    onMarkerDrag: ((Marker) -> Unit)? = null,
    onMarkerDragEnd: ((Marker) -> Unit)? = null,
    onMarkerDragStart: ((Marker) -> Unit)? = null,
) : MapLifecycle {

    /**
     * Starts with the constructor value. The state object is private, so outside code reaches it
     * only through circleClick.
     */
    private val circleClickState = mutableStateOf(onCircleClick)
    /**
     * This is a custom getter, not a stored copy: each access returns the value the state holds at
     * that moment.
     */
    public val circleClick: ((Circle) -> Unit)? get() = circleClickState.value

    private val groundOverlayClickState = mutableStateOf(onGroundOverlayClick)
    public val groundOverlayClick: ((GroundOverlay) -> Unit)? get() = groundOverlayClickState.value

    private val polygonClickState = mutableStateOf(onPolygonClick)
    public val polygonClick: ((Polygon) -> Unit)? get() = polygonClickState.value

    private val polylineClickState = mutableStateOf(onPolylineClick)
    public val polylineClick: ((Polyline) -> Unit)? get() = polylineClickState.value

    /**
     * Unlike the other callbacks, this one returns a Boolean, which the caller receives unchanged
     * through markerClick.
     */
    private val markerClickState = mutableStateOf(onMarkerClick)
    public val markerClick: ((Marker) -> Boolean)? get() = markerClickState.value

    private val infoWindowClickState = mutableStateOf(onInfoWindowClick)
    public val infoWindowClick: ((Marker) -> Unit)? get() = infoWindowClickState.value

    private val infoWindowCloseState = mutableStateOf(onInfoWindowClose)
    public val infoWindowClose: ((Marker) -> Unit)? get() = infoWindowCloseState.value

    private val infoWindowLongClickState = mutableStateOf(onInfoWindowLongClick)
    public val infoWindowLongClick: ((Marker) -> Unit)? get() = infoWindowLongClickState.value

    /**
     * The three drag callbacks are held separately, so start, move and end can each be null on
     * their own.
     */
    private val markerDragState = mutableStateOf(onMarkerDrag)
    public val markerDrag: ((Marker) -> Unit)? get() = markerDragState.value

    private val markerDragEndState = mutableStateOf(onMarkerDragEnd)
    public val markerDragEnd: ((Marker) -> Unit)? get() = markerDragEndState.value

    private val markerDragStartState = mutableStateOf(onMarkerDragStart)
    public val markerDragStart: ((Marker) -> Unit)? get() = markerDragStartState.value
}
