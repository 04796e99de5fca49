/*
 * Builds the onboarding screen as one column. A wordmark header sits at the top, a horizontal
 * pager of slides fills the middle, and a bottom area holds page dots, a language switcher and the
 * entry button. The pager state drives both the highlighted dot and whether the button shows,
 * which it does only on the last slide. The language string from titleState feeds both the
 * wordmark and the switcher, and a selection is sent to the view model. Tapping the button stores
 * that onboarding was seen and then calls onNavigateToLogin.
 */
package app.flow2

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.session2.AppPreferences
import app.theme.ParkColors
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.OnboardingSlide
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.ralbeto.app.ui.features.onboarding.OnboardingLanguageSwitcher

@Composable
fun OnboardingContent(
    colors: ParkColors,
    pagerState: PagerState,
    useTitleTint: Boolean,
    titleState: State<String>,
    slides: List<OnboardingSlide>,
    context: Context,
    viewModel: AuthViewModel,
    preferenceManager: AppPreferences,
    onNavigateToLogin: () -> Unit
) {
    // Both system-bar paddings are applied here so the header and the bottom controls stay clear
    // of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .padding(vertical = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            val title = titleState.value
            // The wordmark gets the language string as currentLanguage. It is tinted textPrimary
            // only when useTitleTint is set; otherwise null is passed.
            RalbeToWordmark(
                currentLanguage = title,
                modifier = Modifier
                    .width(130.dp)
                    .height(24.dp),
                tint = if (useTitleTint) colors.textPrimary else null
            )
        }

        // weight(1f) gives the pager all the height left over after the header and the bottom
        // column are measured. Each page receives the full slides list plus its own index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) { pageIndex ->
            OnboardingPagerPage(
                colors = colors,
                context = context,
                slides = slides,
                page = pageIndex
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pager Indicator
            Row(
                modifier = Modifier.height(20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws one dot per slide. The dot for pagerState.currentPage fades to yellow over
                // 300 ms and the others fade to iconSecondary, so with 4 slides on page 1 only the
                // second dot is yellow.
                repeat(slides.size) { index ->
                    val indicatorColor by animateColorAsState(
                        targetValue = if (pagerState.currentPage == index) colors.yellow else colors.iconSecondary,
                        animationSpec = tween(300),
                        label = "indicatorColor"
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(color = indicatorColor)
                    )
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The switcher shows the same string as the wordmark. A selection goes to
            // viewModel.setLanguage and does not change titleState here directly.
            OnboardingLanguageSwitcher(
                currentLanguage = titleState.value,
                onSelect = { viewModel.setLanguage(it) }
            )

            // "Next" button with slide animation, shown on the last page
            val shouldShow = pagerState.currentPage == (slides.size - 1) && slides.isNotEmpty()
            // Starts hidden and is remembered across recompositions, so opening the screen already
            // on the last page still plays the enter animation.
            val visibleState = remember { MutableTransitionState(false) }

            // Runs again only when shouldShow flips. It then retargets the transition, for example
            // on a swipe from page 1 to page 2 of 3 slides. The isNotEmpty check keeps an empty
            // list from matching the index -1.
            LaunchedEffect(shouldShow) { visibleState.targetState = shouldShow }

            // The fixed 90 dp height keeps the same space reserved whether or not the button is
            // visible, so the content above does not shift when it appears.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Entering fades in and slides from a full width to the right over 450 ms. Leaving
                // is faster: 250 ms, fading out and sliding back to the right.
                androidx.compose.animation.AnimatedVisibility(
                    visibleState = visibleState,
                    enter = fadeIn(animationSpec = tween(450)) + slideInHorizontally(
                        initialOffsetX = { fullWidth -> fullWidth }, // slides in from right
                        animationSpec = tween(durationMillis = 450)
                    ),
                    exit = fadeOut(animationSpec = tween(250)) + slideOutHorizontally(
                        targetOffsetX = { fullWidth -> fullWidth }, // slides out to right
                        animationSpec = tween(durationMillis = 250)
                    )
                ) {
                    // On tap, the button writes the onboarding-seen flag through preferenceManager
                    // before onNavigateToLogin runs.
                    OnboardingButtonContent(colors, preferenceManager, onNavigateToLogin)
                }
            }
        }
    }
}
