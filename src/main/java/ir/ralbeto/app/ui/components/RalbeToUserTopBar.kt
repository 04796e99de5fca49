package ir.ralbeto.app.ui.components

import android.annotation.SuppressLint
import app.core2.DigitConverter
import app.core2.defaultProfileIcon
import app.theme.Typography
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

internal val VerifiedIconTint = Color(0xFF2F80ED)

/**
 * Shrinks the font from [maxFontSize] towards [minFontSize] in [stepSize] steps
 * until the text fits on a single line.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun RalbeToTopBarAdaptiveSingleLineText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    maxFontSize: Float,
    minFontSize: Float,
    stepSize: Float = 0.25f,
    textAlign: TextAlign = TextAlign.Center,
) {
    BoxWithConstraints(modifier = modifier) {
        val measurer = rememberTextMeasurer()

        fun fitFontSize(
            text: String,
            constraintsMaxWidth: Int,
        ): TextUnit {
            var current = maxFontSize
            // stepSize must be positive, or this loop never ends when no size fits. Sizes are
            // tried largest first. For 15 to 11 in 0.25 steps that is at most 17 measurements per
            // composition, and the values stay exact because 0.25 is exact in binary.
            while (current >= minFontSize) {
                val candidate = textStyle.copy(fontSize = current.sp)
                // Measured with the same softWrap and maxLines as the Text below, so
                // hasVisualOverflow here means the line is too wide there. With an unbounded
                // maxWidth the first candidate always fits.
                val result = measurer.measure(
                    text = text,
                    style = candidate,
                    constraints = Constraints(maxWidth = constraintsMaxWidth),
                    softWrap = false,
                    maxLines = 1,
                )
                if (!result.hasVisualOverflow) {
                    return current.sp
                }
                current -= stepSize
            }
            // Nothing fits, so the smallest size is used and the Text's ellipsis cuts the rest.
            return minFontSize.sp
        }

        val fittedFontSize = fitFontSize(
            text = text,
            constraintsMaxWidth = constraints.maxWidth,
        )

        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = textStyle.copy(
                fontSize = fittedFontSize,
                lineHeight = fittedFontSize,
                textAlign = textAlign,
            ),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun RalbeToTopBarUserProfileImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val ParkColors = RalbeToTheme.colors
    // On dark backgrounds the placeholder artwork is tinted with the icon colour
    val colorFilter = if (ParkColors.background.luminance() < 0.5f) {
        ColorFilter.tint(ParkColors.iconPrimary)
    } else {
        null
    }
    val photoLoaded = remember(imageUrl) { mutableStateOf(false) }
    // Keyed on the URL only, so the request is rebuilt when the address changes, not on every
    // recomposition.
    val request = remember(imageUrl) {
        coil.request.ImageRequest.Builder(context)
            .data(imageUrl)
            .diskCachePolicy(coil.request.CachePolicy.ENABLED)
            .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
            .crossfade(false)
            .build()
    }

    AsyncImage(
        model = request,
        contentDescription = stringResource(R.string.cd_profile_image),
        modifier = modifier,
        placeholder = painterResource(R.drawable.ic_user_picture),
        error = painterResource(R.drawable.ic_user_picture),
        fallback = painterResource(R.drawable.ic_user_picture),
        contentScale = ContentScale.Crop,
        colorFilter = if (photoLoaded.value) null else colorFilter,
        onLoading = { photoLoaded.value = false },
        onSuccess = { photoLoaded.value = true },
        onError = { photoLoaded.value = false },
    )
}

@Composable
fun RalbeToUserTopBar(
    displayName: String,
    verifyText: String,
    isVerified: Boolean,
    profileImageUrl: String?,
    onNotificationClick: () -> Unit,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier,
    unreadCount: Int = 0,
) {
    val ParkColors = RalbeToTheme.colors

    val fontScale = LocalDensity.current.fontScale
    // At 130% font scale or more, the unread badge drops its fixed 16dp height and gains vertical
    // padding so the larger digits are not clipped.
    val extraCompact = fontScale >= 1.3f

    val bellBounce = remember { Animatable(0f) }
    // Keyed on the count, so every change cancels a running bounce and starts again, including on
    // first composition. A non-zero count plays up, down, rest over 370ms.
    LaunchedEffect(unreadCount) {
        if (unreadCount > 0) {
            bellBounce.animateTo(
                targetValue = -6f,
                animationSpec = tween(durationMillis = 120),
            )
            bellBounce.animateTo(
                targetValue = 4f,
                animationSpec = tween(durationMillis = 120),
            )
            bellBounce.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 130),
            )
        } else {
            // Settles the bell if a bounce was cancelled midway when the count dropped to zero.
            bellBounce.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 80),
            )
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ParkColors.background, RectangleShape)
            .statusBarsPadding()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Left: avatar + name/role badge  ── weight(1f) همزمان شریک فضای وسط
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Avatar
            if (!profileImageUrl.isNullOrBlank()) {
                // The null-or-blank check smart-casts the URL to String, and no blank address ever
                // reaches Coil.
                RalbeToTopBarUserProfileImage(
                    imageUrl = profileImageUrl,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                )
            } else {
                Icon(
                    imageVector = defaultProfileIcon(),
                    contentDescription = stringResource(R.string.cd_profile),
                    modifier = Modifier.size(40.dp),
                    tint = ParkColors.iconPrimary,
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Name + Role badge
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RalbeToTopBarAdaptiveSingleLineText(
                    text = displayName,
                    modifier = Modifier.fillMaxWidth(1f),
                    textStyle = TextStyle(
                        color = ParkColors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                    ),
                    maxFontSize = 15f,
                    minFontSize = 11f,
                    textAlign = TextAlign.Start,
                )

                Spacer(modifier = Modifier.width(1.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    if (isVerified) {
                        Icon(
                            painter = painterResource(R.drawable.ic_verified),
                            contentDescription = stringResource(R.string.verified),
                            modifier = Modifier.size(15.dp),
                            tint = VerifiedIconTint,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    RalbeToTopBarAdaptiveSingleLineText(
                        text = verifyText,
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            color = ParkColors.textSecondary,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Typography.fontFamily,
                        ),
                        maxFontSize = 12f,
                        minFontSize = 9.5f,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }

        // Both sides of the bar need this: the left side takes all remaining width through weight,
        // so this is the only guaranteed gap before the icons.
        Spacer(modifier = Modifier.width(12.dp))

        // Right: notification + help icons
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 28dp box makes the tap target larger than the 22dp bell and gives the badge a
            // corner to sit in.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onNotificationClick() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_bell),
                    contentDescription = stringResource(R.string.cd_notifications),
                    modifier = Modifier
                        .size(22.dp)
                        .graphicsLayer { translationY = bellBounce.value },
                    tint = ParkColors.iconPrimary,
                )

                // Zero and negative counts show no badge.
                if (unreadCount > 0) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .widthIn(min = 16.dp)
                            .then(if (extraCompact) Modifier else Modifier.height(16.dp))
                            .background(Color(0xFFE53935), CircleShape)
                            .padding(horizontal = 4.dp, vertical = if (extraCompact) 2.dp else 0.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Counts above 99 show "99+" so the badge stays roughly circular. The 9sp
                        // line height and disabled font padding keep the digits centred in the
                        // 16dp circle.
                        Text(
                            text = if (unreadCount > 99) "99+" else unreadCount.toString(),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily,
                            lineHeight = 9.sp,
                            maxLines = 1,
                            style = TextStyle(
                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                            ),
                        )
                    }
                }
            }

            // The clickable area is only the 22dp icon itself, and with no indication it gives no
            // ripple.
            Icon(
                painter = painterResource(R.drawable.ic_question),
                contentDescription = stringResource(R.string.cd_help),
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onHelpClick() },
                    ),
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Checks whether the user role level is >= 2.
 * Example: "Regular User - 3", "Level 2 Member", "مدیر - 5" => true
 */
