/*
 * Shows one category of a building's photo album as a swipeable pager with a "title n/count"
 * caption and an overall position counter on the parent scroll view. onCreateView inflates the
 * layout and runs lazyLoad at once: getData reads the arguments and sorts every photo into six
 * lists by type, initView binds the pager, and registerListener starts ImageListTask. That task
 * picks the list matching categoryId, and on the UI thread either toasts that the album is empty
 * or builds one ImageView per image and sets ImageAdapter. setParent must be called before
 * onCreateView, because initView hands myTwoScrollView to the pager and onPageSelected writes to
 * its tv_all_num.
 */
package com.evmeren.enterprice.view.building;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.Category;
import com.evmeren.enterprice.bean.building.Images;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.TaskResult;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailFragment extends Fragment implements ViewPager.OnPageChangeListener,
        ImageLoaderInterface {

    private View v;
    private boolean isPrepared;
    private boolean isVisible;
    public TextView tv_image;
    private ProgressBar progressBar;
    public MyViewPager pager;
    private List<ImageView> imageViews;
    public ImageAdapter adapter;
    private TextView numName;
    private TextView numText;
    ArrayList<Images> allPhoto;
    private RelativeLayout rl_mainGallery_layout;
    /**
     * Photos sorted by numeric type in getData: 1 effect, 2 scenery, 3 periphery, 4 sample, 5
     * position, 6 position2.
     */
    private List<Images> effect, scenery, periphery, sample, position, position2;

    private int categoryId;
    /**
     * The list chosen for categoryId by ImageListTask; it points at one of the six lists above
     * rather than a separate copy.
     */
    private List<Images> imageList;
    private Context mContext;
    private int screenWidth;
    private String title;
    /**
     * Static, so it holds the URL of the image last shown by any instance of this fragment.
     */
    public static String imageUrl;
    private MyTwoScrollView myTwoScrollView;
    public int currentItem2;
    private int currentChannelPosition = 0;
    private static String estateId;
    private static Boolean isDownload;
    private String allPicCount;
    private ArrayList<Category> categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.gallery_detail_fragments, null);
        mContext = getActivity();
        lazyLoad();
        return v;
    }


    /**
     * 当页面可见时才去加载数据
     */
    private void onVisible() {
        lazyLoad();
    }

    private void lazyLoad() {
        getData();
        initView();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Whatever is set here is replaced by the "image" argument when getData runs from
     * onCreateView.
     */
    public void getAllPhoto(ArrayList<Images> allPhoto) {
        this.allPhoto = allPhoto;

    }

    /**
     * 1效果图，2实景图，3周边，4样板间，5位置，6空间规划 数据处理
     */
    private void getData() {
        // Arguments are required: getArguments() must be non-null and "categroyId" must hold a
        // decimal integer string, otherwise this throws.
        Bundle bundle = getArguments();
        allPhoto = (ArrayList<Images>) bundle.getSerializable("image");
        categoryId = Integer.parseInt(bundle.getString("categroyId"));
        effect = new ArrayList<Images>();
        scenery = new ArrayList<Images>();
        periphery = new ArrayList<Images>();
        sample = new ArrayList<Images>();
        position = new ArrayList<Images>();
        position2 = new ArrayList<Images>();
        title = bundle.getString("title");
        categoryList = (ArrayList<Category>) bundle.getSerializable("categroyData");

        if (allPhoto != null && allPhoto.size() > 0) {
            for (int i = 0; i < allPhoto.size(); i++) {
                Images image1 = allPhoto.get(i);
                // The type must parse as an integer; types outside 1 to 6 match no case, so those
                // photos end up in no category list.
                switch (Integer.valueOf(allPhoto.get(i).getType())) {
                    case 1:
                        effect.add(image1);
                        break;
                    case 2:
                        scenery.add(image1);
                        break;
                    case 3:
                        periphery.add(image1);
                        break;
                    case 4:
                        sample.add(image1);
                        break;
                    case 5:
                        position.add(image1);
                        break;
                    case 6:
                        position2.add(image1);
                        break;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        //获取屏幕宽度
        screenWidth = mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        pager = (MyViewPager) v.findViewById(R.id.image_pager);
        tv_image = (TextView) v.findViewById(R.id.tv_image);
        // myTwoScrollView is still null here unless setParent ran earlier.
        pager.setParent(myTwoScrollView);
    }

    /**
     * 注册监听器
     */
    private void registerListener() {
            // 下面就是绑定监听事件
            pager.setOnPageChangeListener(this);
            // Views and the adapter are built in the task's onPostExecute, so the adapter is null
            // until the task finishes.
            new ImageListTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setParent(MyTwoScrollView myTwoScrollView) {
        this.myTwoScrollView = myTwoScrollView;
    }


    /**
     * 初始化ViewPager里面的子View
     */
    private void initImageViews() {
        try {
            // One view per image is inflated up front and tagged with its index; the adapter hands
            // these same instances to the pager.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ImageView image = null;
            imageViews = new ArrayList<ImageView>();

            for (int i = 0; i < imageList.size(); i++) {
                image = (ImageView) inflater.inflate(R.layout.gallery_detail_images, null);
                image.setTag(i);
                imageViews.add(image);
            }
            // 绘制适配器
            adapter = new ImageAdapter();
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // showImageInfo(0) is called directly so the caption is set for the first image
            // without waiting for a page change.
            pager.setCurrentItem(0);
            showImageInfo(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 为ViewPager绑定适配器
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            // A null or empty list gives zero pages.
            if (imageList == null || imageList.size() <= 0) {
                return 0;
            }
            return imageList.size();
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return arg0 == arg1;
        }

        // 通过调用instantiateItem对ViewPager中的图片进行显示
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 根据位置显示对应的图片
            ImageLoader.getInstance().displayImage(imageList.get(position).getPathUrl(), imageViews.get(position), options_middle);

            ImageView imageView = imageViews.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The same view object is added each time its page is instantiated; destroyItem
            // removes it so it can be added again later.
            container.addView(imageViews.get(position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(final int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(final int position) {
        showImageInfo(position);


        int all = 0;
        // Turns the index within this category into a position across all photos by adding the
        // sizes of the categories before it in categoryList. For categoryId 3, earlier sizes 4 and
        // 2 and position 0, all is 6 and the counter reads "7/" plus the total; categoryList needs
        // at least categoryId-1 entries.
        if (categoryId !=1){
            for (int i = 1; i <categoryId ; i++) {
                all += categoryList.get(i-1).getSize();
            }
        }

        myTwoScrollView.tv_all_num.setText((all+position+1  )+"/"+allPhoto.size());

    }


    // 可见时回到第一张图片
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager is null until onCreateView has run, and the adapter until the images are
            // loaded. Becoming visible resets the view to the first image.
            if (pager != null && adapter != null) {
                pager.setCurrentItem(0);
                showImageInfo(0);

            }
        }
    }


    // 设置界面中各个控件信息
    private void showImageInfo(int position) {
        // Needs a non-null adapter. With title "A" and position 2 of 5 pages the caption reads
        // "A3/5".
        LogUtils.v(adapter.getCount() + "kkkk");
        tv_image.setText(title + (position + 1) + "/" + adapter.getCount());
        if (imageList != null) {
            imageUrl = imageList.get(position).getPathUrl();

        }
    }

    /**
     * 按分类选出图片列表
     */
    class ImageListTask extends AsyncTask<Void, Void, TaskResult> {
        @Override
        protected TaskResult doInBackground(Void... params) {
            try {

                // Only picks which list to show; a categoryId outside 1 to 6 leaves imageList as
                // it was, null on a first load, which onPostExecute reports as an empty album.
                switch (categoryId) {
                    case 1:
                        imageList = new ArrayList<Images>();
                        imageList = effect;

                        break;
                    case 2:
                        imageList = new ArrayList<Images>();
                        imageList = scenery;

                        break;
                    case 3:
                        imageList = new ArrayList<Images>();
                        imageList = periphery;

                        break;
                    case 4:
                        imageList = new ArrayList<Images>();
                        imageList = sample;

                        break;
                    case 5:
                        imageList = new ArrayList<Images>();
                        imageList = position;

                        break;
                    case 6:
                        imageList = new ArrayList<Images>();
                        imageList = position2;

                        break;
                }

                // Any exception during selection yields FAILED, which shows a load-failure toast.
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return TaskResult.FAILED;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            switch (result) {
                case OK:
                    /*图册内没有图片*/
                    if (imageList == null || imageList.size() <= 0) {
                        Utils.toast("相册内没有图片");
                        break;
                    }
                    initImageViews();
                    break;
                case FAILED:
                    Utils.toast("相册加载失败");
                    break;
            }
            super.onPostExecute(result);
        }
    }


}
