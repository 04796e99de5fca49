/*
 * Renders a user profile screen with Compose: a header with avatar, name and phone, a settings
 * block with language and theme rows, menu rows configured by the server, and a footer with
 * logout, version and social links. ProfileScreen builds every list and label from the
 * UserResponse, ConfigResponse and UserConfigResponse it receives. It keeps only two pieces of
 * local state, whether the logout sheet is open and whether the language sheet is open. It reports
 * every choice through callbacks and does not change any setting itself. The private row
 * composables share one look, a 44dp rounded track tinted by the background's luminance, and
 * differ only in the trailing control: a chevron, a language label or an animated theme switch.
 * Fixed labels come from pickLocalizedText, which maps a language code to one of three hard-coded
 * strings.
 */
package ir.ralbeto.app.ui.features.profile

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import formatting.localizeDigits
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.SocialItem
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewmodel.ThemeMode
import app.theme.Typography.fontFamily as AppFontFamily

/**
 * Red used for the logout icon, the logout text and the confirm action in LogoutActionSheet, in
 * both themes.
 */
private val accentColor = Color(0xFFB60000)
/**
 * Row backgrounds: each row uses darkTrackColor when its theme background has luminance below 0.5,
 * and lightTrackColor otherwise.
 */
private val lightTrackColor = Color(0xFFF8F8F8)
private val darkTrackColor = Color(0xFF171717)

/**
 * Holds no state apart from the two sheet flags. Language, theme and logout are reported through
 * the callbacks, so the caller must pass back the new language or themeMode before the screen
 * changes. onLogoutClick runs only after the user confirms in LogoutActionSheet, not on the first
 * tap.
 */
