// Device stand-in (Robolectric as the phone) for the start command (README, "Start").
package stubdevice;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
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
        static final String USAGE = "usage: tap <id>|\"<text>\" | type <id> <text> | back | screen | shot <file.png>"
                + " | wait <ms> | sms <phone> | quit";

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

        @Test
        public void session() throws Exception {
            server = StubServer.start();
            try {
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

        /** Runs one command; false to quit. */
        private boolean command(String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            if (words[0].equals("wait") && !arg.matches("\\d{1,9}") || words[0].equals("shot") && arg.isEmpty()) {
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
            String text = unquote(arg);
            List<View> roots = roots();
            View view = text.equals(arg) ? Screen.find(roots, arg, null) : null;
            if (view == null) {
                view = Screen.find(roots, null, text);
            }
            if (view == null) {
                System.out.println("tap: no visible view " + arg);
                return;
            }
            // A finger lands on the innermost clickable view under it.
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!target.isClickable()) {
                target = view;
            }
            if (!target.isEnabled()) {
                System.out.println("tap: " + arg + " is disabled");
            } else {
                target.performClick();
            }
        }

        private void type(String arg) {
            String[] words = arg.split("\\s+", 2);
            View view = Screen.find(roots(), words[0], null);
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

        /** Lets the clock run ms milliseconds: delayed tasks come due, background work runs meanwhile. */
        private void advance(long ms) throws InterruptedException {
            for (long left = ms; left > 0; left -= 100) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                    navigate();
                } catch (RuntimeException e) {
                    crash(e);
                }
                Thread.sleep(5);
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

        /** The back key goes to the popup or dialog on top, if one shows, else to the top activity. */
        private void back() {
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
            if (cls == null) {
                System.out.println("(not started, no activity of the app: " + intent + ")");
                return;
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
            boolean wasTop = index == stack.size();
            Entry below = wasTop ? top() : null;
            if (wasTop) {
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
