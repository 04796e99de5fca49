/*
 * Parcelable holding a version number and an array of names. writeToParcel emits them as numbered
 * fields inside one object section, and CREATOR, supplied by Binding(9), reads them back.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;
import parcelables.AbstractParcelable;
import app.support.ParcelWriter;

public final class StatusParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<StatusParcelable> CREATOR = new Binding(9);
    public String[] names;
    public int version;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be passed to finishObject to close the section.
        int start = ParcelWriter.beginObject(parcel, 20293);
        int value = this.version;
        // Field 2 is the int version, with a 4-byte header size; the names follow as field 3.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(value);
        ParcelWriter.writeStringArray(parcel, 3, this.names);
        ParcelWriter.finishObject(parcel, start);
    }
}
