// Stand-in for the app-cloning engine, a host program this machine lacks.
package engine;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps one record per clone (package name to apk path) in a private file, gives each clone a data
 * folder, and opens a clone by handing out the original app's launch intent.
 */
public class CloneEngine {

    private static CloneEngine instance;

    private final Context context;
    private final File file;
    private final File dataRoot;
    private JSONObject clones = new JSONObject();

    private CloneEngine(Context context) {
        this.context = context;
        this.file = new File(context.getFilesDir(), "clones.json");
        this.dataRoot = context.getDir("clones", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CloneEngine(app);
        }
    }

    public static synchronized CloneEngine get() {
        return instance;
    }

    /** Re-reads the stored clones; fails when the file cannot be read or parsed. */
    public synchronized void reload() throws Exception {
        clones = file.exists()
                ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                : new JSONObject();
    }

    /** Package name to apk path, in the order they were cloned. */
    public synchronized LinkedHashMap<String, String> getInstalledApps() {
        LinkedHashMap<String, String> apps = new LinkedHashMap<String, String>();
        for (Iterator<String> names = clones.keys(); names.hasNext(); ) {
            String name = names.next();
            apps.put(name, clones.optString(name));
        }
        return apps;
    }

    public synchronized boolean isInstalled(String packageName) {
        return clones.has(packageName);
    }

    public synchronized void install(String packageName, String apkPath) throws Exception {
        clones.put(packageName, apkPath);
        new File(dataRoot, packageName).mkdirs();
        save();
    }

    /** Removes the clone, and its data folder when removeData is set. */
    public synchronized void uninstall(String packageName, boolean removeData) throws Exception {
        clones.remove(packageName);
        save();
        if (removeData) {
            delete(new File(dataRoot, packageName));
        }
    }

    /** Makes the clone ready to run; fails for a package that is not cloned. */
    public synchronized void prepare(String packageName) {
        if (!isInstalled(packageName)) {
            throw new IllegalStateException(packageName + " is not installed");
        }
        new File(dataRoot, packageName).mkdirs();
    }

    public Intent getLaunchIntent(String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private void save() throws Exception {
        Files.write(file.toPath(), clones.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

}
