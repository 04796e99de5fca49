/*
 * Runs content under a chosen language by replacing the context, configuration and layout
 * direction that Compose code reads from composition locals. The language string is normalized
 * into a locale, copied into a new Configuration, turned into a configuration context and wrapped
 * with the base context. Each stage is remembered on its inputs, so a language change rebuilds the
 * chain from the locale down.
 */
package ir.ralbeto.app.util

import android.content.res.Configuration
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.core.platform.DelegatingContext
import java.util.Locale

@Composable
fun LocalizedAppContent(
    currentLanguage: String,
    content: @Composable () -> Unit
) {
    val baseContext = LocalContext.current
    val baseConfiguration = LocalConfiguration.current
    // For example " en_US " becomes "en-US", and a blank or whitespace-only string falls back to
    // "fa".
    val languageTag = currentLanguage.trim().replace("_", "-").ifBlank { "fa" }
    val locale = remember(languageTag) { Locale.forLanguageTag(languageTag) }

    val localizedConfiguration = remember(baseConfiguration, locale) {
        // Copying the parent configuration leaves the original untouched and keeps its other
        // settings, changing only locale and layout direction.
        Configuration(baseConfiguration).apply {
            setLocale(locale)
            setLayoutDirection(locale)
        }
    }

    val localizedContext = remember(baseContext, localizedConfiguration) {
        baseContext.createConfigurationContext(localizedConfiguration)
    }

    val delegatingContext = remember(baseContext, localizedContext) {
        DelegatingContext(base = baseContext, delegate = localizedContext)
    }

    // Resolved from Android's locale rules and kept in step with the layout direction set on the
    // configuration.
    val layoutDirection = remember(locale) {
        if (TextUtils.getLayoutDirectionFromLocale(locale) == android.util.LayoutDirection.RTL) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
    }

    CompositionLocalProvider(
        LocalContext provides delegatingContext,
        LocalConfiguration provides localizedConfiguration,
        LocalLayoutDirection provides layoutDirection
    ) {
        content()
    }
}
