/*
 * Extension that passes the request straight to the view model's apiService.
 */
package app.carsearch.ui

suspend fun PlateSearchViewModel.submitCarInformation(request: ir.ralbeto.app.data.network.dto.CarInformationRequest) = apiService.submitCarInformation(request)
