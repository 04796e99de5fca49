/*
 * Builds a floating bottom navigation bar from the remote config's item list and draws nothing
 * when no usable item remains. Each config item is filtered, sorted, given a route by routeForItem
 * and a label by localizedLabel, then drawn by BottomBarItem in a Row. The Row's measured height
 * is added to the system inset and fixed paddings, and the total is reported through
 * onOccupiedHeightMeasured. The expanded flag drives a fade and a slide. Clicks go to onNavigate,
 * or to onDisabledItemClick with the localized title when the item is disabled.
 */
package ir.ralbeto.app.ui.navigation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ir.ralbeto.app.core2.RouteResolver
import ir.ralbeto.app.data.remote.dto.BottomNavigationItem
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import app.navigation.DeepLinkParser
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

@Composable
fun GlobalFloatingBottomBar(
    expanded: Boolean,
    selectedRoute: String?,
    response: ConfigResponse?,
    currentLanguage: String,
    pagerState: PagerState,
    onNavigate: (String) -> Unit,
    onDisabledItemClick: (String) -> Unit,
    onOccupiedHeightMeasured: (Dp) -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    val colors = RalbeToTheme.colors

    // Bottom inset of the system navigation bar, counted in the occupied height so the caller can
    // keep content clear of both.
    val systemBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val safeHorizontalPadding = 14.dp
    val safeBottomPadding = 6.dp
    // Stays 0.dp until the Row's first onSizeChanged, so the first reported total holds only the
    // inset and the paddings.
    var measuredBottomBarHeight by remember { mutableStateOf(0.dp) }

    // The list is rebuilt only when the items, the selected route or the language change; the
    // click lambdas keep the onNavigate and onDisabledItemClick captured at the last rebuild.
    val bottomNavItems = remember(response?.bottomNavigationBar, selectedRoute, currentLanguage) {
        // A null visible flag counts as visible, items with a null or blank icon are dropped, a
        // null position sorts as 0, and items without a resolvable route are skipped.
        response
            ?.bottomNavigationBar
            .orEmpty()
            .filter { item -> item.visible != false && !item.icon.isNullOrBlank() }
            .sortedBy { it.position ?: 0 }
            .mapNotNull { item ->
                val route = item.routeForItem() ?: return@mapNotNull null
                GlobalBottomNavItem(
                    title = item.title.localizedLabel(currentLanguage),
                    selected = route == selectedRoute,
                    onClick = {
                        if (item.disabled == true) {
                            // Disabled items still receive clicks and report their localized title
                            // instead of navigating.
                            onDisabledItemClick(item.title.localizedLabel(currentLanguage))
                        } else {
                            onNavigate(route)
                        }
                    },
                    iconUrl = item.icon,
                    disabled = item.disabled == true,
                    showTitle = item.showTitle == true
                )
            }
    }

    // Returning here skips the height effect and the animations, so an empty list reports no new
    // height.
    if (bottomNavItems.isEmpty()) return

    // Example: a 60dp bar with a 24dp inset gives 60 + 24 + 14 + 6 = 104dp.
    val totalBottomBarHeight =
        measuredBottomBarHeight + systemBottomPadding + safeHorizontalPadding + safeBottomPadding

    // Keyed on the total, so the callback runs again each time the measured height or the inset
    // changes.
    LaunchedEffect(totalBottomBarHeight) {
        onOccupiedHeightMeasured(totalBottomBarHeight)
    }

    val animatedAlpha by animateFloatAsState(
        targetValue = if (expanded) 1f else 0f,
        animationSpec = tween(180),
        label = "global_bottom_bar_alpha"
    )
    // When hidden, the bar moves down by the full occupied height plus 24dp, for example 104 + 24
    // = 128dp, which takes it fully off screen.
    val animatedOffset by animateDpAsState(
        targetValue = if (expanded) 0.dp else totalBottomBarHeight + 24.dp,
        animationSpec = tween(220, easing = FastOutSlowInEasing),
        label = "global_bottom_bar_offset_y"
    )

    DirectionalContent(currentLanguage) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .graphicsLayer {
                    alpha = animatedAlpha
                    translationY = with(density) { animatedOffset.toPx() }
                }
                .padding(horizontal = safeHorizontalPadding),
            contentAlignment = Alignment.BottomCenter
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    // The bar's own height feeds the total occupied height reported above.
                    .onSizeChanged { size ->
                        measuredBottomBarHeight = with(density) { size.height.toDp() }
                    },
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                bottomNavItems.forEach { item ->
                    BottomBarItem(item)
                }
            }
        }
    }
}

