/*
 * Builds the body of the car violations screen as the content of an animated transition keyed by a
 * boolean: true shows a skeleton placeholder and false shows a padded lazy column. Whenever the
 * column is built, it opens with the vehicle summary and adds the summaries section only when
 * summaries has entries. The count row and the filter row come next. It ends with either an
 * empty-fines item or one row per violation. All data, callbacks and list states are captured at
 * construction and only forwarded to child composables.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.`CarViolationsScreenKt$CarViolationsScreen$4$1$1$1$3$1$invoke$$inlined$items$default$4`
import ir.ralbeto.app.ui.features.cars.components.CarViolationsSkeletonContent
import kotlin.jvm.internal.Lambda
import app.ui.lambdas.LazyItemsAction
import u2.b1_2
import u2.z0_2

internal class CarViolationsContent(
    private val summaries: List<*>,
    private val violations: List<*>,
    private val car: CarDto,
    private val catalog: CarCatalogDto?,
    private val plate: String,
    private val details: List<*>,
    private val startTime: Long,
    private val endTime: Long,
    private val onDismiss: (Any?) -> Unit,
    private val sortState: z0_2,
    private val filterState: CarViolationsFilterState,
    private val isLoading: Boolean,
    private val listState: b1_2,
    private val onViolationClick: (Any?) -> Unit,
    private val scrollState: b1_2,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, showSkeleton: Boolean, composer: Composer, changed: Int) {
        // Returning here means no list items are built while the placeholder is on screen.
        if (showSkeleton) {
            CarViolationsSkeletonContent()
            return
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 28.dp, start = 20.dp, top = 14.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                VehicleSummaryItem(car = car, catalog = catalog, plate = plate, details = details, summaries = summaries, startTime = startTime)
            }
            // Skipped for an empty summaries list, so the count row then follows the vehicle
            // summary directly.
            if (!summaries.isEmpty()) {
                item {
                    CarViolationsItemContent(summaries = summaries, endTime = endTime, plate = plate, onDismiss = onDismiss)
                }
            }
            item {
                ViolationCountItem(plate = plate, sortState = sortState)
            }
            item {
                ViolationsLazyItem(summaries = summaries, filterState = filterState, plate = plate, isLoading = isLoading, sortState = sortState, listState = listState)
            }
            // Exactly one branch runs: an empty list yields a single placeholder item, and
            // otherwise items are emitted per violation.
            if (violations.isEmpty()) {
                item {
                    EmptyFinesItem(plate = plate)
                }
            } else {
                // Creates violations.size entries. The key helper, the content type helper and the
                // row content all receive the same violations list, and each row also gets plate,
                // the click callback and scrollState.
                items(
                    count = violations.size,
                    key = LazyItemsAction(12, violations),
                    contentType = LazyItemsAction(13, violations),
                    itemContent = `CarViolationsScreenKt$CarViolationsScreen$4$1$1$1$3$1$invoke$$inlined$items$default$4`(
                        violations,
                        plate,
                        onViolationClick,
                        scrollState,
                    ),
                )
            }
        }
    }
}
