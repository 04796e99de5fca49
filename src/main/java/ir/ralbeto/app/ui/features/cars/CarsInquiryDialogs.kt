/*
 * Shows modal dialogs for adding a vehicle: choosing an add method, asking for identity
 * verification, warning about manual entry, and confirming an inquiry whose text says a fee is
 * charged to the wallet. Each dialog reads its colors from RalbeToTheme, picks every label from a
 * when over the currentLanguage code, and reports the user's choice only through the callbacks it
 * was given. None of them holds its own open or closed state, so the caller decides when a dialog
 * is composed and when it goes away. A private row item builds the two choices in the method
 * dialog, and a private text helper shrinks its font to keep one line.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ir.ralbeto.app.R
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Offers two ways to add a vehicle, each a tappable row, and a Cancel link. The automatic row
 * calls onAutomaticClick and the manual row calls onManualClick. Back press, a tap outside and
 * Cancel all call onDismiss. Picking a row does not close the dialog by itself, so it stays on
 * screen until the caller stops composing it.
 */
@Composable
fun CarsAddMethodDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onAutomaticClick: () -> Unit,
    onManualClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Treats the theme as dark when the background's relative luminance, on a 0 to 1 scale, is
    // below 0.5. For example, a near-black background of about 0.02 counts as dark, and then the
    // card gets no shadow.
    val isDark = colors.background.luminance() < 0.5f
    // With usePlatformDefaultWidth set to false, the window does not force the platform's default
    // dialog width, so the card is as wide as its content. This Surface has no outer padding,
    // unlike the other dialogs in this file.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Thins the border to 58 percent of the theme border alpha and adds a 10dp shadow only in
        // light mode, where a shadow can be seen.
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
            border = BorderStroke(1.dp, colors.border.copy(alpha = 0.58f)),
            shadowElevation = if (isDark) 0.dp else 10.dp,
        ) {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Keeps the title and subtitle 4dp apart, inside the 10dp spacing of the outer
                // column.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = when {
                            // The comparison ignores case, so "EN" or "En" picks English. A code
                            // with a region, such as "en-US", matches neither check and falls to
                            // the last branch. An empty code does the same. Every when over
                            // currentLanguage in this file follows this rule.
                            currentLanguage.equals("en", ignoreCase = true) -> "Add vehicle"
                            currentLanguage.equals("ar", ignoreCase = true) -> "إضافة مركبة"
                            else -> "افزودن خودرو"
                        },
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp
                        )
                    )
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Choose how you want to add your vehicle."
                            currentLanguage.equals("ar", ignoreCase = true) -> "اختر طريقة إضافة المركبة."
                            else -> "روش افزودن خودرو را انتخاب کنید."
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 10.5.sp
                        )
                    )
                }

                // The automatic option. The label text is the only part of this row that differs
                // by language; the icon and the callback are fixed.
                CarsAddMethodItem(
                    title = when {
                        currentLanguage.equals("en", ignoreCase = true) -> "Automatic"
                        currentLanguage.equals("ar", ignoreCase = true) -> "تلقائي"
                        else -> "دریافت اتوماتیک"
                    },
                    subtitle = when {
                        currentLanguage.equals("en", ignoreCase = true) -> "Retrieve your vehicles from Rahvar"
                        currentLanguage.equals("ar", ignoreCase = true) -> "استعلام مركباتك من راهور"
                        else -> "دریافت خودروهای شما از راهور"
                    },
                    iconRes = R.drawable.ic_car,
                    onClick = onAutomaticClick,
                )

                // The manual option uses the same row layout with a different icon and calls
                // onManualClick.
                CarsAddMethodItem(
                    title = when {
                        currentLanguage.equals("en", ignoreCase = true) -> "Manual entry"
                        currentLanguage.equals("ar", ignoreCase = true) -> "إدخال يدوي"
                        else -> "ورود دستی"
                    },
                    subtitle = when {
                        currentLanguage.equals("en", ignoreCase = true) -> "Enter plate and vehicle details"
                        currentLanguage.equals("ar", ignoreCase = true) -> "إدخال اللوحة ومعلومات المركبة"
                        else -> "ورود پلاک و مشخصات خودرو"
                    },
                    iconRes = R.drawable.ic_plate_manual,
                    onClick = onManualClick,
                )

                // Modifier order sets the touch area. The 2dp top padding comes before clickable,
                // so it lies outside the tappable area. The 12dp by 6dp padding comes after
                // clickable, so it enlarges the tap target around the small text.
                Text(
                    text = when {
                        currentLanguage.equals("en", ignoreCase = true) -> "Cancel"
                        currentLanguage.equals("ar", ignoreCase = true) -> "إلغاء"
                        else -> "انصراف"
                    },
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontWeight = FontWeight.Medium,
                        fontSize = 10.5.sp
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 2.dp)
                        .clickable(onClick = onDismiss)
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }
    }
}


