/*
 * Content for one lazy list item that shows a parking row labelled with the view model's parking
 * label and no point label. announceClick is on only when no title was given, and a click reports
 * an empty string to onClick.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import ir.ralbeto.app.ui.features.cars.showParkingRow
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class CarTrafficItemLambda2(
    private val viewModel: CarDetailsState,
    private val title: String?,
    private val onClick: (String) -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer?, Int, Unit> {
    /**
     * The LazyItemScope receiver, composer and changed are not used.
     */
    override operator fun invoke(
        item: LazyItemScope,
        composer: Composer?,
        changed: Int,
    ) {
        // onClick never receives the title; the row's click always passes "".
        showParkingRow(
            parkingSpace = viewModel.parkingLabel,
            pointLabel = null,
            announceClick = title == null,
            onClick = { onClick("") },
        )
    }
}
