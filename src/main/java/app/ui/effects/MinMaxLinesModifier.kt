/*
 * Turns minimum and maximum line counts into a heightIn modifier by measuring sample text once as
 * one line and once as two lines in the resolved style. The text style is resolved first, the
 * typeface is resolved from that style, and then both heights are measured. Each result is
 * remembered in the composer and recomputed only when its keys change. Every changed and
 * rememberedValue call uses up a slot in the replace group, so their order must stay the same on
 * every composition.
 */
package app.ui.effects

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.support.TextStyleResolver

class MinMaxLinesModifier(
    private val minLines: Int,
    private val maxLines: Int,
    private val textStyle: TextStyle,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        composer.startReplaceGroup(408240218)
        validateMinMaxLines(minLines, maxLines)
        // The default counts need no constraint, so the plain Modifier is returned before any
        // remembered slot is touched. The group is still closed first, to keep start and end
        // balanced.
        if (minLines == 1 && maxLines == Int.MAX_VALUE) {
            composer.endReplaceGroup()
            return Modifier
        }
        val density = composer.consume(LocalDensity)
        val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
        val layoutDirection = composer.consume(LocalLayoutDirection)

        // Using or rather than || evaluates both changed calls, so each key is recorded even when
        // the first one already differs.
        val styleChanged = composer.changed(textStyle) or composer.changed(layoutDirection)
        var resolvedStyle = composer.rememberedValue()
        if (styleChanged || resolvedStyle === Composer.Empty) {
            resolvedStyle = TextStyleResolver.resolveDefaults(textStyle, layoutDirection)
            composer.updateRememberedValue(resolvedStyle)
        }
        val style = resolvedStyle as TextStyle

        val typefaceChanged = composer.changed(fontFamilyResolver) or composer.changed(style)
        var typefaceState = composer.rememberedValue()
        if (typefaceChanged || typefaceState === Composer.Empty) {
            typefaceState =
                fontFamilyResolver.resolve(
                    style.fontFamily,
                    style.fontWeight ?: FontWeight.Normal,
                    style.fontStyle ?: FontStyle.Normal,
                    style.fontSynthesis ?: FontSynthesis.All,
                )
            composer.updateRememberedValue(typefaceState)
        }
        // Reading value on this State during composition subscribes the group to it. The value is
        // then passed to changed, so a new typeface forces both measurements to run again.
        val typeface = typefaceState as State<*>

        // The measured height is the low 32 bits of the packed size.
        val singleLineTypeface = typeface.value
        val singleLineKeysChanged =
            composer.changed(density) or composer.changed(fontFamilyResolver) or
                composer.changed(textStyle) or composer.changed(layoutDirection)
        val singleLineChanged = composer.changed(singleLineTypeface) or singleLineKeysChanged
        var singleLineValue = composer.rememberedValue()
        if (singleLineChanged || singleLineValue === Composer.Empty) {
            singleLineValue =
                (defaultTextSize(style, density, fontFamilyResolver, DefaultSampleText, 1) and 0xffffffffL).toInt()
            composer.updateRememberedValue(singleLineValue)
        }
        val singleLineHeight = (singleLineValue as Number).toInt()

        // Read a second time so the two-line measurement has its own changed key. Its other keys
        // mirror the one-line block.
        val twoLineTypeface = typeface.value
        val twoLineKeysChanged =
            composer.changed(density) or composer.changed(fontFamilyResolver) or
                composer.changed(textStyle) or composer.changed(layoutDirection)
        val twoLineChanged = composer.changed(twoLineTypeface) or twoLineKeysChanged
        var twoLineValue = composer.rememberedValue()
        if (twoLineChanged || twoLineValue === Composer.Empty) {
            val sample = DefaultSampleText
            twoLineValue =
                (defaultTextSize(style, density, fontFamilyResolver, sample + "\n" + sample, 2) and 0xffffffffL).toInt()
            composer.updateRememberedValue(twoLineValue)
        }
        // The extra height for each added line is the difference between the two measurements. For
        // example, 46 px for two lines and 20 px for one gives 26 px.
        val lineHeight = (twoLineValue as Number).toInt() - singleLineHeight

        // Null leaves the lower bound open. Otherwise, with the figures above, minLines 3 gives 2
        // * 26 + 20 = 72 px, which is converted to dp below.
        val minHeight =
            if (minLines == 1) {
                null
            } else {
                (minLines - 1) * lineHeight + singleLineHeight
            }

        // Int.MAX_VALUE means no upper cap; any other count uses the same formula as the minimum.
        val maxHeight =
            if (maxLines == Int.MAX_VALUE) {
                null
            } else {
                (maxLines - 1) * lineHeight + singleLineHeight
            }

        val result =
            Modifier.heightIn(
                min = if (minHeight != null) with(density) { minHeight.toDp() } else Dp.Unspecified,
                max = if (maxHeight != null) with(density) { maxHeight.toDp() } else Dp.Unspecified,
            )
        composer.endReplaceGroup()
        return result
    }
}
