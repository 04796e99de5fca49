/*
 * Moves the MapLibre camera in one of two modes, set by the constructor used: following the device
 * location, or centring on a selected parking. Both modes read the map and a follow-enabled flag
 * from Compose MutableState, and do nothing unless the map exists and the flag is true. Mode 0
 * also sets an animating flag and moves the camera only while that flag was false. Mode 1 uses
 * explicit coordinates or falls back to the parking in the list whose id matches. The camera jumps
 * at once to zoom 16 after any running transition is cancelled.
 */
package app.parking.ui;

import android.location.Location;

import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;

import app.geofence.GeofenceItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraFollowLocation extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0: follow the user's location; 1: move the camera to the selected parking.
    // In mode 1 $targetLocation holds the latitude, $zoom the parking list and
    // $isUserLocationAnimating$delegate the longitude.
    public final int mode;
    public final Object $targetLocation;
    public final Object $zoom;
    /**
     * In mode 0, when a zoom is given, true skips the move but still sets the animating flag; in
     * mode 1, true cancels the move entirely.
     */
    public final boolean $skipCameraMove;
    public final Object $isUserLocationAnimating$delegate;
    public final MutableState $isUserLocationFollowEnabled$delegate;
    public final MutableState $mapLibreState$delegate;
    /**
     * Parking id used for lookup in mode 1; mode 0 acts only when it is null.
     */
    public final String $targetId;

    /**
     * Mode 0 constructor, for following the device location.
     */
    public CameraFollowLocation(String $targetId, Location location, boolean skipCameraMove, Integer zoom, MutableState $mapLibreState$delegate, MutableState $isUserLocationFollowEnabled$delegate, MutableState $isUserLocationAnimating$delegate, Continuation $completion) {
        super(2, $completion);
        this.mode = 0;
        this.$targetId = $targetId;
        this.$targetLocation = location;
        this.$skipCameraMove = skipCameraMove;
        this.$zoom = zoom;
        this.$mapLibreState$delegate = $mapLibreState$delegate;
        this.$isUserLocationFollowEnabled$delegate = $isUserLocationFollowEnabled$delegate;
        this.$isUserLocationAnimating$delegate = $isUserLocationAnimating$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        switch (mode) {
            case 0:
                {
                    Location location = (Location) this.$targetLocation;
                    Integer zoom = (Integer) this.$zoom;
                    MutableState isUserLocationAnimating = (MutableState) this.$isUserLocationAnimating$delegate;
                    return new CameraFollowLocation(this.$targetId, location, this.$skipCameraMove, zoom, this.$mapLibreState$delegate, this.$isUserLocationFollowEnabled$delegate, isUserLocationAnimating, $completion);
                }
            default:
                {
                    Double latitude = (Double) this.$targetLocation;
                    List parkings = (List) this.$zoom;
                    Double longitude = (Double) this.$isUserLocationAnimating$delegate;
                    return new CameraFollowLocation(this.$skipCameraMove, latitude, parkings, longitude, this.$mapLibreState$delegate, this.$isUserLocationFollowEnabled$delegate, this.$targetId, $completion);
                }
        }
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        // Runs the new instance's body directly and returns Unit in every case.
        CameraFollowLocation lambda = (CameraFollowLocation) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                {
                    // In this mode the slot holds the animating state, which this class only ever
                    // sets to true; while it stays true, later mode 0 runs skip the move.
                    MutableState isUserLocationAnimating = (MutableState) this.$isUserLocationAnimating$delegate;
                    ResultKt.throwOnFailure($result);
                    MapLibreMap mapLibreMap = (MapLibreMap) this.$mapLibreState$delegate.getValue();
                    if (mapLibreMap != null) {
                        if ((Boolean) this.$isUserLocationFollowEnabled$delegate.getValue() && this.$targetId == null) {
                            Location location = (Location) this.$targetLocation;
                            if (location != null) {
                                // The zoom is only tested for null; the camera zoom is fixed at
                                // 16. Example: skipCameraMove true with zoom 14 marks animating
                                // without moving.
                                if (this.$skipCameraMove && (Integer) this.$zoom != null) {
                                    isUserLocationAnimating.setValue(Boolean.TRUE);
                                } else if (!(Boolean) isUserLocationAnimating.getValue()) {
                                    isUserLocationAnimating.setValue(Boolean.TRUE);
                                    mapLibreMap.cancelTransitions();
                                    LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                                    mapLibreMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0d));
                                }
                            }
                        }
                    }
                    return unit;
                }
            default:
                {
                    List parkings = (List) this.$zoom;
                    ResultKt.throwOnFailure($result);
                    MapLibreMap mapLibreMap = (MapLibreMap) this.$mapLibreState$delegate.getValue();
                    // Mode 1 moves the camera only when the map exists, following is enabled and
                    // skipCameraMove is false.
                    if (mapLibreMap != null && (Boolean) this.$isUserLocationFollowEnabled$delegate.getValue() && !this.$skipCameraMove) {
                        Double latitude = (Double) this.$targetLocation;
                        Double foundLongitude = null;
                        // With no explicit latitude, the first parking whose id equals $targetId
                        // supplies it. No match, a null $targetId or a null latitude ends the run
                        // without moving. Example: id p7 at 35.7 in the list gives targetLatitude
                        // 35.7.
                        if (latitude == null) {
                            Iterator iterator = parkings.iterator();
                            Object next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (!((GeofenceItem) next).getId().equals(this.$targetId));
                            GeofenceItem parking = (GeofenceItem) next;
                            if (parking != null) {
                                latitude = parking.getLatitude();
                            } else {
                                latitude = null;
                            }
                            if (latitude == null) {
                                return unit;
                            }
                        }
                        double targetLatitude = latitude;
                        Double longitude = (Double) this.$isUserLocationAnimating$delegate;
                        double targetLongitude;
                        // Longitude falls back the same way with a second search; an explicit
                        // latitude alone still needs a matching parking.
                        if (longitude == null) {
                            Iterator iterator = parkings.iterator();
                            Object next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (!((GeofenceItem) next).getId().equals(this.$targetId));
                            GeofenceItem parking = (GeofenceItem) next;
                            if (parking != null) {
                                foundLongitude = parking.getLongitude();
                            }
                            if (foundLongitude == null) {
                                return unit;
                            }
                            targetLongitude = foundLongitude;
                        } else {
                            targetLongitude = longitude;
                        }
                        // Cancelling first keeps a running camera animation from overriding the
                        // jump to the target.
                        mapLibreMap.cancelTransitions();
                        LatLng center = new LatLng(targetLatitude, targetLongitude);
                        mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 16.0d, -1.0d, -1.0d, null)));
                    }
                    return unit;
                }
        }
    }

    /**
     * Mode 1 constructor; it shares the map and follow-flag state with mode 0 but keeps no
     * animating state.
     */
    public CameraFollowLocation(boolean skipCameraMove, Double latitude, List parkings, Double longitude, MutableState $mapLibreState$delegate, MutableState $isUserLocationFollowEnabled$delegate, String $targetId, Continuation $completion) {
        super(2, $completion);
        this.mode = 1;
        this.$skipCameraMove = skipCameraMove;
        this.$targetLocation = latitude;
        this.$zoom = parkings;
        this.$isUserLocationAnimating$delegate = longitude;
        this.$mapLibreState$delegate = $mapLibreState$delegate;
        this.$isUserLocationFollowEnabled$delegate = $isUserLocationFollowEnabled$delegate;
        this.$targetId = $targetId;
    }
}
