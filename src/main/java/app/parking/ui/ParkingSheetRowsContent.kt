/*
 * Draws one row of the parking list sheet for a single ParkingListItemUiModel, emitting layout
 * nodes directly through the composer. An outer row holds a thumbnail, a spacer and a weighted
 * column. That column holds a nested text column with the title and address, then a divider, then
 * an info row with three weighted chips for distance, duration and availability. Alignment, unit
 * suffixes and digits follow locale, and the default strings passed in fill any text whose data is
 * missing. Each startReusableNode is matched by an endNode in reverse order: one after the texts
 * and three at the end.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ParkColors as AppColors
import app.core2.DigitConverter
import ir.ralbeto.app.ui.features.parkings.ParkingSheetListContentKt
import ir.sarava.mynexpark.R
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

class ParkingSheetRowsContent(
    val parking: ParkingListItemUiModel,
    val locale: String,
    val theme: AppColors,
    val defaultName: String,
    val fallbackAddress: String,
    val defaultAvailability: String,
    val defaultCapacity: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the change bits report no new arguments and skipping is allowed, the row keeps its
        // previous output.
        if ((changed and 11) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        // Outer row: thumbnail, texts and info chips
        val rowModifier = Modifier.fillMaxSize().padding(7.dp)
        // The same emission sequence repeats for each of the four layout nodes here: open the
        // node, create or reuse it, write the measure policy and locals, write the key hash only
        // when it is new or changed, write the modifier, then emit the children.
        val rowMeasurePolicy = RowKt.rowMeasurePolicy(
            Arrangement.a,
            h3.b_2.l,
            composer,
            48,
        )
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materializeModifier(rowModifier)
        // The factory and setter references are fetched once and reused for every nested node.
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)

        val distanceText = parking.distanceText
        // The first gallery image is preferred; the logo is used only when the gallery list is
        // empty.
        val photoUrl = parking.galleryImageUrls.firstOrNull() ?: parking.logoUrl
        ParkingSheetListContentKt.ParkingThumbnail(
            photoUrl,
            parking.title,
            parking.useRalbeto,
            locale,
            Modifier.size(82.dp),
            composer,
            24576,
            0,
        )
        // 11 dp gap between the 82 dp thumbnail and the text column.
        SpacerKt.Spacer(Modifier.width(11.dp), composer, 6)
        val rowScope = RowScopeInstance

        // Column with the texts and the divider
        val columnModifier = with(rowScope) { Modifier.weight(1.0f, true) }.fillMaxSize()
        // Weight 1 with fill gives this column all the width left after the thumbnail and spacer.
        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
            Arrangement.c,
            h3.b_2.n,
            composer,
            0,
        )
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materializeModifier(columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

        // Title and address
        val textsModifier = ColumnScope.b(Modifier.fillMaxWidth(1.0f), 1.0f)
        // The alignment argument switches between two values on isEnglish(locale), in step with
        // the Left or Right text alignment chosen for the title and address.
        val textsMeasurePolicy = ColumnKt.columnMeasurePolicy(
            Arrangement.e,
            if (!ParkingSheetListContentKt.isEnglish(locale)) h3.b_2.p else h3.b_2.n,
            composer,
            6,
        )
        val textsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val textsLocals = composer.currentCompositionLocalMap
        val textsMaterialized = composer.materializeModifier(textsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(textsMeasurePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(textsLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != textsKeyHash) {
            composer.updateRememberedValue(textsKeyHash)
            composer.apply(textsKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(textsMaterialized, setModifier)

        ParkingSheetListContentKt.AutoFitText(
            parking.title,
            Modifier.fillMaxWidth(1.0f),
            theme.textPrimary,
            14,
            10,
            FontWeight.U,
            21,
            if (ParkingSheetListContentKt.isEnglish(locale)) TextAlign.Left else TextAlign.Right,
            composer,
            1797168,
            0,
        )
        SpacerKt.Spacer(Modifier.height(4.dp), composer, 6)
        // Null and blank both count as missing, and the order is address, then subtitle, then
        // defaultName. For example, an address of "  " with subtitle "North gate" shows "North
        // gate".
        val addressText = parking.address?.takeIf { !it.isBlank() }
            ?: parking.subtitle?.takeIf { !it.isBlank() }
            ?: defaultName

        ParkingSheetListContentKt.AutoFitText(
            addressText,
            Modifier.fillMaxWidth(1.0f),
            theme.textSecondary,
            10,
            8,
            FontWeight.S,
            15,
            if (ParkingSheetListContentKt.isEnglish(locale)) TextAlign.Left else TextAlign.Right,
            composer,
            1797168,
            0,
        )
        // Closes the text column; the divider and the info row below are children of the weighted
        // column.
        composer.endNode()
        DividerKt.HorizontalDivider_9IZ8Weo(
            Modifier.fillMaxWidth(1.0f),
            1.0f,
            theme.divider,
            composer,
            54,
            0,
        )

        // Row with distance, duration and availability
        val infoRowModifier = Modifier.fillMaxWidth(1.0f).height(26.dp)
        val infoRowMeasurePolicy = RowKt.rowMeasurePolicy(
            Arrangement.a,
            h3.b_2.l,
            composer,
            48,
        )
        val infoRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val infoRowLocals = composer.currentCompositionLocalMap
        val infoRowMaterialized = composer.materializeModifier(infoRowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(infoRowMeasurePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(infoRowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != infoRowKeyHash) {
            composer.updateRememberedValue(infoRowKeyHash)
            composer.apply(infoRowKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(infoRowMaterialized, setModifier)

        // Shows distanceText as given, or fallbackAddress when it is null.
        ParkingSheetListContentKt.ParkingInfoChip(
            with(rowScope) { Modifier.weight(0.9f, true) },
            R.drawable.ic_parking_pin_outline,
            distanceText ?: fallbackAddress,
            composer,
            0,
            0,
        )
        val durationModifier = with(rowScope) { Modifier.weight(0.9f, true) }
        // The duration is estimated from the distance text alone. A null distanceText and a text
        // without any number both end in the placeholder branch.
        val durationText = distanceText?.let { text ->
            // Persian and Arabic-Indic digits become ASCII digits, Arabic decimal separators and commas become dots
            val normalized = text.map { ch ->
                if (ch in '\u06F0'..'\u06F9') {
                    // Persian digit codes 1776..1785 minus 1728 give 48..57, the ASCII codes of
                    // '0'..'9'; for example, code 1781 becomes 53, which is '5'.
                    ch - 1728
                } else if (ch < '\u0660' || ch > '\u0669') {
                    // Commas are read as decimal points, so "1,5 km" parses as 1.5 km.
                    if (ch == '\u066B' || ch == ',') '.' else ch
                } else {
                    // Arabic-Indic digit codes 1632..1641 minus 1584 likewise give 48..57.
                    ch - 1584
                }
            }.joinToString("")
            // Only the first number in the text is used. It counts as kilometres and is multiplied
            // by 1000 when any of three unit markers is present, with "km" matched regardless of
            // case and the other two matched exactly; otherwise it is taken as metres.
            val meters = Regex("\\d+(\\.\\d+)?").find(normalized)?.value?.toDoubleOrNull()?.let { value ->
                if (normalized.contains("\u06a9\u06cc\u0644\u0648\u0645\u062a\u0631", false)) {
                    value * 1000.0
                } else if (normalized.contains("km", true)) {
                    value * 1000.0
                } else if (normalized.contains("\u0643\u0645", false)) {
                    value * 1000.0
                } else {
                    value
                }
            } ?: return@let null
            // One minute for every 150 m, at least one minute
            val minutes = ceil(meters / 150.0).toInt()
            // After the arithmetic, the minute count goes through DigitConverter.localizeDigits
            // with the locale before the suffix is added.
            val formatted = DigitConverter.localizeDigits((if (minutes < 1) 1 else minutes).toString(), locale)
            // The suffix is chosen by checking isEnglish first, then whether the locale starts
            // with "ar" ignoring case; every other locale gets the third suffix.
            if (ParkingSheetListContentKt.isEnglish(locale)) {
                formatted + " min"
            } else if (locale.lowercase(Locale.ROOT).startsWith("ar")) {
                formatted + " \u062f\u0642\u064a\u0642\u0629"
            } else {
                formatted + " \u062f\u0642\u06cc\u0642\u0647"
            }
        } ?: run {
            // This placeholder is used when no minutes could be derived, with the same three-way
            // locale choice as the normal suffix.
            if (ParkingSheetListContentKt.isEnglish(locale)) {
                "\u2014 min"
            } else if (locale.lowercase(Locale.ROOT).startsWith("ar")) {
                "\u2014 \u062f\u0642\u064a\u0642\u0629"
            } else {
                "\u2014 \u062f\u0642\u06cc\u0642\u0647"
            }
        }
        ParkingSheetListContentKt.ParkingInfoChip(
            durationModifier,
            R.drawable.ic_parking_clock_outline,
            durationText,
            composer,
            0,
            0,
        )
        // Weights 0.9, 0.9 and 1.45 give the availability chip the largest share, about 45% of the
        // row width.
        val availabilityModifier = with(rowScope) { Modifier.weight(1.45f, true) }
        // When availableCapacity is present it wins regardless of isOpen, and even 0 is shown as a
        // number with the locale's suffix.
        val availabilityText = parking.availableCapacity?.let { capacity ->
            if (ParkingSheetListContentKt.isEnglish(locale)) {
                DigitConverter.localizeDigits(capacity.toString(), locale) + " available"
            } else if (locale.lowercase(Locale.ROOT).startsWith("ar")) {
                DigitConverter.localizeDigits(capacity.toString(), locale) + " \u0645\u062a\u0627\u062d"
            } else {
                DigitConverter.localizeDigits(capacity.toString(), locale) + " \u062f\u0631 \u062f\u0633\u062a\u0631\u0633"
            }
        } ?: run {
            // Only an explicit false counts as closed, so a null isOpen falls through to
            // defaultAvailability. A closed parking shows its non-blank statusText, or
            // defaultCapacity when that is missing.
            if (parking.isOpen == false) {
                parking.statusText?.takeIf { text -> !text.isBlank() }
                    ?: defaultCapacity
            } else {
                defaultAvailability
            }
        }
        ParkingSheetListContentKt.ParkingInfoChip(
            availabilityModifier,
            R.drawable.ic_parking_car_outline,
            availabilityText,
            composer,
            0,
            0,
        )
        // Closes the info row, then the weighted column, then the outer row, in reverse order of
        // opening.
        composer.endNode()
        composer.endNode()
        composer.endNode()
    }
}
