package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (not a test: it asserts nothing and has no Test suffix). Inside Robolectric it
 * creates the Application from the manifest, starts the manifest's MAIN/LAUNCHER activity, follows
 * every activity the current one starts (idling the main looper in between, so delayed starts such
 * as the end of the splash happen), and on the screen it ends on writes a PNG and a text dump of the
 * visible views. It plays Android's part for the manifest's services too (ServiceHost).
 *
 *   mvn -q test -Dtest=AppLauncher
 *
 * System properties:
 *   app.screen        an activity class to open from the end screen; it is dumped and drawn too
 *   app.extras        intent extras for app.screen, "key=value,key2=i:12" (string values; "i:" makes an int)
 *   app.runSeconds    simulated seconds to run the main looper on the end screen (default 0)
 *   app.waitSeconds   simulated seconds to wait for a screen to start the next one (default 10)
 *   app.agreePrivacy  on a first run, tap "agree" in the privacy dialog as a user would (default true)
 *   app.out           folder for the PNGs and dumps (default target/app-start)
 *   app.screenshot    path of the end screen's PNG instead (default: in app.out)
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppLauncher.ServiceHost.class)
public class AppLauncher {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[Launcher] finished in " + result.getRunTime() + " ms, ok=" + result.wasSuccessful());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the app server stand-in (stubs/com/evveza/stub/server) before the Application is created; it sets -Dapp.server to itself unless a server is given. */
    @org.junit.BeforeClass
    public static void startAppServer() {
        if (System.getProperty("app.server") == null) com.evveza.stub.server.AppServerStub.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[Launcher] Application: " + app.getClass().getName());
        File outDir = new File(System.getProperty("app.out", "target/app-start"));
        outDir.mkdirs();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = start(launch);

        long waitSeconds = Long.getLong("app.waitSeconds", 10L);
        boolean agreePrivacy = Boolean.parseBoolean(System.getProperty("app.agreePrivacy", "true"));
        while (true) {
            Intent next = waitForNextStart(activity, waitSeconds, agreePrivacy);
            if (next == null) break;
            activity = start(next);
        }

        long seconds = Long.getLong("app.runSeconds", 0L);
        if (seconds > 0) {
            System.out.println("[Launcher] running main looper for " + seconds + " s of simulated time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }
        report(activity, outDir, System.getProperty("app.screenshot", ""));

        String screen = System.getProperty("app.screen");
        if (screen != null && !screen.isEmpty()) {
            Intent intent = new Intent(activity, Class.forName(screen));
            String extras = System.getProperty("app.extras", "");
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
                if (value.startsWith("i:")) intent.putExtra(key, Integer.parseInt(value.substring(2)));
                else intent.putExtra(key, value);
            }
            Activity named = start(intent);
            if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            report(named, outDir, "");
        }

        // The screen on top is still resumed; those below it are already stopped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (c.get().isDestroyed()) continue;
            if (i == controllers.size() - 1) c.pause().stop();
            c.destroy();
        }
        System.out.println("[Launcher] app shut down.");
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[Launcher] start " + cls.getName() + " " + intent);
        // As on a device: the screen that started this one pauses, the new one comes up, then the
        // old one stops (and goes away if it finished).
        ActivityController<? extends Activity> previous =
                controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (previous != null && previous.get().isDestroyed()) previous = null;
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Idles the main looper in one-second steps until the activity starts another one, or the
     * wait is over. A privacy dialog of a first run is agreed to when asked.
     */
    private Intent waitForNextStart(Activity activity, long waitSeconds, boolean agreePrivacy) {
        for (long s = 0; s <= waitSeconds; s++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agreePrivacy && dialog != null && dialog.isShowing()) {
                int ok = activity.getResources().getIdentifier("privacy_ok", "id", activity.getPackageName());
                View button = ok == 0 ? null : dialog.findViewById(ok);
                if (button != null) {
                    System.out.println("[Launcher] privacy dialog: agree");
                    button.performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    private static void report(Activity activity, File outDir, String pngPath) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("[Launcher] screen: " + activity.getClass().getName() + " title=\"" + activity.getTitle() + "\"");
        View decor = activity.getWindow().getDecorView();
        File dump = new File(outDir, name + ".txt");
        try (PrintStream out = new PrintStream(new FileOutputStream(dump), true, StandardCharsets.UTF_8.name())) {
            dump(decor.findViewById(android.R.id.content), "  ", out);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                out.println("dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "  ", out);
            }
        }
        System.out.print(new String(java.nio.file.Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8));
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File png = pngPath == null || pngPath.isEmpty() ? new File(outDir, name + ".png") : new File(pngPath);
            if (png.getParentFile() != null) png.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[Launcher] screenshot: " + png.getAbsolutePath());
        }
        System.out.println("[Launcher] views: " + dump.getAbsolutePath());
    }

    /**
     * Visible views only: a view that is not VISIBLE is left out with its children.
     */
    private static void dump(View v, String indent, PrintStream out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
    /**
     * Android's part for the app's services, which Robolectric leaves out: a service of the
     * manifest is created when the app first binds or starts it (one instance each), its binder
     * goes to the binding connection, and each startService intent reaches onStartCommand on the
     * main looper. A bind to a service no installed package has is refused (DeviceHost).
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceHost extends AppTestRunner.DeviceHost {
        private static final Map<String, Service> services = new HashMap<>();
        private static int startId;

        @Implementation
        protected ComponentName startService(Intent intent) {
            deliver(intent);
            return super.startService(intent);
        }

        @Implementation
        protected ComponentName startForegroundService(Intent intent) {
            deliver(intent);
            return super.startForegroundService(intent);
        }

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Service service = service(intent);
            if (service != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(service, service.getClass()), service.onBind(intent));
            }
            return super.bindService(intent, connection, flags);
        }

        private static void deliver(Intent intent) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = service(intent);
                if (service != null) service.onStartCommand(intent, 0, ++startId);
            });
        }

        /** The app's own service that the intent names, created on its first use. */
        @SuppressWarnings("unchecked")
        private static synchronized Service service(Intent intent) {
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) return null;
            Service service = services.get(info.serviceInfo.name);
            if (service == null) {
                System.out.println("[Launcher] create service " + info.serviceInfo.name);
                try {
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                    service = Robolectric.buildService(cls, intent).get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(info.serviceInfo.name, service);
                service.onCreate();
            }
            return service;
        }
    }
}
