/*
 * Loads server.properties and the quoted key-value pairs of app_data.json once in the constructor,
 * then answers every request on the loopback port through one handler that picks a reply by path.
 * In the text files and app data, "{base}" is replaced when the answer is sent. The template list
 * is encrypted twice, first with k1 and then with k2. Template zips are built on demand in a
 * temporary folder. Any IOException while answering becomes a 404, and put may change the app data
 * while requests are being served.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's content server: app data, categories, hot apps, the encrypted template
 * list, template zips, preview videos, thumbnails and songs, all read from the data folder
 * ("stubs/contentserver/data" or the system property content.data). "{base}" in the data files
 * becomes url().
 */
public class ContentServer {

    private static final Pattern ENTRY = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final File data = new File(System.getProperty("content.data", "stubs/contentserver/data"));
    private final Properties props = new Properties();
    private final Map<String, String> appData = new LinkedHashMap<>();

    public ContentServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(data, "server.properties")), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        Matcher m = ENTRY.matcher(read("app_data.json"));
        while (m.find()) {
            appData.put(m.group(1), m.group(2));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Overrides or adds one entry of the app-data answer. */
    public synchronized void put(String appKey, String appValue) {
        appData.put(appKey, appValue);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name;
        try {
            if (path.equals("/app_res/read_app_data.php") && ex.getRequestMethod().equals("POST")) {
                send(ex, appDataJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/vidcraft/category.json")) {
                send(ex, text("category.json"));
            } else if (path.equals("/hotapps.json")) {
                send(ex, text("hotapps.json"));
            } else if (path.equals("/songs/songs.json")) {
                send(ex, text("songs/songs.json"));
            } else if (path.equals("/vidcraft/templates")) {
                String json = new String(text("templates.json"), StandardCharsets.UTF_8);
                String body = encrypt(props.getProperty("k2"), encrypt(props.getProperty("k1"), json));
                send(ex, body.getBytes(StandardCharsets.UTF_8));
            } else if ((name = match("/vidcraft/zips/([\\w-]+)\\.zip", path)) != null) {
                send(ex, zip(name));
            } else if ((name = match("/vidcraft/videos/([\\w-]+)\\.mp4", path)) != null) {
                send(ex, bytes("templates/" + name + "/output.mp4"));
            } else if ((name = match("/vidcraft/thumbs/([\\w-]+\\.png)", path)) != null) {
                send(ex, bytes("thumbs/" + name));
            } else if ((name = match("/songs/([\\w-]+\\.mp3)", path)) != null) {
                send(ex, bytes("songs/" + name));
            } else {
                ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            }
        } catch (IOException e) {
            // A missing data file (an unknown template or song) is a 404 as well.
            ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        } finally {
            ex.close();
        }
    }

    private static String match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m.group(1) : null;
    }

    private synchronized String appDataJson() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : appData.entrySet()) {
            sb.append(sb.length() == 0 ? "" : ",")
                    .append("{\"app_key\":\"").append(escape(e.getKey()))
                    .append("\",\"app_value\":\"").append(escape(e.getValue().replace("{base}", url()))).append("\"}");
        }
        return "{\"status\":[" + sb + "]}";
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(data, name).toPath());
    }

    private String read(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    private byte[] text(String name) throws IOException {
        return read(name).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
    }

    /** AESCrypt's scheme: key = SHA-256 of the password, AES/CBC/PKCS7 with a zero IV, Base64. */
    private static String encrypt(String password, String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Zips data/templates/name with every entry under "name/"; one template gets the password. */
    private byte[] zip(String name) throws IOException {
        File folder = new File(data, "templates/" + name).getAbsoluteFile();
        if (!folder.isDirectory()) {
            throw new IOException("no template " + name);
        }
        File tmp = Files.createTempDirectory("contentserver").toFile();
        File zip = new File(tmp, name + ".zip");
        try {
            ZipParameters params = new ZipParameters();
            params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            if (name.equals(props.getProperty("encrypted_zip"))) {
                params.setEncryptFiles(true);
                params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                params.setPassword(props.getProperty("zip_password"));
            }
            new ZipFile(zip).addFolder(folder, params);
            return Files.readAllBytes(zip.toPath());
        } catch (ZipException e) {
            throw new IOException(e);
        } finally {
            zip.delete();
            tmp.delete();
        }
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.url());
    }
}
