/*
 * Wraps the report upload as a suspend function object so ApiErrorHandler.safeCall can run it.
 */
package violation

import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.LinkedHashMap
import ir.ralbeto.app.data.network.dto.GenericResponse
import retrofit2.Response

internal class SubmitReportCall(
    private val viewModel: ViolationReportViewModel,
    private val fields: LinkedHashMap<String, RequestBody?>,
    private val image: MultipartBody.Part?,
) : suspend () -> Response<GenericResponse> {
    override suspend operator fun invoke(): Response<GenericResponse> {
        // The API service is read from the view model each time the call runs.
        return viewModel.apiService.submitReport(fields, image)
    }
}
