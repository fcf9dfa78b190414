/*
 * Builds the rows in code, with no layout file; a current value outside 1 to 3 highlights no row.
 */
package common.base.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets the user pick the map type: 1 normal, 2 traffic, 3 satellite. The current one is
 * highlighted; picking one reports it and closes the dialog.
 */
public class MapTypeDialog extends Dialog {
    private static final String[] NAMES = {"标准地图", "实时路况", "卫星地图"};

    public MapTypeDialog(Context context, MapTypeListener listener, int current) {
        super(context);
        setTitle("地图类型");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // Types count from 1, so index 0 gives type 1; this per-loop local lets each click
            // lambda keep its own value.
            int type = i + 1;
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setTextSize(16);
            // Padding is in pixels, while the text size above is in sp.
            item.setPadding(48, 32, 48, 32);
            item.setTextColor(type == current ? Color.parseColor("#367DEF") : Color.parseColor("#333333"));
            item.setOnClickListener(v -> {
                // Reports before dismissing, so the listener runs while the dialog is still shown.
                listener.onMapTypeSelected(type);
                dismiss();
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    public interface MapTypeListener {
        void onMapTypeSelected(int type);
    }
}
