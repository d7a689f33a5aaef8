package app.map

import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.Circle as d_2
import com.google.android.gms.maps.model.GroundOverlay as e_2
import com.google.android.gms.maps.model.Marker as h_2
import com.google.android.gms.maps.model.Polygon as k_2
import com.google.android.gms.maps.model.Polyline as l_2

// Click and drag callbacks for map elements, each held in observable state.
public class MapListeners(
    onCircleClick: ((d_2) -> Unit)? = null,
    onGroundOverlayClick: ((e_2) -> Unit)? = null,
    onPolygonClick: ((k_2) -> Unit)? = null,
    onPolylineClick: ((l_2) -> Unit)? = null,
    onMarkerClick: ((h_2) -> Boolean)? = null,
    onInfoWindowClick: ((h_2) -> Unit)? = null,
    onInfoWindowClose: ((h_2) -> Unit)? = null,
    onInfoWindowLongClick: ((h_2) -> Unit)? = null,
    onMarkerDrag: ((h_2) -> Unit)? = null,
    onMarkerDragEnd: ((h_2) -> Unit)? = null,
    onMarkerDragStart: ((h_2) -> Unit)? = null,
) : MapLifecycle {

    /**
     * Each callback is kept in Compose snapshot state, so a composition or snapshot observer that
     * reads it through the getter is notified when the stored value changes.
     */
    private val circleClickState = mutableStateOf(onCircleClick)
    public val circleClick: ((d_2) -> Unit)? get() = circleClickState.value

    private val groundOverlayClickState = mutableStateOf(onGroundOverlayClick)
    public val groundOverlayClick: ((e_2) -> Unit)? get() = groundOverlayClickState.value

    private val polygonClickState = mutableStateOf(onPolygonClick)
    public val polygonClick: ((k_2) -> Unit)? get() = polygonClickState.value

    private val polylineClickState = mutableStateOf(onPolylineClick)
    public val polylineClick: ((l_2) -> Unit)? get() = polylineClickState.value

    private val markerClickState = mutableStateOf(onMarkerClick)
    /**
     * Unlike the other callbacks, this one returns a Boolean, so its handler must produce a result
     * rather than only observe the event. Null, the default for every parameter, means no callback
     * is set.
     */
    public val markerClick: ((h_2) -> Boolean)? get() = markerClickState.value

    private val infoWindowClickState = mutableStateOf(onInfoWindowClick)
    public val infoWindowClick: ((h_2) -> Unit)? get() = infoWindowClickState.value

    private val infoWindowCloseState = mutableStateOf(onInfoWindowClose)
    public val infoWindowClose: ((h_2) -> Unit)? get() = infoWindowCloseState.value

    private val infoWindowLongClickState = mutableStateOf(onInfoWindowLongClick)
    public val infoWindowLongClick: ((h_2) -> Unit)? get() = infoWindowLongClickState.value

    private val markerDragState = mutableStateOf(onMarkerDrag)
    public val markerDrag: ((h_2) -> Unit)? get() = markerDragState.value

    private val markerDragEndState = mutableStateOf(onMarkerDragEnd)
    public val markerDragEnd: ((h_2) -> Unit)? get() = markerDragEndState.value

    private val markerDragStartState = mutableStateOf(onMarkerDragStart)
    public val markerDragStart: ((h_2) -> Unit)? get() = markerDragStartState.value
}
