package ir.ralbeto.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.with

/** A newer version in the config offers the update; Install downloads it, checks it and opens the installer; a file that fails the check is refused. */
@RunWith(AppTestRunner::class)
class UpdateTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun newerVersionDownloadsTheCheckedApkAndOpensTheInstaller() {
        val server = AppLaunch.prepare()
        server.docs["appConfig"] = server.docs.getValue("appConfig").with("version" to "9.9.9")
        try {
            // Set before launch so the app, when Install is tapped, finds it may request package
            // installs.
            shadowOf(AppLaunch.context.packageManager).setCanRequestPackageInstalls(true)
            val scenario = AppLaunch.launch()
            AppLaunch.settle(rule, 3000)
            rule.onNodeWithText("update_now").performClick()
            AppLaunch.settle(rule, 3000)
            // Takes the next activity intent that Robolectric recorded as started by the app; its
            // action and MIME type identify the installer request.
            val installer = shadowOf(AppLaunch.context as android.app.Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, installer.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            scenario.close()
        } finally {
            server.reset()
        }
    }

    @Test
    fun aFileThatFailsTheChecksumIsRefused() {
        val server = AppLaunch.prepare()
        // A checksum of 64 zeros that the downloaded file does not match.
        server.docs["appConfig"] = server.docs.getValue("appConfig").with("version" to "9.9.9", "updateChecksum" to "0".repeat(64))
        try {
            shadowOf(AppLaunch.context.packageManager).setCanRequestPackageInstalls(true)
            val scenario = AppLaunch.launch()
            AppLaunch.settle(rule, 3000)
            rule.onNodeWithText("update_now").performClick()
            AppLaunch.shows(rule, "(Checksum mismatch)")
            // Null means no activity was started, so the refused file never reached the installer.
            assertNull(shadowOf(AppLaunch.context as android.app.Application).nextStartedActivity)
            scenario.close()
        } finally {
            server.reset()
        }
    }
}
