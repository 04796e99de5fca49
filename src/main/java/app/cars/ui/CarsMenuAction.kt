/*
 * Bundles four separate no-argument actions into one function object. The constructor used sets
 * kind and decides what the untyped item, onAction and onResult fields hold. Kinds 0 and 1 run car
 * callbacks when their flags allow, kind 2 builds a SheetState, and kind 3 either reports a theme
 * mode or forwards a menu item. Each branch casts the shared fields back to the types its
 * constructor stored, so kind must match the constructor that was used.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import app.viewmodel.ThemeMode
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.unit.Density

@OptIn(ExperimentalMaterial3Api::class)
class CarsMenuAction : Lambda<Any?>, () -> Any? {
    private val kind: Int
    private val enabled: Boolean
    private val isDarkTheme: Boolean
    private val item: Any?
    private val onAction: Any?
    private val onResult: Any?

    constructor(
        enabled: Boolean,
        isDarkTheme: Boolean,
        onAction: () -> Unit,
        onResult: (CarDto) -> Unit,
        item: CarDto,
    ) : super(0) {
        this.kind = 0
        this.enabled = enabled
        this.isDarkTheme = isDarkTheme
        this.item = item
        this.onAction = onAction
        this.onResult = onResult
    }

    constructor(
        enabled: Boolean,
        isDarkTheme: Boolean,
        item: CarDto?,
        onAction: () -> Unit,
        onResult: MutableState<CarDto?>,
    ) : super(0) {
        this.kind = 1
        this.enabled = enabled
        this.isDarkTheme = isDarkTheme
        this.item = item
        this.onAction = onAction
        this.onResult = onResult
    }

    constructor(
        enabled: Boolean,
        density: Density,
        state: SheetValue,
        onResult: (SheetValue) -> Boolean,
        isDarkTheme: Boolean,
    ) : super(0) {
        this.kind = 2
        this.enabled = enabled
        this.isDarkTheme = isDarkTheme
        // In this variant, item holds the initial SheetValue and onAction holds the Density; kind
        // 2 passes them back to SheetState in that order.
        this.item = state
        this.onAction = density
        this.onResult = onResult
    }

    constructor(
        enabled: Boolean,
        isDarkTheme: Boolean,
        onResult: (ThemeMode) -> Unit,
        onAction: (UserMenuItem) -> Unit,
        item: UserMenuItem,
    ) : super(0) {
        this.kind = 3
        this.enabled = enabled
        this.isDarkTheme = isDarkTheme
        this.item = item
        this.onAction = onAction
        this.onResult = onResult
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Both callbacks run only when enabled is true and isDarkTheme is false, and
                // onAction runs before onResult receives the car.
                if (enabled && !isDarkTheme) {
                    (onAction as () -> Unit).invoke()
                    (onResult as (CarDto) -> Unit).invoke(item as CarDto)
                }
                return Unit
            }
            1 -> {
                // Here both flags must be false, and a null item skips everything; otherwise the
                // car is stored in the state before onAction runs.
                if (!enabled && !isDarkTheme) {
                    (item as CarDto?)?.let {
                        (onResult as MutableState<CarDto?>).value = it
                        (onAction as () -> Unit).invoke()
                    }
                }
                return Unit
            }
            2 -> {
                return SheetState(
                    enabled,
                    onAction as Density,
                    item as SheetValue,
                    onResult as (SheetValue) -> Boolean,
                    isDarkTheme,
                )
            }
            else -> {
                // A true isDarkTheme gives LIGHT and a false one gives DARK. When enabled is
                // false, the menu item goes to onAction instead.
                if (enabled) {
                    (onResult as (Any?) -> Unit).invoke(
                        if (isDarkTheme && isDarkTheme) ThemeMode.LIGHT else ThemeMode.DARK,
                    )
                } else (onAction as (UserMenuItem) -> Unit).invoke(item as UserMenuItem)
                return Unit
            }
        }
    }
}
