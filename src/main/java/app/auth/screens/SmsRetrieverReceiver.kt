/*
 * Handles SMS Retriever broadcasts by passing the consent intent they carry to an activity result
 * launcher supplied by the caller.
 */
package app.auth.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Launches the Google Play services SMS consent UI when the SMS Retriever reports a retrieved message.
 */
class SmsRetrieverReceiver(
    val consentLauncher: ActivityResultLauncher<Intent>,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, missing extras, non-success status or absent consent intent ends
        // handling quietly, with nothing launched.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras ?: return
        val status = extras[SmsRetriever.EXTRA_STATUS] as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
        try {
            // Launch exceptions are printed and not rethrown, so they never escape onReceive.
            consentLauncher.launch(consentIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
