/*
 * Holds a shared US-ASCII Charset, looked up once when the class loads.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset ASCII = Charset.forName("US-ASCII");
}
