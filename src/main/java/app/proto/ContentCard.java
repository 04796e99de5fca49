/*
 * Holds a card record exposed through read-only getters: title, description and footer strings, a
 * vehicle value of type h0_2, and four list fields. The static block builds a single
 * DEFAULT_INSTANCE and registers it through e1_2.h. The dispatch method m returns that instance, a
 * fresh ContentCard, a ProtoBuilder or a c2_2 built from it, depending on the requested case. Only
 * case 1 of m, and any unknown case, changes state, by writing memoizedIsInitialized.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class ContentCard extends e1_2 implements v1_2 {
    private static final ContentCard DEFAULT_INSTANCE;
    private k1_2 attachments;
    private int bitField0;
    private k1_2 images;
    private k1_2 items;
    private k1_2 labels;
    private h0_2 vehicle;
    private String title = "";
    private String description = "";
    private String footer = "";
    /**
     * Starts at 2, which is neither of the values 0 and 1 that case 1 of m stores, so it tells a
     * flag never written by m apart from one that was.
     */
    private byte memoizedIsInitialized = 2;

    /**
     * A null field is not handed back; callers get h0_2.n() in its place.
     */
    public h0_2 getVehicle() {
        h0_2 vehicle = this.vehicle;
        return vehicle == null ? h0_2.n() : vehicle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public k1_2 getAttachments() {
        return this.attachments;
    }

    public k1_2 getLabels() {
        return this.labels;
    }

    public k1_2 getItems() {
        return this.items;
    }

    public k1_2 getImages() {
        return this.images;
    }

    public static ContentCard getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2
    public final Object m(int methodToInvoke, e1_2 arg) {
        // Cases are keyed on methodToInvoke minus one, so a methodToInvoke of 1 reaches case 0 and
        // 6 reaches case 5. Values outside 1 to 6 fall into the shared case 1 and default branch.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // A null arg stores 0 and any other arg stores 1, then null is returned. Because
                // default shares this branch, an unknown methodToInvoke also overwrites the flag.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                // The twelve-slot array holds the classes i0_2, Notice and g0_2 at indexes 5, 7
                // and 10, and is passed with DEFAULT_INSTANCE to build the c2_2.
                Object[] objects = new Object[12];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = i0_2.class;
                objects[6] = "";
                objects[7] = Notice.class;
                objects[8] = "";
                objects[9] = "";
                objects[10] = g0_2.class;
                objects[11] = "";
                ContentCard contentCard = DEFAULT_INSTANCE;
                return new c2_2(contentCard, "", objects);
            case 3:
                return new ContentCard();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // The instance is stored before registration, so getDefaultInstance and cases 2, 4 and 5
        // of m find the field set from then on.
        ContentCard contentCard = new ContentCard();
        DEFAULT_INSTANCE = contentCard;
        e1_2.h(ContentCard.class, contentCard);
    }

    public ContentCard() {
        // All four list fields start as the same b2_2.r reference, so a fresh card's list getters
        // return that shared value rather than a field left unset.
        k1_2 emptyList = b2_2.r;
        this.items = emptyList;
        this.labels = emptyList;
        this.images = emptyList;
        this.attachments = emptyList;
    }
}
