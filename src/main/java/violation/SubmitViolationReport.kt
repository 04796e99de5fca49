/*
 * Builds and sends a multipart violation report, then writes the outcome into the view model's
 * state. The plate, amount, type and description become request bodies collected in a field map.
 * The captured bitmap becomes an optional JPEG part. SubmitReportCall runs the upload through
 * ApiErrorHandler.safeCall, and the result sets either the success flag or an error message.
 */
package violation

import android.graphics.Bitmap
import app.core2.ApiErrorHandler
import ir.ralbeto.app.data.network.dto.CarPlateDto
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import java.io.ByteArrayOutputStream

internal class SubmitViolationReport(
    private val plate: CarPlateDto,
    private val uiState: ViolationUiState,
    private val type: String,
    private val viewModel: ViolationReportViewModel,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The plate is sent as one JSON text part, typed application/json, rather than as separate
        // fields.
        val plateJson = Json.encodeToString(CarPlateDto.serializer(), plate)
        val plateBody = plateJson.toRequestBody("application/json".toMediaTypeOrNull())
        val amountBody = uiState.amount.toRequestBody("text/plain".toMediaTypeOrNull())
        val typeBody = type.toRequestBody("text/plain".toMediaTypeOrNull())
        val descriptionBody = uiState.description.toRequestBody("text/plain".toMediaTypeOrNull())

        val fields = linkedMapOf<String, RequestBody?>(
            "carPlate" to plateBody,
            "amount" to amountBody,
            "type" to typeBody,
            "description" to descriptionBody
        )

        // With no captured image, imagePart stays null; otherwise the bitmap is encoded at JPEG
        // quality 80.
        val imagePart: MultipartBody.Part? = uiState.capturedImage?.let {
            val stream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            val bytes = stream.toByteArray()
            val requestFile = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            MultipartBody.Part.createFormData("image", "violation_report.jpg", requestFile)
        }
        val result = ApiErrorHandler.safeCall(SubmitReportCall(viewModel, fields, imagePart))

        when (result) {
            is ApiSuccess -> {
                viewModel._uiState.update { it.copy(isSuccess = true) }
            }

            is ErrorResult -> {
                viewModel._uiState.update { it.copy(localErrorMessage = result.message) }
                // Errors are both stored for the form and shown: a code of 500 or above uses a
                // dialog, while a 404 or a missing code (read as 0) does not.
                viewModel.showError(result.message, isDialog = (result.code ?: 0) >= 500)
            }
        }
    }
}
