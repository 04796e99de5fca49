package ir.ralbeto.app.ui.features.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system's details page of this app, where the user can grant what was denied. */
fun openSettingsScreen(context: Context) {
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}
