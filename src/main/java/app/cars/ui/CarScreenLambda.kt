/*
 * Defers a composable call behind the Function2<Composer, Int, Unit> shape, so one class can
 * render either a billing screen or a compact car information section. Each constructor stores its
 * arguments in Any-typed fields and fixes screenId, 0 for the first and 1 for the second. invoke
 * then switches on screenId, casts the fields back to the types that constructor took, and
 * forwards them with the composer in the target's own parameter order. The casts hold only because
 * each constructor writes matching types; a field holding another type would throw
 * ClassCastException at invoke.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import app.carsearch.ui.PlateParts
import app.launcher.NavController2
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.screens.search.CarInformationSectionCompact
import ir.ralbeto.app.ui.features.cars.CarBillingScreen

class CarScreenLambda : Function2<Composer, Int, Unit> {

    // 0: billing screen, 1: compact information section
    val screenId: Int

    /**
     * These slots are shared by both screens, and their runtime type depends on screenId; for
     * example, specs is a String for screen 0 and a CarSpecsDto for screen 1.
     */
    val context: Any
    val carData: Any
    val specs: Any
    val viewModel: Any
    val labels: Any

    val extras: List<*>
    /**
     * These hold (Any?) -> Unit callbacks for screen 0 but Lists for screen 1.
     */
    val extrasSecond: Any
    val extrasThird: Any

    val onConfirm: (Any?) -> Unit
    val onCancel: () -> Unit
    val onEdit: (Any?) -> Unit
    val onDelete: () -> Unit
    val onOpen: () -> Unit

    /**
     * All three are passed through to the target composable; only flagOne is altered, having its
     * lowest bit set at invoke.
     */
    val flagOne: Int
    val flagTwo: Int
    val flagThree: Int

    constructor(
        context: CarDto,
        carData: CarCatalogDto,
        specs: String,
        viewModel: String,
        extras: List<*>,
        labels: String,
        onCancel: () -> Unit,
        onDelete: () -> Unit,
        onConfirm: (Any?) -> Unit,
        onEdit: (Any?) -> Unit,
        extrasSecond: (Any?) -> Unit,
        onOpen: () -> Unit,
        extrasThird: (Any?) -> Unit,
        flagOne: Int,
        flagTwo: Int,
        flagThree: Int
    ) {
        screenId = 0

        this.context = context
        this.carData = carData
        this.specs = specs
        this.viewModel = viewModel
        this.extras = extras
        this.labels = labels

        this.onCancel = onCancel
        this.onDelete = onDelete
        this.onConfirm = onConfirm
        this.onEdit = onEdit
        this.extrasSecond = extrasSecond
        this.onOpen = onOpen
        this.extrasThird = extrasThird

        this.flagOne = flagOne
        this.flagTwo = flagTwo
        this.flagThree = flagThree
    }

    /**
     * In this screen 1 constructor, labels comes before extras, unlike in the screen 0
     * constructor.
     */
    constructor(
        context: NavController2,
        carData: CarInformationData,
        specs: CarSpecsDto,
        viewModel: PlateParts,
        labels: Map<*, *>,
        extras: List<*>,
        extrasSecond: List<*>,
        extrasThird: List<*>,
        onConfirm: (Any?) -> Unit,
        onCancel: () -> Unit,
        onEdit: (Any?) -> Unit,
        onDelete: () -> Unit,
        onOpen: () -> Unit,
        flagOne: Int,
        flagTwo: Int,
        flagThree: Int
    ) {
        screenId = 1

        this.context = context
        this.carData = carData
        this.specs = specs
        this.viewModel = viewModel
        this.labels = labels

        this.extras = extras
        this.extrasSecond = extrasSecond
        this.extrasThird = extrasThird

        this.onConfirm = onConfirm
        this.onCancel = onCancel
        this.onEdit = onEdit
        this.onDelete = onDelete
        this.onOpen = onOpen

        this.flagOne = flagOne
        this.flagTwo = flagTwo
        this.flagThree = flagThree
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {

        // Any screenId other than 0 falls to the compact section; since only 0 and 1 are ever
        // assigned, the else branch means exactly screen 1.
        when (screenId) {

            0 -> {

                CarBillingScreen(
                    context as CarDto,
                    carData as CarCatalogDto,
                    specs as String,
                    viewModel as String,
                    extras,
                    labels as String,
                    onCancel,
                    onDelete,
                    onConfirm,
                    onEdit,
                    extrasSecond as (Any?) -> Unit,
                    onOpen,
                    extrasThird as (Any?) -> Unit,
                    composer,
                    flagOne or 1,
                    flagTwo,
                    flagThree
                )
            }

            else -> {

                CarInformationSectionCompact(
                    context as NavController2,
                    carData as CarInformationData,
                    specs as CarSpecsDto,
                    viewModel as PlateParts,
                    labels as Map<*, *>,
                    extras,
                    extrasSecond as List<*>,
                    extrasThird as List<*>,
                    onConfirm,
                    onCancel,
                    onEdit,
                    onDelete,
                    onOpen,
                    composer,
                    flagOne or 1,
                    flagTwo,
                    flagThree
                )
            }
        }
    }
}