@Composable
fun ProfileScreen(
    user: UserResponse,
    configResponse: ConfigResponse?,
    userConfigResponse: UserConfigResponse?,
    language: String = "fa",
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    onLanguageSelected: (String) -> Unit = {},
    onThemeModeSelected: (ThemeMode) -> Unit = {},
    isLoading: Boolean = false,
    onBack: () -> Unit = {},
    onMenuClick: (UserMenuItem) -> Unit = {},
    onLogoutClick: () -> Unit,
    onNavigateTo: (String) -> Unit,
    onSocialClick: (SocialItem) -> Unit = {},
    bottomPadding: Dp = 0.dp,
) {
    val uriHandler = LocalUriHandler.current
    val colors = RalbeToTheme.colors
    // Both flags live in remember, not rememberSaveable, so an open sheet closes again if the
    // activity is recreated.
    val showLogoutConfirm = remember { mutableStateOf(false) }
    val showLanguageSheet = remember { mutableStateOf(false) }

    // Names are trimmed before the blank checks below, so no stray spaces appear around the joined
    // name.
    val firstName = user.user.firstName?.trim().orEmpty()
    val lastName = user.user.lastName?.trim().orEmpty()
    val nameFallback = stringResource(R.string.ralbeto_user)

    // Examples: "Ali " and null give "Ali"; " " and " " give the ralbeto_user string; "Ali" and
    // "Rezaei" give "Ali Rezaei".
    val fullName = when {
        firstName.isNotBlank() && lastName.isNotBlank() -> "$firstName $lastName"
        firstName.isNotBlank() -> firstName
        lastName.isNotBlank() -> lastName
        else -> nameFallback
    }

    // Keyed on mobile and language, so the digits are localized again when the language changes; a
    // null mobile gives an empty subtitle line.
    val phoneText = remember(user.user.mobile, language) {
        user.user.mobile?.localizeDigits(language).orEmpty()
    }

    // Drops items whose visible flag is false (null counts as visible), whose title is blank, or
    // whose destination is null or blank. The rest are ordered by section and then position, with
    // null read as 0. Example: A(section 1, pos 2), B(null, pos 5) and C(0, null) sort as C, B, A.
    val filteredUserMenu = remember(userConfigResponse?.userMenu) {
        (userConfigResponse?.userMenu ?: emptyList())
            .filter { it.visible != false }
            .filter { it.title.isNotBlank() && !it.destination.isNullOrBlank() }
            .sortedWith(compareBy<UserMenuItem> { it.section ?: 0 }.thenBy { it.position ?: 0 })
    }

    // Section null or 0 forms the main block; with the example above it holds C and then B. Items
    // in sections other than 0 and 1 pass the filter but appear in neither block.
    val primaryMenu = remember(filteredUserMenu) {
        filteredUserMenu
            .filter { (it.section ?: 0) == 0 }
            .sortedBy { it.position ?: 0 }
    }

    // Section 1 rows appear under the Other heading. Unlike primary rows, they hand the whole
    // UserMenuItem to onMenuClick instead of passing the destination to onNavigateTo.
    val secondaryMenu = remember(filteredUserMenu) {
        filteredUserMenu
            .filter { (it.section ?: 0) == 1 }
            .sortedBy { it.position ?: 0 }
    }

    // Keeps entries that are not disabled and have both an icon and a target, ordered by position
    // with null read as 0. sortedBy is stable, so entries with equal positions keep the server's
    // order.
    val socialLinks = remember(configResponse?.social) {
        (configResponse?.social ?: emptyList())
            .filter { it.disabled != true && !it.icon.isNullOrBlank() && !it.target.isNullOrBlank() }
            .sortedBy { it.position ?: 0 }
    }

    // isSystemInDarkTheme is read outside remember, so a change to the system theme recomposes the
    // screen and updates the key of the remembered value below.
    val systemDarkTheme = isSystemInDarkTheme()
    // Resolves the effective theme. It sets the theme switch and decides which mode the next tap
    // selects.
    val isDarkTheme = remember(themeMode, systemDarkTheme) {
        when (themeMode) {
            ThemeMode.SYSTEM -> systemDarkTheme
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
        }
    }

    // Adds a fixed 6dp gap to the caller's bottomPadding and animates any change over 180ms, so
    // the footer glides instead of jumping; a bottomPadding of 56dp targets 62dp.
    val animatedBottomPadding by animateDpAsState(
        targetValue = bottomPadding + 6.dp,
        animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing),
        label = "profile_footer_bottom_offset",
    )

    DirectionalContent(language) {
        // Registered before the sheets. While LogoutActionSheet's own enabled BackHandler is
        // composed, it takes the back press first; otherwise back calls onBack.
        BackHandler(onBack = onBack)
        // The outer Box stacks the page Column with whichever sheet is open, and the sheet is
        // drawn above the page.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .statusBarsPadding()
                    .padding(horizontal = 17.dp),
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                ProfileHeader(
                    name = fullName,
                    subtitle = phoneText,
                    avatarUrl = user.user.picture,
                )

                Spacer(modifier = Modifier.height(24.dp))
                // The fixed settings rows come first, then the primary server items, each preceded
                // by a 6dp gap.
                Column(Modifier.fillMaxWidth()) {
                    // Here selected only sets the row's alpha, dimming it to 48% while isLoading
                    // is true. The subtitle names the current language in its own script.
                    ProfileLanguageRow(
                        title = pickLocalizedText(language, "زبان", "Language", "اللغة"),
                        iconUrl = null,
                        subtitle = pickLocalizedText(language, "فارسی", "English", "العربية"),
                        selected = !isLoading,
                        onClick = { showLanguageSheet.value = true },
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // Each tap switches between explicit LIGHT and DARK based on the resolved
                    // theme. From SYSTEM on a dark device the first tap gives LIGHT, and this row
                    // never sets SYSTEM again.
                    ProfileThemeRow(
                        title = pickLocalizedText(language, "تم", "Theme", "المظهر"),
                        iconUrl = null,
                        selected = isDarkTheme,
                        enabled = !isLoading,
                        onClick = {
                            onThemeModeSelected(if (isDarkTheme) ThemeMode.LIGHT else ThemeMode.DARK)
                        },
                    )
                    // Each primary row navigates by passing its destination string, which the
                    // filter above guarantees is not blank. A null icon becomes an empty model
                    // string for the icon loader.
                    primaryMenu.forEach { item ->
                        Spacer(modifier = Modifier.height(6.dp))
                        ProfileMenuActionRow(
                            ProfileMenuVisualItem(
                                title = item.title,
                                iconUrl = item.icon.orEmpty(),
                                onClick = { onNavigateTo(item.destination.orEmpty()) },
                            )
                        )
                    }
                    // The Other heading and its 16dp gap appear only when at least one section 1
                    // item passes the filter.
                    if (secondaryMenu.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        ProfileSectionTitle(title = pickLocalizedText(language, "سایر", "Other", "أخرى"))
                        secondaryMenu.forEach { item ->
                            Spacer(modifier = Modifier.height(6.dp))
                            ProfileMenuActionRow(
                                ProfileMenuVisualItem(
                                    title = item.title,
                                    iconUrl = item.icon.orEmpty(),
                                    onClick = { onMenuClick(item) },
                                )
                            )
                        }
                    }
                }

                // The weighted spacer takes the leftover height, so the footer sits at the bottom
                // when the content is shorter than the screen.
                Spacer(modifier = Modifier.weight(1f))
                // The logout link only opens the confirm sheet. A social tap first notifies the
                // caller and then opens the item's target through the platform URI handler.
                FooterSection(
                    version = configResponse?.version.orEmpty(),
                    socialItems = socialLinks,
                    onLogoutClick = { showLogoutConfirm.value = true },
                    onSocialClick = { item ->
                        onSocialClick(item)
                        item.target?.let { uriHandler.openUri(it) }
                    },
                    modifier = Modifier.navigationBarsPadding().padding(bottom = animatedBottomPadding),
                )
            }

            // The flag is cleared before onLogoutClick runs. LogoutActionSheet calls onConfirm
            // only after its 220ms exit animation, so the caller hears about the logout after the
            // sheet has animated away.
            if (showLogoutConfirm.value) {
                LogoutActionSheet(
                    language = language,
                    onConfirm = {
                        showLogoutConfirm.value = false
                        onLogoutClick()
                    },
                    onDismiss = { showLogoutConfirm.value = false },
                )
            }

            // Picking a language closes the sheet and forwards the chosen code; dismissing the
            // sheet only closes it.
            if (showLanguageSheet.value) {
                ProfileLanguageBottomSheet(
                    language = language,
                    onDismiss = { showLanguageSheet.value = false },
                    onNextClick = onLanguageSelected,
                    onLanguageSelected = {
                        showLanguageSheet.value = false
                        onLanguageSelected(it)
                    },
                )
            }
        }
    }
}

