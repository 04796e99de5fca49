/*
 * Picks the wordmark drawable from the language code and draws it scaled to fit inside a centered
 * box, optionally tinted. Only the drawable choice is remembered, keyed on the raw language
 * string.
 */
package ir.ralbeto.app.ui.components.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ir.sarava.mynexpark.R

/**
 * RalbeTo wordmark. Shows the Persian logo for Persian locales and the English one otherwise,
 * optionally tinted with [tint].
 */
@Composable
fun RalbeToWordmark(
    currentLanguage: String,
    modifier: Modifier = Modifier,
    tint: Color? = null,
) {
    // Resolve the drawable once per language change
    val logoRes: Int = remember(currentLanguage) {
        val lang = currentLanguage.trim().lowercase()
        // "fa", "fa-IR" and "fa_IR" match after lowercasing. "farsi" does not match and gets the
        // other logo.
        if (lang == "fa" || lang.startsWith("fa-") || lang.startsWith("fa_")) {
            R.drawable.ic_ralbeto_text
        } else {
            R.drawable.logo_en_ralbeto
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Without a tint, the image keeps its own colors. A tint filter uses the default blend
        // mode, which recolors opaque pixels while keeping their alpha.
        val color = tint?.let { ColorFilter.tint(it) }

        Image(
            painter = painterResource(id = logoRes),
            contentDescription = stringResource(R.string.cd_ralbeto_logo),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
            colorFilter = color,
        )
    }
}