@Composable
private fun BottomBarItem(item: GlobalBottomNavItem) {
    val colors = RalbeToTheme.colors
    // The disabled check comes first, so a disabled item that is also selected is shown dimmed at
    // 45% alpha and not in the selected color.
    val contentColor by animateColorAsState(
        targetValue = when {
            item.disabled -> colors.bottomBarUnselected.copy(alpha = 0.45f)
            item.selected -> colors.bottomBarSelected
            else -> colors.bottomBarUnselected
        },
        animationSpec = tween(180),
        label = "bottom_bar_content_color"
    )

    // With its own interaction source and a null indication, a press shows no ripple. Because
    // enabled is fixed to true, disabled items still fire onClick.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = item.onClick
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon URL is loaded asynchronously, and the platform gallery drawable is shown if the
        // load fails.
        val painter = rememberAsyncImagePainter(
            model = item.iconUrl,
            error = painterResource(android.R.drawable.ic_menu_gallery)
        )

        // The tint replaces the icon's own colors with contentColor, and this applies to the
        // fallback drawable as well.
        Image(
            painter = painter,
            contentDescription = item.title,
            modifier = Modifier.size(22.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(contentColor)
        )

        // The title is shown only when showTitle was explicitly true in the config; a null value
        // hides it.
        if (item.showTitle) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = item.title,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = contentColor,
                    fontSize = 11.sp,
                    fontWeight = if (item.selected) FontWeight.Bold else FontWeight.Normal,
                    fontFamily = Typography.fontFamily
                )
            )
        }
    }
}

// Falls back to matching the title when the destination does not resolve to a route.
fun BottomNavigationItem.routeForItem(): String? {
    // The destination is parsed as a deep link and then mapped to a route; if either step yields
    // null, the title fallback below is used.
    DeepLinkParser.parseDeepLink(destination)?.let(RouteResolver::routeOf)?.let { return it }

    return when (title?.trim()?.lowercase()) {
        "home", "خانه" -> "home_screen"
        "parking", "parkings", "پارکینگ\u200cها", "پارکینگ ها" -> "parkings_screen"
        "cars", "خودروها" -> "cars_screen"
        "dashboard", "داشبورد" -> "dashboard_screen"
        "user", "profile", "کاربری", "پروفایل" -> "profile"
        else -> null
    }
}

/**
 * The title is normalized the same way as in routeForItem, so every title that routes there also
 * gets a label here.
 */
private fun String?.localizedLabel(currentLanguage: String): String {
    val normalized = this?.trim()?.lowercase().orEmpty()
    // The language is matched by prefix, so "en-US" counts as English. Any language other than
    // English or Arabic gets the Persian labels.
    val isEnglish = currentLanguage.startsWith("en", ignoreCase = true)
    val isArabic = currentLanguage.startsWith("ar", ignoreCase = true)

    // Example: "PARKING" with language "ar" normalizes to "parking" and yields the Arabic label.
    return when (normalized) {
        "home", "خانه" -> when {
            isEnglish -> "Home"
            isArabic -> "الرئيسية"
            else -> "خانه"
        }
        "parking", "parkings", "پارکینگ\u200cها", "پارکینگ ها" -> when {
            isEnglish -> "Parkings"
            isArabic -> "مواقف السيارات"
            else -> "پارکینگ\u200cها"
        }
        "cars", "خودروها" -> when {
            isEnglish -> "Cars"
            isArabic -> "السيارات"
            else -> "خودروها"
        }
        "dashboard", "داشبورد" -> when {
            isEnglish -> "Dashboard"
            isArabic -> "لوحة التحكم"
            else -> "داشبورد"
        }
        "user", "profile", "کاربری", "پروفایل" -> when {
            isEnglish -> "Profile"
            isArabic -> "الملف الشخصي"
            else -> "کاربری"
        }
        else -> this.orEmpty()
    }
}
