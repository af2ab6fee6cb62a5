package net.quavilin.calories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * For tests: the server stand-in (stubs/server/server.py) on 127.0.0.1:8089, the app's R.string.HOST,
 * with its state in a fresh folder, and the calls another user's phone makes to it.
 */
public final class ChatServer implements AutoCloseable {

    static final int PORT = 8089;
    static final String HOST = "http://127.0.0.1:" + PORT + "/";

    private Process process;
    private final File data;

    private ChatServer(File data) {
        this.data = data;
    }

    public static ChatServer start() throws Exception {
        ChatServer server = new ChatServer(Files.createTempDirectory("chat-server").toFile());
        server.launch();
        return server;
    }

    /** Stops the server and starts it again on the same data, with the given options (as --admin ID). */
    public void restart(String... options) throws Exception {
        process.destroy();
        process.waitFor();
        launch(options);
    }

    private void launch(String... options) throws Exception {
        // a program already on the port (another run's server) gets a minute to end
        for (int i = 0; ; i++) {
            try (ServerSocket probe = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"))) {
                break;
            } catch (IOException e) {
                if (i == 60) {
                    throw new IllegalStateException("Port " + PORT + " is taken: stop the program on it (another"
                            + " server stand-in?) before running this test", e);
                }
                Thread.sleep(1000);
            }
        }
        java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of("python3",
                "stubs/server/server.py", "--port", String.valueOf(PORT), "--data", data.getPath()));
        command.addAll(java.util.List.of(options));
        process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(data, "server.log"))).start();
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException e) {
                if (!process.isAlive()) {
                    break;
                }
                Thread.sleep(100);
            }
        }
        process.destroy();
        throw new IllegalStateException("The server stand-in did not start; see " + data + "/server.log");
    }

    /** An ID token as a sign-in service hands one (the stand-in reads its claims and checks no signature). */
    public static String idToken(String sub, String email, String name) throws Exception {
        JSONObject claims = new JSONObject().put("sub", sub).put("email", email).put("name", name);
        return "eyJhbGciOiJub25lIn0." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
    }

    /** A form POST as another phone sends it; pairs of name and value. */
    public JSONObject post(String path, String... form) throws Exception {
        return new JSONObject(send(path, form));
    }

    /** The same for a call that answers with a list. */
    public JSONArray postArray(String path, String... form) throws Exception {
        return new JSONArray(send(path, form));
    }

    private String send(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString("UTF-8");
        }
    }

    /** A file the server keeps, by the address it handed out. */
    public byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The first column of the first row of a query on the server's own database. */
    public String query(String sql) throws Exception {
        return ServerStandIn.query(data, sql);
    }

    public static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Signs another user in and gives the token the server hands back. */
    public String signIn(String sub, String name) throws Exception {
        String token = post("api/ca_v1/auth_google.php", "id_token", idToken(sub, sub + "@example.org", name),
                "android_id_install", "phone-" + sub).getJSONObject("device").getString("token");
        post("api/chat_v1/new_name.php", "android_id_install", "phone-" + sub, "token", token, "name", name);
        return token;
    }

    /**
     * The app's own sign-in step after the sign-in service has given an ID token: MainActivity's
     * GetAuth sends it to the server (inet.getSitProfile) and keeps the token the server hands back.
     */
    public static MainActivity signInApp(String sub, String name) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("net.quavilin.calories", MainActivity.class.getName());
        // the first start's tour, left on its login-or-register page by "sign in if registered"
        Activity first = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Activity tour = Robolectric.buildActivity(ProductTourActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        idle();
        for (int i = 0; i < 3; i++) {
            tour.findViewById(R.id.next).performClick();
            idle();
        }
        tour.findViewById(R.id.login).performClick();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(tour).getNextStartedActivity()).setup().get();
        idle();
        main.new GetAuth(main).execute(idToken(sub, sub + "@example.org", name));
        for (int i = 0; i < 100 && Utils.getToken_auth().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        if (Utils.getToken_auth().isEmpty()) {
            throw new IllegalStateException("The server handed no token");
        }
        idle();
        return main;
    }

    /** Lets the main looper run until the check holds, as the app's replies come in from the server. */
    public static void waitFor(java.util.function.BooleanSupplier check) throws Exception {
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor();
        try (var files = Files.walk(data.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }
}
