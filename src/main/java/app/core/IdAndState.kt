/*
 * Pairs an id with an EntryIterator state, comparing ids by value but states by identity.
 */
package app.core

import app.work.EntryIterator

/**
 * Pairs an entry id with its [state].
 */
class IdAndState {

    @JvmField
    var id: String? = null

    @JvmField
    var state: EntryIterator? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdAndState) {
            return false
        }
        if (id != other.id) {
            return false
        }
        // Holders with equal but distinct state objects are unequal.
        return state === other.state
    }

    override fun hashCode(): Int {
        // Throws if id or state is null.
        val result = id!!.hashCode() * 31
        return state!!.hashCode() + result
    }

    override fun toString(): String = "IdAndState(id=$id, state=$state)"
}
