/*
 * Reports the list item nearest the middle of the viewport. Each emitted value is read as a
 * Boolean, and only false triggers work. The visible item whose middle lies closest to the
 * viewport's middle is found, and its index is looked up in items as a TrafficWheelOption. That
 * option's value goes to onPageChange only if it differs from currentIndex.
 */
package app.cars.ui;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class NearestPageCollector implements FlowCollector<Object> {
    public final LazyListState scrollState;
    public final List items;
    public final int currentIndex;
    public final Function1 onPageChange;

    public NearestPageCollector(LazyListState scrollState, List items, int currentIndex,
                                Function1 onPageChange) {
        this.scrollState = scrollState;
        this.items = items;
        this.currentIndex = currentIndex;
        this.onPageChange = onPageChange;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        // A true value is ignored; the cast throws if the value is not a Boolean.
        if (!((Boolean) value).booleanValue()) {
            LazyListLayoutInfo layoutInfo = scrollState.getLayoutInfo();
            // Example: a viewport from 0 to 600 gives a center of 300.
            int center = (layoutInfo.getViewportStartOffset() + layoutInfo.getViewportEndOffset()) / 2;
            List visibleItems = layoutInfo.getVisibleItemsInfo();
            LazyListItemInfo nearestItem = null;
            Iterator iterator = visibleItems.iterator();
            if (iterator.hasNext()) {
                nearestItem = (LazyListItemInfo) iterator.next();
                // An item at offset 250 with size 100 has its middle at 300, which is a distance
                // of 0.
                int minDistance = Math.abs(nearestItem.getSize() / 2 + nearestItem.getOffset() - center);
                while (iterator.hasNext()) {
                    LazyListItemInfo item = (LazyListItemInfo) iterator.next();
                    int distance = Math.abs(item.getSize() / 2 + item.getOffset() - center);
                    // The strict comparison keeps the earlier item when two items are equally
                    // close.
                    if (minDistance > distance) {
                        nearestItem = item;
                        minDistance = distance;
                    }
                }
            }
            if (nearestItem != null) {
                Integer index = Integer.valueOf(nearestItem.getIndex());
                // An index outside items produces no callback, and with no visible items nothing
                // happens either.
                if (index.intValue() < 0 || index.intValue() >= items.size()) {
                    index = null;
                }
                if (index != null) {
                    int nearestValue = ((TrafficWheelOption) items.get(index.intValue())).getValue();
                    // A value equal to currentIndex produces no callback.
                    if (nearestValue != currentIndex) {
                        onPageChange.invoke(Integer.valueOf(nearestValue));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
