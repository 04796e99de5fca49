/*
 * A shared callback object that does nothing when invoked.
 */
package app.ui.cards

internal object NoOpAction : Function0<Unit> {
    public override fun invoke() {
    }
}
