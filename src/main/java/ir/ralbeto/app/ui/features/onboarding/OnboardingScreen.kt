/*
 * Shows the onboarding flow. The screen reads the config and language flows from the view model
 * and takes the onboarding slides from that config. It picks the system bar styling from the theme
 * background and passes everything to OnboardingContent inside DirectionalContent, which is keyed
 * on the language value. The language switcher is a separate composable that offers three fixed
 * language codes with localized labels and returns the chosen code through onSelect.
 */
package ir.ralbeto.app.ui.features.onboarding

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.flow2.LanguageSwitcherRow
import app.flow2.OnboardingContent
import app.viewmodel.AuthViewModel
import app.session2.AppPreferences
import ir.sarava.mynexpark.R

@Composable
fun OnboardingScreen(
    viewModel: AuthViewModel,
    preferenceManager: AppPreferences,
    onNavigateToLogin: () -> Unit
) {
    // Both flows are read as Compose state, so a new emission recomposes the screen; title stays a
    // State object because OnboardingContent receives it unwrapped.
    val config by viewModel.configState.collectAsState()
    val title = viewModel.language.collectAsState()

    val onboardingConfig = config?.onboarding
    // A null config, or one without onboarding data, yields an empty list and so a pager with zero
    // pages.
    val slides = onboardingConfig?.slides ?: emptyList()
    val context = LocalContext.current
    val slidesState = remember { mutableStateOf(slides) }

    // Keep the remembered slides in sync with the latest config
    LaunchedEffect(slides) {
        // The effect is keyed on slides, so it runs again only when a non-equal list arrives; that
        // write then triggers the recomposition that exposes the new list as resolvedSlides.
        slidesState.value = slides
    }

    val resolvedSlides = slidesState.value
    val colors = RalbeToTheme.colors
    // A light background needs dark system bar icons
    val useDarkIcons = colors.background.luminance() > 0.5f
    // Tint is enabled only on dark backgrounds: luminance 0.8 gives dark icons and no tint, while
    // 0.2 gives light icons and tint.
    val useTitleTint = !useDarkIcons

    val pagerState = rememberPagerState(pageCount = { resolvedSlides.size })

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the bar colors are re-applied
    // whenever the theme background changes.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = colors.background,
            darkIcons = useDarkIcons
        )
    }

    DirectionalContent(title.value) {
        OnboardingContent(
            colors = colors,
            pagerState = pagerState,
            useTitleTint = useTitleTint,
            titleState = title,
            slides = resolvedSlides,
            context = context,
            viewModel = viewModel,
            preferenceManager = preferenceManager,
            onNavigateToLogin = onNavigateToLogin
        )
    }
}

@Composable
fun OnboardingLanguageSwitcher(
    currentLanguage: String,
    onSelect: (String) -> Unit
) {
    val colors = RalbeToTheme.colors
    val languages = listOf(
        Pair("fa", stringResource(R.string.language_fa)),
        Pair("en", stringResource(R.string.language_en)),
        Pair("ar", stringResource(R.string.language_ar)),
    )
    // Layout is forced left-to-right so the language row keeps the same order whatever the
    // surrounding layout direction is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        LanguageSwitcherRow(
            colors = colors,
            items = languages,
            query = currentLanguage,
            onSelect = onSelect
        )
    }
}
