/*
 * Renders estate activity messages and picks the sender line by fromType. "confirm" messages show
 * the chat user's nick, the type label and a time in tv_time. "system" and "pc" messages show a
 * fixed sender name and put the time in tv_time_sys instead. Each bind first resets the type label
 * and the name and time texts, so a recycled row carries no text over from another message. It
 * then applies the matching branch and finally sets the message body, with child views cached in a
 * ViewHolder stored as the row's tag.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.building.EstateDynamicMsgList;

import java.util.List;

/**
 * 楼盘动态
 */
public class BuildingDynamicListviewAdapter  extends BaseListAdapter<EstateDynamicMsgList> {

    public BuildingDynamicListviewAdapter(Context context, List<EstateDynamicMsgList> list){
        super(context,list);
    }

    @Override
    protected View getItemView(View convertView, int pos) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.dynamic_list_item,null);
            viewHolder=new ViewHolder();
            viewHolder.rl_into= (RelativeLayout) convertView.findViewById(R.id.rl_into);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content= (TextView) convertView.findViewById(R.id.tv_dynamic_content);
            viewHolder.tv_time_sys= (TextView) convertView.findViewById(R.id.tv_time_system);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        final EstateDynamicMsgList estateDynamicMsgList= mValues.get(pos);
        // When fromType is null or not "confirm", "system" or "pc", name and time stay cleared and
        // the type label stays hidden; only the content text below is filled in.
        viewHolder.tv_type.setVisibility(View.GONE);
        viewHolder.tv_name.setText("");
        viewHolder.tv_time.setText("");
        viewHolder.tv_time_sys.setText("");
        // Only the three branches below set the visibility of tv_time and tv_time_sys; for any
        // other fromType those two keep whatever visibility the recycled row last had.
        if(estateDynamicMsgList.getFromType()!=null) {
            // equals is called on the non-null fromType, so matching is exact and case-sensitive.
            if (estateDynamicMsgList.getFromType().equals("confirm")) {
                viewHolder.tv_type.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time_sys.setVisibility(View.GONE);
                viewHolder.tv_name.setText(estateDynamicMsgList.getChatUserNick());
                // An empty createTime skips setText, leaving the time text cleared above.
                if (!TextUtils.isEmpty(estateDynamicMsgList.getCreateTime())) {
                    viewHolder.tv_time.setText(estateDynamicMsgList.getCreateTime());
                }
            } else if (estateDynamicMsgList.getFromType().equals("system")) {
                viewHolder.tv_type.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.tv_time_sys.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText("系统消息");
                if (!TextUtils.isEmpty(estateDynamicMsgList.getCreateTime())) {
                    viewHolder.tv_time_sys.setText(estateDynamicMsgList.getCreateTime());
                }
            }else if (estateDynamicMsgList.getFromType().equals("pc")) {
                viewHolder.tv_type.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.tv_time_sys.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText("系统管理员");
                if (!TextUtils.isEmpty(estateDynamicMsgList.getCreateTime())) {
                    viewHolder.tv_time_sys.setText(estateDynamicMsgList.getCreateTime());
                }
            }
        }
        // The body is set outside the fromType checks, so every row shows getInfo whatever its
        // type.
        viewHolder.tv_content.setText(estateDynamicMsgList.getInfo());
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_time_sys;
        private TextView tv_content;
        private ImageView iv_chat;
        public RelativeLayout rl_into;
    }
}
