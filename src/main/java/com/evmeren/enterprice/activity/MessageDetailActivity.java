/*
 * Shows the detail of one notice or message. onCreate reads the notice id and push code from the
 * launching intent, binds the text and image views in initView, then posts a read request for that
 * id through NetManager. The success callback hands the returned Message to setMessageData, which
 * fills the title, time and content views. initView runs before the request so the views are bound
 * when the callback fires.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.MessageDetailModel;
import com.evmeren.enterprice.bean.user.Message;
import com.evmeren.enterprice.bean.user.MessageResult;
import com.evmeren.enterprice.net.NetManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知或者消息详情
 */
public class MessageDetailActivity extends BaseActivity{

    private TextView mTitle;
    private TextView mTime;
    private TextView mContent;
    private ImageView mImageView;

    private Intent intent;

    private MessageDetailModel messageDetailModle;

    private String noticeId;
    private String pushCode;

    /**
     * Extra keys under which the launching intent must supply both values; getStringExtra yields
     * null for a missing key.
     */
    private static final String NOTICEID = "noticeId";
    private static final String PUSHCODE = "pushCode";

    //动态图片加载
    private DisplayImageOptions options= new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.ic_launcher)
    .showImageForEmptyUri(R.drawable.ic_launcher)
    .showImageOnFail(R.drawable.ic_launcher)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .displayer(new RoundedBitmapDisplayer(5))
    .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail, "通知详情");
        intent=getIntent();
        noticeId=intent.getStringExtra(NOTICEID);
        pushCode=intent.getStringExtra(PUSHCODE);
        initView();
        getReadMessage(noticeId,pushCode);
    }

    private void initView(){

        mTitle = (TextView) findViewById(R.id.tv_message_detail_title);
        mTime = (TextView) findViewById(R.id.tv_message_detail_time);

        mImageView = (ImageView) findViewById(R.id.iv_message_detail_img);

        mContent = (TextView) findViewById(R.id.tv_message_detail_content);
    }

    /**
     * Asks the server for the notice with the given id. The group and name pairs in the map select
     * the read action, and msgId carries the id, with a null id put into the map unchanged.
     */
    private void getReadMessage(String noticeID,String pushCode){

        Map<String,String> map = new HashMap<String,String>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "read");
        map.put("msgId", noticeID);

        NetManager.INSTANCES.doHttpPost(
                map,
                new NetManager.NetRequestCallBack<MessageResult>(MessageResult.class, new NetManager.NetResultCallBack<MessageResult>() {
                    @Override
                    public void onSuccess(MessageResult result) {
                        // getData may be null, in which case setMessageData leaves the views
                        // untouched.
                        setMessageData(result.getData());
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                    }
                }, MessageDetailActivity.this, false, false));
    }

    /**
     * Requires initView to have run first, since it writes straight into the view fields that
     * initView set.
     */
    private void setMessageData(Message message){
        if(message!=null){
            mTitle.setText(message.getTitle());
            mTime.setText(message.getCreateTime());
            mContent.setText(message.getContent());
        }

    }
}
