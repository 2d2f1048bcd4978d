package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Plain file storage beside the JSON API: GET /files/... answers the stored bytes (generated
 * images), PUT /files/... stores the request body there (the picture uploads).
 */
final class FileRoutes {
    private FileRoutes() {}

    static boolean serve(HttpExchange ex, String path, byte[] body, StubState state) throws IOException {
        if (!path.startsWith("/files/")) return false;
        String method = ex.getRequestMethod();
        byte[] out;
        int code = 200;
        synchronized (state) {
            if ("PUT".equalsIgnoreCase(method)) {
                state.files.put(path, body);
                out = new byte[0];
            } else {
                out = state.files.get(path);
                if (out == null) {
                    out = new byte[0];
                    code = 404;
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }
}
