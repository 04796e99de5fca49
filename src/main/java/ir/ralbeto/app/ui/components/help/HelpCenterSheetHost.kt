/*
 * Builds a three-entry help menu (FAQ, chat, call) whose labels come from the language code, shows
 * it in a bottom sheet while visible, and keeps a notification bar fed by local state. The FAQ
 * action comes from the parameter or a composition local. Chat falls back to a placeholder that
 * closes the sheet and posts an info message, and call opens the dialer. The item list is
 * remembered on its labels, actions and phone number, so recomposition reuses it until one of them
 * changes.
 */
package ir.ralbeto.app.ui.components.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import android.net.Uri
import app.ui.help.HelpMenuItemData
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.ui.components.AppNotificationBar
import ir.ralbeto.app.ui.features.home.components.HelpBottomSheet
import ir.sarava.mynexpark.R
import java.util.Locale

/** FAQ action used by [HelpCenterSheetHost] when no `onFaq` is given. */
val LocalHelpCenterFaqAction = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * Shows the help sheet with FAQ, chat and call entries while [visible],
 * together with the notification bar those entries can fill.
 */
@Composable
fun HelpCenterSheetHost(
    visible: Boolean,
    phoneNumber: String?,
    currentLanguage: String,
    onDismiss: () -> Unit,
    onFaq: (() -> Unit)? = null,
    onChat: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // An explicit onFaq wins; otherwise the nearest provided LocalHelpCenterFaqAction is used, and
    // its default is a no-op, so the FAQ entry may do nothing beyond dismissing.
    val faqAction = onFaq ?: LocalHelpCenterFaqAction.current
    // Remembered across recompositions; null means no banner. Only the chat fallback sets it, and
    // only the bar's dismiss clears it.
    val notificationState = remember { mutableStateOf<NotificationMessage?>(null) }
    // Normalised once so every label lookup matches regardless of case and spaces: " EN-us "
    // becomes "en-us" and takes the "en" branch, while any other code, including an empty one,
    // takes the last branch.
    val lang = currentLanguage.trim().lowercase(Locale.ROOT)
    val faqLabel = when {
        lang.startsWith("en") -> "FAQ"
        lang.startsWith("ar") -> "الأسئلة الشائعة"
        else -> "سؤالات متداول"
    }
    val chatLabel = when {
        lang.startsWith("en") -> "Chat"
        lang.startsWith("ar") -> "المحادثة"
        else -> "گفتگو"
    }
    val comingSoonText = when {
        lang.startsWith("en") -> "This section has not been activated in the app yet."
        lang.startsWith("ar") -> "لم يتم تفعيل هذا القسم في التطبيق بعد."
        else -> "این بخش هنوز در برنامه فعال نشده است."
    }
    val callLabel = when {
        lang.startsWith("en") -> "Call"
        lang.startsWith("ar") -> "اتصال"
        else -> "تماس"
    }
    // Remembered on onDismiss and comingSoonText so the lambda keeps its identity and does not
    // change the sheetItems key on every recomposition; a language change rebuilds it with the new
    // text.
    val chatAction = onChat ?: remember(onDismiss, comingSoonText) {
        {
            // Dismissing first hides the sheet, and the message then shows in the bar, which stays
            // composed outside the visible check.
            onDismiss()
            notificationState.value = NotificationMessage(comingSoonText, StatusType.INFO)
        }
    }
    // Any key change rebuilds all three entries; currentLanguage is a key even though the entries
    // read only the labels derived from it.
    val sheetItems = remember(
        currentLanguage,
        phoneNumber,
        faqLabel,
        chatLabel,
        callLabel,
        faqAction,
        chatAction,
        onDismiss
    ) {
        // The list order is the order handed to the sheet. FAQ dismisses before running its
        // action, and call starts the dialer before dismissing. ACTION_DIAL only fills the number
        // into the dialer, so no call permission is involved.
        listOf(
            HelpMenuItemData(
                id = "faq",
                onClick = {
                    onDismiss()
                    faqAction()
                },
                title =  faqLabel,
                iconRes =  R.drawable.ic_conversation
            ),
            HelpMenuItemData(
                id = "chat",
                onClick = chatAction,
                title =  chatLabel,
                iconRes =  R.drawable.messenger
            ),
            HelpMenuItemData(
                id = "call",
                onClick = {
                    // A null or blank number falls back to the fixed support number.
                    val number = phoneNumber?.takeIf { it.isNotBlank() } ?: "02155501234"
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
                    onDismiss()
                },
                title =  callLabel,
                iconRes =  R.drawable.ic_support
            )
        )
    }

    // While hidden, the sheet leaves composition entirely, so any state it remembers is dropped
    // and starts fresh on the next open.
    if (visible) {
        HelpBottomSheet(
            items = sheetItems,
            currentLanguage = currentLanguage,
            onDismiss = onDismiss
        )
    }
    // Composed whatever visible is, so a message posted while the sheet closes is still shown
    // after it disappears.
    AppNotificationBar(
        message = notificationState.value,
        onDismiss = remember { { notificationState.value = null } }
    )
}
