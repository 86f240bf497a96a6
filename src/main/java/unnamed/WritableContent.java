/*
 * Content that can write its bytes to a stream and report a file name.
 */
package unnamed;

import java.io.OutputStream;

public abstract interface WritableContent extends ContentInfo {
    public abstract void writeTo(OutputStream os);

    public abstract String getFileName();
}
