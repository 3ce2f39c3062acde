// Stand-in for the app's backend server, which cannot be had: a small HTTP server that answers a request
// for path P with the JSON document P.json from a data folder that the person running it fills, and serves
// the other files of that folder (images, video, audio) by their path. It holds no answers of its own:
// with no file for P it answers 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class StandInServer {
    private final File folder;
    private HttpServer server;

    public StandInServer(File folder) {
        this.folder = folder;
    }

    /** Starts on [port] of 127.0.0.1 (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        File file = find(path);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = file.getName().endsWith(".json") ? "application/json; charset=utf-8"
                : URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** P.json first, else the file P itself; only files inside the folder. */
    private File find(String path) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        for (File file : new File[]{new File(folder, path + ".json"), new File(folder, path)}) {
            if (file.isFile() && file.getCanonicalPath().startsWith(root)) return file;
        }
        return null;
    }

    /** java -cp target/classes standin.StandInServer FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        int port = new StandInServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ serving " + args[0]);
    }
}
