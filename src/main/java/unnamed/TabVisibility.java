/*
 * Tag values for pager pages: a page is hidden until its activity is started, then it is tagged
 * show.
 */
package unnamed;

public enum TabVisibility {
    show,
    hidden
}
