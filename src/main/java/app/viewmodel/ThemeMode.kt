package app.viewmodel

/**
 * The theme the user picked. key is the value stored in the "theme_mode" preference.
 */
enum class ThemeMode(val key: String) {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark")
}
