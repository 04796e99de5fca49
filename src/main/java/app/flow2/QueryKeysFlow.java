/*
 * Holds one shared c3.c_2 built once from EnterTitleContent.Instance.
 */
package app.flow2;

public abstract class QueryKeysFlow {
    public static final c3.c_2 KEY = new c3.c_2(EnterTitleContent.Instance, false, 350636195);
}
