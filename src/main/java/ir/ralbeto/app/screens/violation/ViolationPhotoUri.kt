package ir.ralbeto.app.screens.violation

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// ---------------------------
// Utils: creating FileProvider Uri for camera capture
// ---------------------------
fun createViolationPhotoUri(context: Context): Uri {
    // The timestamp only has one-second resolution. createTempFile adds its own random part to the
    // name, so two captures in the same second still get different files.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // This is the app-specific pictures directory, which can be null when external storage is
    // unavailable. With null, createTempFile falls back to the default temporary directory.
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val photoFile = File.createTempFile("violation_${timeStamp}_", ".jpg", storageDir)
    // The authority must equal the FileProvider declared for this package, and its path
    // configuration must cover the chosen directory. Otherwise getUriForFile throws
    // IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        photoFile
    )
}
