// Device stand-in (Robolectric as the phone) for the start command: what the screen shows, as text and as a PNG.
package stubdevice;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

final class Screen {
    private Screen() {
    }

    /** The showing windows (PopupWindow, Dialog) added after the activity's own window, bottom first. */
    static List<View> popupsAbove(Activity activity) {
        List<View> windows = new ArrayList<>(
                ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        List<View> popups = new ArrayList<>();
        for (View w : windows.subList(windows.indexOf(activity.getWindow().getDecorView()) + 1, windows.size())) {
            if (w.isShown()) {
                popups.add(w);
            }
        }
        return popups;
    }

    /** "== Activity", its views, then "== popup" and the views of each popup above it. */
    static String render(Activity activity, List<View> popups) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append('\n');
        dumpWindow(activity.getWindow().getDecorView(), out);
        for (View popup : popups) {
            out.append("== popup\n");
            dumpWindow(popup, out);
        }
        return out.toString();
    }

    /** A window's own views: the children of android:id/content when it has one (activity, dialog), else all. */
    private static void dumpWindow(View root, StringBuilder out) {
        View content = root.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            dump(root, 0, out);
            return;
        }
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            dump(((ViewGroup) content).getChildAt(i), 0, out);
        }
    }

    /** A view laid out left or right of the screen, as the pages of a pager that are not shown. */
    private static boolean besideTheScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int width = v.getRootView().getWidth();
        return v.getWidth() > 0 && (at[0] >= width || at[0] + v.getWidth() <= 0);
    }

    /** One line per visible view with an id name or a text, indented by its printed ancestors. */
    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || besideTheScreen(v)) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        boolean shown = id != null || text.length() > 0;
        if (shown) {
            out.append("  ".repeat(depth)).append(id != null ? id : "-").append(' ').append(name(v));
            if (v instanceof TextView) {
                out.append(" \"").append(oneLine(text)).append('"');
                CharSequence hint = ((TextView) v).getHint();
                if (text.length() == 0 && hint != null && hint.length() > 0) {
                    out.append(" [").append(oneLine(hint)).append(']');
                }
            }
            if (!v.isEnabled()) {
                out.append(" [disabled]");
            }
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
                out.append(" [checked]");
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    /**
     * The n-th visible view (from 1; depth first, roots in order) with that id name (or, for a name in capitals,
     * of that class), or else with exactly that text (a line break in it as printed, "\\n").
     */
    static View find(List<View> roots, String idName, String text, int n) {
        int[] left = {n};
        for (View root : roots) {
            View found = root == null ? null : find(root, idName, text, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View v, String idName, String text, int[] left) {
        if (v.getVisibility() != View.VISIBLE || besideTheScreen(v)) {
            return null;
        }
        boolean match = idName != null
                ? idName.equals(idName(v)) || Character.isUpperCase(idName.charAt(0)) && idName.equals(name(v))
                : v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                        || text.equals(oneLine(((TextView) v).getText())));
        if (match && --left[0] == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName, text, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's decor view, then each popup over it where its window sits, into a PNG. */
    static void shot(Activity activity, List<View> popups, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (View popup : popups) {
            Rect at = new Rect(0, 0, popup.getWidth(), popup.getHeight());
            if (popup.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(lp.gravity, popup.getWidth(), popup.getHeight(), screen, lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            popup.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) { // 0x00...: View.generateViewId(), not a resource
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String name(View v) {
        String simple = v.getClass().getSimpleName();
        return simple.isEmpty() ? v.getClass().getName() : simple;
    }

    private static String oneLine(CharSequence s) {
        return s.toString().replace("\n", "\\n");
    }
}
