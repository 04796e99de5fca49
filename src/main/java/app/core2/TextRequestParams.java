/*
 * Immutable set of five request parts copied from a Builder at construction. Each value is cast to
 * its field's type, so a Builder holding the wrong kind throws ClassCastException.
 */
package app.core2;

import builders.Builder;

public final class TextRequestParams {
    public final Header header;
    public final Body2 body;
    public final ImmutableObjectArray start;
    public final ImmutableObjectArray end;
    public final Options options;

    public TextRequestParams(Builder builder) {
        this.header = (Header) builder.header;
        this.body = (Body2) builder.body;
        this.start = (ImmutableObjectArray) builder.start;
        this.end = (ImmutableObjectArray) builder.end;
        this.options = (Options) builder.options;
    }
}