/**
 * Centred avatar, name and subtitle. The name ellipsizes on one line, while the subtitle is cut
 * off at one line without an ellipsis.
 */
@Composable
private fun ProfileHeader(
    name: String,
    subtitle: String,
    avatarUrl: String?,
) {
    val colors = RalbeToTheme.colors
    // The theme is inferred from the background colour, not from ThemeMode, so this follows
    // whatever palette RalbeToTheme supplies.
    val isDarkTheme = colors.background.luminance() < 0.5f
    // Remote photos are shown as they are; missing, SVG or icon images are tinted to match the theme.
    val avatarColorFilter = if (
        avatarUrl != null &&
        avatarUrl.isNotBlank() &&
        !avatarUrl.endsWith(".svg", ignoreCase = true) &&
        !avatarUrl.contains("/icon/", ignoreCase = true)
    ) {
        null
    } else {
        // Tint for the else branch: near-white in dark themes, textTertiary in light ones.
        // Examples: ".../me.jpg" is not tinted, while ".../avatar.SVG", ".../icon/user.png" and
        // null are tinted.
        val avatarFallbackTint = if (isDarkTheme) {
            Color.White.copy(alpha = 0.88f)
        } else {
            colors.textTertiary
        }
        ColorFilter.tint(avatarFallbackTint)
    }
    // Colour of the avatar ring, 72% opaque in both themes.
    val borderColor = if (isDarkTheme) {
        Color.White.copy(alpha = 0.72f)
    } else {
        colors.textTertiary.copy(alpha = 0.72f)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val contentDescription = stringResource(R.string.cd_profile_image)
        // One drawable serves as the placeholder while loading, the error image, and the fallback
        // for a null model, and the tint above applies to it as well. Padding comes after clip and
        // border, so the picture sits 8dp inside the 70dp ring at 54dp.
        AsyncImage(
            model = avatarUrl,
            contentDescription = contentDescription,
            placeholder = painterResource(id = R.drawable.ic_user_picture),
            error = painterResource(id = R.drawable.ic_user_picture),
            fallback = painterResource(id = R.drawable.ic_user_picture),
            modifier = Modifier
                .size(70.dp)
                .clip(CircleShape)
                .border(1.dp, borderColor, CircleShape)
                .padding(8.dp),
            contentScale = ContentScale.Fit,
            colorFilter = avatarColorFilter,
        )

        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

/**
 * Heading for the Other block. TextAlign.Start follows the layout direction, so the heading sits
 * on the right in RTL.
 */
@Composable
private fun ProfileSectionTitle(title: String) {
    val colors = RalbeToTheme.colors
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = colors.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
        ),
    )
}

