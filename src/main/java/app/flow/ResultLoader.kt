/*
 * Forwards a LoadResult built from item, view model, offset and source to lh.f0_2.h, and does
 * nothing when source is null.
 */
package app.flow

internal class ResultLoader(private val source: r1.m_2?, private val viewModel: ViewModel) : suspend (p1.b1_2, n3.e_2) -> Unit {

    override suspend fun invoke(item: p1.b1_2, offset: n3.e_2) {
        if (source != null) {
            lh.f0_2.h(LoadResult(item, viewModel, offset, source))
        }
    }
}
