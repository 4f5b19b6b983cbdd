/*
 * Shows an estate's photos as up to five category tabs, plus a bottom dialog for saving or sharing
 * the image currently shown. The EstateDetailBean and estateId from the Intent are kept in static
 * fields, as is the category list. The static nested TabFragmentPagerAdapter reads them when it
 * builds each GalleryDetailFragment. initView turns each non-empty photo group into a tab, or
 * shows a dialog when there are none. The header button opens the bottom dialog, and its callback
 * onBottonViewClick uses the static GalleryDetailFragment.imageUrl to decide which image to
 * download or share.
 */
package com.evmeren.enterprice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.sharesdk.framework.ShareSDK;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.Category;
import com.evmeren.enterprice.bean.house.EstateDetailBean;
import com.evmeren.enterprice.fragment.GalleryDetailFragment;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.ShowShakeDialogUtils;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.BottomDialog;
import com.evmeren.enterprice.viewpagerindicator.TabPageIndicator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 楼盘全部图片 /批量分享
 */
public class BuildingGelleryActivity extends BaseActivity implements BottomDialog.BottomListenerCallback, ImageLoaderInterface {
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private int cateLength;
    /**
     * Bundle key under which each tab fragment receives its category id.
     */
    public static final String ARGUMENTS_NAME = "categroyId";
    private static Boolean isDownload = false;   //判断图片是否下载
    /**
     * Static so the static adapter can reach it; every initView replaces it with a new list.
     */
    private static List<Category> categorList;
    private TabFragmentPagerAdapter mAdapter; //viewpager Adapter
    /**
     * Static for the same reason as categorList: getItem copies it into every fragment's
     * arguments.
     */
    private static String estateId;
    private static EstateDetailBean mBulidingInfo;
    private List<EstateDetailBean.PhotoListBean> effect;
    private List<EstateDetailBean.PhotoListBean> scenery;
    private List<EstateDetailBean.PhotoListBean> periphery;
    private List<EstateDetailBean.PhotoListBean> sample;
    private List<EstateDetailBean.PhotoListBean> position;
    private int shareType = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buliding_gallery_main, "全部图片");
        setupRightImg(R.drawable.header_gallery_more, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow_Bottom();

            }
        });
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        // getData must run first because initView dereferences mBulidingInfo.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        mBulidingInfo = (EstateDetailBean) intent.getSerializableExtra("gallery");
        estateId = intent.getStringExtra("estateId");
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.base_tabpageindicator);
        effect = mBulidingInfo.getEffect();
        scenery = mBulidingInfo.getScenery();
        periphery = mBulidingInfo.getPeriphery();
        sample = mBulidingInfo.getSample();
        position = mBulidingInfo.getPosition();

        // Each non-empty group becomes a tab with a fixed id: effect "1", scenery "2", periphery
        // "3", sample "4", position "5". Its title is the first photo's name. Empty or null groups
        // are skipped, so with only scenery and sample present there are two tabs, ids "2" and
        // "4", at positions 0 and 1.
        categorList = new ArrayList<Category>();
        if (effect != null && effect.size() != 0) {
            Category category = new Category();
            category.setId("1");
            category.setTitle(effect.get(0).getName());
            categorList.add(category);
        }

        if (scenery != null && scenery.size() != 0) {
            Category category = new Category();
            category.setId("2");
            category.setTitle(scenery.get(0).getName());
            categorList.add(category);
        }

        if (periphery != null && periphery.size() != 0) {
            Category category = new Category();
            category.setId("3");
            category.setTitle(periphery.get(0).getName());
            categorList.add(category);
        }

        if (sample != null && sample.size() != 0) {
            Category category = new Category();
            category.setId("4");
            category.setTitle(sample.get(0).getName());
            categorList.add(category);
        }

        if (position != null && position.size() != 0) {
            Category category = new Category();
            category.setId("5");
            category.setTitle(position.get(0).getName());
            categorList.add(category);
        }

        cateLength = categorList.size();
        // With no categories no adapter is attached, so the pager stays empty behind the dialog.
        if (cateLength == 0) {
            ShowShakeDialogUtils.showDialog2(this);
        } else {
            mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mTabPageIndicator.setViewPager(mViewPager);
        }
    }


    /**
     * @param rid
     * @desc 底部弹出下载图片/分享
     */
    @Override
    public void onBottonViewClick(int rid) {
        switch (rid) {
            case R.id.tv_save_phone://保存手机
                //下载图片到手机
                if (TextUtils.isEmpty(GalleryDetailFragment.imageUrl)) {  //获取当前Fragment图片地址
                    toast("图片地址为空");
                    return;
                }
                downloadImage(GalleryDetailFragment.imageUrl);
                LogUtil.d("donwLoadImagerUrl", GalleryDetailFragment.imageUrl);
                break;
            case R.id.tv_share_img://分享图片
                //分享图集到第三方    需要判断当前是否有网络
                if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
                    toast("联网失败 请检测网络！");
                    return;
                }
                LogUtil.d("shareImagerUrl", GalleryDetailFragment.imageUrl);
                initPopupWindow_Share();
                break;
        }
    }

    /**
     * Builds a fresh BottomDialog each time but inflates its content layout only once, reusing
     * pop_window_share_view afterwards. The share option is made visible only if the user's
     * comma-separated share range has a non-empty entry.
     */
    private void initPopupWindow_Bottom() {

        BottomDialog dialog = new BottomDialog(this, R.style.MessageDialog, this);
        dialog.setCallBack(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int[] wh = getDeviceWH(this);
        lp.x = 0;
        // A y offset equal to the full screen height pushes the dialog to the bottom edge.
        lp.y = wh[1];
        window.setAttributes(lp);
        if (pop_window_share_view == null) {
            pop_window_share_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_bottom_share_img, null);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pop_window_share_view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCallBack(this);
        dialog.show();
        // Trailing empty parts are dropped by split: "a,,b" gives "a" first, so sharing shows. ""
        // gives one empty entry and ",," gives none, so it stays hidden in both cases.
        String[] shareRanges = EnterpriceApp.getSelf().getUser_2().getUser().getAdditional().getShareRange().split(",");
        if (shareRanges != null && shareRanges.length != 0){
            for (int i = 0;i < shareRanges.length;i++){
                if (!shareRanges[i].equals("")){
                    dialog.getWindow().findViewById(R.id.tv_share_img).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    private int fromAPPShare = 0; // 0 ： 批量分享  1 ： APP分享

    private void initPopupWindow_Share() {//分享

    }

    /**
     * Cached inflated content for the bottom dialog, created on its first opening.
     */
    FrameLayout pop_window_share_view = null;

    /**
     * 下载图片
     */
    public void downloadImage(final String imagerUrl) {
        try {
            // Loads the bitmap through the image loader. When loading completes, it writes the
            // bitmap as JPEG at quality 100 under the external storage download folder and then
            // triggers a media scan. Success and failure are both reported by toast.
            imageLoader.loadImage(imagerUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    Utils.toast("下载失败");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {

                        String fileName;

                        URL m = new URL(imagerUrl);  //获取URL
                        String Url = m.getFile();   //获取URL中的文件路径
                        if (Url.indexOf("/") != -1)
                            fileName = Url.substring(Url.lastIndexOf("/"), Url.length());
                        else
                            fileName = System.currentTimeMillis() + ".jpg";


                        /**
                         * 打开手机指定路径文件夹,没有创建不存在的文件夹。
                         */
                        File imageFile_dir = new File(Environment
                                .getExternalStorageDirectory().getPath() + "/HuiJin/download/");
                        // mkdirs also creates any missing parent folders.
                        if (!imageFile_dir.exists()) {
                            imageFile_dir.mkdirs();
                        }
                        File imageFile = new File(imageFile_dir, fileName);

                        // The stream is closed in finally even if compress or flush throws.
                        OutputStream os = new FileOutputStream(imageFile);
                        try {
                            loadedImage.compress(Bitmap.CompressFormat.JPEG,
                                    100, os);
                            os.flush();//刷新缓冲区，写完
                        } finally {
                            os.close();
                        }

                        // 通知系统图库扫描该文件
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

                        Utils.toast("已保存");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Utils.toast("保存失败");
                    }
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display, read from its DisplayMetrics.
     */
    public static int[] getDeviceWH(Context context) {
        int[] size = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * Static nested class, so it can read only static state: categorList, estateId and
     * mBulidingInfo.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {
            String categroyId = categorList.get(i).getId();
            String categroyName = categorList.get(i).getTitle();
            LogUtil.d("buildinggellery", "" + i);
            GalleryDetailFragment galleryDetailFragment = new GalleryDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARGUMENTS_NAME, categroyId);
            args.putString("galleryName", categroyName);
            args.putString("estateId", estateId);
            args.putSerializable("galleryImage", mBulidingInfo);
            galleryDetailFragment.setArguments(args);
            return galleryDetailFragment;
        }

        @Override
        public int getCount() {
            // Returns 0 while categorList is null, so the pager shows nothing.
            if (categorList != null)
                return categorList.size();
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categorList.get(position).getTitle();
        }

        /**
         * Delegates to FragmentPagerAdapter, which detaches the fragment rather than removing it,
         * so it can be reattached later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            super.destroyItem(arg0, arg1, arg2);
        }

    }


}