/**
 * Row for a server menu item. The whole 44dp track is clickable with no ripple. item.enabled only
 * changes the alpha to 48%; the click handler is attached either way.
 */
@Composable
private fun ProfileMenuActionRow(item: ProfileMenuVisualItem) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val layoutDirection = LocalLayoutDirection.current
    // Track and chevron colours come from the background's luminance, the same check each row
    // makes for itself.
    val trackColor = if (isDarkTheme) darkTrackColor else lightTrackColor
    val chevronTint = if (isDarkTheme) Color.White.copy(alpha = 0.82f) else colors.textTertiary
    val contentAlpha = if (item.enabled) 1f else 0.48f

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .alpha(contentAlpha)
            .clip(RoundedCornerShape(8.dp))
            .background(trackColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { item.onClick() },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileRowIcon(iconUrl = item.iconUrl, contentDescription = item.title)
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The chevron is mirrored with scaleX -1 in LTR and drawn unmirrored in RTL, so it points
        // the same way relative to the reading direction.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_left_small),
            contentDescription = null,
            modifier = Modifier
                .size(15.dp)
                .graphicsLayer { scaleX = if (layoutDirection == LayoutDirection.Ltr) -1f else 1f },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(chevronTint),
        )
    }
}

/**
 * Uses the same track as ProfileMenuActionRow, with a language label between the title and the
 * chevron. selected only controls the 48% dimming.
 */
@Composable
private fun ProfileLanguageRow(
    title: String,
    iconUrl: String?,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val layoutDirection = LocalLayoutDirection.current
    val trackColor = if (isDarkTheme) darkTrackColor else lightTrackColor
    val chevronTint = if (isDarkTheme) Color.White.copy(alpha = 0.82f) else colors.textTertiary
    val contentAlpha = if (selected) 1f else 0.48f

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .alpha(contentAlpha)
            .clip(RoundedCornerShape(8.dp))
            .background(trackColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileRowIcon(iconUrl = iconUrl, contentDescription = title)
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The label stays between 46dp and 90dp wide and ellipsizes, so a long language name
        // cannot push the chevron out of the row.
        Text(
            text = subtitle,
            modifier = Modifier.widthIn(min = 46.dp, max = 90.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_left_small),
            contentDescription = null,
            modifier = Modifier
                .size(15.dp)
                .graphicsLayer { scaleX = if (layoutDirection == LayoutDirection.Ltr) -1f else 1f },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(chevronTint),
        )
    }
}

