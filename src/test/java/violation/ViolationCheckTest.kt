package violation

import android.content.Context
import android.graphics.Bitmap
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.core.platform.ConnectivityObserver
import app.session.SessionManager
import ir.ralbeto.app.data.network.dto.ViolationTypeDto
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** J55: before the confirm dialog, a type that requires a photo is refused without one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViolationCheckTest {
    @Test
    fun aTypeThatRequiresAPhotoIsRefusedWithoutOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(SupervisorJob())
        val store = PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "check.preferences_pb") }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(ApiService::class.java)
        val vm = ViolationReportViewModel(api, SessionManager(store, scope), ConnectivityObserver(context, scope), SavedStateHandle())
        val check = ViolationActionHandler(vm, 5)

        vm._uiState.update { it.copy(selectedViolationType = ViolationTypeDto(_id = "vt1", requiredImage = true), amount = "100000") }
        check()
        assertTrue(vm.uiState.value.isImageError)
        assertFalse(vm.uiState.value.showConfirmDialog)

        vm._uiState.update { it.copy(capturedImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }
        check()
        assertTrue(vm.uiState.value.showConfirmDialog)
    }
}
