/*
 * Packages a composable call so that Compose can run it again with the same arguments. Each
 * constructor stores up to four captured values, two int masks and a kind code. When invoked with
 * a Composer, the lambda switches on the kind and replays the matching composable. The four slots
 * are untyped, and each branch casts them back and reads them in its own order, so a constructor
 * must put every argument in the slot that its kind's branch expects. All fields are vals, so each
 * invocation replays identical arguments.
 */
package app.ui.cards

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.contextmenu.ContextMenuPopup
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import app.cars.ui.DatePickerTokens
import app.cars.ui.DocumentIcon
import app.parking.ParkingGateReason
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardSlide
import coil.ImageLoader
import ir.ralbeto.app.screens.about.SocialIcon
import ir.ralbeto.app.screens.search.vouchersSection
import ir.ralbeto.app.ui.components.permission.AppPermissionGateDialog
import ir.ralbeto.app.ui.features.auth.login.PhoneInputScreen
import ir.ralbeto.app.ui.features.cars.CarsDateRangePickerSheet
import ir.ralbeto.app.ui.features.cars.DocumentsInfoBlock
import ir.ralbeto.app.ui.features.cars.DocumentsSearchBar
import ir.ralbeto.app.ui.features.cars.DocumentsStatusFilters
import ir.ralbeto.app.ui.features.cars.components.showYearPicker
import ir.ralbeto.app.ui.features.dashboard.DashboardScreen
import ir.ralbeto.app.ui.features.notifications.errorNotificationsView
import ir.ralbeto.app.ui.features.parkings.location.ParkingPermissionGateDialog
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that re-invokes one of several composables with its captured arguments;
 * [kind] selects the composable. For kinds 6 and 9, [changed] is the composable's leading
 * int argument and [defaults] holds the changed flags.
 */
class ComposeContentLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    /**
     * Branch selector read by invoke: 0 to 18 pick specific composables, and any other value falls
     * through to the else branch.
     */
    @JvmField val kind: Int
    /**
     * For every kind except 6 and 9, invoke ORs 1 into this before passing it through
     * updateChangedFlags.
     */
    @JvmField val changed: Int
    /**
     * Which composable parameter each slot feeds depends on the kind, so one slot can hold a
     * String in one branch and a Modifier in another.
     */
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val defaults: Int

    /**
     * The branch order second, first, third means secondArg reaches the composable before
     * firstArg. fourthArg stays untyped because kind 6 reads it as a Map and kind 9 reads it as a
     * (String) -> Unit.
     */
    constructor(
        intArg: Int,
        secondArg: String,
        firstArg: String,
        thirdArg: String,
        fourthArg: Any?,
        changedFlags: Int,
        kindArg: Int,
    ) : super(2) {
        kind = kindArg
        changed = intArg
        second = secondArg
        first = firstArg
        third = thirdArg
        fourth = fourthArg
        defaults = changedFlags
    }

    /**
     * Kind 18 only: branch 18 reads third first, so itemProvider, a lambda rather than a provider,
     * lands in third and modifier lands in first.
     */
    constructor(
        itemProvider: () -> LazyLayoutItemProvider,
        modifier: Modifier,
        prefetchState: LazyLayoutPrefetchState?,
        measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
        changedArg: Int,
        defaultsArg: Int,
    ) : super(2) {
        kind = 18
        third = itemProvider
        first = modifier
        second = prefetchState
        fourth = measurePolicy
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * thirdArg is typed () -> Unit, which fits branches that cast third to () -> Unit. Its
     * parameter order is first, second, fourth, third, the order in which branches 2, 10 and 12
     * pass them.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        fourthArg: Any?,
        thirdArg: () -> Unit,
        changedArg: Int,
        defaultsArg: Int,
        kindArg: Int,
    ) : super(2) {
        kind = kindArg
        first = firstArg
        second = secondArg
        fourth = fourthArg
        third = thirdArg
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * Stores each argument in the slot of the same name, for branches that read first, second,
     * third, fourth in order, such as 0, 3, 5, 14 and 17.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        changedArg: Int,
        defaultsArg: Int,
        kindArg: Int,
    ) : super(2) {
        kind = kindArg
        first = firstArg
        second = secondArg
        third = thirdArg
        fourth = fourthArg
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * Takes its arguments in the order first, third, second, fourth, which branches 1, 13 and 16
     * read. The trailing marker keeps this parameter list distinct from the overload above, whose
     * other types are identical.
     */
    constructor(
        firstArg: Any?,
        thirdArg: Any?,
        secondArg: Any?,
        fourthArg: Any?,
        changedArg: Int,
        defaultsArg: Int,
        kindArg: Int,
        marker: Boolean,
    ) : super(2) {
        kind = kindArg
        first = firstArg
        third = thirdArg
        second = secondArg
        fourth = fourthArg
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * Kind 8 only: invoke passes second, first, fourth, third, so this layout hands
     * DocumentsSearchBar its four values in the order this constructor takes them.
     */
    constructor(
        value: String,
        placeholder: String,
        onValueChange: (String) -> Unit,
        onClear: () -> Unit,
        changedArg: Int,
        defaultsArg: Int,
    ) : super(2) {
        kind = 8
        second = value
        first = placeholder
        fourth = onValueChange
        third = onClear
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * Fits branches 7 and 15, which pass second and then first as strings, then third, then fourth
     * as a Modifier. thirdArg stays untyped because kind 7 reads it as a DocumentIcon and kind 15
     * reads it as () -> Unit.
     */
    constructor(
        secondArg: String,
        firstArg: String,
        thirdArg: Any?,
        modifier: Modifier,
        changedArg: Int,
        defaultsArg: Int,
        kindArg: Int,
    ) : super(2) {
        kind = kindArg
        second = secondArg
        first = firstArg
        third = thirdArg
        fourth = modifier
        changed = changedArg
        defaults = defaultsArg
    }

    /**
     * The unchecked casts make a slot that holds the wrong class for its kind throw
     * ClassCastException here rather than at construction. In most branches, changed or 1 sets the
     * lowest bit of the changed mask, which Compose reads as a forced recomposition of the
     * replayed call. defaults is passed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedValue: Int) {
        // For example, kind 19 or any negative kind replays ParkingPermissionGateDialog.
        when (kind) {
            0 -> AppPermissionGateDialog(
                first as PermissionGateReason,
                second as String,
                third as () -> Unit,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Popup receives the nullable callback from third before the properties from second.
            1 -> Popup(
                first as PopupPositionProvider,
                third as (() -> Unit)?,
                second as PopupProperties,
                fourth as @Composable () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            2 -> PhoneInputScreen(
                first as AuthViewModel,
                second as (Boolean) -> Unit,
                fourth as (String) -> Unit,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            3 -> SelectionContainer(
                first as Modifier,
                second as Selection?,
                third as (Selection?) -> Unit,
                fourth as @Composable () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // first is forwarded without a cast because Crossfade accepts a target state of any
            // type.
            4 -> Crossfade(
                first,
                second as Modifier,
                third as FiniteAnimationSpec<Float>,
                fourth as @Composable (Any?) -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            5 -> MaterialTheme(
                first as Colors,
                second as Typography,
                third as Shapes,
                fourth as @Composable () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Here changed is forwarded as data, the forced bit is set on defaults instead, and no
            // separate defaults argument follows.
            6 -> SocialIcon(
                changed,
                second as String,
                first as String,
                third as String,
                fourth as Map<*, *>,
                composer,
                updateChangedFlags(defaults or 1),
            )
            7 -> DocumentsInfoBlock(
                second as String,
                first as String,
                third as DocumentIcon,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            8 -> DocumentsSearchBar(
                second as String,
                first as String,
                fourth as (String) -> Unit,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            9 -> DocumentsStatusFilters(
                changed,
                second as String,
                first as String,
                third as String,
                fourth as (String) -> Unit,
                composer,
                updateChangedFlags(defaults or 1),
            )
            10 -> CarsDateRangePickerSheet(
                first as DatePickerTokens,
                second as String,
                fourth as (Any?) -> Unit,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            11 -> showYearPicker(
                first as Int?,
                second as String,
                third as (Int) -> Unit,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            12 -> DashboardScreen(
                first as DashboardSlide?,
                second as ImageLoader,
                fourth as Modifier,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            13 -> ContextMenuPopup(
                first as PopupPositionProvider,
                third as () -> Unit,
                second as Modifier,
                fourth as ContextMenuScope.() -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Material 3 theme: unlike branch 5, shapes come before typography, so second and
            // third hold different types than they do for kind 5.
            14 -> androidx.compose.material3.MaterialTheme(
                first as androidx.compose.material3.ColorScheme,
                second as androidx.compose.material3.Shapes,
                third as androidx.compose.material3.Typography,
                fourth as @Composable () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            15 -> errorNotificationsView(
                second as String,
                first as String,
                third as () -> Unit,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            16 -> vouchersSection(
                first as List<*>,
                third as Modifier,
                second as String,
                fourth as String,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Kind 17 holds a ready item provider in first, while kind 18 holds a provider lambda
            // in third.
            17 -> LazyLayout(
                first as LazyLayoutItemProvider,
                second as Modifier,
                third as LazyLayoutPrefetchState?,
                fourth as LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            18 -> LazyLayout(
                third as () -> LazyLayoutItemProvider,
                first as Modifier,
                second as LazyLayoutPrefetchState?,
                fourth as LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            else -> ParkingPermissionGateDialog(
                first as ParkingGateReason,
                second as String,
                third as () -> Unit,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
