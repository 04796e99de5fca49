/*
 * Runs one zero-argument action on MainActivity chosen by kind: 0, 1 and 2 reset a pending-event
 * holder to null and return Unit; 3 and 4 return the view model factory and store; any other kind
 * returns the creation extras.
 */
package ir.ralbeto.app

/**
 * Callbacks handed out by [MainActivity]: clearing pending requests and view model plumbing.
 */
class ActivityCallback(private val kind: Int, private val activity: MainActivity) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            activity.parkingDebugEvents.value = null
            Unit
        }
        1 -> {
            activity.paymentCallbackEvents.value = null
            Unit
        }
        2 -> {
            activity.deepLinkEvents.value = null
            Unit
        }
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
