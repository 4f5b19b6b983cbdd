/*
 * Entry screen for notices with two rows. The send row opens the compose screen. The view row
 * opens the notice history for a result, and an OK result's "unReadNum" string replaces the text
 * of the view row's label.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 下发公告
 */
public class AnnouncementsActivity extends BaseActivity {

  @SuppressWarnings("unused")
   @ViewInject(R.id.rl_announcements_send)
   private RelativeLayout rl_announcements_send;
   @SuppressWarnings("unused")
   @ViewInject(R.id.rl_announcements_look)
   private RelativeLayout rl_announcements_look;

   @SuppressWarnings("unused")
   @ViewInject(R.id.tv_announcements_look)
   private TextView tv_announcements_look;
   @SuppressWarnings("unused")
   @ViewInject(R.id.tv_announcements_send)
   private TextView tv_announcements_send;

   /**
    * Request code for the history screen; onActivityResult does not compare against it.
    */
   private int HISTORYBULLETIN_CODE = 1;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_announcements, "下发公告");
      ViewUtils.inject(this);
      initData();
      initListener();

   }

   private void initData() {


   }

   private void initListener() {
      // Both rows send their taps to this activity's onClick, which tells them apart by view id.
      rl_announcements_send.setOnClickListener(this);
      rl_announcements_look.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
      case R.id.rl_announcements_send:// 发送
         Intent toReceiveIntent = new Intent(mContext, AnnouncementActivity.class);
         startActivityForAnima(toReceiveIntent);
         break;
      case R.id.rl_announcements_look:// 查看
         Intent toHistoryIntent = new Intent(mContext, NoticeHistoryActivity.class);
         startActivityForResultAndAnima(toHistoryIntent, HISTORYBULLETIN_CODE);
         break;

      default:
         break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results without data or without RESULT_OK leave the label unchanged.
      if (null != data) {
         if (resultCode == RESULT_OK) {
            //未读消息数改变
            String unReadNum = data.getStringExtra("unReadNum");
            tv_announcements_look.setText(unReadNum);
         }
      }
   }
}
