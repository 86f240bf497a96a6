/*
 * Base tab hook that refuses every tab change unless a subclass overrides it.
 */
package unnamed;

public abstract class TabDelegate {
    public boolean isTabChangeAllowed() {
        return false;
    }
}
