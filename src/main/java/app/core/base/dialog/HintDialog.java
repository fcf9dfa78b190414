/*
 * An AlertDialog whose two buttons are installed only inside show(), so button texts set after
 * show() do not apply. Each button's handler reads the listener field when clicked, so a listener
 * set after show() is still used.
 */
package app.core.base.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Title, message and two buttons, 取消 and 确定 unless other texts are set before show().
 */
public class HintDialog extends AlertDialog {
    private CharSequence leftText = "取消";
    private CharSequence rightText = "确定";
    private OnHintClickListener listener;

    public HintDialog(Context context) {
        super(context);
    }

    public void setLeftButtonText(CharSequence text) {
        leftText = text;
    }

    public void setRightButtonText(CharSequence text) {
        rightText = text;
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setOnHintClickListener(OnHintClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The left text goes on the negative button and the right text on the positive one.
        // Without a listener, a click only closes the dialog, as AlertDialog buttons do.
        setButton(BUTTON_NEGATIVE, leftText, (dialog, which) -> {
            if (listener != null) listener.onLeftClick();
        });
        setButton(BUTTON_POSITIVE, rightText, (dialog, which) -> {
            if (listener != null) listener.onRightClick();
        });
        super.show();
    }

    public interface OnHintClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
