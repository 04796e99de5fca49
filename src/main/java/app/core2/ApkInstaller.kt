/*
 * Computes a file's SHA-256 as lowercase hex and starts installing an APK through a FileProvider
 * content URI. When the app may not request package installs, it opens the unknown-sources
 * settings screen for this package instead and returns false.
 */
package app.core2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.security.MessageDigest

fun sha256Hex(file: File): String {
    val digest = MessageDigest.getInstance("SHA-256")

    file.inputStream().use { stream ->
        val buffer = ByteArray(8192)
        // Reads in 8192-byte chunks until read returns -1, so large files are hashed without being
        // loaded whole.
        var count = stream.read(buffer)
        while (count != -1) {
            digest.update(buffer, 0, count)
            count = stream.read(buffer)
        }
    }

    // Each byte becomes two hex digits, so the 32-byte digest always yields 64 characters.
    return digest.digest().joinToString(separator = "") { "%02x".format(it) }
}

fun installApk(context: Context, file: File): Boolean {
    if (context.packageManager.canRequestPackageInstalls()) {
        val authority = context.packageName + ".fileprovider"
        val uri = FileProvider.getUriForFile(context, authority, file)!!
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    val settingsIntent = Intent(
        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
        Uri.parse("package:${context.packageName}")
    )
    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(settingsIntent)
    // False means no install was started, only the settings screen.
    return false
}
