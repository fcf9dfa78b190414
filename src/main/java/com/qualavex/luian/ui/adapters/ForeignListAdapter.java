/*
 * Shows one row per StreetGroup. Each row is a vertical LinearLayout built in code, holding a
 * clickable title and one item_spot view per spot, bound by SpotAdapter.bind. One listener handles
 * both title clicks, through onGroupClick, and spot clicks, through the SpotAdapter.Listener it
 * extends.
 */
package com.qualavex.luian.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import common.core.app.callback.StreetGroup;

import java.util.ArrayList;
import java.util.List;

/** Country groups: the country's name, which opens the group, above its spots. */
public class ForeignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener extends SpotAdapter.Listener {
        void onGroupClick(long id, String name);
    }

    private final List<StreetGroup> groups = new ArrayList<>();
    private final ItemClickListener listener;
    private final Context context;

    public ForeignListAdapter(ItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces all groups and redraws the whole list.
     */
    public void setData(List<StreetGroup> list) {
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(StreetGroup group) {
        groups.add(group);
        // Only the new last row is announced, so rows already shown are not rebound.
        notifyItemInserted(groups.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StreetGroup group = groups.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // A recycled row still holds the children of its previous group, so they are cleared
        // before the row is rebuilt.
        layout.removeAllViews();
        TextView title = new TextView(context);
        title.setText(group.name);
        title.setTextSize(18);
        // Captures this group's id and name, so a click reports the group that was shown at bind
        // time.
        title.setOnClickListener(v -> listener.onGroupClick(group.id, group.name));
        layout.addView(title);
        for (ScenicSpotVO spot : group.streets) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_spot, layout, false);
            SpotAdapter.bind(item, spot, listener);
            layout.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
