package app.viewmodel

/**
 * Where the in-app update stands: the APK download, the wait for the "install unknown apps"
 * permission, and the hand-over to the system installer.
 */
sealed class UpdateState {
    data object Idle : UpdateState()

    /** [progress] is the downloaded share in percent, 0 to 100. */
    data class Downloading(val progress: Int) : UpdateState()

    data object WaitingInstallPermission : UpdateState()

    /** The file is downloaded and its checksum matched. */
    data object Ready : UpdateState()

    data object Installing : UpdateState()

    data class Error(val message: String) : UpdateState()
}
