package ir.ralbeto.app.ui.features.groups;

/**
 * The only constructor is private, so this class is never instantiated.
 */
public abstract class GroupsViewModel_HiltModules$BindsModule {
    private GroupsViewModel_HiltModules$BindsModule() {}
}
