/*
 * Stand-in for the QQ SDK's sign-in error.
 */
package unnamed;

public final class QQUiError {
}
