package faq

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.help.FaqContent

/**
 * Body composable for the FAQ screen; delegates to [FaqContent].
 */
@Composable
fun FaqScreenContent(
    faqState: FaqLanguage,
    onNavigateBack: () -> Unit,
) {
    // Both arguments are forwarded unchanged and in the same order.
    FaqContent(faqState, onNavigateBack)
}
