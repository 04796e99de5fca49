/*
 * Builds a vehicle charging screen in Jetpack Compose. It has a header row with a back button and
 * a localized title, an optional support line, and three stacked rounded cards.
 * VehicleChargingScreen reads theme colours and picks a panel colour from the background's
 * luminance. It then passes the language, one remembered ChargingUiState and a compact flag to
 * three wrapper composables, each of which forces left-to-right layout and delegates to one card.
 * Every visible string goes through pickLocalizedText, and numeric literals also go through
 * DigitConverter.localizeDigits. The compact flag picks the smaller value of every size pair:
 * paddings, font sizes, line heights, spacers and arrow size.
 */
package ir.ralbeto.app.ui.features.vehiclecharging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.filled.KeyboardArrowDown
import app.charging.ui.ChargingUiState
import app.core2.DigitConverter
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.theme.Typography

/**
 * Used directly as the hero card's background in both themes, and as the other cards' panel only
 * when the theme counts as light.
 */
private val LightPanelColor = Color(0xFFF4F4F4)
// The hero card sits on the same light panel colour as the cards.
internal val HeroBackgroundColor = LightPanelColor
/**
 * Tints the green-life card's arrow and all text in the CO₂ and green-life cards.
 */
private val GreenAccentColor = Color(0xFF20AD78)
/**
 * Default tint of VehicleChargingDownArrow; ChargingProgressCard's two arrows pass no colour, so
 * they get this one.
 */
private val ArrowDefaultColor = Color(0xFF666666)
private const val ZeroIndex = 0

/**
 * Vehicle charging screen with three responsive cards:
 * ESG 23KG, centered charging progress, and ESG Tree.
 */
