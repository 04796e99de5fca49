/*
 * Parcelable pair of doubles, written as fields 1 and 2, each preceded by a field header, between
 * beginObject and endObject.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;
import app.support.ParcelWriter;

public final class CoordinatePair extends parcelable.AbstractParcelable{
    public static final Parcelable.Creator<CoordinatePair> CREATOR = new Binding(21);
    public final double xCoord;
    public final double yCoord;

    public CoordinatePair(double xCoord, double yCoord){
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags){
        // The start position returned here must be handed to endObject to close the object.
        int headerStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 8);
        parcel.writeDouble(this.xCoord);
        ParcelWriter.writeFieldHeader(parcel, 2, 8);
        parcel.writeDouble(this.yCoord);
        ParcelWriter.endObject(parcel, headerStart);
    }
}
