/*
 * Adapts a contact list for a ListView and reuses row views through a ViewHolder. A row shows its
 * letter header only when it is the first row in the list with that sort letter, so the list must
 * be grouped by letter, as PinyinComparator's order is, for each group to get one header at its
 * top. getPositionForSection returns that first row for any letter.
 */
package com.evmeren.enterprice.view.pingyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.mvp.model.contacts.ContactsModel;

import java.util.List;

/**
 * 按字母分组的联系人列表：每组第一行上方显示该组的字母
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ContactsModel.ContactTestModel> list;

    public SortAdapter(Context context, List<ContactsModel.ContactTestModel> list) {
        this.mContext = context;
        // The list is kept by reference, not copied.
        this.list = list;
    }

    /**
     * 列表数据变化时调用，刷新列表
     */
    public void update(List<ContactsModel.ContactTestModel> list) {
        this.list = list;
        // Swapping the reference alone would leave the ListView showing stale rows, so it is
        // notified.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move between updates.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A reused view keeps its holder in its tag, so findViewById runs only when a row is first
        // inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ContactsModel.ContactTestModel model = list.get(position);
        String letter = model.getSortLetters();
        // Only the first character of the sort letter is compared, and it must be non-empty. With
        // letters A, A, B, rows 0 and 2 show headers.
        if (position == getPositionForSection(letter.charAt(0))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            // Set explicitly because a recycled view may still show another row's header.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(model.getTitle());
        holder.tvName.setText(model.getName());
        return view;
    }

    /**
     * @return 第一个索引字母为section的位置，没有则为-1
     */
    public int getPositionForSection(char section) {
        // A linear scan from the top, so the first match wins; a letter absent from the list gives
        // -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvName;
    }
}
