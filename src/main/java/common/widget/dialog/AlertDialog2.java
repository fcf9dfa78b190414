/*
 * AlertDialogBuilder collects texts, listeners, title style and width, and its show hands the
 * builder to a new fragment. onCreateDialog then builds a platform AlertDialog from it and, once
 * that dialog is shown, rebinds both buttons, applies bold to the title and sets the window width.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A title, a message and two buttons, built by AlertDialogBuilder. A button whose listener returns
 * true, or that has none, closes the dialog.
 */
public class AlertDialog2 extends DialogFragment {
    /**
     * Set only by AlertDialogBuilder.show before the fragment is shown; onCreateDialog reads it.
     */
    private AlertDialogBuilder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Buttons get null listeners here; the real handlers are attached in the show listener, so
        // a click does not always close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(builder.title)
                .setMessage(builder.text)
                .setNegativeButton(builder.negativeText, null)
                .setPositiveButton(builder.positiveText, null)
                .create();
        // The buttons and the title view are looked up only once shown, as getButton gives null
        // before the dialog has been set up.
        dialog.setOnShowListener(d -> {
            bindButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), builder.negative);
            bindButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), builder.positive);
            if (builder.titleParams.bold) {
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (title != null) title.setTypeface(null, Typeface.BOLD);
            }
            // The width is a share of the screen: 0.8 of a 1080 px screen gives 864 px; the height
            // follows the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * builder.width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        });
        return dialog;
    }

    /**
     * Replaces the dialog's own button handler, so only this decides whether the dialog closes.
     */
    private void bindButton(View button, OnButtonClickListener listener) {
        button.setOnClickListener(v -> {
            // A listener returning false keeps the dialog open.
            if (listener == null || listener.onClick(v)) dismiss();
        });
    }

    public interface OnButtonClickListener {
        boolean onClick(View view);
    }

    /** Title style. */
    public static class TitleParams {
        public boolean bold;
    }

    public interface TitleConfig {
        void config(TitleParams params);
    }

    public static class AlertDialogBuilder {
        private final TitleParams titleParams = new TitleParams();
        private String title;
        private String text;
        /**
         * 0.8 unless setWidth changes it.
         */
        private float width = 0.8f;
        private String negativeText;
        private String positiveText;
        private OnButtonClickListener negative;
        private OnButtonClickListener positive;

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Hands the builder's TitleParams to config to change in place; only bold is read, when
         * the dialog is shown.
         */
        public AlertDialogBuilder configTitle(TitleConfig config) {
            config.config(titleParams);
            return this;
        }

        /** The dialog's width as a share of the screen's. */
        public AlertDialogBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        public AlertDialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public AlertDialogBuilder setNegative(String text, OnButtonClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        public AlertDialogBuilder setPositive(String text, OnButtonClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public AlertDialog2 show(FragmentManager manager) {
            AlertDialog2 dialog = new AlertDialog2();
            dialog.builder = this;
            // Shows under the tag AlertDialog2; the fragment manager adds it in a later commit,
            // not during this call.
            dialog.show(manager, "AlertDialog2");
            return dialog;
        }
    }
}
