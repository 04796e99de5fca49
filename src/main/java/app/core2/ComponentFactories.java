/*
 * Two static factories each build a Component registered under LibraryVersion with builder type 1.
 * One fixes the name and version up front in a CallbackDispatcher; the other declares a required
 * Context dependency and hands the name and a VersionExtractor to a TaskDispatcher instead.
 */
package app.core2;

import android.content.Context;
import components.Component;
import components.Dependency;
import extraction.VersionExtractor;
import registration.ComponentBuilder;
import app.compose.runtime.CallbackDispatcher;
import app.compose.runtime.TaskDispatcher;
import versions.LibraryVersion;

/**
 * Builds components that publish a library name and version.
 */
public abstract class ComponentFactories {
    public static Component createLibraryComponent(String libraryName, String version){
        LibraryVersion library = new LibraryVersion(libraryName, version);
        // Both factories register under LibraryVersion.class, so they provide the same type and
        // differ only in how the value is produced.
        ComponentBuilder componentBuilder = Component.builder(LibraryVersion.class);
        componentBuilder.type = 1;
        componentBuilder.factory = new CallbackDispatcher(23, library);
        return componentBuilder.build();
    }

    public static Component createContextComponent(String libraryName, VersionExtractor factory){
        ComponentBuilder componentBuilder = Component.builder(LibraryVersion.class);
        componentBuilder.type = 1;
        componentBuilder.add(Dependency.required(Context.class));
        componentBuilder.factory = new TaskDispatcher(libraryName, 11, factory);
        return componentBuilder.build();
    }
}