@Composable
internal fun VehicleChargingScreen(
    language: String,
    navigationAction: () -> Unit,
    supportNumber: String? = null
) {
    val colors = RalbeToTheme.colors
    // The threshold is half luminance. A white background (luminance 1.0) counts as light and gets
    // LightPanelColor panels, while a black one (0.0) counts as dark and gets the theme's
    // iconContainer colour.
    val isDark = colors.background.luminance() < 0.5f
    val backgroundColor = colors.background
    val panelColor = if (isDark) {
        colors.iconContainer
    } else {
        LightPanelColor
    }
    // Kept in remembered state so that reading .value inside DirectionalContent ties that
    // content's recomposition to it; false selects the full-size measurements.
    val isCompact = remember { mutableStateOf(false) }
    // remember keeps one ChargingUiState instance across recompositions, and that same instance is
    // handed to all three cards.
    val chargingHolder = remember { ChargingUiState() }
    // Resolved outside DirectionalContent on each composition of the screen and shown only in the
    // header row.
    val title = pickLocalizedText(
        language,
        fa = "شارژ خودرو",
        en = "Vehicle charging",
        ar = "شحن السيارة"
    )

    // The header and support line are laid out under whatever direction DirectionalContent sets;
    // the three cards below override it with left-to-right.
    DirectionalContent(language) {
        val compactMode = isCompact.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The auto-mirrored arrow flips its drawing with layout direction;
                // contentDescription null gives the icon no accessibility description.
                IconButton(onClick = navigationAction) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
                Text(
                    text = title,
                    style = TextStyle(
                        fontFamily = Typography.fontFamily
                    )
                )
            }
            // With no supportNumber, neither the line nor its 8.5dp gap is drawn.
            if (supportNumber != null) {
                Text(
                    text = supportNumber,
                    style = TextStyle(
                        fontFamily = Typography.fontFamily,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.3.sp
                    )
                )
                Spacer(modifier = Modifier.height(8.5.dp))
            }
            // Fixed at 160dp, so this card never shrinks; the two weighted cards below share
            // whatever height remains.
            VehicleChargingHeroCard(
                currentLanguage = language,
                text = chargingHolder,
                cardHeight = 160.dp,
                compactMode = compactMode
            )
            Spacer(modifier = Modifier.height(12.dp))
            // weight(1f) is built in the outer Column's scope and passes through
            // CompositionLocalProvider, which adds no layout node, so it still divides the
            // leftover height. With both cards at 1f, 400dp left over after the fixed children
            // gives each card 200dp.
            VehicleChargingStatistics(
                currentLanguage = language,
                text = chargingHolder,
                backgroundColor = panelColor,
                compactMode = compactMode,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Carries the same 1f weight as the statistics card; changing only one of the two
            // weights makes the cards unequal.
            VehicleChargingSummaryRow(
                currentLanguage = language,
                text = chargingHolder,
                backgroundColor = panelColor,
                compactMode = compactMode,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}


/**
 * Stacks an empty icon-sized square over a "1 more tree" label, then a green down arrow, then
 * another empty square over a "Greener life" label. Four weighted spacers of 0.25, 0.2, 0.2 and
 * 0.22 (sum 0.87) share the free height in proportion. With 87dp free, they get 25, 20, 20 and
 * 22dp.
 */
@Composable
internal fun GreenLifeCard(
    currentLanguage: String,
    text: ChargingUiState,
    backgroundColor: Color,
    compactMode: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .padding(
                horizontal = 10.dp,
                vertical = if (compactMode) 12.dp else 14.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // بخش بالا
        Spacer(modifier = Modifier.weight(0.25f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Reserves an empty square above the label; nothing draws into it, but it keeps the
            // label where it would sit under an icon.
            Spacer(modifier = Modifier.size(if (compactMode) 42.dp else 48.dp))
            Spacer(modifier = Modifier.height(4.dp))
            // Kotlin evaluates all three arguments before the call, so both localizeDigits calls
            // run on each composition whatever the language. maxLines 1 keeps a longer translation
            // on one line instead of growing the card.
            Text(
                text = pickLocalizedText(
                    currentLanguage,
                    fa = DigitConverter.localizeDigits("1", currentLanguage) + " درخت بیشتر",
                    en = "1 more tree",
                    ar = DigitConverter.localizeDigits("1", currentLanguage) + " شجرة إضافية"
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = GreenAccentColor,
                    fontSize = if (compactMode) 11.sp else 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.weight(0.2f))

        // بخش وسط — فلش رو به پایین
        VehicleChargingDownArrow(
            arrowColor = GreenAccentColor,
            compactMode = compactMode
        )

        // بخش پایین
        Spacer(modifier = Modifier.weight(0.2f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.size(if (compactMode) 42.dp else 48.dp))
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = pickLocalizedText(
                    currentLanguage,
                    fa = "زندگی سبزتر",
                    en = "Greener life",
                    ar = "حياة أكثر خضرة"
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = GreenAccentColor,
                    fontSize = if (compactMode) 11.sp else 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.weight(0.22f))
    }
}

/**
 * Shows a reserved square and two green lines: the fixed "23KG" amount and a localized "Less CO₂".
 * Weights of 0.45, 0.18 and 0.25 (sum 0.88) push the block below centre. With 88dp free, 45dp goes
 * above the square, 18dp between square and amount, and 25dp below the label.
 */
@Composable
internal fun ReducedCo2Card(
    context: String,
    animationHolder: ChargingUiState,
    backgroundColor: Color,
    compactMode: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .padding(
                horizontal = 10.dp,
                vertical = if (compactMode) 12.dp else 14.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(0.45f))
        // Reserved square of 44 or 50dp, drawn empty.
        Spacer(modifier = Modifier.size(if (compactMode) 44.dp else 50.dp))
        Spacer(modifier = Modifier.weight(0.18f))
        // A fixed literal passed with the language code to DigitConverter.localizeDigits.
        Text(
            text = DigitConverter.localizeDigits("23KG", context),
            maxLines = 1,
            style = TextStyle(
                color = GreenAccentColor,
                fontSize = if (compactMode) 13.sp else 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            )
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = pickLocalizedText(
                context,
                fa = "CO₂ کمتر",
                en = "Less CO₂",
                ar = "CO₂ أقل"
            ),
            maxLines = 1,
            style = TextStyle(
                color = GreenAccentColor,
                fontSize = if (compactMode) 11.sp else 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            )
        )
        Spacer(modifier = Modifier.weight(0.25f))
    }
}

/**
 * Top to bottom it shows a status line, a time line, an arrow, a power line, another arrow, and a
 * large percentage over "Smart charge". Six weights (0.65, four of 0.3, and 0.2; sum 2.05) split
 * the free height. With 205dp free, the gap under the status line gets 65dp, each arrow gap 30dp
 * and the bottom 20dp. The last two texts use textPrimary and the rest textSecondary.
 */
@Composable
internal fun ChargingProgressCard(
    currentLanguage: String,
    text: ChargingUiState,
    backgroundColor: Color,
    compactMode: Boolean,
    modifier: Modifier = Modifier
) {

    val palette = RalbeToTheme.colors
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .padding(
                horizontal = if (compactMode) 10.dp else 12.dp,
                vertical = if (compactMode) 14.dp else 16.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Allowed two lines with an explicit line height, unlike the single-line labels elsewhere,
        // so a longer translation wraps rather than being cut to one line.
        Text(
            text = pickLocalizedText(
                currentLanguage,
                fa = "دستگاه شارژ متصل است",
                en = "Charging station connected",
                ar = "محطة الشحن متصلة"
            ),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = if (compactMode) 11.sp else 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                lineHeight = if (compactMode) 16.sp else 18.sp
            )
        )
        Spacer(modifier = Modifier.weight(0.65f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.size(if (compactMode) 40.dp else 46.dp))
            Spacer(modifier = Modifier.height(4.dp))
            // Fixed literals here and in the power and percentage lines each go through
            // localizeDigits with the language.
            Text(
                text = DigitConverter.localizeDigits("00:45:41", currentLanguage),
                maxLines = 1,
                style = TextStyle(
                    color = palette.textSecondary,
                    fontSize = if (compactMode) 10.5.sp else 11.5.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.weight(0.3f))
        VehicleChargingDownArrow(compactMode = compactMode)
        Spacer(modifier = Modifier.weight(0.3f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.size(if (compactMode) 40.dp else 46.dp))
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = DigitConverter.localizeDigits("12 KW", currentLanguage),
                maxLines = 1,
                style = TextStyle(
                    color = palette.textSecondary,
                    fontSize = if (compactMode) 10.5.sp else 11.5.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.weight(0.3f))
        VehicleChargingDownArrow(compactMode = compactMode)
        Spacer(modifier = Modifier.weight(0.3f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The largest text on the screen; its lineHeight sits just above the font size (37
            // over 33sp compact, 42 over 37sp otherwise).
            Text(
                text = DigitConverter.localizeDigits("20%", currentLanguage),
                maxLines = 1,
                style = TextStyle(
                    color = palette.textPrimary,
                    fontSize = if (compactMode) 33.sp else 37.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    lineHeight = if (compactMode) 37.sp else 42.sp
                )
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = pickLocalizedText(
                    currentLanguage,
                    fa = "شارژ هوشمند",
                    en = "Smart charge",
                    ar = "شحن ذكي"
                ),
                maxLines = 1,
                style = TextStyle(
                    color = palette.textPrimary,
                    fontSize = if (compactMode) 10.sp else 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.weight(0.2f))
    }
}

/**
 * Decorative down arrow with no accessibility description; the defaults give the grey tint and
 * 22dp size, and compact mode shrinks it to 20dp.
 */
@Composable
private fun VehicleChargingDownArrow(
    arrowColor: Color = ArrowDefaultColor,
    compactMode: Boolean = false
) {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        tint = arrowColor,
        modifier = Modifier.size(
            if (compactMode) 20.dp else 22.dp
        )
    )
}

/**
 * Wraps ReducedCo2Card under left-to-right layout at the given height, always on LightPanelColor,
 * so it stays light in dark mode while the other cards use iconContainer.
 */
@Composable
internal fun VehicleChargingHeroCard(
    currentLanguage: String,
    text: ChargingUiState,
    cardHeight: Dp,
    compactMode: Boolean
) {
    // Only the layout direction is overridden here; the strings are still chosen from the language
    // code.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        ReducedCo2Card(
            context = currentLanguage,
            animationHolder = text,
            backgroundColor = LightPanelColor,
            compactMode = compactMode,
            modifier = Modifier.height(cardHeight)
        )
    }
}

/**
 * Forces left-to-right layout and shows GreenLifeCard, passing the caller's modifier through
 * unchanged so its weight and width land on the card itself.
 */
@Composable
internal fun VehicleChargingStatistics(
    currentLanguage: String,
    text: ChargingUiState,
    backgroundColor: Color,
    compactMode: Boolean,
    modifier: Modifier = Modifier
) {

    // لایه‌بندی RTL را به کلی قطع کن
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        GreenLifeCard(
            currentLanguage = currentLanguage,
            text = text,
            backgroundColor = backgroundColor,
            compactMode = compactMode,
            modifier = modifier
        )
    }


}

/**
 * Follows the same wrapping pattern as VehicleChargingStatistics, this time around
 * ChargingProgressCard.
 */
@Composable
internal fun VehicleChargingSummaryRow(
    currentLanguage: String,
    text: ChargingUiState,
    backgroundColor: Color,
    compactMode: Boolean,
    modifier: Modifier = Modifier
) {
    val palette = RalbeToTheme.colors

    // لایه‌بندی RTL را به کلی قطع کن
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        ChargingProgressCard(
            currentLanguage = currentLanguage,
            text = text,
            backgroundColor = backgroundColor,
            compactMode = compactMode,
            modifier = modifier
        )
    }
}

/**
 * Picks the text by the language code's prefix; Persian is the fallback.
 */
internal fun pickLocalizedText(
    language: String,
    fa: String,
    en: String,
    ar: String
): String {
    // Trimming and lowercasing lets " EN-US" and "en" match alike. Prefix matching means "ar-SA"
    // selects Arabic, while an empty string or an unmatched code such as "fr" falls through to
    // Persian.
    val normalized = language.trim().lowercase()
    return when {
        normalized.startsWith("en") -> en
        normalized.startsWith("ar") -> ar
        else -> fa
    }
}
