/*
 * Shows a user's account details from a UserResponse in three groups of localized label/value
 * rows: identity, contact and account status. AccountDetailsScreen owns the visibility flags for
 * the help and language sheets and a pending language choice, and passes callbacks that change
 * them into AccountDetailsContent. AccountDetailsContent builds the rows, hands them to
 * AccountDetailsScreenContent inside a Scaffold, and layers the help sheet and the optional
 * language sheet over it. All visible text goes through pickLocalizedText, which picks the
 * Persian, English or Arabic string from a language code. A language picked in the sheet reaches
 * the caller only after the sheet has closed.
 */
package ir.ralbeto.app.ui.features.profile.account

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.getDisplayName
import ir.ralbeto.app.ui.components.getLocalizedRoleName
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.components.isRoleLevelAtLeastTwo
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.time.LocalDate
import app.core2.DigitConverter.localizeDigits
import localization.formatEpochDate
import localization.formatLocalDate
import app.viewmodel.ThemeMode

/**
 * Suppresses the lint warning for a Scaffold whose content lambda does not use its padding
 * argument.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
private fun AccountDetailsContent(
    response        : UserResponse,
    language        : String,
    themeMode       : ThemeMode,
    onThemeModeChange: (ThemeMode) -> Unit,
    showLanguageSheet: Boolean,
    showHelp        : Boolean,
    modifier        : Modifier = Modifier,
    onLanguageClick : () -> Unit,
    onLanguageDismiss: () -> Unit,
    onLanguageSelect: (String) -> Unit,
    onHelpClick     : () -> Unit,
    onHelpDismiss   : () -> Unit,
    onBackClick     : () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val user = response.user

    // This label is passed to getDisplayName as its fallbackUserText.
    val unknownUserLabel = pickLocalizedText(
        currentLanguage = language,
        fa = "کاربر نکس\u200c پارک",
        en = "RalbeTo user",
        ar = "مستخدم نكس بارك"
    )
    // This is recomputed only when the name fields, the mobile number, the language or the
    // fallback label change, even though getDisplayName receives the whole response.
    val displayName = remember(user.firstName, user.lastName, user.mobile, language, unknownUserLabel) {
        getDisplayName(response = response, currentLanguage = language, fallbackUserText = unknownUserLabel)
    }
    val levelName = user.role?.name
    // This is keyed on the role name and the language, while getLocalizedRoleName reads the whole
    // response.
    val levelTitle = remember(levelName, language) {
        getLocalizedRoleName(response, language)
    }
    // This is keyed on the role name and both verification flags, so a change to any of them
    // recomputes the badge state.
    val isVerifiedAccount = remember(levelName, user.personalInfoVerified, user.nationalInfoVerified) {
        isRoleLevelAtLeastTwo(response)
    }

    val personalDetails = remember(user, language) {
        // For the birth date, "1990-05-12T08:00:00Z" is cut to "1990-05-12", parsed as an ISO date
        // and formatted for the language. A value that LocalDate.parse rejects, such as
        // "12/05/1990", shows "-" and does not throw. Gender is matched without regard to case or
        // surrounding spaces, so " male " shows Male, and any other value or null shows "-".
        listOf(
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "نام", en = "First name", ar = "الاسم"),
                value = valueOrDash(user.firstName),
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "نام خانوادگی", en = "Last name", ar = "اسم العائلة"),
                value = valueOrDash(user.lastName),
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "کد ملی", en = "National code", ar = "الرقم الوطني"),
                value = valueOrDash(user.nationalCode?.let { localizeDigits(it, language) }),
                isLtrValue = true
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "تاریخ تولد", en = "Birth date", ar = "تاريخ الميلاد"),
                // Only the date part of the value is parsed; anything after "T" or a space is ignored.
                value = user.birthDate
                    ?.trim()
                    ?.takeIf { it.isNotBlank() }
                    ?.substringBefore("T")
                    ?.substringBefore(" ")
                    ?.trim()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
                    ?.let { formatLocalDate(it, language) }
                    ?: "-",
                isLtrValue = true
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "جنسیت", en = "Gender", ar = "الجنس"),
                value = when (user.gender?.trim()?.uppercase()) {
                    "MALE" -> pickLocalizedText(language, fa = "آقا", en = "Male", ar = "ذكر")
                    "FEMALE" -> pickLocalizedText(language, fa = "خانم", en = "Female", ar = "أنثى")
                    else -> "-"
                },
                isLtrValue = false
            )
        )
    }

    // Verification flags are compared with true, so a null flag reads as not verified, not as
    // unknown.
    val mobileDetails = remember(user, language) {
        listOf(
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "شماره موبایل", en = "Mobile number", ar = "رقم الجوال"),
                value = valueOrDash(user.mobile?.let { localizeDigits(it, language) }),
                isLtrValue = true
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "وضعیت موبایل", en = "Mobile status", ar = "حالة الجوال"),
                value = verificationLabel(language = language, verified = user.mobileVerified == true),
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "وضعیت ایمیل", en = "Email status", ar = "حالة البريد الإلكتروني"),
                value = verificationLabel(language = language, verified = user.emailVerified == true),
                isLtrValue = false
            )
        )
    }

    // levelTitle is a key here because the account level row shows it; without it the row would
    // keep a stale title after a role change.
    val statusDetails = remember(user, language, levelTitle) {
        listOf(
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "سطح حساب", en = "Account level", ar = "مستوى الحساب"),
                value = levelTitle,
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "اطلاعات فردی", en = "Personal info", ar = "المعلومات الشخصية"),
                value = verificationLabel(language = language, verified = user.personalInfoVerified == true),
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "اطلاعات ملی", en = "National info", ar = "المعلومات الوطنية"),
                value = verificationLabel(language = language, verified = user.nationalInfoVerified == true),
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "امکان ورود", en = "Login access", ar = "إمكانية الدخول"),
                value = if (user.allowLogin == true) {
                    pickLocalizedText(language, fa = "فعال", en = "Active", ar = "فعال")
                } else {
                    pickLocalizedText(language, fa = "غیرفعال", en = "Inactive", ar = "غير فعال")
                },
                isLtrValue = false
            ),
            AccountDetailUiItem(
                label = pickLocalizedText(language, fa = "تاریخ عضویت", en = "Join date", ar = "تاريخ الانضمام"),
                value = user.createdAt
                    ?.takeIf { it > 0L }
                    ?.let { formatEpochDate(it, language) }
                    ?.takeIf { it.isNotBlank() }
                    ?: "-",
                isLtrValue = true
            )
        )
    }


    // The Box lets HelpCenterSheetHost draw over the Scaffold and fills any area the Scaffold
    // leaves uncovered with the theme background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Zero content window insets stop the Scaffold from reserving space for the system bars.
        Scaffold(
            containerColor = colors.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { padding ->
            AccountDetailsScreenContent(
                modifier            = modifier,
                theme               = colors,
                language            = language,
                onBack              = onBackClick,
                onAction            = onHelpClick,
                name                = displayName,
                subtitle            = levelTitle,
                isVerified          = isVerifiedAccount,
                userData            = user,
                identityFields      = personalDetails,
                contactFields       = mobileDetails,
                statusFields        = statusDetails
            )
        }

        // The help sheet is always composed. The showHelp flag decides whether it is visible, and
        // onHelpDismiss clears that flag in AccountDetailsScreen.
        HelpCenterSheetHost(
            visible = showHelp,
            phoneNumber = null,
            currentLanguage = language,
            onDismiss = onHelpDismiss
        )
    }
    // The language sheet is composed only while the flag is set. Its dismiss and select callbacks
    // both clear that flag in AccountDetailsScreen.
    if (showLanguageSheet) {
        AccountLanguageBottomSheet(
            language,
            onLanguageDismiss,
            onLanguageSelect
        )
    }
}

/**
 * Entry point that holds the screen's sheet state and forwards language changes through
 * onLanguageSelect. When no language is given, it uses "fa".
 */
