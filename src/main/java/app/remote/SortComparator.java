/*
 * One Comparator that holds many unrelated orderings, chosen by the sortKind given at
 * construction. The orderings cover violations, traffic, wallet transactions, menus, access
 * points, group memberships, notifications and more. Each case casts both arguments to its own
 * type, so sorting elements of another type throws ClassCastException. Most cases delegate to
 * ComparisonUtils.compareValues, and passing obj2 before obj reverses the order. Nullable fields
 * are replaced by 0 or Integer.MAX_VALUE, which decides whether missing values rank like the
 * lowest or the highest.
 */
package app.remote;

import ir.ralbeto.app.data.model.WifiAccessPoint;
import ir.ralbeto.app.data.network.dto.TileMenu;
import ir.ralbeto.app.data.remote.dto.BottomNavigationItem;
import ir.ralbeto.app.data.remote.dto.CarViolationDto;
import ir.ralbeto.app.data.remote.dto.DashboardSlideItem;
import ir.ralbeto.app.data.remote.dto.NotificationDto;
import ir.ralbeto.app.data.remote.dto.TileMenuItem;
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem;
import ir.ralbeto.app.data.repository.ActiveTraffic;
import ir.ralbeto.app.ui.features.groups.MyGroupsScreenKt;

import app.action.PrivacyRoute;
import app.auth.screens.RuleSectionMatch;
import app.cars.ui.CarTrafficParkingUsage;
import app.cars.ui.CarTrafficRecord;
import app.compat.ParcelException;
import app.indexing.IndexedItem;
import app.ordering.OrderedItem;
import app.ranking.RankedItem;
import app.support.ComparisonUtils;
import app.ui.groups.MembershipStatus;
import app.ui.groups.MembershipStatusSwitchMap;
import app.ui.groups.MyGroupUiModel;
import app.zip.extra.ExtraEntry;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    // Selects which of the orderings below this comparator applies.
    public final int sortKind;

    public SortComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        long longValue3;
        long longValue4;
        long longValue5;
        long longValue6;
        switch (this.sortKind) {
            // Orders violations by issuedAt with the arguments swapped; a missing issuedAt counts
            // as 0.
            case 0:
                Long issuedAt = ((CarViolationDto) obj2).getIssuedAt();
                long longValue7 = issuedAt != null ? issuedAt.longValue() : 0;
                Long issuedAt2 = ((CarViolationDto) obj).getIssuedAt();
                return ComparisonUtils.compareValues(longValue7, issuedAt2 != null ? issuedAt2.longValue() : 0);
            case 1:
                // Cases 1 and 2 order ActiveTraffic the same way, by timestamp with the arguments
                // swapped.
                return ComparisonUtils.compareValues(((ActiveTraffic) obj2).getTimestamp(), ((ActiveTraffic) obj).getTimestamp());
            case 2:
                return ComparisonUtils.compareValues(((ActiveTraffic) obj2).getTimestamp(), ((ActiveTraffic) obj).getTimestamp());
            case 3:
                // Each transaction's time is paidAt, else registeredAt, else 0, and the times are
                // compared in reverse. Example: compare(A, B), with A unpaid but registered at 100
                // and B paid at 200, evaluates compareValues(200, 100).
                WalletTransactionItem walletTransactionItem = (WalletTransactionItem) obj2;
                Long paidAt = walletTransactionItem.getPaidAt();
                if (paidAt != null) {
                    longValue5 = paidAt.longValue();
                } else {
                    Long registeredAt = walletTransactionItem.getRegisteredAt();
                    longValue5 = registeredAt != null ? registeredAt.longValue() : 0;
                }
                Long valueOf = Long.valueOf(longValue5);
                WalletTransactionItem walletTransactionItem2 = (WalletTransactionItem) obj;
                Long paidAt2 = walletTransactionItem2.getPaidAt();
                if (paidAt2 != null) {
                    longValue6 = paidAt2.longValue();
                } else {
                    Long registeredAt2 = walletTransactionItem2.getRegisteredAt();
                    longValue6 = registeredAt2 != null ? registeredAt2.longValue() : 0;
                }
                return ComparisonUtils.compareValues(valueOf, Long.valueOf(longValue6));
            case 4:
                // Orders ExtraEntry by key in argument order.
                return ComparisonUtils.compareValues(((ExtraEntry) obj).key, ((ExtraEntry) obj2).key);
            case 5:
                // Relies on the elements being Comparable; otherwise the cast throws.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 6:
                // A null position counts as 0, so unpositioned navigation items rank like position
                // 0.
                Integer position = ((BottomNavigationItem) obj).getPosition();
                int intValue = position != null ? position.intValue() : 0;
                Integer position2 = ((BottomNavigationItem) obj2).getPosition();
                return ComparisonUtils.compareValues(intValue, position2 != null ? position2.intValue() : 0);
            case 7:
                // Same ordering as case 6, but a null position counts as Integer.MAX_VALUE, so
                // those items rank with the highest positions. Example: null against 2 compares
                // MAX_VALUE with 2.
                Integer position3 = ((BottomNavigationItem) obj).getPosition();
                int intValue2 = position3 != null ? position3.intValue() : Integer.MAX_VALUE;
                Integer position4 = ((BottomNavigationItem) obj2).getPosition();
                return ComparisonUtils.compareValues(intValue2, position4 != null ? position4.intValue() : Integer.MAX_VALUE);
            case 8:
                // Orders access points by level with the arguments swapped.
                return ComparisonUtils.compareValues(((WifiAccessPoint) obj2).getLevel(), ((WifiAccessPoint) obj).getLevel());
            case 9:
                // Orders rule section matches by startIndex in argument order.
                return ComparisonUtils.compareValues(((RuleSectionMatch) obj).startIndex, ((RuleSectionMatch) obj2).startIndex);
            case 10:
                // Plain subtraction gives the right sign only while the difference fits in an int.
                // For example, ranks 5 and 3 give 2.
                return ((RankedItem) obj).rank - ((RankedItem) obj2).rank;
            case 11:
                PrivacyRoute privacyRoute = (PrivacyRoute) obj;
                // A spacing of exactly 0 is compared as -1, so it ranks below any spacing above
                // -1. For example, spacings 0, 2 and 1 compare as -1, 2 and 1.
                float flockSpacing = privacyRoute.config.spacing();
                return ComparisonUtils.compareValues(Float.valueOf(flockSpacing == 0.0f ? -1.0f : privacyRoute.config.spacing()), Float.valueOf(((PrivacyRoute) obj2).config.spacing() == 0.0f ? -1.0f : ((PrivacyRoute) obj2).config.spacing()));
            case 12:
                // Case 12 repeats case 3: paidAt, else registeredAt, else 0, compared with the
                // arguments swapped.
                WalletTransactionItem walletTransactionItem3 = (WalletTransactionItem) obj2;
                Long paidAt3 = walletTransactionItem3.getPaidAt();
                if (paidAt3 != null) {
                    longValue3 = paidAt3.longValue();
                } else {
                    Long registeredAt3 = walletTransactionItem3.getRegisteredAt();
                    longValue3 = registeredAt3 != null ? registeredAt3.longValue() : 0;
                }
                Long valueOf2 = Long.valueOf(longValue3);
                WalletTransactionItem walletTransactionItem4 = (WalletTransactionItem) obj;
                Long paidAt4 = walletTransactionItem4.getPaidAt();
                if (paidAt4 != null) {
                    longValue4 = paidAt4.longValue();
                } else {
                    Long registeredAt4 = walletTransactionItem4.getRegisteredAt();
                    longValue4 = registeredAt4 != null ? registeredAt4.longValue() : 0;
                }
                return ComparisonUtils.compareValues(valueOf2, Long.valueOf(longValue4));
            case 13:
                // Cases 13 and 14 treat a missing position as Integer.MAX_VALUE, which places such
                // items among the highest positions.
                Integer position5 = ((TileMenuItem) obj).getPosition();
                int intValue3 = position5 != null ? position5.intValue() : Integer.MAX_VALUE;
                Integer position6 = ((TileMenuItem) obj2).getPosition();
                return ComparisonUtils.compareValues(intValue3, position6 != null ? position6.intValue() : Integer.MAX_VALUE);
            case 14:
                Integer position7 = ((DashboardSlideItem) obj).getPosition();
                int intValue4 = position7 != null ? position7.intValue() : Integer.MAX_VALUE;
                Integer position8 = ((DashboardSlideItem) obj2).getPosition();
                return ComparisonUtils.compareValues(intValue4, position8 != null ? position8.intValue() : Integer.MAX_VALUE);
            case 15:
                // Orders IndexedItem by index in ascending order through Integer.compare.
                return Integer.compare(((IndexedItem) obj).index, ((IndexedItem) obj2).index);
            case 16:
                // Orders parking usage by count with the arguments swapped.
                return ComparisonUtils.compareValues(((CarTrafficParkingUsage) obj2).count, ((CarTrafficParkingUsage) obj).count);
            case 17:
                // Cases 17 and 20 both use durationMinutes(); case 20 swaps the arguments and so
                // gives the opposite order.
                return ComparisonUtils.compareValues(((CarTrafficRecord) obj).durationMinutes(), ((CarTrafficRecord) obj2).durationMinutes());
            case 18:
                // Cases 18 and 19 compare only whether feeAmount is set, with the arguments
                // swapped. Records with the same presence compare as equal, so a stable sort keeps
                // their input order.
                return ComparisonUtils.compareValues(((CarTrafficRecord) obj2).feeAmount != null, ((CarTrafficRecord) obj).feeAmount != null);
            case 19:
                return ComparisonUtils.compareValues(((CarTrafficRecord) obj2).feeAmount != null, ((CarTrafficRecord) obj).feeAmount != null);
            case 20:
                return ComparisonUtils.compareValues(((CarTrafficRecord) obj2).durationMinutes(), ((CarTrafficRecord) obj).durationMinutes());
            case 21:
                // Orders records by entryMillis with the arguments swapped.
                return ComparisonUtils.compareValues(((CarTrafficRecord) obj2).entryMillis, ((CarTrafficRecord) obj).entryMillis);
            case 22:
                // Cases 22 to 25 all perform the same TileMenu position comparison.
                return ComparisonUtils.compareValues(((TileMenu) obj).getPosition(), ((TileMenu) obj2).getPosition());
            case 23:
                return ComparisonUtils.compareValues(((TileMenu) obj).getPosition(), ((TileMenu) obj2).getPosition());
            case 24:
                return ComparisonUtils.compareValues(((TileMenu) obj).getPosition(), ((TileMenu) obj2).getPosition());
            case 25:
                return ComparisonUtils.compareValues(((TileMenu) obj).getPosition(), ((TileMenu) obj2).getPosition());
            case 26:
                // Each status becomes a rank through the enum switch map. Switch cases 1, 2 and 3
                // give 0, 1 and 2, while cases 4 to 7 give 6, 5, 4 and 3, so a status in case 4
                // ranks after one in case 7. A status outside the map throws ParcelException.
                MembershipStatus membershipStatus = ((MyGroupUiModel) obj).status;
                int defaultCount = MyGroupsScreenKt.defaultCount;
                int rankA;
                switch (MembershipStatusSwitchMap.$SwitchMap$app$ui$groups$MembershipStatus[membershipStatus.ordinal()]) {
                    case 1:
                        rankA = 0;
                        break;
                    case 2:
                        rankA = 1;
                        break;
                    case 3:
                        rankA = 2;
                        break;
                    case 4:
                        rankA = 6;
                        break;
                    case 5:
                        rankA = 5;
                        break;
                    case 6:
                        rankA = 4;
                        break;
                    case 7:
                        rankA = 3;
                        break;
                    default:
                        throw new ParcelException();
                }
                Integer valueOf3 = Integer.valueOf(rankA);
                int rankB;
                // The same table is repeated for obj2. Both tables must stay identical, or the
                // comparator stops being consistent.
                switch (MembershipStatusSwitchMap.$SwitchMap$app$ui$groups$MembershipStatus[((MyGroupUiModel) obj2).status.ordinal()]) {
                    case 1:
                        rankB = 0;
                        break;
                    case 2:
                        rankB = 1;
                        break;
                    case 3:
                        rankB = 2;
                        break;
                    case 4:
                        rankB = 6;
                        break;
                    case 5:
                        rankB = 5;
                        break;
                    case 6:
                        rankB = 4;
                        break;
                    case 7:
                        rankB = 3;
                        break;
                    default:
                        throw new ParcelException();
                }
                return ComparisonUtils.compareValues(valueOf3, Integer.valueOf(rankB));
            case 27:
                // Orders OrderedItem by its order field in argument order.
                return ComparisonUtils.compareValues(((OrderedItem) obj).order, ((OrderedItem) obj2).order);
            case 28:
                // Uses registeredAt only and ignores paidAt. A null counts as 0, and the arguments
                // are swapped.
                Long registeredAt5 = ((WalletTransactionItem) obj2).getRegisteredAt();
                long longValue = registeredAt5 != null ? registeredAt5.longValue() : 0;
                Long registeredAt6 = ((WalletTransactionItem) obj).getRegisteredAt();
                return ComparisonUtils.compareValues(Long.valueOf(longValue), Long.valueOf(registeredAt6 != null ? registeredAt6.longValue() : 0));
            // Every sortKind not listed above, including negative values and values above 28,
            // compares notifications by isRead.
            default:
                return ComparisonUtils.compareValues(((NotificationDto) obj).isRead(), ((NotificationDto) obj2).isRead());
        }
    }
}
