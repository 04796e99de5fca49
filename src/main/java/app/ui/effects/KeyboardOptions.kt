package app.ui.effects

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.intl.LocaleList

/**
 * A group of configurable options to define the input behavior for a
 * text field. Not all the options are applicable on all platforms.
 */
class KeyboardOptions constructor(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Unspecified,
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: KeyboardType = KeyboardType.Unspecified,
    val imeAction: ImeAction = ImeAction.Unspecified,
    val showKeyboardOnFocus: Boolean?=null,
    val hintLocales: LocaleList? = null,

) {
    /**
     * Creates a group of configurable options for a text field.
     *
     * @param capitalization the kind of capitalization, if any, to be applied to the text.
     * @param autoCorrectEnabled true if the text input system is expected to supply autocorrect
     *   suggestions. Defaults to the value of [Default], or true if that is unspecified.
     * @param keyboardType the keyboard type to be used in the target input field.
     * @param imeAction the requested keyboard action to be associated with the target input field.
     */
    constructor(
        capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
        autoCorrectEnabled: Boolean = Default.autoCorrectEnabled ?: true,
        keyboardType: KeyboardType = KeyboardType.Text,
        imeAction: ImeAction,
    ) : this(
        capitalization = capitalization,
        autoCorrectEnabled = autoCorrectEnabled,
        keyboardType = keyboardType,
        imeAction = imeAction,
        showKeyboardOnFocus = Default.showKeyboardOnFocus ?: true,
        hintLocales = null
    )

    /**
     * Merges this [KeyboardOptions] with another. Null or Unspecified properties in this will be
     * replaced by properties in [other].
     */
    fun merge(other: KeyboardOptions?): KeyboardOptions {
        // Returning this avoids allocating a copy when other adds nothing. The equality check here
        // uses the field-by-field equals below.
        if (other == null || other.isUnspecified() || other == this) {
            return this
        }
        // A fully unspecified receiver takes all of other's values, so other is returned as is.
        if (isUnspecified()) {
            return other
        }

        // Each field keeps this value unless it is null or Unspecified. For example,
        // keyboardType=Number merged with imeAction=Done gives Number with Done.
        return KeyboardOptions(
            capitalization = if (capitalization != KeyboardCapitalization.Unspecified) capitalization else other.capitalization,
            autoCorrectEnabled = autoCorrectEnabled ?: other.autoCorrectEnabled,
            keyboardType = if (keyboardType != KeyboardType.Unspecified) keyboardType else other.keyboardType,
            imeAction = if (imeAction != ImeAction.Unspecified) imeAction else other.imeAction,
            showKeyboardOnFocus = showKeyboardOnFocus ?: other.showKeyboardOnFocus,
            hintLocales = hintLocales ?: other.hintLocales,
        )
    }

    /**
     * If imeAction is [ImeAction.Unspecified], returns [ImeAction.Default].
     */
    fun getResolvedImeAction() =
        if (imeAction != ImeAction.Unspecified) imeAction else ImeAction.Default

    /**
     * Returns true if all the properties are null or unspecified.
     */
    fun isUnspecified(): Boolean {
        // This list must name the same fields as merge, equals and hashCode, or a new property
        // would be ignored when deciding to short-circuit.
        return capitalization == KeyboardCapitalization.Unspecified &&
                autoCorrectEnabled == null &&
                keyboardType == KeyboardType.Unspecified &&
                imeAction == ImeAction.Unspecified &&
                showKeyboardOnFocus == null &&
                hintLocales == null
    }

    /**
     * Converts this to [ImeOptions].
     *
     * Missing values are replaced with default values.
     */
    fun toImeOptions(singleLine: Boolean) =
        ImeOptions(
            singleLine = singleLine,
            capitalization = if (capitalization != KeyboardCapitalization.Unspecified) capitalization else KeyboardCapitalization.None,
            autoCorrect = autoCorrectEnabled ?: true,
            keyboardType = if (keyboardType != KeyboardType.Unspecified) keyboardType else KeyboardType.Text,
            imeAction = getResolvedImeAction(),
            hintLocales = hintLocales ?: LocaleList.Empty
        )

    /**
     * This compares the same six fields that hashCode combines. Keep the two in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrectEnabled != other.autoCorrectEnabled) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (showKeyboardOnFocus != other.showKeyboardOnFocus) return false
        if (hintLocales != other.hintLocales) return false

        return true
    }

    override fun hashCode(): Int {
        var result = capitalization.hashCode()
        // A null autoCorrectEnabled contributes 0, so null and unset hash the same way.
        result = 31* result + (autoCorrectEnabled?.hashCode() ?: 0)
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // platformImeOptions is always null and contributes 0
        result = 31 * result
        // Kotlin's nullable hashCode extension yields 0 for null, matching the explicit "?: 0"
        // used for the other nullable fields.
        result = 31 * result + showKeyboardOnFocus.hashCode()
        result = 31 * result + (hintLocales?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KeyboardOptions(" +
                "capitalization=$capitalization, " +
                "autoCorrectEnabled=$autoCorrectEnabled, " +
                "keyboardType=${keyboardType}, " +
                "imeAction=${imeAction}, " +
                "platformImeOptions=${null}" +
                "showKeyboardOnFocus=${showKeyboardOnFocus}, " +
                "hintLocales=$hintLocales)"
    }

    /**
     * Default is built by the primary constructor, because the secondary one has no default for
     * imeAction. All its fields are therefore null or Unspecified, so the "?: true" fallbacks in
     * the secondary constructor take effect.
     */
    companion object {

        /**
         * Default instance in which all properties are unspecified.
         */

        val Default = KeyboardOptions()

        /**
         * Options for password input: autocorrect disabled and a password keyboard.
         */
        val Empty = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password
        )
    }
}
