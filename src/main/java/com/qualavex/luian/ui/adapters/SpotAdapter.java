/*
 * Keeps its own list of spots and shows each one in an item_spot row. setData and addData change
 * that list and refresh the whole view. bind fills a row and sends taps to the listener given at
 * construction.
 */
package com.qualavex.luian.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.ArrayList;
import java.util.List;

/** Spots shown by name with a VIP mark on VIP ones; a tap reports the spot. */
public class SpotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onItemClick(ScenicSpotVO spot);
    }

    private final List<ScenicSpotVO> data = new ArrayList<>();
    private final Listener listener;

    public SpotAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears before appending through addData, so the view is refreshed once and shows only the
     * new spots; an empty list leaves nothing shown.
     */
    public void setData(List<ScenicSpotVO> list) {
        data.clear();
        addData(list);
    }

    /**
     * addAll copies the elements into the adapter's own list, so later changes to the caller's
     * list do not show; every row is redrawn, not just the new ones.
     */
    public void addData(List<ScenicSpotVO> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row is
        // inflated unattached, since RecyclerView attaches it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, data.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static void bind(View item, ScenicSpotVO spot, Listener listener) {
        ((TextView) item.findViewById(R.id.tvName)).setText(spot.getName());
        item.findViewById(R.id.tvVip).setVisibility(spot.isVip() ? View.VISIBLE : View.GONE);
        // Set on every bind because rows are reused for other positions; this replaces the
        // listener of the spot the row showed before.
        item.setOnClickListener(v -> listener.onItemClick(spot));
    }
}
