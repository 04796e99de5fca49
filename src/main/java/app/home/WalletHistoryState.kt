package app.home

/**
 * What the wallet history area shows: skeleton rows while loading, a message when empty or
 * failed, or the list.
 */
enum class WalletHistoryState {
    Loading,
    Empty,
    Error,
    Content,
}
