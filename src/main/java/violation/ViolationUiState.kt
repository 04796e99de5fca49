/*
 * Immutable snapshot of the violation report form. The view model replaces it through copy;
 * ViolationActionHandler reads the plate, type, amount, description and image from it, and writes
 * the error flags, message and dialog flag.
 */
package violation

import android.graphics.Bitmap
import android.net.Uri
import ir.ralbeto.app.data.network.dto.CarPlateDto
import ir.ralbeto.app.data.network.dto.ViolationTypeDto

/**
 * iconMap is the only property without a default, so every construction must supply it.
 */
data class ViolationUiState(
    val carPlate: CarPlateDto? = null,
    val violationTypes: List<ViolationTypeDto> = emptyList(),
    val selectedViolationType: ViolationTypeDto? = null,
    val amount: String = "",
    val description: String = "",
    val capturedImage: Bitmap? = null,
    val isSuccess: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val localErrorMessage: String? = null,
    val iconMap: Map<String, String>,
    val isAmountError: Boolean = false,
    val isDescriptionError: Boolean = false,
    val isImageError: Boolean = false,
    val tempImageUri: Uri? = null,
    val isInitializing: Boolean = false
)
