package com.evmeren.enterprice.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.manager.BitmapManager;
import com.evmeren.enterprice.util.Utils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Date;
import java.util.List;

/**
 * Adapter for the conversation list: each row shows one conversation, built from its last message.
 */
public class MessageListAdapter extends BaseListAdapter<EMConversation> {


    public MessageListAdapter(Context mContext, List<EMConversation> mValues) {
        super(mContext, mValues);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        EMConversation emConversation = mValues.get(position);
        if (convertView == null) {
            // Inflates with no parent, so the root's layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.item_message_list, null);
        }
        ImageView iv_head = (ImageView) ViewHolder.get(convertView, R.id.iv_head);
        ImageView iv_mag_state = (ImageView) ViewHolder.get(convertView,R.id.iv_msg_state);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_message = (TextView) ViewHolder.get(convertView, R.id.tv_message);
        TextView tv_unread_message_number = (TextView) ViewHolder.get(convertView, R.id.tv_unread_msg_number);

        EMMessage msg = emConversation.getLastMessage();
        try {
            // The avatar URL comes from the "userPhoto" attribute on the last message. If this
            // lookup throws, nothing below it runs for this row.
            String head = msg.getStringAttribute("userPhoto");
            BitmapManager.INSTANCE.displayImage(iv_head,head);

            // Counts above 99 are capped in the badge: 150 shows "99+", 99 shows "99". Zero hides
            // it.
            if (emConversation.getUnreadMsgCount() > 0) {
                tv_unread_message_number.setVisibility(View.VISIBLE);
                if (emConversation.getUnreadMsgCount() > 99) {
                    tv_unread_message_number.setText("99+");
                } else {
                    tv_unread_message_number.setText(String.valueOf(emConversation.getUnreadMsgCount()));
                }

            } else {
                // INVISIBLE keeps the badge's space, so the row layout does not shift.
                tv_unread_message_number.setVisibility(View.INVISIBLE);
            }
            tv_name.setText(emConversation.getUserName());
            tv_time.setText(Utils.getIMTimesNotifyString(new Date(msg.getMsgTime())));

            // Only image and text messages set the preview text.
            if (msg.getType() == EMMessage.Type.IMAGE){
                tv_message.setText("[图片]");
            }else if (msg.getType() == EMMessage.Type.TXT){
                tv_message.setText(((EMTextMessageBody)msg.getBody()).getMessage());
            }

            // The failure mark shows only for messages this user sent whose status is FAIL.
            // Received messages always hide it.
            if (msg.direct() == EMMessage.Direct.SEND){
                if (msg.status() == EMMessage.Status.FAIL){
                    iv_mag_state.setVisibility(View.VISIBLE);
                }else {
                    iv_mag_state.setVisibility(View.GONE);
                }
            }else {
                iv_mag_state.setVisibility(View.GONE);
            }



        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
