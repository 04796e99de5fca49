package api.session

/** Where requests go: one selected origin, or nowhere since a time (see [SessionBaseUrlManager]). */
internal sealed interface OriginState

/** State after every origin failed, since [since] (elapsed-realtime milliseconds). */
internal data class OfflineState(val since: Long) : OriginState