/**
 * Draws one choice as a full-width rounded row: a tinted icon tile, then a title and subtitle that
 * take the rest of the width. A tap anywhere on the row calls onClick.
 */
@Composable
private fun CarsAddMethodItem(
    title: String,
    subtitle: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    // The interaction source is remembered so the clickable keeps one instance across
    // recompositions. It is passed together with a null indication, so a press shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The row is clipped before the background is drawn so the fill follows the 14dp corners. The
    // border uses the same shape so it lines up with the fill. The padding comes after clickable,
    // so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.iconContainer)
            .border(1.dp, colors.border, RoundedCornerShape(14.dp))
            .clickable(interactionSource = interactionSource, indication = null) { onClick() }
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 42dp tile is filled with the theme yellow, at 14 percent alpha in dark mode and 30
        // percent in light mode, so the tint stays soft against either background.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (isDark) colors.yellow.copy(alpha = 0.14f) else colors.yellow.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon has a null content description, so screen readers skip it and the row is
            // described by its title and subtitle text.
            androidx.compose.material3.Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = colors.iconPrimary
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the text column all the width left after the 42dp tile and the 12dp
        // spacer, so long subtitles wrap inside the row instead of pushing it wider.
        Column(modifier = Modifier.weight(1f)) {
            // Sets the title's font family from Typography; the dialog headers above leave the
            // family unset.
            Text(
                text = title,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 18.sp
                )
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = subtitle,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 10.5.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 17.sp
                )
            )
        }
    }
}

/**
 * Tells the user that identity verification is needed. Cancel, back press and a tap outside call
 * onDismiss, and the yellow button calls onConfirm. Like the other dialogs, it does not close
 * itself when confirmed.
 */
