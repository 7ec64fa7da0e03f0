// Stand-in for the app's servers: a file of the data folder served as it is (e.g. the launch advert's picture).
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DataFile {
	private DataFile() {
	}

	/** The route's "file" (relative to the data folder) as its "type"; 404 when there is no such file. */
	public static Object serve(Req r) throws IOException {
		Path p = r.store.dir.resolve(r.spec.get("file").getAsString());
		if (!Files.isRegularFile(p)) {
			r.status = 404;
			return StubServer.obj("code", -1, "message", "no file " + r.path);
		}
		r.contentType = r.spec.get("type").getAsString();
		return Files.readAllBytes(p);
	}
}
