/*
 * Wraps an enum values array in the standard library's internal EnumEntriesList.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
