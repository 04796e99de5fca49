package app.parking.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ir.ralbeto.app.ui.features.parkings.ParkingMapKt;
import ir.sarava.mynexpark.R;

import app.core2.jd_2;

import app.support.b6_2;

import app.geofence.GeofenceItem;

import org.maplibre.android.annotations.Marker;
import org.maplibre.android.geometry.LatLng;

import u2.b1_2;

/**
 * Replaces the selected parking marker on the map and keeps the marker-id-to-parking-id map in
 * step.
 */
public final class AddParkingMarker extends tg.h_2 implements bh.e_2 {
    public final Context $context;
    public final Boolean $isAvailable;
    public final Double $latitude;
    public final Double $longitude;
    public final Map<Long, String> $markerIdToParkingId;
    public final b1_2 $selectedParkingMarker$delegate;
    public final b1_2 $showParkingMarker$delegate;
    public final List<GeofenceItem> $stateParkings;
    public final b1_2 $mapLibreState$delegate;
    public final String $parkingId;

    public AddParkingMarker(String $parkingId, List<GeofenceItem> $stateParkings, Double $latitude, Double $longitude, Boolean $isAvailable, Context $context, Map<Long, String> $markerIdToParkingId, b1_2 $mapLibreState$delegate, b1_2 $showParkingMarker$delegate, b1_2 $selectedParkingMarker$delegate, rg.d_2 $completion) {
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
    public final rg.d_2 create(Object value, rg.d_2 $completion) {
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
        AddParkingMarker lambda = (AddParkingMarker) create((lh.c0_2) $this$LaunchedEffect, (rg.d_2) $completion);
        ng.j0_2 unit = ng.j0_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Drawable originalDrawable;
        b6_2.b($result);
        org.maplibre.android.maps.w_2 mapController = (org.maplibre.android.maps.w_2) this.$mapLibreState$delegate.getValue();
        ng.j0_2 unit = ng.j0_2.a;
        // With no map or markers hidden, even the old marker stays in place.
        if (mapController == null || !(Boolean) this.$showParkingMarker$delegate.getValue()) {
            return unit;
        }
        // The old marker and its id entry go first, so at most one selected marker exists and no
        // stale id stays mapped.
        Marker currentMarker = (Marker) this.$selectedParkingMarker$delegate.getValue();
        if (currentMarker != null) {
            this.$markerIdToParkingId.remove(currentMarker.a);
            mapController.i(currentMarker);
            this.$selectedParkingMarker$delegate.setValue(null);
        }
        String parkingId = this.$parkingId;
        // A null id, or one for which jh.k_2.D is true, ends with the old marker removed and none
        // added.
        if (parkingId == null || jh.k_2.D(parkingId)) {
            return unit;
        }
        Iterator<GeofenceItem> it = this.$stateParkings.iterator();
        GeofenceItem value;
        while (true) {
            if (!it.hasNext()) {
                value = null;
                break;
            }
            GeofenceItem next = it.next();
            if (next.id.equals(parkingId)) {
                value = next;
                break;
            }
        }
        GeofenceItem parking = value;
        // Given coordinates win over the parking's; if either is missing from both, no marker is
        // added.
        Double latitude = this.$latitude;
        if (latitude == null) {
            if (parking != null) {
                latitude = parking.latitude;
            } else {
                latitude = null;
            }
            if (latitude == null) {
                return unit;
            }
        }
        double availableLat = latitude;
        Double longitude = this.$longitude;
        if (longitude == null) {
            if (parking != null) {
                longitude = parking.longitude;
            } else {
                longitude = null;
            }
            if (longitude == null) {
                return unit;
            }
        }
        double availableLng = longitude;
        // Precedence: explicit flag, then the parking's serviceEnabled, else true. Example:
        // isAvailable null and serviceEnabled false gives the gray icon.
        boolean markerIsAvailable = this.$isAvailable != null ? this.$isAvailable.booleanValue() : (parking != null && parking.serviceEnabled != null) ? parking.serviceEnabled.booleanValue() : true;
        int currentDrawable = markerIsAvailable ? R.drawable.ic_parking_marker : R.drawable.ic_parking_marker_gray;
        Drawable originalDrawable2 = jd_2.b(this.$context.getApplicationContext(), currentDrawable);
        // mutate() keeps this use from changing the drawable state shared with other users; if the
        // drawable cannot be loaded, no marker is added although the old one is gone.
        if (originalDrawable2 != null && (originalDrawable = originalDrawable2.mutate()) != null) {
            // The icon is drawn at 85 by 85.
            Bitmap currentBitmap = ParkingMapKt.drawableToBitmap(originalDrawable, 85, 85);
            fi.d_2 mMarkerIcon = fi.e_2.h(this.$context.getApplicationContext()).f(currentBitmap);
            fi.i_2 markerOptions = new fi.i_2();
            markerOptions.a = new LatLng(availableLat, availableLng);
            markerOptions.r = mMarkerIcon;
            fi.a_2 marker = mapController.a(markerOptions);
            this.$selectedParkingMarker$delegate.setValue(marker);
            // Keyed by the same marker.a that removal above uses.
            this.$markerIdToParkingId.put(marker.a, parkingId);
            return unit;
        }
        return unit;
    }
}
