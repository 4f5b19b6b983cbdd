/*
 * Lists the labels of feature dictionary entries and marks the chosen one. setPosition stores the
 * index and triggers a redraw. During binding, the matching row shows its label in a second text
 * view over the feature colour, while every other row uses the first text view on white.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.FeatureResultBean;

import java.util.List;

public class FeatureParameterAdapter extends BaseListAdapter<FeatureResultBean.FeatureBean.SysDicsBean> {
    /**
     * Selected index; it defaults to 0, so the first label starts highlighted.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public FeatureParameterAdapter(Context context, List<FeatureResultBean.FeatureBean.SysDicsBean> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(View view, int position) {
        ViewHolder holder = null;
        if (view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.auto_seach_list_item, null);
            holder.content = (TextView) view.findViewById(R.id.auto_content);
            holder.contents = (TextView) view.findViewById(R.id.auto_contents);
            holder.mItem = (LinearLayout) view.findViewById(R.id.main_item);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Each branch flips both text views' visibility, so a recycled row that was selected at
        // another position does not keep its second text view showing.
        if (position == this.position){
            holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.feature));
            holder.contents.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.contents.setText(mValues.get(position).getLabel());
        } else{
            holder.content.setText(mValues.get(position).getLabel());
            holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.content.setVisibility(View.VISIBLE);
            holder.contents.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Private holder that shadows the package-level ViewHolder class inside this adapter.
     */
    private class ViewHolder {
        LinearLayout mItem;
        private TextView content,contents;
    }
}
