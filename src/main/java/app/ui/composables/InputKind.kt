package app.ui.composables

/**
 * The step the national-code sheet shows: the intro prompt, the national code field, or the
 * birth-date picker.
 */
enum class InputKind {
    INTRO,
    NATIONAL_CODE,
    BIRTH_DATE,
}
