/*
 * Builds a bottom sheet in code: a white vertical column of three full-width buttons in a dialog
 * window. The first two buttons call choose with true or false, and the third only dismisses. The
 * listener can be set any time before a click and may stay null.
 */
package com.alverel.wisdomfactory.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks where a photo should come from: the album or the camera. The choice goes to the listener
 * and closes the dialog; cancel only closes it.
 */
public class PhotoPickDialog extends Dialog {

    public interface OnPhotoChoiceListener {
        void onPhotoChoice(Boolean isAlbum);
    }

    private OnPhotoChoiceListener listener;

    public PhotoPickDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before setContentView, so this call has to come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(button(activity, "从相册选择", () -> choose(true)));
        content.addView(button(activity, "拍照", () -> choose(false)));
        content.addView(button(activity, "取消", this::dismiss));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves only the white column visible. Bottom
            // gravity and match-parent width stretch the dialog along the screen's bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnPhotoChoiceListener(OnPhotoChoiceListener listener) {
        this.listener = listener;
    }

    private void choose(boolean isAlbum) {
        // The dialog closes before the listener runs, so whatever the listener opens starts with
        // the dialog already dismissed.
        dismiss();
        if (listener != null) {
            listener.onPhotoChoice(isAlbum);
        }
    }

    private static Button button(Activity activity, String text, Runnable action) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
