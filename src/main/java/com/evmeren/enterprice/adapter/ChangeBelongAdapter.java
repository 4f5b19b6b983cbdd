/*
 * Lists the roles the signed-in user can switch to, each with a radio button, and posts every tap
 * to the Handler passed in. Check state lives in a map keyed by row position, not in the views, so
 * each bind re-applies it to recycled rows. The user's current role is pre-checked once and
 * labelled as the default.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.user.Role;
import com.evmeren.enterprice.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ChangeBelongAdapter extends BaseListAdapter<Role> {

    /**
     * Check state per row, keyed by the position as a string; a row with no entry counts as
     * unchecked and gets false stored on its first bind.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * Turned false once the current role's row is pre-checked, so later binds of that row no
     * longer force it on.
     */
    private Boolean isFirst = true;
    public Handler handler = null;
    protected static final int SEND_PARAMETER = 1314;

    /**
     * 以多态的方式告诉父类将mValues设置为某个类型
     *
     * @param context
     * @param list
     */
    public ChangeBelongAdapter(Context context, List<Role> list, Handler handler) {
        super(context, list);
        this.handler = handler;
    }

    public void setList(List<Role> list) {
        mValues = list;
        notifyDataSetChanged();
    }

    public List<Role> getList() {
        return mValues;
    }

    @Override
    protected View getItemView(View view, int position) {
        ChangeBelongAdapter.ViewHolder vh = null;
        if (view != null) {
            vh = (ViewHolder) view.getTag();
        } else {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.adapter_change_belong_item, null);
            vh.regionName = (TextView) view.findViewById(R.id.tv_region_name);
            vh.rb_state = (RadioButton) view.findViewById(R.id.rb_light);
            view.setTag(vh);
        }
        // Id of the user's current role, compared with each row's role id both for the default
        // label and for the one-time pre-check.
        int regionId = EnterpriceApp.getSelf().getUser_2().getRole().getId();
        final Role region = mValues.get(position);
        if (regionId == region.getId()) {
            vh.regionName.setText(region.getOrg().getName()+region.getOrg().getAreaName() + region.getName() + "(默认)");
        } else {
            vh.regionName.setText(region.getOrg().getName()+region.getOrg().getAreaName() + region.getName());
        }

        final RadioButton radio = (RadioButton) view.findViewById(R.id.rb_light);
        vh.rb_state = radio;
        if (isFirst && regionId == region.getId()) {
            states.put(String.valueOf(position), true);
            isFirst = false;
        }
        vh.rb_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v("butcher", "getRegionType:" + region.getType() + "<-->getRegionId:" + region.getId());
                // The message carries the role's type in obj and its id in arg1, and it is sent
                // before the local check state changes.
                Message msg = new Message();
                msg.what = SEND_PARAMETER;
                msg.obj = region.getType();
                msg.arg1 = region.getId();
                handler.sendMessage(msg);

                // Every stored state is cleared first so that only one row ends up checked. The
                // tapped row then takes the radio's own checked value, and notifyDataSetChanged
                // rebinds all rows from the map.
                Set<String> keySet = states.keySet();
                for (String key : keySet) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                notifyDataSetChanged();
            }
        });
        boolean res = false;
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else {
            res = true;
        }
        vh.rb_state.setChecked(res);
        return view;
    }

    public class ViewHolder {
        private TextView regionName;
        private RadioButton rb_state;
    }
}
