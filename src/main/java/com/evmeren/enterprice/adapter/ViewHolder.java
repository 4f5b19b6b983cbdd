/*
 * Caches child view lookups per parent in a SparseArray kept as the parent's tag, so findViewById
 * runs once per id. The tag must be empty or already hold such an array.
 */
package com.evmeren.enterprice.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) { // viewHolder为空,给convertView设置tag
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id); // 从viewHolder中取值
        if (childView == null) { // 为控件赋值,并存到viewHolder中
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView; // 返回控件
    }
}
