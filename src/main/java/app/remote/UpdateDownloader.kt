/*
 * Builds a cold Flow that downloads an update APK into the app cache directory and checks it
 * against an expected SHA-256 before handing it out. It emits a loading state, validates the URL
 * and checksum, deletes earlier update files, then streams the response to disk while reporting
 * percentages through onProgress. After the copy it hashes the file with sha256Hex and emits the
 * file as success only on a match. On a mismatch or any exception it deletes the file and emits an
 * error state. The OkHttp execute() call blocks the thread collecting the flow.
 */
package app.remote

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.core2.sha256Hex
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

fun UpdateDownloader(
    configRepository: AuthRepository,
    updateUrl: String,
    expectedSha256: String,
    onProgress: (Int) -> Unit
) = flow<UiState<File>> {
    emit(LoadingState())

    // The name is built before any validation so the catch block can always refer to it. It uses
    // the current millis and the first 12 characters of the normalized checksum, giving a form
    // like exampleapp_update_<millis>_<12 hex>.apk.
    val targetFile = File(
        configRepository.context.cacheDir,
        "exampleapp_update_${System.currentTimeMillis()}_${expectedSha256.trim().replace("\\s".toRegex(), "").lowercase().take(12)}.apk"
    )

    try {
        if (updateUrl.isBlank()) {
            emit(ErrorState("لینک بروزرسانی معتبر نیست"))
            return@flow
        }

        if (expectedSha256.isBlank()) {
            emit(ErrorState("چکسام بروزرسانی از سمت سرور ارسال نشده است"))
            return@flow
        }

        // Removes all whitespace and lowercases, so an input like "AB CD…" becomes "abcd…". The
        // regex then requires exactly 64 lowercase hex characters.
        val cleanSha = expectedSha256.trim().replace("\\s".toRegex(), "").lowercase()
        val shaRegex = Regex("^[a-f0-9]{64}$")
        if (!shaRegex.matches(cleanSha)) {
            emit(ErrorState("فرمت چکسام بروزرسانی معتبر نیست"))
            return@flow
        }

        // Remove leftover update files from earlier downloads
        configRepository.context.cacheDir.listFiles()
            ?.filter { it.name.startsWith("exampleapp_update") && it.extension == "apk" }
            ?.forEach { it.delete() }

        // Resets the caller's progress before any network work starts.
        onProgress(0)
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()

        // Cache is disabled both in OkHttp and through request headers, so a stale APK is not
        // served for a reused URL.
        val request = Request.Builder()
            .url(updateUrl)
            .cacheControl(CacheControl.Builder().noCache().noStore().build())
            .header("Cache-Control", "no-cache, no-store, must-revalidate")
            .header("Pragma", "no-cache")
            .header("Expires", "0")
            .header("Accept", "application/octet-stream")
            .build()

        client.newCall(request).execute().use { response ->
            Log.d("UpdateCheck", "Download response | code=${response.code} | fromCache=${response.cacheResponse != null} | fromNetwork=${response.networkResponse != null} | url=$updateUrl")
            // Non-2xx codes are thrown here and handled by the catch below.
            if (!response.isSuccessful) {
                throw Exception("خطا در دانلود فایل: ${response.code}")
            }

            val body = response.body ?: throw Exception("فایل بروزرسانی خالی است")
            // This is -1 when the server sends no length, and then no intermediate progress is
            // reported.
            val totalBytes = body.contentLength()
            val buffer = ByteArray(8 * 1024)
            var totalRead = 0L
            var lastProgress = -1

            body.byteStream().use { input ->
                FileOutputStream(targetFile, false).use { output ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        totalRead += bytesRead

                        if (totalBytes > 0) {
                            // For example, 4096 of 8192 bytes gives 50. The coerceIn call caps the
                            // value at 100 if more bytes arrive than were declared.
                            val progress = (totalRead * 100L / totalBytes).toInt().coerceIn(0, 100)
                            // Reports only changed percentages, so there are at most 101
                            // callbacks.
                            if (progress != lastProgress) {
                                lastProgress = progress
                                Log.d("UpdateProgress", "progress=$progress")
                                onProgress(progress)
                            }
                        }
                    }
                }
            }

            // Sent even when the length was unknown, so the caller always sees completion.
            onProgress(100)

            if (!targetFile.exists() || targetFile.length() <= 0L) {
                throw Exception("فایل بروزرسانی معتبر ذخیره نشد")
            }

            val actualSha = sha256Hex(targetFile)
                .trim()
                .lowercase()

            Log.d("UpdateCheck", "Expected: $cleanSha | Actual: $actualSha | Size: ${targetFile.length()}")

            if (actualSha.equals(cleanSha, ignoreCase = true)) {
                emit(SuccessState(targetFile))
            } else {
                // A file that fails verification is not left in the cache.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                emit(ErrorState("امنیت فایل تایید نشد (Checksum mismatch)"))
            }
        }
    } catch (e: Exception) {
        // Any partly written or unverified file is removed before the error is emitted.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        emit(ErrorState("خطا در عملیات آپدیت: ${e.message}"))
    }
}
