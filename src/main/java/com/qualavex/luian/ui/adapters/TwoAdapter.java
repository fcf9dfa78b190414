/*
 * Shows each country's name in a bare TextView made in code; setData swaps in the caller's list
 * and redraws every row.
 */
package com.qualavex.luian.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualavex.luian.netManas.common.vo.CountryVO;

import java.util.ArrayList;
import java.util.List;

/** Country names. */
public class TwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CountryVO> data = new ArrayList<>();

    public void setData(Context context, List<CountryVO> list) {
        // Keeps the caller's list itself, not a copy, so it must not be null, and later changes to
        // it show on the next refresh.
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
