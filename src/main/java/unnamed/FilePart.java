/*
 * Wraps a file as binary MIME content that streams its bytes to an output stream. The file name is
 * captured at construction, but getSize reads the current file length on each call. The charset is
 * always null and the encoding is always binary. Only the char-taking constructor is public, and
 * it passes through both private ones, which ignore their extra argument.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FilePart extends AbstractMimeContent {
    private final File file;
    private final String fileName;
    private final String charset;

    private FilePart(File file, String mimeType) {
        super(mimeType);
        // A null file fails here, after the superclass has already checked the MIME type.
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        this.fileName = file.getName();
        this.charset = null;
    }

    private FilePart(File file, String mimeType, byte unused) {
        this(file, mimeType);
    }

    public FilePart(File file, String mimeType, char unused) {
        this(file, mimeType, (byte) 0);
    }

    @Override
    public final void writeTo(OutputStream os) {
        try {
            if (os == null) {
                throw new IllegalArgumentException("Output stream may not be null");
            }
            InputStream in = new FileInputStream(this.file);
            try {
                // Copies in 4096-byte chunks; read returns -1 at end of file, and each write sends
                // only the l bytes just read.
                byte[] tmp = new byte[4096];
                int l;
                while ((l = in.read(tmp)) != -1) {
                    os.write(tmp, 0, l);
                }
                os.flush();
            } finally {
                in.close();
            }
        } catch (Throwable th) {
            // Any exception, including a checked IOException from opening or reading, propagates
            // unchanged and undeclared once the finally block has closed the input.
            throw rethrow(th);
        }
    }

    @Override
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final String getCharset() {
        return this.charset;
    }

    @Override
    public final String getEncoding() {
        return "binary";
    }

    @Override
    public final long getSize() {
        return this.file.length();
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
