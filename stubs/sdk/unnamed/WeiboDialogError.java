/*
 * Stand-in for the Sina Weibo SDK's sign-in dialog error.
 */
package unnamed;

public final class WeiboDialogError extends Exception {
}
