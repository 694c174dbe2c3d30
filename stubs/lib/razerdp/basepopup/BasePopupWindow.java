// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow); not the real library.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup built on {@link PopupWindow}: a full-window dimmed mask holding the content view
 * (from {@link #onCreateContentView()}, created in the constructor) at the popup gravity
 * (the root's {@code layout_gravity} from {@link #createPopupById(int)}, else centred).
 * A tap on the mask outside the content dismisses it, and so does the back key, unless
 * turned off with {@link #setOutSideDismiss(boolean)} / {@link #setBackPressEnable(boolean)}.
 */
public abstract class BasePopupWindow {

    private static final int MASK_COLOR = 0x8f000000;

    private final Context mContext;
    private View mContentView;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mBackPressEnable = true;

    private FrameLayout mMask;
    private PopupHost mWindow;
    private boolean mShowPending;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        Activity activity = findActivity(context);
        mContext = activity != null ? activity : context;
        View content = onCreateContentView();
        if (content != null) {
            setContentView(content);
        }
    }

    /** Creates the content view; subclasses return {@code createPopupById(R.layout.x)}. */
    protected View onCreateContentView() {
        return null;
    }

    /** Inflates a layout for the content, keeping its root layout parameters and gravity. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        FrameLayout parent = new FrameLayout(getContext());
        View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            int gravity = ((FrameLayout.LayoutParams) lp).gravity;
            if (gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                mPopupGravity = gravity;
            }
        }
        return view;
    }

    public void setContentView(View view) {
        if (mContentView != null && mMask != null) {
            mMask.removeView(mContentView);
        }
        mContentView = view;
        if (view != null && mMask != null) {
            attachContent();
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /** The Activity the popup belongs to (or the context given when there is none). */
    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mContentView == null || id == 0) {
            return null;
        }
        return (T) mContentView.findViewById(id);
    }

    /** Whether a tap outside the content dismisses the popup (default true). */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether the back key dismisses the popup (default true). */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    /** Told each time the popup closes, whatever closed it. */
    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** Shows the popup over the whole window of its activity. */
    public void showPopupWindow() {
        if (isShowing() || mContentView == null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.getWindow() == null) {
            android.util.Log.w("BasePopupWindow", "No activity to show the popup on: " + mContext);
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            // Not attached yet (e.g. shown from onCreate): show once the window is attached.
            if (!mShowPending) {
                mShowPending = true;
                decor.post(() -> {
                    mShowPending = false;
                    if (decor.getWindowToken() != null) {
                        showAt(decor);
                    }
                });
            }
            return;
        }
        showAt(decor);
    }

    public void dismiss() {
        mShowPending = false;
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismissFromPopup();
        }
    }

    public boolean isShowing() {
        return mWindow != null && mWindow.isShowing();
    }

    // ---------------------------------------------------------------------------------------

    private void showAt(View decor) {
        if (mMask == null) {
            mMask = new FrameLayout(getContext());
            mMask.setBackgroundColor(MASK_COLOR);
            mMask.setOnTouchListener(this::onMaskTouch);
            attachContent();
            mWindow = new PopupHost(mMask);
            mWindow.setOnDismissListener(() -> {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            });
        }
        mWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
    }

    private void attachContent() {
        ViewGroup.LayoutParams src = mContentView.getLayoutParams();
        int w = src != null ? src.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = src != null ? src.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, mPopupGravity);
        if (src instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) src;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mMask.addView(mContentView, lp);
    }

    /** Touches reaching the mask were not taken by the content; a tap outside it dismisses. */
    private boolean onMaskTouch(View mask, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mOutSideDismiss) {
            Rect r = new Rect();
            mContentView.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    /** The platform window; the back key reaches {@link #dismiss()} here and is honoured only if enabled. */
    private final class PopupHost extends PopupWindow {
        private boolean mInternal;

        PopupHost(View root) {
            super(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setBackgroundDrawable(new ColorDrawable(0));
            setClippingEnabled(false);
            setOutsideTouchable(false);
        }

        void dismissFromPopup() {
            mInternal = true;
            try {
                super.dismiss();
            } finally {
                mInternal = false;
            }
        }

        @Override
        public void dismiss() {
            if (mInternal || mBackPressEnable) {
                super.dismiss();
            }
        }
    }
}
