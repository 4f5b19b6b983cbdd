/*
 * Generic adapter base that holds its items in mValues and delegates row creation to getItemView.
 * Both the constructor and update copy the incoming list, so later changes to a caller's list are
 * not seen until update is called again. addData appends into the adapter's own copy. A null list
 * is treated as empty.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类<br>
 * 子类只需实现getItemView；数据在mValues中（适配器自己的列表，调用方的列表只被复制），update替换数据，addData追加数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    public List<T> mValues;

    public BaseListAdapter(Context context, List<T> values) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mValues = values == null ? new ArrayList<T>() : new ArrayList<T>(values);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 替换数据并刷新；mValues换成传入列表的副本
     */
    public void update(List<T> values) {
        this.mValues = values == null ? new ArrayList<T>() : new ArrayList<T>(values);
        notifyDataSetChanged();
    }

    /**
     * 在已有数据后追加并刷新
     */
    public void addData(List<T> values) {
        if (values != null) {
            this.mValues.addAll(values);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public T getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses receive only the recycled view and the position, not the parent.
        return getItemView(convertView, position);
    }

    protected abstract View getItemView(View convertView, int position);
}