/**
 * The whole track and the switch inside it call the same onClick. selected drives the switch,
 * while enabled only controls the dimming.
 */
@Composable
private fun ProfileThemeRow(
    title: String,
    iconUrl: String?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val trackColor = if (isDarkTheme) darkTrackColor else lightTrackColor
    val contentAlpha = if (enabled) 1f else 0.48f

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .alpha(contentAlpha)
            .clip(RoundedCornerShape(8.dp))
            .background(trackColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileRowIcon(iconUrl = iconUrl, contentDescription = title)
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // selected means the dark theme is active; it moves the thumb to the left end and shows
        // the sun.
        ProfileThemeSwitch(selected = selected, onClick = onClick)
    }
}

/**
 * Loads a row icon with Coil and tints every image a single colour, replacing any colour in the
 * source. A null iconUrl, which the language and theme rows pass, draws nothing in the 18dp slot.
 */
@Composable
private fun ProfileRowIcon(iconUrl: String?, contentDescription: String?) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val iconTint = if (isDarkTheme) Color.White.copy(alpha = 0.84f) else colors.textTertiary
    AsyncImage(
        model = iconUrl,
        contentDescription = contentDescription,
        modifier = Modifier.size(18.dp),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(iconTint),
    )
}

/**
 * Animated pill switch. When selected, the thumb sits at 2dp and shows a yellow sun on the lighter
 * track. When not selected, it slides to 18dp and shows a white moon on the darker track.
 */
@Composable
private fun ProfileThemeSwitch(
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Thumb travel: at 2dp the 16dp thumb sits 2dp from the left edge of the 42dp track; at 18dp
    // it leaves 8dp to its right.
    val iconOffset by animateDpAsState(
        targetValue = if (selected) 2.dp else 18.dp,
        animationSpec = tween(durationMillis = 260, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_icon_offset",
    )
    val trackColor by animateColorAsState(
        targetValue = if (selected) Color(0xFF252525) else Color(0xFF111111),
        animationSpec = tween(durationMillis = 260, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_track",
    )
    val iconTint by animateColorAsState(
        targetValue = if (selected) colors.yellow else Color.White,
        animationSpec = tween(durationMillis = 260, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_icon_tint",
    )
    // The sun and moon crossfade faster (180ms) than they scale and rotate (220ms), and the thumb
    // and colours finish last at 260ms, so the icon swap completes before the thumb settles.
    val sunAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_sun_alpha",
    )
    val moonAlpha by animateFloatAsState(
        targetValue = if (selected) 0f else 1f,
        animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_moon_alpha",
    )
    val sunScale by animateFloatAsState(
        targetValue = if (selected) 1f else 0.65f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_sun_scale",
    )
    val moonScale by animateFloatAsState(
        targetValue = if (selected) 0.65f else 1f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_moon_scale",
    )
    val sunRotation by animateFloatAsState(
        targetValue = if (selected) 0f else -35f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_sun_rotation",
    )
    val moonRotation by animateFloatAsState(
        targetValue = if (selected) 35f else 0f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "profile_theme_switch_moon_rotation",
    )

    // Forced to LTR so the positive x offset always moves the thumb right, whatever the screen's
    // language.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .width(42.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(trackColor)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The 16dp thumb with 3dp padding leaves a 10dp area where the sun and moon overlap;
            // only their alpha decides which one is seen.
            Box(
                modifier = Modifier
                    .offset(x = iconOffset)
                    .size(16.dp)
                    .padding(3.dp),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sun),
                    contentDescription = null,
                    modifier = Modifier
                        .size(10.dp)
                        .alpha(sunAlpha)
                        .scale(sunScale)
                        .rotate(sunRotation),
                    colorFilter = ColorFilter.tint(iconTint),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_moon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(10.dp)
                        .alpha(moonAlpha)
                        .scale(moonScale)
                        .rotate(moonRotation),
                    colorFilter = ColorFilter.tint(iconTint),
                )
            }
        }
    }
}

