package ir.ralbeto.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [MainApplication]'s start task: moves the tokens from the legacy DataStore into the secure
 * file (TokenManager.reloadTokens runs on the IO dispatcher).
 */
internal fun launchTokenMigration(application: MainApplication) {
    CoroutineScope(Job() + Dispatchers.IO).launch {
        application.tokenManager.reloadTokens()
    }
}
