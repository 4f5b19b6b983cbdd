/*
 * Shows one category of a building's photos in a ViewPager, loading lazily: work starts only after
 * onCreateView has run and the fragment is visible, whichever comes last. getData reads the
 * category id and the serialized EstateDetailBean from the arguments. initView sizes the gallery
 * area and finds its views, and registerListener starts ImageListTask, which picks that category's
 * photo list and builds one ImageView per photo for ImageAdapter. Each page change updates the
 * caption, the counter within the category and the photo's place among all five categories. The
 * current URL and the share-button state go into static fields.
 */
package com.evmeren.enterprice.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.ShowBigPictureActivity;
import com.evmeren.enterprice.bean.house.EstateDetailBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.TaskResult;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 楼盘详情
 *
 */
public class GalleryDetailFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, ImageLoaderInterface {

    private ViewPager pager;
    private ImageAdapter adapter;
    private List<ImageView> imageViews;
    private List<EstateDetailBean.PhotoListBean> imageList;
    private TextView numText, totalnumText, numName;
    private int currentChannelPosition = 0; // current gallery
    private Context mContext;
    /**
     * Static, so it is shared by all instances; in this class it is only ever set to true, once
     * any page loads a non-null bitmap.
     */
    public static boolean shareBtnIsClickable = false;// gallery详情的分享按钮是否可以点击
    private int screenWidth;
    private RelativeLayout rl_mainGallery_layout;
    private String allPicCount;
    private int categoryId;
    private static String estateId;
    /**
     * Static; holds the URL of the page most recently shown by showImageInfo in any instance.
     */
    public static String imageUrl;
    private ProgressBar progressBar;
    private EstateDetailBean mBulidingInfo;
    private boolean isPrepared;
    private boolean isVisible;
    private View v;
    /**
     * 在这里实现Fragment数据的缓加载.
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can be reported before or after onCreateView, and lazyLoad needs both flags,
        // so whichever of the two comes second does the loading. Each later switch back to visible
        // runs lazyLoad again, re-reading the arguments and starting another ImageListTask.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.gallery_detail_fragment, null);
        mContext=getActivity();
        isPrepared = true;
        lazyLoad();
        return v;
    }
      
    private void onVisible(){  
        lazyLoad(); 
    }  
      
    //数据加载  
    private void lazyLoad(){  
        // The order matters: ImageListTask, started by registerListener, reads categoryId and
        // mBulidingInfo set by getData, and the pager and progress bar found by initView.
        if(!isPrepared || !isVisible){  
            return;  
        }else{  
            getData();
            initView();
            registerListener();
        }
          
    }  
    private void getData() {
        Bundle bundle = getArguments();
        // categroyId arrives as a string; a missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        categoryId = Integer.parseInt(bundle.getString("categroyId"));
        bundle.getString("galleryName");
        mBulidingInfo = (EstateDetailBean) bundle.getSerializable("galleryImage");
        estateId = bundle.getString("estateId");
        // Sum of the five category sizes, as text: sizes 4, 3, 2, 1 and 5 give "15".
        allPicCount = (mBulidingInfo.getEffect().size() + mBulidingInfo
                .getScenery().size()
                + mBulidingInfo.getPeriphery().size()
                + mBulidingInfo.getSample().size()
                + mBulidingInfo.getPosition().size())
                + "";
    }

    private void initView() {
        rl_mainGallery_layout = (RelativeLayout) v.findViewById(R.id.rl_main_galley);
        screenWidth = mContext.getApplicationContext()
                .getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_mainGallery_layout
                .getLayoutParams();
        params.width = screenWidth;// 图片的宽度等于屏幕的宽度
        // Integer division sets the height to three quarters of the width, so a 1080-pixel screen
        // gives 810.
        params.height = screenWidth * 3 / 4;
        rl_mainGallery_layout.setLayoutParams(params);

        numName = (TextView) v.findViewById(R.id.tv_image_categroy_name);
        numText = (TextView) v.findViewById(R.id.image_number);
        totalnumText = (TextView) v.findViewById(R.id.image_total_number);
        pager = (ViewPager) v.findViewById(R.id.image_pager);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);

    }

    private void registerListener() {
        pager.setOnPageChangeListener(this);
        new ImageListTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initImageViews() {
        try {
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            // Every ImageView is created up front at the same index as its photo, so ImageAdapter
            // can add, remove and re-add the same view for a position.
            imageViews = new ArrayList<ImageView>();
            for (int i = 0; i < imageList.size(); i++) {
                EstateDetailBean.PhotoListBean image = imageList.get(i);
                ImageView imageView = (ImageView) mInflater.inflate(
                        R.layout.gallery_detail_images, null);
                imageView.setTag(image.getPathUrl());
                imageViews.add(imageView);
            }
            // The first page's caption and counters are filled before the adapter is attached;
            // onPageSelected handles later pages.
            showImageInfo(0);
            adapter = new ImageAdapter();
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows imageList directly, so it is 0 until ImageListTask has set a list.
            if (imageList != null) {
                return imageList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(final ViewGroup container,
                                      final int position) {
            // The image is loaded again each time a page is instantiated, because destroyItem
            // clears the bitmap; the listener's only work is to set shareBtnIsClickable when a
            // bitmap arrives.
            imageLoader.displayImage(imageList.get(position).getPathUrl(),
                    imageViews.get(position), options_big,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap bitmap) {
                            if (bitmap != null) {
                                shareBtnIsClickable = true;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
            // A tap opens ShowBigPictureActivity with the page's URL in the "bigimagerurl" extra.
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("bigimagerurl", imageList.get(position)
                            .getPathUrl());
                    intent.setClass(getActivity(),
                            ShowBigPictureActivity.class);
                    startActivity(intent);
                }
            });
            // The ImageView itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        /**
         * Clears the bitmap and removes the view from the pager, but keeps it in imageViews for
         * the next instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ImageView) imageViews.get(position)).setImageBitmap(null);
            container.removeView(imageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        currentChannelPosition = pos;
        showImageInfo(currentChannelPosition);
    }

    private void showImageInfo(int position) {
        if (imageList != null && imageList.size() > position) {
            imageUrl = imageList.get(position).getPathUrl();
            numText.setText((position + 1) + "/" + imageList.size());
            // totalnumText gives the photo's place across the categories in the order effect,
            // scenery, periphery, sample, position. The int terms add up before "/" turns the
            // expression into text, so category 3, page 0, with 4 effect photos, 3 scenery photos
            // and 15 in all shows "8/15".
            if (categoryId == 1) {
                numName.setText(mBulidingInfo.getEffect().get(position).getName());
                totalnumText.setText((position + 1) + "/" + allPicCount);
            } else if (categoryId == 2) {
                numName.setText(mBulidingInfo.getScenery().get(position).getName());
                totalnumText.setText((position + 1)
                        + mBulidingInfo.getEffect().size() + "/" + allPicCount);
            } else if (categoryId == 3) {
                numName.setText(mBulidingInfo.getPeriphery().get(position).getName());
                totalnumText.setText((position + 1)
                        + mBulidingInfo.getEffect().size()
                        + mBulidingInfo.getScenery().size() + "/" + allPicCount);
            } else if (categoryId == 4) {
                numName.setText(mBulidingInfo.getSample().get(position).getName());
                totalnumText.setText((position + 1)
                        + mBulidingInfo.getEffect().size()
                        + mBulidingInfo.getScenery().size()
                        + mBulidingInfo.getPeriphery().size() + "/"
                        + allPicCount);
            } else if (categoryId == 5) {
                numName.setText(mBulidingInfo.getPosition().get(position).getName());
                totalnumText.setText((position + 1)
                        + mBulidingInfo.getEffect().size()
                        + mBulidingInfo.getScenery().size()
                        + mBulidingInfo.getPeriphery().size()
                        + mBulidingInfo.getSample().size() + "/"
                        + allPicCount);
            }
        }
    }

    class ImageListTask extends AsyncTask<Void, Void, TaskResult> {

        @Override
        protected TaskResult doInBackground(Void... params) {
            try {
                // Ids 1 to 5 select effect, scenery, periphery, sample or position. Any other id
                // leaves imageList unchanged, which on a first run is null and leads to the
                // no-pictures toast.
                switch (categoryId) {
                    case 1:
                        imageList = mBulidingInfo.getEffect();
                        break;
                    case 2:
                        imageList = mBulidingInfo.getScenery();
                        break;
                    case 3:
                        imageList = mBulidingInfo.getPeriphery();
                        break;
                    case 4:
                        imageList = mBulidingInfo.getSample();
                        break;
                    case 5:
                        imageList = mBulidingInfo.getPosition();
                        break;
                }
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }

        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // The progress bar is hidden for every result, including failure.
            progressBar.setVisibility(View.GONE);
            switch (result) {
                case OK:

                    // A null or empty list shows the "no pictures in the album" toast instead of
                    // building pages; FAILED shows the album-load-failed toast.
                    if (imageList != null && imageList.size() > 0) {
                        initImageViews();
                    } else {
                        toast("相册内没有图片");
                    }

                    break;
                case FAILED:
                    toast("相册加载失败");
                    break;

                default:
                    break;

            }
            super.onPostExecute(result);
        }

    }

}
