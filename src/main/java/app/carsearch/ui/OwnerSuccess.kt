/*
 * A CarSearchResult case that carries one loaded CarInformationData value.
 */
package app.carsearch.ui

import app.support.CarSearchResult
import ir.ralbeto.app.data.network.dto.CarInformationData

internal data class OwnerSuccess(val data: CarInformationData) : CarSearchResult()
