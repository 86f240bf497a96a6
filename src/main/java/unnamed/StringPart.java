package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text content of a form field, sent as UTF-8 plain text.
 */
public final class StringPart extends AbstractMimeContent {
	private final byte[] content;

	public StringPart(String text) {
		super("text/plain");
		this.content = text.getBytes(Charset.forName("UTF-8"));
	}

	@Override
	public final void writeTo(OutputStream os) {
		try {
			os.write(content);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final String getFileName() {
		return null;
	}

	@Override
	public final String getCharset() {
		return "UTF-8";
	}

	@Override
	public final String getEncoding() {
		return "8bit";
	}

	@Override
	public final long getSize() {
		return content.length;
	}
}
