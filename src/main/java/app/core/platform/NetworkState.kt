/*
 * Two states ConnectivityObserver sends; isConnected is true only for Available.
 */
package app.core.platform

enum class NetworkState {
    Available,
    Unavailable
}
