/*
 * Gives the app a random UUID string per install, kept in a file named INSTALLATION in the app's
 * files directory and cached in sID after the first read. id creates the file if it is absent and
 * then reads it. newID overwrites the file with a fresh UUID, clears the cache and delegates to id
 * so the new value is reread. Both methods are static synchronized, so they share the class lock.
 */
package net.quavilin.calories.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import net.quavilin.calories.Utils;

public class Installation {
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    public synchronized static String id(Context context) {
        // Once cached, the value is returned without touching the file, and any I/O error on the
        // first read is rethrown as an unchecked exception.
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    public static synchronized String newID(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        // The cache is cleared so id() rereads the file just written instead of returning the old
        // UUID.
        sID=null;
        Utils.Logd("TAG","newID");

        try {
            writeInstallationFile(installation);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return id(context);
    }

    private static String readInstallationFile(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        }
    }
}