fun isRoleLevelAtLeastTwo(response: UserResponse?): Boolean {
    val rawRole = response?.user?.role?.name?.trim().orEmpty()
    val normalized = DigitConverter.toAsciiDigits(rawRole.trim())
    // The first digit run decides, so "Level 12 - 1" gives 12. On the JVM \d matches only ASCII
    // 0-9, so digits in other scripts count only once normalizeDigits has turned them into ASCII.
    // A run too long for Int yields null.
    val level = Regex("\\d+").find(normalized)?.value?.toIntOrNull()
    // A missing role, a role without digits, or an overflowing number all give false.
    return level != null && level >= 2
}

fun getDisplayName(
    response: UserResponse?,
    currentLanguage: String,
    fallbackUserText: String,
): String {
    val firstName = response?.user?.firstName?.trim().orEmpty()
    val lastName = response?.user?.lastName?.trim().orEmpty()
    val mobile = response?.user?.mobile?.trim().orEmpty()
    // Names win over the mobile number. Only the mobile number goes through digit localisation;
    // names are shown as entered.
    return when {
        firstName.isNotBlank() && lastName.isNotBlank() -> "$firstName $lastName"
        firstName.isNotBlank() -> firstName
        lastName.isNotBlank() -> lastName
        mobile.isNotBlank() -> DigitConverter.localizeDigits(mobile, currentLanguage)
        else -> fallbackUserText
    }
}

fun getUserLevelLabel(
    response: UserResponse?,
    currentLanguage: String,
): String {
    val roleName = getLocalizedRoleName(response, currentLanguage)
    // Without a role name there is no label at all, not a bare prefix.
    if (roleName.isBlank()) return ""

    val label = when {
        // Matched on the trimmed, lower-cased prefix, so "en", "EN" and "en-US" all take the
        // English label. Any language other than English or Arabic gets the last label.
        currentLanguage.trim().lowercase().startsWith("en") -> "User level"

        currentLanguage.trim().lowercase().startsWith("ar") ->
            "\u0645\u0633\u062a\u0648\u0649 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645"

        else -> "سطح کاربری"
    }
    return "$label: $roleName"
}

fun getLocalizedRoleName(
    response: UserResponse?,
    currentLanguage: String,
): String {
    val rawRoleName = response?.user?.role?.name?.trim().orEmpty()
    // A null response, user, role or name gives an empty string.
    return DigitConverter.localizeDigits(rawRoleName, currentLanguage)
}
