package net.quavilin.calories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * For tests: the server stand-in (stubs/server/server.py) on 127.0.0.1:8089, the app's R.string.HOST,
 * with its state in a fresh folder, and the calls another user's phone makes to it.
 */
public final class ChatServer implements AutoCloseable {

    static final String HOST = "http://127.0.0.1:" + ServerStandIn.PORT + "/";

    private final ServerStandIn server = new ServerStandIn();

    public static ChatServer start() throws Exception {
        ChatServer chat = new ChatServer();
        chat.server.start();
        return chat;
    }

    /** Stops the server and starts it again on the same data, with the given options (as --admin ID). */
    public void restart(String... options) throws Exception {
        server.restart(options);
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
        return server.query(sql);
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
        server.stop();
    }
}
