/*
 * Fills a LazyListScope with one of five item lists, chosen by caseId: groups, group search
 * results, notifications, parking search results, or parking sheet entries. Each branch uses the
 * list size as the item count and builds per-index key and content-type objects over the same
 * list. It then wraps a screen-specific item content object, which receives the list, query and
 * onSelect, in a composable lambda. The builder keeps no state; everything it renders comes from
 * its constructor arguments.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.lambdas.LazyItemsAction
import app.ui.screens.ItemKeyProvider
import ir.ralbeto.app.ui.features.groups.`MyGroupsScreenKt$MyGroupsScreen$7$1$1$1$2$1$invoke$$inlined$items$default$4`
import ir.ralbeto.app.ui.features.groups.`SelectGroupScreenKt$GroupSearchResultsList$1$1$invoke$$inlined$items$default$4`
import ir.ralbeto.app.ui.features.notifications.`NotificationsScreenKt$NotificationsList$1$invoke$$inlined$items$default$4`
import ir.ralbeto.app.ui.features.parkings.`ParkingSearchListContentKt$ParkingSearchListContent$1$1$invoke$$inlined$itemsIndexed$default$3`
import ir.ralbeto.app.ui.features.parkings.`ParkingSheetListContentKt$ParkingSheetListContent$1$invoke$$inlined$items$default$4`
import kotlin.jvm.internal.Lambda

/**
 * caseId selects the branch; any value outside 0 to 3, including negatives, falls through to the
 * parking sheet list.
 */
internal class ListContentBuilder(
    private val items: List<Any?>,
    private val query: String,
    private val onSelect: Function1<Any?, Unit>,
    private val caseId: Int
) : Lambda<Unit>(
    1
),
    Function1<LazyListScope, Unit> {

    override fun invoke(lazyList: LazyListScope): Unit {
        when (caseId) {
            0 -> { // Groups list
                val list = items
                // An empty list gives a count of zero, so no items are emitted.
                val it = list.size
                // key and contentType are LazyItemsAction objects built on the same list with
                // different selectors. lazyList.items calls them once per index.
                val key = LazyItemsAction(17, list)
                val contentType = LazyItemsAction(18, list)
                val itemContent = `MyGroupsScreenKt$MyGroupsScreen$7$1$1$1$2$1$invoke$$inlined$items$default$4`(
                    list,
                    query,
                    onSelect
                )
                // items receives the count, then key and contentType, then the item content
                // wrapped by composableLambdaInstance with a fixed key.
                lazyList.items(
                    it,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            }
            1 -> { // Group search results
                val list = items
                val it = list.size
                val key = LazyItemsAction(19, list)
                val contentType = LazyItemsAction(20, list)
                val itemContent = `SelectGroupScreenKt$GroupSearchResultsList$1$1$invoke$$inlined$items$default$4`(
                    list,
                    query,
                    onSelect
                )
                lazyList.items(
                    it,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            }
            2 -> { // Notifications list
                val list = items
                val it = list.size
                val key = LazyItemsAction(29, list)
                // Unlike the two group branches, the content type here comes from ItemKeyProvider
                // instead of LazyItemsAction.
                val contentType = ItemKeyProvider(0, list)
                val itemContent = `NotificationsScreenKt$NotificationsList$1$invoke$$inlined$items$default$4`(
                    list,
                    query,
                    onSelect
                )
                lazyList.items(
                    it,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            }
            3 -> { // Parking search list
                val list = items
                val it = list.size
                val key = ItemKeyProvider(3, list)
                val contentType = ItemKeyProvider(4, list)
                // This branch uses an itemsIndexed content object, which takes the list twice. Its
                // composable key also differs from every other branch.
                val itemContent = `ParkingSearchListContentKt$ParkingSearchListContent$1$1$invoke$$inlined$itemsIndexed$default$3`(
                    list,
                    query,
                    list,
                    onSelect
                )
                lazyList.items(
                    it,
                    key,
                    contentType,
                    composableLambdaInstance(-1091073711, true, itemContent)
                )
            }
            else -> { // Parking list
                val list = items
                val it = list.size
                // Both key and content type come from ItemKeyProvider here, with selectors 7 and
                // 8.
                val key = ItemKeyProvider(7, list)
                val contentType = ItemKeyProvider(8, list)
                val itemContent = `ParkingSheetListContentKt$ParkingSheetListContent$1$invoke$$inlined$items$default$4`(
                    list,
                    query,
                    onSelect
                )
                lazyList.items(
                    it,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            }
        }
    }
}
