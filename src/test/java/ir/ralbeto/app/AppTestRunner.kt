package ir.ralbeto.app

import org.robolectric.RobolectricTestRunner
import standin.device.AndroidKeyStoreStandIn

/**
 * Robolectric with the device's key store in place before MainApplication starts (its TokenManager
 * opens EncryptedSharedPreferences while it is injected). Tests that start the program run with it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        AndroidKeyStoreStandIn.install()
    }

}
