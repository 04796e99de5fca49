/*
 * On each activity creation, hands the activity to v0_2.b.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class v_2 : i_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        v0_2.b(activity)
    }
}
