/*
 * Equality predicate comparing a d2.g_2 value's content with any character sequence.
 */
package app.flow

internal object ContentEqualsRef : (d2.g_2, CharSequence) -> Boolean {
    override operator fun invoke(value: d2.g_2, sequence: CharSequence): Boolean = value.contentEquals(sequence)
}
