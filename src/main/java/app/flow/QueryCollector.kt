/*
 * Collects a view-model snapshot flow chosen by kind: kind 0 passes b2.e0_2 with 3 through oh.f_2
 * and the content-equality predicate into a selection-clearing emitter, and any other kind sends
 * b2.e0_2 with 4 straight to the toolbar emitter.
 */
package app.flow

import androidx.compose.runtime.SnapshotStateKt

internal class QueryCollector(private val viewModel: ViewModel, private val kind: Int) : suspend (lh.c0_2) -> Unit {
    override suspend fun invoke(scope: lh.c0_2) {
        if (kind == 0) {
            val snapshots = SnapshotStateKt.f(b2.e0_2(viewModel, 3))
            val distinct = oh.f_2(snapshots, ContentEqualsRef)
            val emitter = SelectionEmitter(viewModel, 0)
            // Mutable holder shared with the wrapping collector
            val ref = kotlin.jvm.internal.w_2()
            distinct.collect(DelegatingCollector(ref, 9, emitter))
        } else {
            SnapshotStateKt.f(b2.e0_2(viewModel, 4)).collect(SelectionEmitter(viewModel, 1))
        }
    }
}
