/*
 * Lays out the profile screen as one column: a header, an optional verification prompt, an account
 * section, a settings section, and a footer pushed to the bottom. Each account row becomes a plain
 * menu row. Each settings row is classified as a language row, a dark-mode row or a plain row,
 * based on its name, destination or title. Enabled rows run their own action, and disabled rows
 * hand their item to onDestinationClick. Taps change state owned by the caller: a language tap
 * sets the shared flag to true, dark mode is toggled through a callback, and sign-out receives the
 * current logoutState value.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.VerificationPromptCard
import ir.ralbeto.app.ui.features.profile.pickLocalizedText
import ir.ralbeto.app.ui.features.profile.showFooterSection
import ir.ralbeto.app.ui.features.profile.showLanguageSettingRow
import ir.ralbeto.app.ui.features.profile.showMenuActionRow
import ir.ralbeto.app.ui.features.profile.showProfileHeader
import ir.ralbeto.app.ui.features.profile.showSectionTitle
import ir.ralbeto.app.ui.features.profile.showToggleActionRow
import java.util.Locale

class ProfileContent(
	private val palette: ParkColors,
	private val state: State<Dp>,
	private val userName: String,
	private val userEmail: String,
	private val user: UserResponse,
	private val page: Boolean,
	private val languageCode: String,
	private val onVerifyClick: () -> Unit,
	private val accountItems: List<UserMenuItem>,
	private val settingsItems: List<UserMenuItem>,
	private val config: ConfigResponse?,
	private val languages: List<String>,
	private val onSignOut: (Boolean) -> Unit,
	private val onItemClick: (UserMenuItem) -> Unit,
	private val onDestinationClick: (UserMenuItem) -> Unit,
	private val darkMode: Boolean,
	private val onLanguageSelected: MutableState<Boolean>,
	private val onDarkModeChange: (Boolean) -> Unit,
	private val logoutState: MutableState<Boolean>,
	private val uriHandler: UriHandler,
) {
	/**
	 * The caller's content padding is applied after the background, so the background also covers
	 * the padded area.
	 */
	@Composable
	operator fun invoke(padding: PaddingValues) {
		// The bottom padding reads state.value during composition, so a change to that Dp
		// recomposes the column with the new inset.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(palette.background)
				.padding(padding)
				.statusBarsPadding()
				.padding(horizontal = 20.dp)
				.padding(top = 26.dp)
				.padding(bottom = state.value),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			val picture = user.user.picture
			showProfileHeader(userName, userEmail, picture)
			// When page is true, the verification card sits between two 14dp gaps. Otherwise a
			// single 18dp gap follows the header.
			if (page) {
				Spacer(modifier = Modifier.height(14.dp))
				VerificationPromptCard(languageCode, onVerifyClick, Modifier.fillMaxWidth())
				Spacer(modifier = Modifier.height(14.dp))
			} else {
				Spacer(modifier = Modifier.height(18.dp))
			}
			if (accountItems.isNotEmpty()) {
				showSectionTitle(pickLocalizedText(
					languageCode,
					"کاربری",
					"User",
					"المستخدم"
				))
				Spacer(modifier = Modifier.height(7.dp))
				// disabled is compared with true, so a null value counts as enabled. Only an
				// explicit true disables a row.
				accountItems.forEachIndexed { index, item ->
					val enabled = item.disabled != true
					// Disabled rows stay clickable. Their taps go to onDestinationClick instead of
					// onItemClick. Account rows pass 0 as the index and settings rows pass 1.
					showMenuActionRow(ProfileMenuVisualItem(
						item,
						item.title,
						item.icon,
						enabled,
						MenuItemClickAction(enabled, onItemClick, item, onDestinationClick, 0)
					))
					// Spacers go only between rows, so no gap follows the last item. The 14dp
					// spacer after the loop separates the two sections.
					if (index != accountItems.lastIndex) {
						Spacer(modifier = Modifier.height(6.dp))
					}
				}
				Spacer(modifier = Modifier.height(14.dp))
			}
			if (settingsItems.isNotEmpty()) {
				showSectionTitle(pickLocalizedText(
					languageCode,
					"تنظیمات",
					"Settings",
					"الإعدادات"
				))
				Spacer(modifier = Modifier.height(7.dp))
				settingsItems.forEachIndexed { index, item ->
					val enabled = item.disabled != true
					val name = item.name.trim()
					val title = item.title.trim()
					val destination = item.destination?.trim() ?: ""
					// Name and title are trimmed first, and a null destination becomes "", which
					// never matches "/language". Any one test is enough: the name or destination
					// matched ignoring case, the given Persian title text, or "language" anywhere
					// in the title. For example, the title "Language & region" matches even with a
					// blank name.
					val isLanguageItem = name.equals("language", ignoreCase = true) ||
						destination.equals("/language", ignoreCase = true) ||
						title.contains("زبان") ||
						title.contains("language", ignoreCase = true)
					// The title tests are plain substring checks, so a title such as "Darkroom
					// tips" would also be treated as the dark-mode row.
					val isDarkModeItem = name.equals("darkMode", ignoreCase = true) ||
						destination.equals("/darkMode", ignoreCase = true) ||
						title.contains("شب") ||
						title.contains("dark", ignoreCase = true)
					// Language is checked before dark mode, so an item that passes both tests is
					// shown as the language row.
					if (isLanguageItem) {
						val currentCode = languageCode.trim()
						// English or Arabic is chosen by the prefix of the trimmed code. Every
						// other code falls back to the Persian label.
						val languageLabel = if (currentCode.lowercase(Locale.ROOT).startsWith("en")) {
							"English"
						} else if (currentCode.lowercase(Locale.ROOT).startsWith("ar")) {
							"العربية"
						} else {
							"فارسی"
						}
						showLanguageSettingRow(
							item.title,
							item.icon,
							{
								if (enabled) {
									// This only sets the shared flag to true. Nothing in this
									// content resets it to false.
									onLanguageSelected.value = true
								} else {
									onDestinationClick(item)
								}
							},
							enabled,
							languageLabel
						)
					} else if (isDarkModeItem) {
						showToggleActionRow(item.title, item.icon, darkMode, enabled) {
							if (enabled) {
								// The new value is the negation of the darkMode value this content
								// was built with.
								onDarkModeChange(!darkMode)
							} else {
								onDestinationClick(item)
							}
						}
					} else {
						showMenuActionRow(ProfileMenuVisualItem(
							item,
							item.title,
							item.icon,
							enabled,
							MenuItemClickAction(enabled, onItemClick, item, onDestinationClick, 1)
						))
					}
					if (index != settingsItems.lastIndex) {
						Spacer(modifier = Modifier.height(6.dp))
					}
				}
			}
			// Weight 1 takes all remaining height, which pushes the footer to the bottom when the
			// sections are short.
			Spacer(modifier = Modifier.weight(1f))
			// With no config, or a null version, the footer shows "-".
			val version = config?.version ?: "-"
			// The sign-out lambda reads logoutState when it is tapped rather than at composition,
			// so it passes the latest value. Footer links open through the UriHandler.
			showFooterSection(
				version,
				languages,
				{ onSignOut(logoutState.value) },
				{ link: String -> uriHandler.openUri(link) },
				Modifier.fillMaxWidth()
			)
		}
	}
}
