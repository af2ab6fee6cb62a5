package net.quavilin.calories;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import net.quavilin.calories.services.GetProdWorker;
import net.quavilin.calories.services.GetSettingsWorker;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the server stand-in (stubs/server/server.py) on the port R.string.HOST names, with a
 * fresh data folder, for the tests that take a job through the app's own HTTP calls. HOST is a
 * resource the app reads at start, so the port is fixed; a port already taken fails the test.
 * As a rule (@Rule or @ClassRule) it starts before and stops after each test or class.
 */
public class ServerStandIn extends ExternalResource {
    public static final int PORT = 8089;
    private Process process;
    private File data;
    private File catalogue = new File("stubs/server/catalog.json");

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws Exception {
        data = Files.createTempDirectory("server-data").toFile();
        launch();
    }

    /** Starts the server again over the same data with another catalogue file, as an update. */
    public void restartWithCatalogue(String catalogueJson) throws Exception {
        catalogue = new File(data, "catalog.json");
        Files.writeString(catalogue.toPath(), catalogueJson);
        restart();
    }

    /** Stops the server and starts it again on the same data, with the given options (as --admin ID). */
    public void restart(String... options) throws Exception {
        process.destroy();
        process.waitFor();
        launch(options);
    }

    private void launch(String... options) throws Exception {
        try (ServerSocket probe = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            probe.setReuseAddress(true);
        } catch (Exception e) {
            fail("Port " + PORT + " (R.string.HOST) is taken; stop what listens there and run again");
        }
        List<String> command = new ArrayList<>(List.of("python3", "stubs/server/server.py", "--port", String.valueOf(PORT),
                "--data", data.getAbsolutePath(), "--catalog", catalogue.getAbsolutePath()));
        command.addAll(List.of(options));
        process = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(data, "server.log")))
                .start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                if (!process.isAlive()) fail("The server stand-in did not start; see " + data + "/server.log");
                Thread.sleep(100);
            }
        }
        fail("The server stand-in did not answer on port " + PORT);
    }

    /**
     * Signs in as the app's Google path does once Google has handed over an ID token: the token
     * goes to the server through inet.getSitProfile and the token the server answers with is
     * kept as token_auth (MainActivity.GetAuth). The stand-in checks no token, so any text
     * names the account.
     */
    public String signIn(String idToken) throws Exception {
        JSONObject reply = new JSONObject(inet.getSitProfile(App.applicationContext, idToken));
        String token = reply.getJSONObject("device").getString("token");
        Utils.saveText(App.applicationContext, "token_auth", token);
        return token;
    }

    /** A file of the server's data folder (files/... as the server names kept files). */
    public File dataFile(String name) {
        return new File(data, name);
    }

    /** The first column of the first row of a query on the server's own database. */
    public String query(String sql) throws Exception {
        Process p = new ProcessBuilder("python3", "-c",
                "import sqlite3,sys; r=sqlite3.connect(sys.argv[1]).execute(sys.argv[2]).fetchone(); print('' if r is None else r[0])",
                new File(data, "server.db").getAbsolutePath(), sql).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** Waits until the work the app queued (settings refresh, catalogue download) has ended. */
    public static void awaitAppWork() throws Exception {
        WorkQuery pending = WorkQuery.Builder
                .fromTags(Arrays.asList(GetSettingsWorker.class.getName(), GetProdWorker.class.getName()))
                .addStates(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).build();
        for (int i = 0; i < 300 && !WorkManager.getInstance(App.applicationContext).getWorkInfos(pending).get().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Lets the app's queued work end first, so none of it runs on into the next test. */
    public void stop() throws Exception {
        awaitAppWork();
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }
}
