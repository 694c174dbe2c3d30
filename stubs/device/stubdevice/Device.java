// Device stand-in (Robolectric as the phone) for the start command (README, "Start").
package stubdevice;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The phone: runs {@link Session} under Robolectric exactly as a test runs, reading commands from
 * standard input (see {@link Session#USAGE}) and printing the screen after each.
 */
public final class Device {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        static final String USAGE = "usage: tap <view>|\"<text>\" | type <view> <text> | back | screen | shot <file.png>"
                + " | wait <ms> | sms <phone> | swipe <view> next|prev|<n> | scroll <view> down|up | pull <view> down|up"
                + " | allow | deny | scan <text> | photo [n] | cancel | date <yyyy-mm-dd> | restart | quit"
                + " (<view>: an id name or a class name, #n for the n-th)";
        private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
        private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
        /** The phone's own screens the app starts for a result, with what the user can answer on each. */
        private static final Map<String, String> ASKS = Map.of(
                PERMISSIONS, "the phone asks for permissions: allow | deny",
                MediaStore.ACTION_IMAGE_CAPTURE, "the camera is open: photo | cancel",
                Intent.ACTION_GET_CONTENT, "the gallery is open: photo [n] | cancel");

        /** One started activity; the stack's last entry is on top. */
        private static final class Entry {
            ActivityController<? extends Activity> controller;
            Activity activity;
            Intent intent;
            Activity caller;
            int requestCode;
            boolean stopped;
        }

        private final Application app = RuntimeEnvironment.getApplication();
        private final List<Entry> stack = new ArrayList<>();
        /** Started activities are queued in the instrumentation, shared by all activities and the app. */
        private Activity anyActivity;
        private int toastsSeen;
        private StubServer server;
        /** What the app asked of the phone itself (permission prompt, camera, gallery), until the user answers. */
        private Entry asked;

        @Test
        public void session() throws Exception {
            server = StubServer.start();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, camera); // the phone's back camera (the scanner's preview; `scan` is what it reads)
            try {
                start();
                settle();
                print();
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
                boolean echo = System.console() == null; // piped: show each command in the transcript
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }
                    if (echo) {
                        System.out.println("> " + line);
                    }
                    if (!command(line)) {
                        break;
                    }
                }
            } finally {
                server.stop();
            }
        }

        /** Starts the launcher activity, as a tap on the app's icon does. */
        private void start() {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            if (launcher == null) {
                throw new IllegalStateException("no launcher activity for " + app.getPackageName());
            }
            main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                launch(main, null, -1);
            } catch (RuntimeException e) {
                crash(e);
            }
        }

        /** Runs one command; false to quit. */
        private boolean command(String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            if (words[0].equals("wait") && !arg.matches("\\d{1,9}") || words[0].equals("shot") && arg.isEmpty()
                    || words[0].equals("photo") && !arg.matches("\\d{0,2}")
                    || words[0].equals("swipe") && !arg.matches("\\S+\\s+(next|prev|\\d{1,3})")
                    || words[0].matches("scroll|pull") && !arg.matches("\\S+\\s+(down|up)")
                    || words[0].equals("date") && !arg.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                System.out.println(USAGE);
                return true;
            }
            try {
                switch (words[0]) {
                    case "quit": return false;
                    case "screen": break;
                    case "tap": tap(arg); break;
                    case "type": type(arg); break;
                    case "back": back(); break;
                    case "shot": shot(arg); break;
                    case "wait": advance(Long.parseLong(arg)); break;
                    case "sms": System.out.println("sms " + arg + ": " + server.lastSmsCode(arg)); break;
                    case "swipe": swipe(arg); break;
                    case "scroll": scroll(arg); break;
                    case "pull": pull(arg); break;
                    case "allow": case "deny": permit(words[0].equals("allow")); break;
                    case "scan": scan(arg); break;
                    case "photo": photo(arg.isEmpty() ? 1 : Integer.parseInt(arg)); break;
                    case "cancel": cancel(); break;
                    case "date": date(arg); break;
                    case "restart": restart(); break;
                    default: System.out.println(USAGE); return true;
                }
            } catch (RuntimeException e) {
                crash(e);
            }
            settle();
            print();
            return true;
        }

        private void tap(String arg) {
            View view = view(arg);
            if (view == null) {
                System.out.println("tap: no visible view " + arg);
                return;
            }
            // A finger lands on the innermost clickable view under it, or on the row of a list (AdapterView).
            View target = view;
            while (!target.isClickable() && !(target.getParent() instanceof AdapterView)
                    && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
            } else if (!target.isClickable()) {
                System.out.println("tap: " + arg + " is not clickable");
            } else if (!target.isEnabled()) {
                System.out.println("tap: " + arg + " is disabled");
            } else {
                target.performClick();
            }
        }

        /**
         * The view a command names: "text", or an id name, a class name or else a text; #n after it picks the
         * n-th of them (views that share an id, fields that have none).
         */
        private View view(String arg) {
            int n = 1;
            if (arg.matches(".*#\\d{1,3}")) {
                n = Integer.parseInt(arg.substring(arg.lastIndexOf('#') + 1));
                arg = arg.substring(0, arg.lastIndexOf('#'));
            }
            String text = unquote(arg);
            List<View> roots = roots();
            View view = text.equals(arg) && !arg.isEmpty() ? Screen.find(roots, arg, null, n) : null;
            return view != null ? view : Screen.find(roots, null, text, n);
        }

        private void type(String arg) {
            String[] words = arg.split("\\s+", 2);
            View view = view(words[0]);
            if (!(view instanceof EditText)) {
                System.out.println("type: no visible EditText " + words[0]);
                return;
            }
            ((EditText) view).setText(unquote(words.length > 1 ? words[1] : ""));
        }

        private void shot(String file) throws Exception {
            if (top() == null) {
                System.out.println("shot: no activity");
                return;
            }
            Screen.shot(top().activity, Screen.popupsAbove(top().activity), new File(file));
            System.out.println("shot: " + new File(file).getAbsolutePath());
        }

        /**
         * Lets ms milliseconds pass on the app's clock and the wall clock alike: delayed tasks come due, timers
         * (java.util.Timer) fire, background work runs meanwhile.
         */
        private void advance(long ms) throws InterruptedException {
            long start = System.currentTimeMillis();
            for (long done = 0; done < ms; done += 100) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
                    navigate();
                } catch (RuntimeException e) {
                    crash(e);
                }
                Thread.sleep(Math.max(1, start + Math.min(done + 100, ms) - System.currentTimeMillis()));
            }
        }

        /**
         * Idles the main looper until screen, stack and background threads stay quiet for 300 ms (5 s at most),
         * letting the clock run a frame each round for the first 800 ms, so that animations (a pager's
         * scroll) end as they would on a phone.
         */
        private void settle() throws InterruptedException {
            long start = System.currentTimeMillis();
            long quietSince = start;
            String last = null;
            int frames = 50;
            while (System.currentTimeMillis() - start < 5000) {
                boolean moved = false;
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames-- > 0 ? 16 : 0));
                    if (top() != null) {
                        scroll(top().activity.getWindow().getDecorView());
                    }
                    moved = navigate();
                } catch (RuntimeException e) {
                    crash(e);
                }
                String now = (top() == null ? "" : Screen.render(top().activity, Screen.popupsAbove(top().activity)));
                now += ShadowToast.shownToastCount();
                if (moved || busy() || !now.equals(last)) {
                    last = now;
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince >= 300) {
                    return;
                }
                Thread.sleep(10);
            }
        }

        /** The back key closes the phone's own prompt or screen, else goes to the popup or dialog on top, else to the top activity. */
        private void back() {
            if (asked != null) {
                cancel();
                return;
            }
            if (top() == null) {
                return;
            }
            List<View> popups = Screen.popupsAbove(top().activity);
            if (popups.isEmpty()) {
                top().activity.onBackPressed();
                return;
            }
            View popup = popups.get(popups.size() - 1);
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        /** Turns a pager to its next or previous page, or page n (from 1), with a finger's quick swipe across it. */
        private void swipe(String arg) throws InterruptedException {
            String[] words = arg.split("\\s+");
            View view = view(words[0]);
            if (!(view instanceof ViewPager) || ((ViewPager) view).getAdapter() == null) {
                System.out.println("swipe: no visible pager " + words[0]);
                return;
            }
            ViewPager pager = (ViewPager) view;
            int page = words[1].equals("next") ? pager.getCurrentItem() + 1
                    : words[1].equals("prev") ? pager.getCurrentItem() - 1 : Integer.parseInt(words[1]) - 1;
            if (page < 0 || page >= pager.getAdapter().getCount()) {
                System.out.println("swipe: " + words[0] + " has no page " + (page + 1));
                return;
            }
            while (pager.getCurrentItem() != page) {
                int before = pager.getCurrentItem();
                float from = pager.getWidth() * (page > before ? 0.8f : 0.2f);
                drag(pager, from, pager.getHeight() / 2f, pager.getWidth() - from, pager.getHeight() / 2f);
                if (pager.getCurrentItem() == before) {
                    System.out.println("swipe: " + words[0] + " does not move");
                    return;
                }
                advance(600);
                pager.computeScroll(); // the frame that shows the page settled, before the next swipe
            }
        }

        /** Scrolls a list or scroll view (the view named, or the nearest around it that can) by most of its height. */
        private void scroll(String arg) {
            String[] words = arg.split("\\s+");
            View view = view(words[0]);
            if (view == null) {
                System.out.println("scroll: no visible view " + words[0]);
                return;
            }
            int direction = words[1].equals("down") ? 1 : -1;
            while (!view.canScrollVertically(direction) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (!view.canScrollVertically(direction)) {
                System.out.println("scroll: nothing around " + words[0] + " scrolls " + words[1]);
                return;
            }
            view.scrollBy(0, direction * view.getHeight() * 4 / 5);
        }

        /** Pulls the refresh layout around the view named down (refresh) or up (the next page). */
        private void pull(String arg) {
            String[] words = arg.split("\\s+");
            View view = view(words[0]);
            while (view != null && !(view instanceof RefreshLayout) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (!(view instanceof RefreshLayout)) {
                System.out.println("pull: no refresh layout around " + words[0]);
            } else if (!(words[1].equals("down") ? ((RefreshLayout) view).autoRefresh()
                    : ((RefreshLayout) view).autoLoadMore())) {
                System.out.println("pull: " + words[0] + " does not give way");
            }
        }

        /** A finger's quick stroke over a view, from one point to another (in the view's own coordinates). */
        private static void drag(View view, float fromX, float fromY, float toX, float toY) {
            long time = SystemClock.uptimeMillis();
            for (int i = 0; i <= 6; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float f = Math.min(i, 5) / 5f;
                MotionEvent event = MotionEvent.obtain(time, time + i * 20L, action,
                        fromX + (toX - fromX) * f, fromY + (toY - fromY) * f, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }

        /** Answers the permission prompt: the permissions are granted or refused, as the user chose. */
        private void permit(boolean allow) {
            if (asked == null || !PERMISSIONS.equals(asked.intent.getAction())) {
                System.out.println("allow/deny: no permission prompt");
                return;
            }
            String[] names = asked.intent.getStringArrayExtra(PERMISSION_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(app).grantPermissions(names);
            } else {
                shadowOf(app).denyPermissions(names);
            }
            answer(Activity.RESULT_OK, new Intent(PERMISSIONS).putExtra(PERMISSION_NAMES, names)
                    .putExtra(PERMISSION_RESULTS, results));
        }

        /** The scanner on top reads a code holding this text and gives it back, as ZXing's capture screen does. */
        private void scan(String text) {
            if (top() == null || !(top().activity instanceof CaptureActivity) || text.isEmpty()) {
                System.out.println(text.isEmpty() ? USAGE : "scan: no scanner open");
                return;
            }
            top().activity.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                    .putExtra(Intents.Scan.RESULT, unquote(text)).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
            top().activity.finish();
        }

        /** The camera takes a photo into the file the app named (EXTRA_OUTPUT), or the gallery gives n pictures. */
        private void photo(int count) throws IOException {
            String action = asked == null ? "" : asked.intent.getAction();
            if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                try (OutputStream out = app.getContentResolver().openOutputStream(
                        asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    picture(0).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                answer(Activity.RESULT_OK, null);
            } else if (action.equals(Intent.ACTION_GET_CONTENT) && count > 0) {
                ClipData picked = null;
                for (int i = 1; i <= count; i++) {
                    File file = new File(app.getCacheDir(), "gallery-" + System.currentTimeMillis() + "-" + i + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        picture(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    if (picked == null) {
                        picked = ClipData.newRawUri("", Uri.fromFile(file));
                    } else {
                        picked.addItem(new ClipData.Item(Uri.fromFile(file)));
                    }
                }
                Intent data = new Intent().setData(picked.getItemAt(0).getUri());
                if (count > 1) {
                    data.setClipData(picked);
                }
                answer(Activity.RESULT_OK, data);
            } else {
                System.out.println("photo: no camera or gallery open");
            }
        }

        /** A small plain picture, a colour each, so that photos can be told apart. */
        private static Bitmap picture(int n) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.HSVToColor(new float[] {n * 67 % 360, 0.6f, 0.9f}));
            return bitmap;
        }

        /** Closes the phone's prompt, camera, gallery or the scanner without an answer (RESULT_CANCELED). */
        private void cancel() {
            if (asked != null) {
                answer(Activity.RESULT_CANCELED, null);
            } else if (top() != null && top().activity instanceof CaptureActivity) {
                top().activity.setResult(Activity.RESULT_CANCELED);
                top().activity.finish();
            } else {
                System.out.println("cancel: no prompt, camera, gallery or scanner open");
            }
        }

        /** The phone's screen answers the activity that asked. */
        private void answer(int resultCode, Intent data) {
            Entry e = asked;
            asked = null;
            if (!e.caller.isFinishing()) {
                shadowOf(e.caller).receiveResult(e.intent, resultCode, data);
            }
        }

        /** Turns the date picker on screen (a DatePickerDialog's) to that day; its OK button then confirms it. */
        private void date(String arg) {
            View view = view("DatePicker");
            if (!(view instanceof DatePicker)) {
                System.out.println("date: no date picker on screen");
                return;
            }
            String[] ymd = arg.split("-");
            ((DatePicker) view).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }

        /** Ends every activity, as closing the app does, and starts it again from its icon (stored data is kept). */
        private void restart() {
            asked = null;
            for (Entry e : stack) {
                e.activity.finish();
            }
            navigate();
            start();
        }

        /** Whether the manifest declares the activity singleTask (one instance, brought back when started again). */
        private boolean singleTask(ComponentName component) {
            try {
                return app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** What a frame's drawing does for scrolling views (a pager's smooth scroll moves in computeScroll). */
        private static void scroll(View v) {
            v.computeScroll();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    scroll(((ViewGroup) v).getChildAt(i));
                }
            }
        }

        /** An RxJava or OkHttp worker thread that is doing something (not waiting in its pool for work). */
        private static boolean busy() {
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                String name = t.getKey().getName();
                boolean worker = name.startsWith("Rx")
                        || name.startsWith("OkHttp") && !name.equals("OkHttp TaskRunner");
                if (worker && Arrays.stream(t.getValue()).noneMatch(f -> f.getMethodName().equals("getTask"))) {
                    return true;
                }
            }
            return false;
        }

        /** Starts the activities the app asked for and removes the finished ones; true if the stack changed. */
        private boolean navigate() {
            boolean moved = false;
            if (anyActivity != null) {
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult r; (r = shadowOf(anyActivity).getNextStartedActivityForResult()) != null; ) {
                    shadowOf(app).getNextStartedActivity(); // the same start, kept in a second list
                    started.add(0, r);                       // both lists give the newest first
                }
                Activity caller = top() == null ? null : top().activity;
                for (IntentForResult r : started) {
                    launch(r.intent, caller, r.requestCode);
                    moved = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.isFinishing()) {
                    finish(i);
                    moved = true;
                }
            }
            return moved;
        }

        private void launch(Intent intent, Activity caller, int requestCode) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                component = info == null ? null
                        : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Class<? extends Activity> cls = null;
            try {
                cls = component == null ? null
                        : Class.forName(component.getClassName(), true, app.getClassLoader()).asSubclass(Activity.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                // below
            }
            if (cls == null && caller != null && requestCode >= 0
                    && ASKS.containsKey(String.valueOf(intent.getAction()))) {
                asked = new Entry();
                asked.intent = intent;
                asked.caller = caller;
                asked.requestCode = requestCode;
                return;
            }
            if (cls == null) {
                System.out.println("(not started, no activity of the app: " + intent + ")");
                return;
            }
            if (singleTask(component)) {
                for (int i = 0; i < stack.size(); i++) {
                    Entry e = stack.get(i);
                    if (e.activity.getClass() == cls && !e.activity.isFinishing()) {
                        for (int j = stack.size() - 1; j > i; j--) {
                            stack.get(j).activity.finish(); // the task is cleared down to it
                        }
                        navigate();
                        e.controller.newIntent(new Intent(intent).setComponent(component));
                        return;
                    }
                }
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Entry old : stack) {
                    old.activity.finish(); // the task is cleared: the new activity is alone in it
                }
            }
            Entry below = top();
            if (below != null) {
                below.controller.pause();
            }
            Entry e = new Entry();
            e.intent = intent; // as started: the key under which the caller's request code is kept
            e.caller = caller;
            e.requestCode = requestCode;
            e.controller = Robolectric.buildActivity(cls, new Intent(intent).setComponent(component));
            e.activity = e.controller.get();
            anyActivity = e.activity;
            e.controller.setup();
            stack.add(e);
            if (below != null && !below.activity.isFinishing()) {
                below.controller.saveInstanceState(new Bundle()).stop();
                below.stopped = true;
            }
        }

        /** Destroys a finished activity; if it was on top, the one below comes back (with its result). */
        private void finish(int index) {
            Entry e = stack.remove(index);
            if (asked != null && asked.caller == e.activity) {
                asked = null; // the phone's prompt goes with the screen that asked
            }
            boolean wasTop = index == stack.size();
            Entry below = wasTop && top() != null && !top().activity.isFinishing() ? top() : null;
            if (wasTop) {
                for (View window : Screen.popupsAbove(e.activity)) {
                    WindowManagerGlobal.getInstance().removeView(window, true); // its dialogs and popups close with it
                }
                e.controller.pause();
            }
            if (below != null && below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            if (e.requestCode >= 0 && e.caller != null && !e.caller.isFinishing()) {
                shadowOf(e.caller).receiveResult(e.intent, shadowOf(e.activity).getResultCode(),
                        shadowOf(e.activity).getResultIntent());
            }
            if (below != null) {
                below.controller.resume().postResume().topActivityResumed(true);
            }
            if (!e.stopped) {
                e.controller.stop();
            }
            e.controller.destroy();
        }

        private Entry top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /** Where a tap looks: the popups above the top activity, topmost first, then the activity. */
        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            if (top() != null) {
                for (View popup : Screen.popupsAbove(top().activity)) {
                    roots.add(0, popup);
                }
                roots.add(top().activity.getWindow().getDecorView().findViewById(android.R.id.content));
            }
            return roots;
        }

        private void print() {
            if (top() == null) {
                System.out.println("== (no activity)");
            } else {
                System.out.print(Screen.render(top().activity, Screen.popupsAbove(top().activity)));
            }
            if (asked != null) {
                System.out.println("== phone: " + ASKS.get(asked.intent.getAction()));
            }
            if (ShadowToast.shownToastCount() != toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.flush();
        }

        private static void crash(Throwable t) {
            System.out.println("crash: " + t);
            t.printStackTrace();
        }

        private static String unquote(String s) {
            return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
        }
    }
}
