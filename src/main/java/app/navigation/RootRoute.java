package app.navigation;

public interface RootRoute {
}
