/*
 * Extension that forwards all four arguments unchanged to the view model's fetchVouchers.
 */
package app.carsearch.ui

suspend fun PlateSearchViewModel.updateParkingCount(kind: Int, count: Int, from: Int, to: Int) = fetchVouchers(kind, count, from, to)
