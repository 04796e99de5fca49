/*
 * Abstract base that adds nothing to Transformer; concrete subclasses provide the interface's
 * behaviour.
 */
package app.core2;

import app.transform.Transformer;

public abstract class BaseTransformer implements Transformer {
}
