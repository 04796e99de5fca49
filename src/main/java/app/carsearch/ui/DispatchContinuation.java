/*
 * Continuation that stores the resumed result and sets its label's top bit, then calls
 * PlateSearchViewModel.fetchVouchers again with itself.
 */
package app.carsearch.ui;

public final class DispatchContinuation extends tg.b_2
{
    public final PlateSearchViewModel repository;
    public Object result;
    public int label;

    public DispatchContinuation(PlateSearchViewModel repository, tg.b_2 continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.fetchVouchers(0, null, 0, 0, this);
    }
}
