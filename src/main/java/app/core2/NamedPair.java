/*
 * Parcelable value holding a label, a tag and a version number, written as a headered parcel with
 * numbered fields.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;
import parcelables.AbstractParcelable;
import app.support.ParcelWriter;

public final class NamedPair extends AbstractParcelable {
    public static final Parcelable.Creator<NamedPair> CREATOR = new app.core2.Binding(26);
    public final String label;
    public final String tag;
    public final int version;

    public NamedPair(String label, String tag, int version) {
        this.label = label;
        this.tag = tag;
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns a position that endHeader needs in order to close the header. The
        // field ids 1, 2 and 3 written between them fix the layout that any reader must match.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.label);
        ParcelWriter.writeString(parcel, 2, this.tag);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
