package ir.ralbeto.app.ui.features.groups;

/**
 * No instances can exist: the only constructor is private and there are no members.
 */
public final class GroupsViewModel_HiltModules$KeyModule {
    private GroupsViewModel_HiltModules$KeyModule() {}
}
