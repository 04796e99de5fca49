package ir.ralbeto.app.ui.features.notifications;

/**
 * No instances can exist: the only constructor is private and there are no members.
 */
public final class NotificationsViewModel_HiltModules$KeyModule {
    private NotificationsViewModel_HiltModules$KeyModule() {}
}
