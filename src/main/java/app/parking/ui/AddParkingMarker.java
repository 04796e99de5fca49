/*
 * Replaces the one selected parking marker on a MapLibre map when run with a CoroutineScope. The
 * map, a show flag and the current marker come from Compose MutableState objects. The old marker
 * is first removed from both the map and the id lookup. A new marker is then placed from explicit
 * coordinates or from the matching parking in the list. The new marker is written back to the same
 * state and lookup so the next run can remove it. The body never suspends, so all of this runs in
 * one pass.
 */
package app.parking.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ir.ralbeto.app.ui.features.parkings.ParkingMapKt;
import ir.sarava.mynexpark.R;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.compose.runtime.MutableState;

import app.geofence.GeofenceItem;

import org.maplibre.android.annotations.Marker;
import org.maplibre.android.geometry.LatLng;

import org.maplibre.android.annotations.Icon;
import org.maplibre.android.annotations.IconFactory;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.maps.MapLibreMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class AddParkingMarker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Boolean $isAvailable;
    public final Double $latitude;
    public final Double $longitude;
    /**
     * Lookup from marker id to parking id, shared with the caller; each run drops the old marker's
     * entry and adds one for the new marker.
     */
    public final Map<Long, String> $markerIdToParkingId;
    public final MutableState $selectedParkingMarker$delegate;
    public final MutableState $showParkingMarker$delegate;
    public final List<GeofenceItem> $stateParkings;
    public final MutableState $mapLibreState$delegate;
    public final String $parkingId;

    public AddParkingMarker(String $parkingId, List<GeofenceItem> $stateParkings, Double $latitude, Double $longitude, Boolean $isAvailable, Context $context, Map<Long, String> $markerIdToParkingId, MutableState $mapLibreState$delegate, MutableState $showParkingMarker$delegate, MutableState $selectedParkingMarker$delegate, Continuation $completion) {
        super(2, $completion);
        this.$parkingId = $parkingId;
        this.$stateParkings = $stateParkings;
        this.$latitude = $latitude;
        this.$longitude = $longitude;
        this.$isAvailable = $isAvailable;
        this.$context = $context;
        this.$markerIdToParkingId = $markerIdToParkingId;
        this.$mapLibreState$delegate = $mapLibreState$delegate;
        this.$showParkingMarker$delegate = $showParkingMarker$delegate;
        this.$selectedParkingMarker$delegate = $selectedParkingMarker$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        String parkingId = this.$parkingId;
        List<GeofenceItem> stateParkings = this.$stateParkings;
        Double latitude = this.$latitude;
        Double longitude = this.$longitude;
        Boolean isAvailable = this.$isAvailable;
        Context context = this.$context;
        Map<Long, String> markerIdToParkingId = this.$markerIdToParkingId;
        return new AddParkingMarker(parkingId, stateParkings, latitude, longitude, isAvailable, context, markerIdToParkingId, this.$mapLibreState$delegate, this.$showParkingMarker$delegate, this.$selectedParkingMarker$delegate, $completion);
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        // Creates a new instance and runs its body directly; the result is Unit because the body
        // has no suspension point.
        AddParkingMarker lambda = (AddParkingMarker) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Drawable originalDrawable;
        ResultKt.throwOnFailure($result);
        MapLibreMap mapController = (MapLibreMap) this.$mapLibreState$delegate.getValue();
        Unit unit = Unit.INSTANCE;
        // With no map yet, or markers hidden, the run exits before touching the old marker, so any
        // previous marker stays on the map.
        if (mapController == null || !(Boolean) this.$showParkingMarker$delegate.getValue()) {
            return unit;
        }
        Marker currentMarker = (Marker) this.$selectedParkingMarker$delegate.getValue();
        if (currentMarker != null) {
            // The lookup entry goes with the marker, and clearing the state means any later early
            // return leaves nothing selected.
            this.$markerIdToParkingId.remove(currentMarker.getId());
            mapController.removeMarker(currentMarker);
            this.$selectedParkingMarker$delegate.setValue(null);
        }
        String parkingId = this.$parkingId;
        // A null or blank id ends with the old marker removed and none
        // added.
        if (parkingId == null || StringsKt.isBlank(parkingId)) {
            return unit;
        }
        // Linear search for the first parking whose id equals parkingId; with duplicate ids the
        // earliest wins, and no match leaves parking null.
        Iterator<GeofenceItem> it = this.$stateParkings.iterator();
        GeofenceItem value;
        while (true) {
            if (!it.hasNext()) {
                value = null;
                break;
            }
            GeofenceItem next = it.next();
            if (next.getId().equals(parkingId)) {
                value = next;
                break;
            }
        }
        GeofenceItem parking = value;
        // An explicit latitude wins, otherwise the found parking's is used; with neither, the run
        // ends with no marker. Example: latitude null and a matching parking at 35.7 gives 35.7.
        Double latitude = this.$latitude;
        if (latitude == null) {
            if (parking != null) {
                latitude = parking.getLatitude();
            } else {
                latitude = null;
            }
            if (latitude == null) {
                return unit;
            }
        }
        double availableLat = latitude;
        Double longitude = this.$longitude;
        // Same fallback for longitude: an explicit latitude with no longitude and no matching
        // parking still ends with no marker.
        if (longitude == null) {
            if (parking != null) {
                longitude = parking.getLongitude();
            } else {
                longitude = null;
            }
            if (longitude == null) {
                return unit;
            }
        }
        double availableLng = longitude;
        // Precedence: explicit flag, then the parking's useManagedService, else true. Example:
        // isAvailable null and useManagedService false gives the gray icon.
        boolean markerIsAvailable = this.$isAvailable != null ? this.$isAvailable.booleanValue() : parking != null ? parking.getUseManagedService() : true;
        int currentDrawable = markerIsAvailable ? R.drawable.ic_parking_marker : R.drawable.ic_parking_marker_gray;
        Drawable originalDrawable2 = AppCompatResources.getDrawable(this.$context.getApplicationContext(), currentDrawable);
        // mutate() detaches this drawable's state from other users of the resource; a null
        // drawable adds no marker, though the old one is already gone.
        if (originalDrawable2 != null && (originalDrawable = originalDrawable2.mutate()) != null) {
            // The icon bitmap is requested at 85 by 85.
            Bitmap currentBitmap = ParkingMapKt.drawableToBitmap(originalDrawable, 85, 85);
            Icon mMarkerIcon = IconFactory.getInstance(this.$context.getApplicationContext()).fromBitmap(currentBitmap);
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(availableLat, availableLng)).icon(mMarkerIcon);
            Marker marker = mapController.addMarker(markerOptions);
            // Stored so the next run's removal step finds this marker.
            this.$selectedParkingMarker$delegate.setValue(marker);
            // Keyed by the same marker id that removal above uses.
            this.$markerIdToParkingId.put(marker.getId(), parkingId);
            return unit;
        }
        return unit;
    }
}
