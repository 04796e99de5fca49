/*
 * Wraps a MapHolder as a no-argument callback that invokes it whatever the kind value.
 */
package navigation

class ClickAction(
    private val action: MapHolder,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> { override fun invoke() {
    when (kind) {
        0 -> action.invoke()
        else -> action.invoke()
    }
}
    }
