/*
 * Describes content by MIME type, charset, transfer encoding and size.
 */
package unnamed;

public abstract interface ContentInfo {
    public abstract String getMimeType();

    public abstract String getCharset();

    public abstract String getEncoding();

    public abstract long getSize();
}
