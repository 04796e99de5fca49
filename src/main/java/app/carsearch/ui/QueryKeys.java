/*
 * Three shared c3.c_2 constants, each built once at class load from a button content instance.
 */
package app.carsearch.ui;

public abstract class QueryKeys {
    public static final c3.c_2 KEY_A
            = new c3.c_2(SubmitOtpButtonContent.INSTANCE, false, -1542634626);
    public static final c3.c_2 KEY_B
            = new c3.c_2(PlateSearchButtonContent.INSTANCE, false, 144718335);
    public static final c3.c_2 KEY_C
            = new c3.c_2(EditInfoButtonContent.INSTANCE, false, 694095890);
}