@Composable
fun CarsAuthRequiredDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The 12dp outer padding keeps the card off the screen edges, since the platform default
        // width is turned off. The border uses 66 percent alpha and the light-mode shadow is 12dp,
        // both a little stronger than in the method dialog.
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
            modifier = Modifier.padding(12.dp),
            border = BorderStroke(1.dp, colors.border.copy(alpha = 0.66f)),
            shadowElevation = if (isDark) 0.dp else 12.dp
        ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Uses ExtraBold at 13sp for the title; the 10sp body text below sets the
                    // hierarchy.
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Verification required"
                            currentLanguage.equals("ar", ignoreCase = true) -> "يلزم التحقق من الهوية"
                            else -> "احراز هویت لازم است"
                        },
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 13.sp
                        )
                    )
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Complete identity verification before retrieving vehicles registered in your name."
                            currentLanguage.equals("ar", ignoreCase = true) -> "أكمل التحقق من الهوية قبل استعلام المركبات المسجلة باسمك."
                            else -> "برای استعلام خودروهای ثبت شده به نام شما، ابتدا احراز هویت را تکمیل کنید."
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 10.sp
                        )
                    )
                }

                // Arrangement.End follows layout direction, so the buttons sit at the right edge
                // in left-to-right layouts and at the left edge in right-to-left layouts. Cancel
                // always comes before the confirm button in reading order.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The clip comes before clickable, so the press feedback is bounded by the 8dp
                    // rounded shape. The padding after clickable widens the tap target.
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Cancel"
                            currentLanguage.equals("ar", ignoreCase = true) -> "إلغاء"
                            else -> "انصراف"
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = onDismiss)
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                    )

                    Spacer(Modifier.width(8.dp))

                    // The confirm button is a yellow Surface with black content. The text below
                    // also sets black explicitly, so its color does not depend on contentColor
                    // being passed down.
                    Surface(
                        color = colors.yellow,
                        contentColor = Color.Black,
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier.clickable(onClick = onConfirm),
                        shadowElevation = 4.dp
                    ) {
                        Text(
                            text = when {
                                currentLanguage.equals("en", ignoreCase = true) -> "Verify identity"
                                currentLanguage.equals("ar", ignoreCase = true) -> "التحقق من الهوية"
                                else -> "احراز هویت"
                            },
                            style = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.Bold,
                                fontSize = 10.sp
                            ),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Warns that a manually added vehicle may have limited features until it is verified, and that the
 * details can be finished later. Only onConfirm and onDismiss come out of it; the dialog collects
 * no input itself.
 */
@Composable
fun CarsManualAddDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
            modifier = Modifier.padding(12.dp),
            border = BorderStroke(1.dp, colors.border.copy(alpha = 0.66f)),
            shadowElevation = if (isDark) 0.dp else 12.dp
        ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Add vehicle manually"
                            currentLanguage.equals("ar", ignoreCase = true) -> "إضافة المركبة يدويا"
                            else -> "افزودن دستی خودرو"
                        },
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 13.sp
                        )
                    )
                    // The body line uses textSecondary, and the note after it uses textTertiary at
                    // 9.5sp, so the reminder reads as less important.
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Some features may remain limited until the vehicle information is officially verified."
                            currentLanguage.equals("ar", ignoreCase = true) -> "قد تبقى بعض الميزات محدودة حتى يتم التحقق رسميا من معلومات المركبة."
                            else -> "تا قبل از تایید رسمی اطلاعات خودرو، ممکن است برخی امکانات آن محدود باشد."
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 10.sp
                        )
                    )
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "You can complete and verify the information later."
                            currentLanguage.equals("ar", ignoreCase = true) -> "يمكنك إكمال المعلومات والتحقق منها لاحقا."
                            else -> "بعدا می توانید اطلاعات خودرو را تکمیل و تایید کنید."
                        },
                        style = TextStyle(
                            color = colors.textTertiary,
                            fontSize = 9.5.sp
                        )
                    )
                }

                // Uses the same action row as the verification dialog: Cancel calls onDismiss and
                // the yellow button calls onConfirm.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Cancel"
                            currentLanguage.equals("ar", ignoreCase = true) -> "إلغاء"
                            else -> "انصراف"
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = onDismiss)
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                    )

                    Spacer(Modifier.width(8.dp))

                    // Surface has no onClick here, so taps come through the clickable modifier on
                    // the whole button.
                    Surface(
                        color = colors.yellow,
                        contentColor = Color.Black,
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier.clickable(onClick = onConfirm),
                        shadowElevation = 4.dp
                    ) {
                        Text(
                            text = when {
                                currentLanguage.equals("en", ignoreCase = true) -> "Got it"
                                currentLanguage.equals("ar", ignoreCase = true) -> "فهمت"
                                else -> "متوجه شدم"
                            },
                            style = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.Bold,
                                fontSize = 10.sp
                            ),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fits a string on one line by lowering the font size in 0.5sp steps from maxFontSize toward
 * minFontSize. Each step measures the string's width in SemiBold at that size. The search stops at
 * the first size that fits the width the parent allows. If no size above the minimum fits, the
 * minimum is used and any overflow is clipped without an ellipsis.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun CarsOneLineAdaptiveText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxFontSize: Float = 12f,
    minFontSize: Float = 7f,
) {
    // The text measurer is remembered by Compose, so the size search can measure many times
    // without making a new measurer on each recomposition.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Converts the available width from dp to pixels, because the measurer reports pixel
        // widths. If the parent does not bound the width, maxWidth is infinite, and the first size
        // always fits.
        val safeMaxWidthPx = with(density) { maxWidth.toPx() }
        // If minFontSize is greater than maxFontSize, the minimum is lowered to the maximum. The
        // loop then never runs, and maxFontSize is used as given.
        val minFontSizeSp = minFontSize.coerceAtMost(maxFontSize)
        // Shrink the font step by step until the text fits on a single line.
        val adaptiveFontSizeSp = remember(text, safeMaxWidthPx, maxFontSize, minFontSizeSp) {
            // The result is remembered with the text, width and both sizes as keys, so the search
            // runs again only when one of them changes.
            var candidateSp = maxFontSize
            // With the defaults of 12 and 7, this makes at most ten measurements, at 12, 11.5 and
            // so on down to 7.5. If 7.5 still overflows, the loop drops to 7 and stops without
            // measuring it. Each step is 0.5, which is exact in binary floating point, so the
            // count does not drift.
            while (candidateSp > minFontSizeSp) {
                // The measuring style uses the same SemiBold weight as the Text drawn below and
                // sets no family in either place. Because both use the same font, the measured
                // width matches what is drawn.
                val measuredWidth = textMeasurer.measure(
                    text = text,
                    style = TextStyle(fontSize = candidateSp.sp, fontWeight = FontWeight.SemiBold)
                ).size.width.toFloat()
                // Stops at the first, and so largest, size whose width is at most the available
                // width. A width exactly equal to the limit counts as fitting.
                if (measuredWidth <= safeMaxWidthPx) break
                candidateSp -= 0.5f
            }
            // candidateSp only ever starts at maxFontSize and goes down, so this cap keeps the
            // result at or below maxFontSize.
            candidateSp.coerceAtMost(maxFontSize)
        }

        // maxLines 1 with Clip keeps the chosen size on one line. At the minimum size, text that
        // is still too wide is cut at the edge.
        Text(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Clip,
            style = TextStyle(
                color = color,
                fontWeight = FontWeight.SemiBold,
                fontSize = adaptiveFontSizeSp.sp
            )
        )
    }
}