/**
 * Offers three hard-coded languages, each label written in its own script. A row is marked only
 * when language equals its code exactly, whereas pickLocalizedText treats any code starting with
 * "ar", such as "ar-SA", as Arabic; for "ar-SA" no row is marked.
 */
@Composable
private fun ProfileLanguageBottomSheet(
    language: String,
    onDismiss: () -> Unit,
    onNextClick: (String) -> Unit,
    onLanguageSelected: (String) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // scrimAlpha 0.4 equals the scrim opacity used in LogoutActionSheet.
    BaseBottomSheet(
        onDismiss = onDismiss,
        scrimAlpha = 0.4f,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .padding(top = 7.dp, bottom = 19.dp),
        ) {
            ProfileLanguageOptionRow(
                title = "فارسی",
                selected = language == "fa",
                onClick = { onLanguageSelected("fa") },
            )
            ProfileLanguageOptionRow(
                title = "English",
                selected = language == "en",
                onClick = { onLanguageSelected("en") },
            )
            ProfileLanguageOptionRow(
                title = "العربية",
                selected = language == "ar",
                onClick = { onLanguageSelected("ar") },
            )
        }
    }
}

/**
 * Selection is shown two ways: a bold title and a 10dp dot, yellow in dark themes and black in
 * light ones. The row has no ripple.
 */
@Composable
internal fun ProfileLanguageOptionRow(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val selectedColor = if (isDarkTheme) colors.yellow else Color.Black
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
        if (selected) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(selectedColor),
            )
        }
    }
}

/**
 * Footer placed below the weighted spacer: the logout link, the version line, and the social icons
 * with a 7dp gap, shown only when socialItems is not empty.
 */
