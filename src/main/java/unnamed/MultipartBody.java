package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data request body: each added part is written with its header lines
 * (NamedItemList) between boundary lines.
 */
public final class MultipartBody extends AbstractHttpEntity {
	private final String boundary;
	private final List headers = new ArrayList();
	private final List contents = new ArrayList();

	public MultipartBody() {
		boundary = "----Boundary" + Long.toHexString(new Random().nextLong());
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public final void addPart(String name, WritableContent content) {
		String disposition = "form-data; name=\"" + name + "\"";
		if (content.getFileName() != null) {
			disposition += "; filename=\"" + content.getFileName() + "\"";
		}
		String type = content.getMimeType();
		if (content.getCharset() != null) {
			type += "; charset=" + content.getCharset();
		}
		NamedItemList fields = new NamedItemList();
		fields.add(new NamedItem("Content-Disposition", disposition));
		fields.add(new NamedItem("Content-Type", type));
		fields.add(new NamedItem("Content-Transfer-Encoding", content.getEncoding()));
		headers.add(fields);
		contents.add(content);
	}

	/**
	 * Writes the boundaries and headers, and the contents when asked; returns the contents' total
	 * size, or -1 when one is unknown.
	 */
	private long write(OutputStream out, boolean withContents) throws IOException {
		long size = 0;
		for (int i = 0; i < contents.size(); i++) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
			for (Object field : (NamedItemList) headers.get(i)) {
				head.append(field).append("\r\n");
			}
			out.write(head.append("\r\n").toString().getBytes(Charsets.ASCII));
			WritableContent content = (WritableContent) contents.get(i);
			if (withContents) {
				content.writeTo(out);
			}
			size = (size < 0 || content.getSize() < 0) ? -1 : size + content.getSize();
			out.write("\r\n".getBytes(Charsets.ASCII));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(Charsets.ASCII));
		return size;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		write(out, true);
	}

	@Override
	public final long getContentLength() {
		try {
			ByteArrayOutputStream framing = new ByteArrayOutputStream();
			long size = write(framing, false);
			return size < 0 ? -1 : framing.size() + size;
		} catch (IOException e) {
			return -1;
		}
	}

	@Override
	public final InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public final boolean isRepeatable() {
		return true;
	}

	@Override
	public final boolean isStreaming() {
		return false;
	}
}