@Composable
fun AccountDetailsScreen(
        user: UserResponse,
        language: String = "fa",
        themeMode: ThemeMode,
        onThemeModeChange: (ThemeMode) -> Unit,
        onLanguageSelect: (String) -> Unit = {},
        onBackClick: () -> Unit) {
    var showLanguageSheet by remember { mutableStateOf(false) }
    // Holds a language picked in the sheet until the sheet's closing is seen by the effect below.
    var pendingLanguage by remember { mutableStateOf<String?>(null) }
    var showHelp by remember { mutableStateOf(false) }

    // Hands the chosen language on once the language sheet has closed.
    LaunchedEffect(showLanguageSheet, pendingLanguage) {
        // The local copy lets the null check smart-cast. The value is cleared before forwarding,
        // so a rerun of the effect cannot pass the same language twice.
        val selected = pendingLanguage
        if (!showLanguageSheet && selected != null) {
            pendingLanguage = null
            onLanguageSelect(selected)
        }
    }

    // The current language is passed to DirectionalContent so it can wrap the whole content.
    DirectionalContent(currentLanguage = language) {
        // Selecting a language stores it as pending and closes the sheet in the same callback. The
        // LaunchedEffect then sees both keys change and forwards the choice.
        AccountDetailsContent(
            response = user,
            language = language,
            themeMode = themeMode,
            onThemeModeChange = onThemeModeChange,
            showLanguageSheet = showLanguageSheet,
            showHelp = showHelp,
            modifier = Modifier,
            onLanguageClick = { showLanguageSheet = true },
            onLanguageDismiss = { showLanguageSheet = false },
            onLanguageSelect = { selected ->
                pendingLanguage = selected
                showLanguageSheet = false
            },
            onHelpClick = { showHelp = true },
            onHelpDismiss = { showHelp = false },
            onBackClick = onBackClick
        )
    }
}

/**
 * Only the prefix of the trimmed, lowercased code is checked. For example, "en-US" gives the
 * English text, " AR" gives the Arabic text, and "fa", "de" or "" give the fa argument.
 */
fun pickLocalizedText(currentLanguage: String, fa: String, en: String, ar: String): String {
    val normalizedLanguage = currentLanguage.trim().lowercase()
    return when {
        normalizedLanguage.startsWith("en") -> en
        normalizedLanguage.startsWith("ar") -> ar
        else                               -> fa
    }
}

/**
 * Returns "-" for null, empty or whitespace-only input. Any other value is returned trimmed, so "
 * Ali " becomes "Ali".
 */
private fun valueOrDash(value: String?): String {
    return value?.trim()?.takeIf { it.isNotEmpty() } ?: "-"
}

/**
 * Used for every verified or not-verified row so that all of them share the same three-language
 * wording.
 */
private fun verificationLabel(language: String, verified: Boolean): String {
    return if (verified) {
        pickLocalizedText(currentLanguage = language, fa = "تایید شده", en = "Verified", ar = "تم التحقق")
    } else {
        pickLocalizedText(currentLanguage = language, fa = "تایید نشده", en = "Not verified", ar = "غير مؤكد")
    }
}
