/*
 * Immutable UI state for voucher inquiry, which starts out initializing with no voucher, error or
 * icons.
 */
package app.services

import ir.ralbeto.app.data.network.dto.VoucherDataDto

data class VoucherInquiryUiState(
    val voucher: VoucherDataDto? = null, val localError: String? = null,
    val iconMap: Map<String, String> = emptyMap(), val isInitializing: Boolean = true
)
