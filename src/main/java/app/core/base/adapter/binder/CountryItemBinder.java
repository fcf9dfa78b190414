/*
 * Binds CountryVO items into list rows built from the item_spot layout. Each row shows the
 * country's name in tvName, always hides tvVip, and hands the tapped country to the Listener given
 * at construction.
 */
package app.core.base.adapter.binder;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.netManas.common.vo.CountryVO;

/** A country cell showing its name; a tap reports the country. */
public class CountryItemBinder extends QuickItemBinder<CountryVO> {
    public interface Listener {
        void onClick(CountryVO country);
    }

    private final Listener listener;

    public CountryItemBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_spot;
    }

    @Override
    public void convert(BaseViewHolder holder, CountryVO country) {
        holder.setText(R.id.tvName, country.getName()).setGone(R.id.tvVip, true);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, CountryVO country, int position) {
        // The listener is called without a null check, so the constructor needs a non-null one.
        listener.onClick(country);
    }
}
