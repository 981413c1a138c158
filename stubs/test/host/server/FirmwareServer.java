/*
 * Stand-in for the vendor's firmware server (https://iot.vendor.example/iot_api, used by
 * OtaCheckVersionViewModel and OtaPrepareUpdateViewModel), which can't be had here. Test-only: the
 * JDK's com.sun.net.httpserver on the loopback address, serving the firmware zips of a folder that
 * the run provides (there are no built-in packages).
 *
 * A zip is named {productId}_{version}.zip, the version optionally led by "VER", e.g.
 * 41530001_VER1.3.3.1000_1000_1000.zip is version 1.3.3.1000_1000_1000 of product 41530001.
 *   GET /iot_api/web_api/get/{productId}: HttpData {code, msg, data}; data = the product's newest zip
 *       {productId, version, webPath (its download URL), filePath (its name), createTime}, or code "1"
 *       when the folder has none for the product.
 *   GET /iot_api/files/{name}.zip: the zip itself.
 */
package host.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirmwareServer {

    private static final String BASE_PATH = "/iot_api";
    private static final String LOOKUP_PATH = BASE_PATH + "/web_api/get/";
    private static final String FILES_PATH = BASE_PATH + "/files/";

    private final HttpServer server;
    private final ExecutorService executor;
    /** The run's firmware zips; null serves none. */
    private final File folder;

    private FirmwareServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "firmware-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(LOOKUP_PATH, this::lookUp);
        server.createContext(FILES_PATH, this::download);
    }

    /** Starts a server for the zips in folder (null: none) on the loopback address; port 0 takes a free port. */
    public static FirmwareServer start(int port, File folder) throws IOException {
        FirmwareServer firmwareServer = new FirmwareServer(port, folder);
        firmwareServer.server.start();
        return firmwareServer;
    }

    /** The value for the app's firmware host: http://127.0.0.1:{port}/iot_api */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void lookUp(HttpExchange exchange) throws IOException {
        String productId = exchange.getRequestURI().getPath().substring(LOOKUP_PATH.length());
        File newest = null;
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int separator = name.indexOf('_');
                if (file.isFile() && name.endsWith(".zip") && separator > 0
                        && name.substring(0, separator).equalsIgnoreCase(productId)
                        && (newest == null || compareVersions(version(file), version(newest)) > 0)) {
                    newest = file;
                }
            }
        }
        JsonObject answer;
        if (newest == null) {
            answer = ApiServer.envelope("1", "暂无该产品的固件: " + productId, null);
        } else {
            JsonObject firmware = new JsonObject();
            firmware.addProperty("productId", productId);
            firmware.addProperty("version", version(newest));
            firmware.addProperty("webPath", getHost() + "/files/" + newest.getName());
            firmware.addProperty("filePath", newest.getName());
            firmware.addProperty("createTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(newest.lastModified())));
            answer = ApiServer.envelope("0", "成功", firmware);
        }
        ApiServer.send(exchange, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        File file = folder == null ? null : new File(folder, name);
        // Only the folder's own zips.
        if (file == null || name.contains("/") || name.contains("\\") || !name.endsWith(".zip") || !file.isFile()) {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        ApiServer.send(exchange, 200, "application/zip", Files.readAllBytes(file.toPath()));
    }

    /** "41530001_VER1.3.3.1000_1000_1000.zip" -> "1.3.3.1000_1000_1000" */
    private static String version(File zip) {
        String name = zip.getName();
        String version = name.substring(name.indexOf('_') + 1, name.length() - ".zip".length());
        return version.startsWith("VER") ? version.substring(3) : version;
    }

    /** Compares the numbers of two versions in turn (split at "." and "_"); other text by its characters. */
    private static int compareVersions(String a, String b) {
        String[] partsA = a.split("[._]");
        String[] partsB = b.split("[._]");
        for (int i = 0; i < Math.min(partsA.length, partsB.length); i++) {
            int order;
            try {
                order = Long.compare(Long.parseLong(partsA[i]), Long.parseLong(partsB[i]));
            } catch (NumberFormatException e) {
                order = partsA[i].compareTo(partsB[i]);
            }
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(partsA.length, partsB.length);
    }
}
