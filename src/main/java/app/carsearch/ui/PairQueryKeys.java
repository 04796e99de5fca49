/*
 * Two shared c3.c_2 constants, built once from RetryButtonLabel and NoOpContent.
 */
package app.carsearch.ui;

public abstract class PairQueryKeys {
    public static final c3.c_2 KEY_FIRST = new c3.c_2(RetryButtonLabel.instance, false, 141977904);
    public static final c3.c_2 KEY_SECOND = new c3.c_2(NoOpContent.instance, false, 1438189050);
}