/**
 * Explains that the user's active plates will be looked up and confirmed vehicles added or
 * updated, and that the text says a fee is taken from the wallet and the result may come later by
 * notification. onConfirm is called from the submit button; dismissal paths call onDismiss.
 */
@Composable
fun CarsPaidRefreshDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
            modifier = Modifier.padding(12.dp),
            border = BorderStroke(1.dp, colors.border.copy(alpha = 0.66f)),
            shadowElevation = if (isDark) 0.dp else 12.dp
        ) {
            // Spaces this column at 8dp instead of 10dp and uses a 12sp title, one step smaller
            // than the other dialogs. This keeps the card compact with its three lines of text.
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Active plate inquiry"
                            currentLanguage.equals("ar", ignoreCase = true) -> "استعلام اللوحات النشطة"
                            else -> "استعلام پلاک های فعال"
                        },
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 12.sp
                        )
                    )
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Your active plates will be retrieved from Rahvar and confirmed vehicles will be added or updated."
                            currentLanguage.equals("ar", ignoreCase = true) -> "سيتم استعلام لوحاتك النشطة من راهور وإضافة المركبات المؤكدة أو تحديثها."
                            else -> "پلاک های فعال شما از راهور استعلام می شوند و خودروهای تایید شده اضافه یا به روز می شوند."
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 10.sp
                        )
                    )
                    // The fee and delayed-result note uses the tertiary color and the smallest
                    // size, 9.5sp, like the follow-up note in the manual dialog.
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "The inquiry fee is deducted from your wallet. The result may be delivered later by notification."
                            currentLanguage.equals("ar", ignoreCase = true) -> "يتم خصم رسوم الاستعلام من المحفظة وقد تصلك النتيجة لاحقا عبر إشعار."
                            else -> "هزینه استعلام از کیف پول کسر می شود. نتیجه ممکن است با کمی تاخیر از طریق اعلان اعلام شود."
                        },
                        style = TextStyle(
                            color = colors.textTertiary,
                            fontSize = 9.5.sp
                        )
                    )
                }

                // The action row keeps the same order and end alignment as the other dialogs, so
                // Cancel and the confirm button sit in the same places throughout.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = when {
                            currentLanguage.equals("en", ignoreCase = true) -> "Cancel"
                            currentLanguage.equals("ar", ignoreCase = true) -> "إلغاء"
                            else -> "انصراف"
                        },
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = onDismiss)
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                    )

                    Spacer(Modifier.width(8.dp))

                    Surface(
                        color = colors.yellow,
                        contentColor = Color.Black,
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier.clickable(onClick = onConfirm),
                        shadowElevation = 4.dp
                    ) {
                        // Labels the confirm button as submitting the inquiry. Tapping it only
                        // calls onConfirm; any charge or request is left to whatever the caller
                        // does.
                        Text(
                            text = when {
                                currentLanguage.equals("en", ignoreCase = true) -> "Submit inquiry"
                                currentLanguage.equals("ar", ignoreCase = true) -> "إرسال الاستعلام"
                                else -> "ثبت استعلام"
                            },
                            style = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.Bold,
                                fontSize = 10.sp
                            ),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                }
            }
        }
    }
}
