/*
 * Serves, depending on the constructor, as cached Google Play services metadata read from a
 * Context, as a v4.x_2 wrapper that checks mapped offsets, or as a k1.u1_2 forwarding to an
 * ac.c0_2. The context field holds the Context, delegate, lambda or ac.c0_2 accordingly, and each
 * method casts it to the type it needs, so a method meant for another construction throws
 * ClassCastException. In the non-Context forms, versionCode and iidSource double as the lo and hi
 * bounds.
 */
package app.ui.effects

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import app.ui.effects.i4
import kotlin.jvm.internal.Lambda

class PlayServicesMetadata : v4.x_2, k1.u1_2 {
    @JvmField
    var versionCode: Int = 0
    @JvmField
    var iidSource: Int = 0
    @JvmField
    val context: Any

    constructor(context: Context) {
        this.context = context
    }

    constructor(delegate: v4.x_2, lo: Int, hi: Int) {
        this.context = delegate
        this.versionCode = lo
        this.iidSource = hi
    }

    constructor(lo: Int, hi: Int, producer: Function0<Any?>) {
        this.versionCode = lo
        this.iidSource = hi
        this.context = producer as Lambda<*>
    }

    constructor(lo: Int, hi: Int, bounds: k1.d0_2) {
        this.versionCode = lo
        this.iidSource = hi
        this.context = ac.c0_2(k1.j0_2(lo, hi, bounds))
    }

    override fun I(time: Long, value: k1.p_2, target: k1.p_2, velocity: k1.p_2): k1.p_2 =
        (context as ac.c0_2).I(time, value, target, velocity)

    override fun E(): Int = iidSource

    override fun K(i: Int): Int {
        val src = context as v4.x_2
        val m = src.K(i)
        // Only offsets from 0 through versionCode are checked with i4.b, whereas t below bounds by
        // iidSource.
        if (i in 0..versionCode) i4.b(m, iidSource, i)
        return m
    }

    override fun H(): Int = versionCode

    override fun p(time: Long, value: k1.p_2, target: k1.p_2, velocity: k1.p_2): k1.p_2 =
        (context as ac.c0_2).p(time, value, target, velocity)

    override fun t(offset: Int): Int {
        val src = context as v4.x_2
        val m = src.t(offset)
        if (offset in 0..iidSource) i4.c(m, versionCode, offset)
        return m
    }

    @get:Synchronized
    val iidImplementationPackageSource: Int
        get() {
            // A nonzero value is cached; a failed permission check returns 0 without caching, so
            // the next call checks again.
            if (iidSource != 0) return iidSource
            val ctx = context as Context
            val pm = ctx.packageManager
            // checkPermission returns -1 (PackageManager.PERMISSION_DENIED) when the gms package
            // lacks the permission.
            if (ca.b_2.a(ctx).a.packageManager
                    .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1
            ) {
                Log.e("Metadata", "Google Play services missing or without correct permission.")
                return 0
            }
            val intent = Intent("com.google.iid.TOKEN_REQUEST")
            intent.setPackage("com.google.android.gms")
            val receivers = pm.queryBroadcastReceivers(intent, 0)
            // Whether or not a receiver resolves, the source becomes 2; the only difference is the
            // warning logged.
            if (receivers?.isEmpty() == false) {
                iidSource = 2
                return 2
            }
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back")
            iidSource = 2
            return 2
        }

    @get:Synchronized
    val gmsVersionCode: Int
        get() {
            // Zero means not yet read; if the package is missing, the value stays 0 and the lookup
            // is retried on the next call.
            if (versionCode == 0) {
                val ctx = context as Context
                try {
                    val pi: PackageInfo? = ca.b_2.a(ctx).a.packageManager
                        .getPackageInfo("com.google.android.gms", 0)
                    if (pi != null) {
                        versionCode = pi.versionCode
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("Metadata", "Failed to find package $e")
                }
            }
            return versionCode
        }
}