@Composable
private fun FooterSection(
    version: String,
    socialItems: List<SocialItem>,
    onLogoutClick: () -> Unit,
    onSocialClick: (SocialItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    // The "Version" prefix is fixed text and does not go through pickLocalizedText.
    val versionText = "Version $version"
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LogoutRow(onLogoutClick = onLogoutClick)

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = versionText,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        if (socialItems.isNotEmpty()) {
            Spacer(modifier = Modifier.height(7.dp))
            SocialLinksRow(
                socialItems = socialItems,
                onClick = onSocialClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Centred logout link. The full-width row is the tap target, so taps beside the text also open the
 * confirm sheet.
 */
@Composable
private fun LogoutRow(onLogoutClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onLogoutClick() },
            )
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_log_out),
            contentDescription = stringResource(R.string.logout),
            modifier = Modifier.size(15.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(accentColor),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.logout),
            style = TextStyle(
                color = accentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

/**
 * Forced to LTR so the icons keep the server's order from left to right in every language.
 * clickable sits between clip and padding, so each 34dp circle is the tap target while the icon is
 * drawn 18dp inside it. Every icon is tinted one colour and has no content description.
 */
@Composable
private fun SocialLinksRow(
    socialItems: List<SocialItem>,
    onClick: (SocialItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val socialTint = if (isDarkTheme) {
        Color.White.copy(alpha = 0.78f)
    } else {
        colors.textSecondary
    }
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            socialItems.forEach { item ->
                AsyncImage(
                    model = item.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .clickable { onClick(item) }
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(socialTint),
                )
            }
        }
    }
}

/**
 * Confirmation sheet with its own enter and exit animation. It relies on the caller removing it
 * from composition once onConfirm or onDismiss runs; until then, after closing, it stays composed
 * but hidden.
 */
@Composable
private fun LogoutActionSheet(
    language: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f

    val scope = rememberCoroutineScope()
    var isVisible by remember { mutableStateOf(false) }
    var isClosing by remember { mutableStateOf(false) }

    // isVisible starts false and becomes true after the first composition, so AnimatedVisibility
    // sees a change from false to true and plays the enter transition instead of appearing at
    // once.
    LaunchedEffect(Unit) {
        isVisible = true
    }

    // Plays the exit animation once, then reports whether the user confirmed.
    fun close(confirmed: Boolean) {
        // isClosing turns repeated taps, or a tap during the exit, into a no-op, so this sheet
        // instance runs onConfirm or onDismiss at most once.
        if (isClosing) return
        isClosing = true
        isVisible = false
        // The 220ms wait matches the exit durations of the slide and the scrim. The coroutine
        // belongs to rememberCoroutineScope, so if the sheet leaves composition before the wait
        // ends, it is cancelled and neither callback runs.
        scope.launch {
            delay(220)
            if (confirmed) onConfirm() else onDismiss()
        }
    }

    // Back closes the sheet as a cancel, but only while it is shown and not already closing.
    BackHandler(enabled = isVisible && !isClosing) { close(false) }

    // The sheet, divider and Cancel colours switch on the background's luminance, with a different
    // blue for Cancel in each theme.
    val sheetColor = if (isDarkTheme) Color(0xFF1C1C1E) else Color.White
    val dividerColor = if (isDarkTheme) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.08f)
    val actionColor = Color(if (isDarkTheme) 0xFF0A84FF else 0xFF007AFF)
    val message = pickLocalizedText(
        language,
        "آیا از خروج از حساب کاربری خود اطمینان دارید؟",
        "Are you sure you want to log out of your account?",
        "هل أنت متأكد من تسجيل الخروج من حسابك؟",
    )
    val logoutLabel = pickLocalizedText(language, "خروج از حساب", "Log out", "تسجيل الخروج")
    val cancelLabel = pickLocalizedText(language, "انصراف", "Cancel", "إلغاء")

    // zIndex 1000 keeps the scrim and the sheet above sibling content in the parent Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1000f),
    ) {
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(animationSpec = tween(durationMillis = 220)),
            exit = fadeOut(animationSpec = tween(durationMillis = 220)),
        ) {
            // The scrim covers the whole screen, absorbs taps meant for the page beneath, and
            // closes the sheet as a cancel, with no ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { close(false) },
                    ),
            )
        }

        // The sheet slides in from below the bottom edge by its full height and leaves the same
        // way while fading; the 160ms fade ends before the 220ms slide.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
            ) { it } + fadeIn(animationSpec = tween(durationMillis = 160)),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
            ) { it } + fadeOut(animationSpec = tween(durationMillis = 160)),
        ) {
            // The outer Column holds two cards: the message with the logout action, and a separate
            // Cancel card 8dp below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(8.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(sheetColor),
                ) {
                    Text(
                        text = message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 13.sp,
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                        ),
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(dividerColor),
                    )
                    // Only this action passes true, so close runs onConfirm after the exit
                    // animation.
                    Text(
                        text = logoutLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { close(true) }
                            .padding(vertical = 16.dp),
                        style = TextStyle(
                            color = accentColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Cancel goes through close(false), just like the scrim and the back press.
                Text(
                    text = cancelLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(sheetColor)
                        .clickable { close(false) }
                        .padding(vertical = 16.dp),
                    style = TextStyle(
                        color = actionColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}

/**
 * Compares the trimmed, lower-cased code. Exactly "en" gives the English text, any code starting
 * with "ar" gives the Arabic text, and every other code, including unknown ones, gives the Persian
 * text. Examples: " EN " gives en, "ar-SA" gives ar, and "de" gives fa.
 */
internal fun pickLocalizedText(
    language: String,
    fa: String,
    en: String,
    ar: String,
): String {
    if (language.trim().lowercase() == "en") {
        return en
    }
    if (language.trim().lowercase().startsWith("ar")) {
        return ar
    }
    return fa
}
