package ir.ralbeto.app.ui.features.notifications;

/**
 * The only constructor is private, so this class is never instantiated.
 */
public abstract class NotificationsViewModel_HiltModules$BindsModule {
    private NotificationsViewModel_HiltModules$BindsModule() {}
}
