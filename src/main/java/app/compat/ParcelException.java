/*
 * Runtime exception whose message is plain text, text plus a parcel's read position and size, or
 * fixed text chosen by a numeric type code.
 */
package app.compat;

import android.os.Parcel;

public class ParcelException extends RuntimeException {

  public ParcelException() {
    super();
  }

  public ParcelException(String message) {
    super(message);
  }

  public ParcelException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParcelException(Throwable cause) {
    super(cause);
  }

  public ParcelException(String message, Parcel parcel) {
    super(describe(message, parcel));
  }

  private static String describe(String message, Parcel parcel) {
    final int pos = parcel.dataPosition();
    final int size = parcel.dataSize();
    // Capacity is presized from the pieces, where 13 and 6 are the lengths of the two literal
    // labels; message "bad" with pos 4 and size 10 gives "bad Parcel: pos=4 size=10".
    return new StringBuilder(String.valueOf(message).length() + 13 + String.valueOf(pos).length() + 6 + String.valueOf(size).length())
        .append(message).append(" Parcel: pos=").append(pos).append(" size=").append(size).toString();
  }

  public ParcelException(int type) {
    super(messageFor(type));
  }

  private static String messageFor(int type) {
    switch (type) {
      case 9:
        return "\nUsing MapView requires calling MapLibre.getInstance(Context context, String apiKey, WellKnownTileServer wellKnownTileServer) before inflating or creating the view.";
      case 15:
        // Type 15 yields a null message; any type other than 9 or 15 gets the missing-fields text.
        return null;
      default:
        return "Message was missing required fields.  (Lite runtime could not determine which fields were missing).";
    }
  }

  public ParcelException(String message, int type) {
    super(messageFor(message, type));
  }

  private static String messageFor(String message, int type) {
    switch (type) {
      case 4:
        // Only type 4 adds a prefix; other types keep the message as given.
        return "Map detected an error that would fail silently otherwise: ".concat(message);
      default:
        return message.toString();
    }
  }
}
