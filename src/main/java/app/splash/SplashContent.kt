/*
 * Draws the splash screen as one full-screen box: a brand row of logo, wordmark and tagline raised
 * above center, and a bottom column with support chat icons, a status area and the version label.
 * The wordmark, config and UI state are read as State values during composition, so a change to
 * any of them recomposes the screen. The status area picks its content from the UiState subtype
 * and from whether a config is already present. Only an error with no config shows a retry button,
 * and its click handler is a SplashRetryAction built from the callbacks and state holders passed
 * in.
 */
package app.splash

import android.content.Context
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.ralbeto.app.ui.features.splash.isOnline
import ir.sarava.mynexpark.R
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.UiState
import app.theme.Typography.fontFamily as BrandFontFamily
import app.theme.ParkColors

/**
 * Most MutableState parameters are not read here. They are only forwarded to SplashRetryAction
 * when the retry button is built, and onSkipToApp goes to SupportChatIcons. context is used for
 * the online check and the support icons.
 */
@Composable
fun SplashContent(
    colors: ParkColors,
    useSystemTintedBrandText: Boolean,
    serverWordmark: State<String>,
    versionLabel: String,
    context: Context,
    config: State<ConfigResponse?>,
    onSkipToApp: MutableState<Any?>,
    uiState: State<UiState>,
    onRetry: kf.g1_2,
    onOpenPermissionSettings: MutableState<Any?>,
    onOpenLocationSettings: MutableState<Any?>,
    onOpenWifiSettings: MutableState<Any?>,
    onOpenNotificationSettings: MutableState<Any?>,
    onOpenAppSettings: MutableState<Any?>,
    onCall: MutableState<Any?>,
    onSupport: MutableState<Any?>,
    onOpenSplash: MutableState<Any?>
) {

    // Reading the value here subscribes the content to serverWordmark, so a new wordmark
    // recomposes the brand row.
    val wordmarkToRender = serverWordmark.value

    // background comes before safeDrawingPadding, so the color fills the whole screen behind the
    // system bars while the children are laid out inside the safe area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .safeDrawingPadding(),
        contentAlignment = Alignment.Center
    ) {

        // offset moves the row up 70dp from center without changing its measured size, so the
        // bottom column's placement is unaffected.
        Row(
            modifier = Modifier
                .offset(y = (-70).dp)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_ralbeto),
                contentDescription = stringResource(R.string.cd_ralbeto_icon),
                modifier = Modifier.size(88.dp)
            )

            Spacer(modifier = Modifier.width(18.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The wordmark is drawn in a fixed 190 by 38 dp box. It gets colors.surface as
                // contentColor only when useSystemTintedBrandText is true, and null otherwise.
                RalbeToWordmark(
                    brandText = wordmarkToRender,
                    modifier = Modifier
                        .width(190.dp)
                        .height(38.dp),
                    contentColor = if (useSystemTintedBrandText) colors.surface else null
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.splash_tagline),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = BrandFontFamily
                    )
                )
            }
        }

        // Aligned to the bottom of the parent box independently of the centered brand row, with
        // extra bottom padding above the navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Forcing left-to-right keeps the icon order unchanged in a right-to-left locale,
            // while the rest of the screen keeps the ambient direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                // config.value is read again here, so these icons recompose when a config arrives.
                // They receive onSkipToApp under the name onOpenSplash.
                SupportChatIcons(
                    colors = colors,
                    brandText = serverWordmark.value,
                    context = context,
                    config = config.value,
                    onOpenSplash = onSkipToApp
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The fixed 100dp height reserves the same space for a spinner, a line of text, an
            // error with a button, or nothing for other UiState subtypes. This keeps the version
            // label below from jumping when the state changes.
            Box(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                contentAlignment = Alignment.Center
            ) {
                // Loading / error status
                when (val s = uiState.value) {
                    is LoadingState -> {
                        // While loading, a null config means nothing is available yet, so only a
                        // spinner shows. Once a config is present, the text about checking cached
                        // data replaces the spinner.
                        if (config.value == null) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(28.dp),
                                color = colors.yellow,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.checking_cached_data),
                                color = colors.textPrimary,
                                fontSize = 12.sp,
                                fontFamily = BrandFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    is ErrorState -> {
                        // An error with a config already present is not reported. A smaller
                        // spinner and the text about entering with cached data are shown instead,
                        // with no retry button.
                        if (config.value != null) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = colors.yellow,
                                    strokeWidth = 2.dp
                                )

                                Spacer(modifier = Modifier.height(8.dp))

                                Text(
                                    text = stringResource(R.string.entering_with_cached_data),
                                    color = colors.textPrimary,
                                    fontSize = 12.sp,
                                    fontFamily = BrandFontFamily,
                                    textAlign = TextAlign.Center
                                )
                            }
                        } else {
                            // isOnline is called directly during composition each time this branch
                            // recomposes, and its result picks the message.
                            val online = isOnline(context)

                            // Being offline outranks the error's own message. With online false
                            // and s.message set to any text, the no-internet text still shows.
                            // Only when online does s.message, or the generic connection error,
                            // appear.
                            val msg = if (!online) {
                                stringResource(R.string.no_internet_no_cached_data)
                            } else {
                                // اگر message داشت همون نشون داده میشه
                                // اگر null بود این متن ساده نشون داده میشه
                                s.message ?: stringResource(R.string.connection_error)
                            }

                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = msg,
                                    color = colors.error,
                                    fontSize = 12.sp,
                                    fontFamily = BrandFontFamily,
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.height(8.dp))

                                // A new SplashRetryAction is created on every recomposition of
                                // this branch. What a click does is defined by that class.
                                Button(
                                    onClick = SplashRetryAction(
                                        onRetry,
                                        onOpenPermissionSettings,
                                        onOpenLocationSettings,
                                        onOpenWifiSettings,
                                        onOpenNotificationSettings,
                                        onOpenAppSettings,
                                        onCall,
                                        onSupport,
                                        onOpenSplash
                                    ),
                                    modifier = Modifier.height(38.dp),
                                    shape = RoundedCornerShape(10.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = colors.yellow,
                                        contentColor = Color.Black
                                    )
                                ) {
                                    Text(stringResource(R.string.retry))
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Prefixes "V " to the label, so versionLabel "1.4.2" shows as "V 1.4.2", drawn at 75%
            // of the primary text color's alpha.
            Text(
                text = "V $versionLabel",
                style = TextStyle(
                    color = colors.textPrimary.copy(alpha = 0.75f),
                    fontSize = 11.sp,
                    fontFamily = BrandFontFamily,
                    letterSpacing = 1.sp
                )
            )
        }
    }
}
