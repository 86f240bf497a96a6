/*
 * Lists two cookie handling policies: strict and browser compatible.
 */
package unnamed;

public enum CookiePolicy {
    STRICT, BROWSER_COMPATIBLE;
}
