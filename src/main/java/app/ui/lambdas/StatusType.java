/*
 * Lists four status kinds, with ordinals SUCCESS 0, ERROR 1, WARNING 2 and INFO 3.
 */
package app.ui.lambdas;

public enum StatusType {
    SUCCESS,
    ERROR,
    WARNING,
    INFO;

}
