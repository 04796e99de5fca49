package app.cars.ui;

import bh.c_2;
import java.util.Iterator;
import java.util.List;
import ng.j0_2;
import oh.h_2;
import rg.d_2;
import t1.o_2;
import t1.p_2;
import t1.w_2;

/**
 * On a false emission, finds the visible item whose center is closest to the viewport center and
 * reports that item's option value.
 */
public final class NearestPageCollector implements h_2 {
    public final w_2 scrollState;
    public final List items;
    public final int currentIndex;
    public final c_2 onPageChange;

    public NearestPageCollector(w_2 scrollState, List items, int currentIndex,
                                c_2 onPageChange) {
        this.scrollState = scrollState;
        this.items = items;
        this.currentIndex = currentIndex;
        this.onPageChange = onPageChange;
    }

    @Override
    public final Object emit(Object value, d_2 completion) {
        if (!((Boolean) value).booleanValue()) {
            o_2 layoutInfo = scrollState.h();
            // Viewport midpoint. For example, k=0 and l=1000 give 500.
            int center = (layoutInfo.k + layoutInfo.l) / 2;
            List visibleItems = layoutInfo.j;
            p_2 nearestItem = null;
            Iterator iterator = visibleItems.iterator();
            if (iterator.hasNext()) {
                nearestItem = (p_2) iterator.next();
                // Item center is its offset plus half its size, so p=400 and q=200 give 500, a
                // distance of 0. A strict comparison keeps the first item on ties.
                int minDistance = Math.abs(nearestItem.q / 2 + nearestItem.p - center);
                while (iterator.hasNext()) {
                    p_2 item = (p_2) iterator.next();
                    int distance = Math.abs(item.q / 2 + item.p - center);
                    if (minDistance > distance) {
                        nearestItem = item;
                        minDistance = distance;
                    }
                }
            }
            if (nearestItem != null) {
                Integer index = Integer.valueOf(nearestItem.a);
                // An index outside items is dropped instead of read.
                if (index.intValue() < 0 || index.intValue() >= items.size()) {
                    index = null;
                }
                if (index != null) {
                    int nearestValue = ((TrafficWheelOption) items.get(index.intValue())).value;
                    // Fires only on a change, so settling on the current value calls nothing.
                    if (nearestValue != currentIndex) {
                        onPageChange.invoke(Integer.valueOf(nearestValue));
                    }
                }
            }
        }
        return j0_2.a;
    }
}
