/*
 * With mode 0 this callback turns a page index into the id of the car on that page and stores it
 * in the shared selection. With any other mode it fills a lazy list with one selectable plate card
 * per car. Both paths read the same cars list and selectedId state.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.screens.search.SelectableCarPlateCardItem
import ir.ralbeto.app.ui.features.cars.defaultIndex
import kotlin.jvm.internal.Lambda
import app.ui.screens.ItemKeyProvider

class CarSelectionLambda(
    val cars: List<CarDto>,
    val selectedId: MutableState<String?>,
    val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // Page index -> id of the car shown on that page, or null when out of range
                val car = cars.getOrNull((arg as Number).toInt())
                val id = car?.id
                defaultIndex
                // An index outside the list stores null and clears the selection. For example,
                // index 3 with two cars gives null.
                selectedId.value = id
            }
            else -> {
                // Any mode other than 0 expects a LazyListScope argument, and the cast throws for
                // anything else.
                val scope = arg as LazyListScope
                val count = cars.size
                val contentType = ItemKeyProvider(2, cars)
                val itemContent = SelectableCarPlateCardItem(cars, selectedId)
                // Items get no key, so they are identified by position. ItemKeyProvider supplies
                // the content type from the same cars list.
                scope.items(count, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
            }
        }
    }
}
