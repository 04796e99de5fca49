/*
 * Eight long literals go through t1_2.d; only the seventh result is kept, as accentColor.
 */
package app.theme;

import o3.t1_2;

public abstract class BrandColors {
    public static final long accentColor;

    static {
        t1_2.d(4291869951L);
        t1_2.d(4291609308L);
        t1_2.d(4293900488L);
        t1_2.d(4284895396L);
        t1_2.d(4284636017L);
        t1_2.d(4286403168L);
        accentColor = t1_2.d(4294630400L);
        t1_2.d(4280491808L);
    }
}
