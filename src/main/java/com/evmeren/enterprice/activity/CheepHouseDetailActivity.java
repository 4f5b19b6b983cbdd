/*
 * Pages through special-offer house entries in a ViewPager, with one CheepHouseFragment for each
 * entry. The intent's "type" picks the data source: "0" reads a list of HouseList for all offers,
 * and any other value reads a list of MainHouseTypeBean for a single building. The same flag also
 * chooses the title and how the pager adapter counts and builds its pages. getData must run before
 * anything else in onCreate because the title, the adapter and the bottom bar all read the fields
 * it fills.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.bean.building.HouseList;
import com.evmeren.enterprice.fragment.CheepHouseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特价房详情界面viewpager
 */
public class CheepHouseDetailActivity extends BaseActivity {


    @ViewInject(R.id.vp_cheep_house)
    private ViewPager vp_cheep_house;
    @ViewInject(R.id.rl_bottom_text)
    private RelativeLayout rl_bottom_text;
    private CheepHouseFragmentPagerAdapter cheepHouseFragmentPagerAdapter;
    private ArrayList<HouseList> mBulidingInfo;
    /**
     * Filled only when type is not "0"; otherwise mBulidingInfo is filled, so exactly one of the
     * two lists is non-null.
     */
    private ArrayList<MainHouseTypeBean> mBulidingInfos;
    //    0全部特价房，1楼盘特价房
    private String tpye;
    /**
     * Index of the page to show first; it defaults to 0 when the intent carries none.
     */
    private int position;
    private String buildingName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the title depends on the type and the
        // building name read here.
        getData();
        if (tpye.equals("0")) {
            setContentView(R.layout.activity_cheep_house_detail, "特价房");
        } else {
            // In building mode the building name becomes the title; without a name the layout is
            // set with no title argument.
            if (!TextUtils.isEmpty(buildingName))
                setContentView(R.layout.activity_cheep_house_detail, buildingName);
            else
                setContentView(R.layout.activity_cheep_house_detail);
        }
        ViewUtils.inject(this);
        cheepHouseFragmentPagerAdapter = new CheepHouseFragmentPagerAdapter(getSupportFragmentManager());
        vp_cheep_house.setAdapter(cheepHouseFragmentPagerAdapter);
        // Jumps straight to the entry that was tapped on the previous screen, for example position
        // 2 opens on the third offer.
        vp_cheep_house.setCurrentItem(position);

        if (tpye.equals("0")) {
            // With exactly one entry there is nothing to swipe to, so the bottom text bar is
            // hidden.
            if (mBulidingInfo.size() == 1) {
                rl_bottom_text.setVisibility(View.GONE);
            }
        } else {
            if (mBulidingInfos.size() == 1) {
                rl_bottom_text.setVisibility(View.GONE);
            }
        }
    }

    private void getData() {
        Intent intent = getIntent();
        tpye = intent.getStringExtra("type");
        buildingName = intent.getStringExtra("buildingName");
        position = intent.getIntExtra("position", 0);
//        从哪里进来，显示不同数据
        if (tpye.equals("0")) {
            // The same "HouseList" extra key carries a different element type depending on the
            // type flag, so the cast must match the flag.
            mBulidingInfo = (ArrayList<HouseList>) intent.getSerializableExtra("HouseList");
        } else {
            mBulidingInfos = (ArrayList<MainHouseTypeBean>) intent.getSerializableExtra("HouseList");
        }
    }

    /**
     * 特价房
     */
    public class CheepHouseFragmentPagerAdapter extends FragmentPagerAdapter {


        public CheepHouseFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own fragment built from the type, the single entry at that index
            // and the index itself, so the fragment can tell which bean class it has received.
            CheepHouseFragment cheepHouseFragment = new CheepHouseFragment();
            Bundle b = new Bundle();
            if (tpye.equals("0")) {
                b.putString("type", "0");
                b.putSerializable("HouseList", (Serializable) mBulidingInfo.get(position));
            } else {
                b.putString("type", "1");
                b.putSerializable("HouseList", (Serializable) mBulidingInfos.get(position));
            }
            b.putInt("position", position);
            cheepHouseFragment.setArguments(b);
            return cheepHouseFragment;
        }

        @Override
        public int getCount() {
            // The page count is the size of whichever list the type flag selected.
            if (tpye.equals("0")) {
                return mBulidingInfo.size();
            } else {
                return mBulidingInfos.size();
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
