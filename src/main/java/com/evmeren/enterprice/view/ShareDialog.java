/*
 * Shows a share panel for one building listing and sends it to WeChat chat, WeChat Moments, QQ,
 * Sina Weibo or SMS through ShareSDK. The full constructor reads the logged-in user's
 * comma-separated share range, makes only the allowed platform rows visible, and routes the share
 * labels and the cancel button to onClick. On a tap, onClick builds the link and text and saves
 * the bundled logo to external storage as a fallback image. For every platform except QQ, it then
 * checks on a background task whether the estate image URL answers HTTP 200 before sharing.
 * ShareSDK results come back through the listener methods, are reposted as messages and end in
 * handleMessage.
 */
package com.evmeren.enterprice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/***
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    /**
     * Second context given to the full constructor, separate from the Activity that owns the
     * dialog. Used for resources, device size and ShareSDK platform lookups; stays null with the
     * one-argument constructor.
     */
    private Context mContext;
    private Button btnCancel;
    private BuildingInfoModelsData mShareInfo;
    private Boolean mIsDownload;
    private String mEstateId;
    /**
     * 1 shares a web page with text and link, 2 shares an image; any other value leaves the share
     * type unset on every platform.
     */
    private int shareType;
    /**
     * When 1, Moments uses the built text as its title and QQ uses the saved logo instead of the
     * estate image.
     */
    private int fromAPPShare;
    private TextView textViewShareWeixinFriend, textViewShareWeixinQuanzi, textViewShareQQ, textViewWeiBo, textViewSMS;
    private RelativeLayout rl_weixin, rl_friend, rl_qq, rl_weibo, rl_msg;
    /**
     * Appended as is to the share URL, and also placed after the phone label in the Weibo text.
     */
    private String agentId;

    /**
     * Receives the outcome of checkIsAccessable in onPostExecute, so implementations run on the
     * main thread and may call ShareSDK directly.
     */
    private interface AccessCallBack {
        void isAccess(boolean isAccess);
    }


    /**
     * Skips initData, so no layout is set, no listeners are attached and every field stays null.
     */
    public ShareDialog(Activity context) {
        super(context);
    }

    /**
     * Fields are stored before initData runs, and the view is built here so the dialog is complete
     * before it is shown.
     */
    public ShareDialog(Activity context, BuildingInfoModelsData shareInfo, Context context2, Boolean isDownload, String agentId
            , int type, int fromAPPShare) {
        super(context, R.style.MessageDialog);
        this.mContext = context2;
        this.mShareInfo = shareInfo;
        this.mIsDownload = isDownload;
        this.shareType = type;
        this.fromAPPShare = fromAPPShare;
        this.agentId = agentId;
        initData(context, shareInfo, context2, isDownload, mEstateId, type, fromAPPShare);
    }

    private void initData(Activity context, BuildingInfoModelsData shareInfo, Context context2, Boolean isDownload, String downloadUrl, int type, int fromAPPShare) {
        // ranges must be non-null, since split is called on it directly.
        String ranges = EnterpriceApp.getSelf().getUser_2().getUser().getAdditional().getShareRange();
        // split never returns null, and an empty string yields one empty element. So whenever
        // ranges is non-null the loop branch runs, and an empty element matches no case.
        String[] shareRanges = ranges.split(",");
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // A fresh LayoutParams replaces the window attributes as a whole rather than editing them;
        // the y offset comes from the second value returned by Utils.getDeviceWH.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int[] dialogWidthHeight = Utils.getDeviceWH(context2);
        lp.x = 0; // 新位置X坐标
        lp.y = dialogWidthHeight[1]; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // Must come before the findViewById calls below, because those views exist only once this
        // layout is inflated.
        setContentView(R.layout.pop_window_news_share_action);
        btnCancel = (Button) findViewById(R.id.more_action_cancel_btn);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_weibo = (RelativeLayout) findViewById(R.id.rl_weibo);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);

        textViewShareWeixinFriend = (TextView) findViewById(R.id.action_share_weixin_friend);
        textViewShareWeixinQuanzi = (TextView) findViewById(R.id.action_share_weixin_quanzi);
        textViewShareQQ = (TextView) findViewById(R.id.action_share_qq_friend);
        textViewSMS = (TextView) findViewById(R.id.action_share_sms);
        textViewWeiBo = (TextView) findViewById(R.id.action_share_weibo);
        btnCancel.setOnClickListener(this);
        textViewShareWeixinFriend.setOnClickListener(this);
        textViewShareWeixinQuanzi.setOnClickListener(this);
        textViewShareQQ.setOnClickListener(this);
        textViewSMS.setOnClickListener(this);
        textViewWeiBo.setOnClickListener(this);
        if (shareRanges == null || shareRanges.length == 0) {
            rl_weixin.setVisibility(View.VISIBLE);
            rl_friend.setVisibility(View.VISIBLE);
            rl_qq.setVisibility(View.VISIBLE);
            rl_weibo.setVisibility(View.VISIBLE);
            rl_msg.setVisibility(View.VISIBLE);
        } else {
            // 分享范围：wxfriend，wxfriendc，qqfriend，sinablog,sms
            for (int i = 0; i < shareRanges.length; i++) {
                // Each recognized token makes its row visible; unknown or repeated tokens do
                // nothing. Rows are never hidden here, so an unlisted row keeps the visibility the
                // layout gives it. Matching is exact: with "wxfriend, sms", the second token is "
                // sms" with a leading space and matches nothing.
                switch (shareRanges[i]) {
                    case "wxfriend":
                        rl_weixin.setVisibility(View.VISIBLE);
                        break;
                    case "wxfriendc":
                        rl_friend.setVisibility(View.VISIBLE);
                        break;
                    case "qqfriend":
                        rl_qq.setVisibility(View.VISIBLE);
                        break;
                    case "sinablog":
                        rl_weibo.setVisibility(View.VISIBLE);
                        break;
                    case "sms":
                        rl_msg.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so it keeps the last assigned path across dialogs. It is null until saveBitmapToFile
     * has run once, and again after a failed save.
     */
    static String logofilePath;

    /**
     * Reads the logo's bounds, then decodes it with those same bounds as the requested size, so
     * calculateInSampleSize returns 1 and the logo is decoded at full size. It is then written by
     * saveBitmapToFile, which sets logofilePath. On IOException, logofilePath is cleared, so later
     * fallbacks pass a null image path. The returned mEstateId is ignored by the callers shown.
     */
    public String getDefaultImgFromSD() {
        try {
            int w, h;
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_login, boundsOptions);
            w = boundsOptions.outWidth;
            h = boundsOptions.outHeight;
            Bitmap bitmap = decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.logo_login, w, h);
            saveBitmapToFile(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            logofilePath = null;
        }

        return mEstateId;
    }

    @Override
    public void onClick(View v) {
        // Plain concatenation: a null agentId appends the text "null" to the share URL.
        String url = mShareInfo.getShareUrl() + agentId;
        String text = "";
        // Weibo gets a long recommendation that includes the user's nickname and agentId. Every
        // other platform gets the short form; for example, district A, name B and price 9000 give
        // "[A]B 9000元/平".
        if (v.getId() == R.id.action_share_weibo) {
            text = "给您推荐一套好房，[" + mShareInfo.getEstate().getDistrict() + "]" + mShareInfo.getEstate().getName() + ",位于" + mShareInfo.getEstate().getAddress() + ",均价" + mShareInfo.getEstate().getPrice() + "元/平，感兴趣请联系经纪负责人" + EnterpriceApp.getSelf().getUser_2().getUser().getNickname() + "，电话: " + agentId;
        } else {
            text = "[" + mShareInfo.getEstate().getDistrict() + "]" + mShareInfo.getEstate().getName() + " " + mShareInfo.getEstate().getPrice() + "元/平";
        }
        if (mShareInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_share_weixin_friend://微信
            {
                // Runs before the callback below so that logofilePath names the freshly saved logo
                // when the fallback reads it.
                getDefaultImgFromSD();
                Platform.ShareParams weixin_friend = new Platform.ShareParams();
                if (shareType == 1) {
                    weixin_friend.setShareType(Platform.SHARE_WEBPAGE);
                    weixin_friend.setText(text);
                    weixin_friend.setUrl(url);
                } else if (shareType == 2) {
                    //图片分享
                    weixin_friend.setShareType(Platform.SHARE_IMAGE);
                }
                if (TextUtils.isEmpty(mShareInfo.getName())) {
                    weixin_friend.setTitle("魔掌柜");
                } else {
                    weixin_friend.setTitle(mShareInfo.getName());
                }
                // The share happens in the callback, after the background HTTP check, so title and
                // type are already set by then. If the image URL does not answer 200, the saved
                // logo file is used instead.
                checkIsAccessable(mShareInfo.getEstate().getPathUrl(), new AccessCallBack() {
                    @Override
                    public void isAccess(boolean isAccess) {
                        if (isAccess) {
                            weixin_friend.setImageUrl(mShareInfo.getEstate().getPathUrl());
                        } else {
                            weixin_friend.setImagePath(logofilePath);
                        }
                        Platform platform = ShareSDK.getPlatform(mContext, Wechat.NAME);
                        platform.setPlatformActionListener(ShareDialog.this);
                        platform.share(weixin_friend);
                    }
                });
            }
            break;
            case R.id.action_share_weixin_quanzi: {
                getDefaultImgFromSD();
                Platform.ShareParams weixin_quanzi = new Platform.ShareParams();
                if (shareType == 1) {
                    weixin_quanzi.setShareType(Platform.SHARE_WEBPAGE);

                    if (fromAPPShare == 1) {
                        if (TextUtils.isEmpty(text)) {
                            weixin_quanzi.setTitle("魔掌柜");
                        } else {
                            weixin_quanzi.setTitle(text);
                        }
                    } else {
                        if (TextUtils.isEmpty(mShareInfo.getName())) {
                            weixin_quanzi.setTitle("魔掌柜");
                        } else {
                            weixin_quanzi.setTitle(mShareInfo.getName());
                        }
                    }
                } else if (shareType == 2) {
                    //图片分享
                    weixin_quanzi.setShareType(Platform.SHARE_IMAGE);
                }
                // Text and URL are set for both share types here, unlike the WeChat chat case,
                // which sets them only for type 1.
                weixin_quanzi.setText(text);
                weixin_quanzi.setUrl(url);

                checkIsAccessable(mShareInfo.getEstate().getPathUrl(), new AccessCallBack() {
                    @Override
                    public void isAccess(boolean isAccess) {
                        if (isAccess) {
                            weixin_quanzi.setImageUrl(mShareInfo.getEstate().getPathUrl());
                        } else {
                            weixin_quanzi.setImagePath(logofilePath);
                        }
                        Platform platform = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
                        platform.setPlatformActionListener(ShareDialog.this);
                        platform.share(weixin_quanzi);
                    }
                });
            }
            break;
            // QQ has no reachability check: a non-empty estate image URL is used as is, an empty
            // one falls back to the logo, and the share starts immediately on this thread.
            case R.id.action_share_qq_friend:
                getDefaultImgFromSD();
                Platform.ShareParams qqfriend = new Platform.ShareParams();
                if (shareType == 1) {
                    qqfriend.setTitleUrl(url); // 标题的超链接
                    qqfriend.setText(text);
                    // With fromAPPShare 1, QQ gets no title and always gets the logo image.
                    if (fromAPPShare == 1) {
                        qqfriend.setImagePath(logofilePath);
                    } else {
                        qqfriend.setTitle(mShareInfo.getName());
                        if (StringUtil.isNullOrEmpty(mShareInfo.getEstate().getPathUrl())) {
                            qqfriend.setImagePath(logofilePath);
                        } else {
                            qqfriend.setImageUrl(mShareInfo.getEstate().getPathUrl());
                        }
                    }
                } else if (shareType == 2) {
                    //图片分享
                    qqfriend.setTitle("魔掌柜");
                    if (StringUtil.isNullOrEmpty(mShareInfo.getEstate().getPathUrl())) {
                        qqfriend.setImagePath(logofilePath);
                    } else {
                        qqfriend.setImageUrl(mShareInfo.getEstate().getPathUrl());
                    }


                }
                Platform qq = ShareSDK.getPlatform(mContext, QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(qqfriend);
                break;
            case R.id.action_share_weibo:
                getDefaultImgFromSD();
                Platform.ShareParams weibo = new Platform.ShareParams();
                if (shareType == 1) {
                    weibo.setShareType(Platform.SHARE_WEBPAGE);
                    // The link goes into the post text as well as being set as the URL.
                    weibo.setText(text + " " + url);
                    weibo.setUrl(url);
                    if (TextUtils.isEmpty(mShareInfo.getName())) {
                        weibo.setTitle("魔掌柜");
                    } else {
                        weibo.setTitle(mShareInfo.getName());
                    }
                } else if (shareType == 2) {
                    //图片分享
                    weibo.setShareType(Platform.SHARE_IMAGE);
                    weibo.setTitle("魔掌柜");
                }
                checkIsAccessable(mShareInfo.getEstate().getPathUrl(), new AccessCallBack() {
                    @Override
                    public void isAccess(boolean isAccess) {
                        if (isAccess) {
                            weibo.setImageUrl(mShareInfo.getEstate().getPathUrl());
                        } else {
                            weibo.setImagePath(logofilePath);
                        }
                        Platform platform = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
                        platform.setPlatformActionListener(ShareDialog.this);
                        platform.share(weibo);
                    }
                });
                break;
            case R.id.action_share_sms:
                getDefaultImgFromSD();
                // Only type 1 sets a title and text; with type 2 the message carries just the
                // image chosen in the callback.
                final Platform.ShareParams shortMeaasge = new Platform.ShareParams();
                if (shareType == 1) {
                    shortMeaasge.setTitle(mShareInfo.getName());
                    shortMeaasge.setText(text + " " + url);
                }
                checkIsAccessable(mShareInfo.getEstate().getPathUrl(), new AccessCallBack() {
                    @Override
                    public void isAccess(boolean isAccess) {
                        if (isAccess) {
                            shortMeaasge.setImageUrl(mShareInfo.getEstate().getPathUrl());
                        } else {
                            shortMeaasge.setImagePath(logofilePath);
                        }
                        Platform shortMessage = ShareSDK.getPlatform(mContext, ShortMessage.NAME);
                        shortMessage.setPlatformActionListener(ShareDialog.this);
                        shortMessage.share(shortMeaasge);
                    }
                });

                break;
            case R.id.more_action_cancel_btn:
                // Only the cancel button dismisses the dialog; share taps leave it open while
                // ShareDialog receives the callbacks.
                ShareDialog.this.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed the
     * request, so decoded sizes stay at or above the request. Example: raw 400x300 with a 100x100
     * request gives halves 200 and 150. At 1 both exceed, so it becomes 2; at 2, 200/2 is 100,
     * which is not above 100, so it stops and returns 2, decoding to 200x150. If neither raw
     * dimension exceeds the request, the result stays 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes twice: the first pass fills only the bounds and allocates no pixels, and the second
     * decodes the pixels at the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * arg1 encodes the outcome (1 complete, 2 error, 3 cancel), arg2 carries the action, and obj
     * holds the platform. UIHandler delivers the message to this dialog's handleMessage.
     */
    @Override
    public void onCancel(Platform platform, int action) {

        // 抛到UI线程处理
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * Same message shape as onCancel, with outcome code 1.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 抛到UI线程处理
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Outcome code 2; obj carries the throwable instead of the platform, so handleMessage must not
     * cast it to Platform for this code.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();

        // 抛到UI线程处理
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Dispatches on arg1 only, never on what; only success (1) has an effect, printing a line,
     * while errors and cancels are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: { // 成功
                System.out.println("分享回调成功------------");
            }
            break;
        }
        return false;
    }

    // 定义的分享回调
    private static final int MSG_ACTION_CCALLBACK = 2;

    /**
     * Writes the bitmap as a lossless PNG, for which the quality argument has no effect, to one
     * fixed file under external storage, overwriting any earlier copy. logofilePath is assigned
     * before the stream opens, and the caller clears it if opening throws. Errors while closing
     * are printed and swallowed; open and write failures reach the caller as IOException.
     */
    public static void saveBitmapToFile(Bitmap bitmap) throws IOException {
        OutputStream outStream = null;

        try {

            File root = new File(Environment.getExternalStorageDirectory().getPath() + "/HuiJin/sharelogo/");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root, "applog.png");
            logofilePath = root + File.separator + "applog.png";
            outStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } finally {
            if (outStream != null) {

                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Result is true only when the response code is exactly 200; other codes, malformed URLs and
     * I/O errors all give false. Each call starts a new AsyncTask, and the callback runs in
     * onPostExecute.
     */
    private void checkIsAccessable(final String url, final AccessCallBack callBack) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                HttpURLConnection connection = null;
                try {
                    URL address = new URL(url);
                    connection = (HttpURLConnection) address.openConnection();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        result = true;
                    } else {
                        result = false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // Runs in finally, so the connection is released whether the response code
                        // was read or an exception was thrown.
                        connection.disconnect();
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                callBack.isAccess(result);
            }
        }.execute();
    }
}
