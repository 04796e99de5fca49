package violation

import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.LinkedHashMap

/**
 * Suspend-function wrapper passed to ApiErrorHandler.safeCall; the image part may be null.
 */
internal class SubmitReportCall(
    private val viewModel: ViolationReportViewModel,
    private val fields: LinkedHashMap<String, RequestBody?>,
    private val image: MultipartBody.Part?,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.apiService.submitReport(fields, image)
    }
}
