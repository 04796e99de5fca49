/*
 * Returns the parent of the given ViewParent; a null or non-ViewParent argument makes the cast
 * throw.
 */
package app.ui.hierarchy

import android.view.ViewParent

internal object ParentGetter : Function1<Any?, Any?> {
    public override fun invoke(view: Any?): Any? {
        return (view as ViewParent).getParent()
    }
}
