package unnamed;

/**
 * Implemented by objects that expose a FragmentHost as their tab host.
 */
public abstract interface TabHostProvider {
    public abstract FragmentHost getTabHost();
}
