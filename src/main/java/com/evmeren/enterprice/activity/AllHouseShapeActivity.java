/*
 * Lists a building's house types and lets the user filter them by bedroom count with a row of
 * buttons. onCreate pulls the building from the intent, copies its house types and works out the
 * sorted distinct bedroom categories. It then binds the list to the full copy and builds the
 * buttons, with an "all" button placed first. A button click rebinds the list to a filtered copy.
 * A row click opens the detail screen with the building's full unfiltered list and the row's index
 * within it.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.MainCustomerListviewAdapter;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.bean.building.HouseCategory;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * 全部户型界面
 */
public class AllHouseShapeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
   //导航栏
   private LinearLayout naviLayout;
   //列表
   private ListView mListView;
   //所有未分类的户型
   private List<MainHouseTypeBean> houeseListAll;
   //所有户型
   private ArrayList<MainHouseTypeBean> mainHoueseListAll;
   //当前户型
   private ArrayList<MainHouseTypeBean> currentmainHoueseListAll;
   //存放按户型分类的数据
   private List<HouseCategory> mhouseCategories;
   //存放分类按钮集合
   private Vector<TextView> buttons;
   //当前分类
   private HouseCategory currentCategory;
   //房源列表Adapter
   private MainCustomerListviewAdapter mCustomerListAdapter;
   //存放户型分类名称
   private List<String> sortList;
   //界面显示的楼盘信息实体类
   private BuildingInfoModelsData mBulidingInfo;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getData must run first: the header title below reads mainHoueseListAll.size(), and the
      // category buttons depend on sortList.
      getData();
      //加载内容布局并初始化头部导航栏
      this.setContentView(R.layout.activity_all_house_shape,
            "全部户型(" + mainHoueseListAll.size() + ")");
      // initView must run before the next three calls, because initData, registerListener and
      // initButtons all use mListView or naviLayout, which are still null until it runs.
      this.initView();
      this.initData();
      this.registerListener();
      this.initButtons();
   }

   private void getData() {
      // Expects the launching intent to carry the building under the "layouts" key as a
      // Serializable extra.
      mBulidingInfo = (BuildingInfoModelsData) this.getIntent().getExtras().getSerializable("layouts");
      houeseListAll = mBulidingInfo.getHouseTypeList();
      //复制一份原始户型数据，筛选时不改动原始数据
      mainHoueseListAll = new ArrayList<>();
      // A null or empty house-type list leaves the copy empty, so the title reads "(0)" and only
      // the "all" button is built.
      if (null != houeseListAll && houeseListAll.size() > 0) {
         for (int j = 0; j < houeseListAll.size(); j++) {
            mainHoueseListAll.add(houeseListAll.get(j));
         }
      }
      //将户型按卧室数量进行分类
      List<String> output1 = new ArrayList<>();
      for (int i = 0; i < mainHoueseListAll.size(); i++) {
         // Bedroom counts of 5 or more fold into one key, so 5, 6 and 7 bedrooms all give "5".
         if (mainHoueseListAll.get(i).getBedroomNum() >= 5) {
            output1.add("5");
         } else {
            output1.add(mainHoueseListAll.get(i).getBedroomNum() + "");
         }
      }
      // Set.add returns false for a value already seen, so newList keeps the first-seen order with
      // duplicates dropped, e.g. 3,1,3,2 gives 3,1,2.
      Set<String> set = new HashSet<>();
      List<String> newList = new ArrayList<>();
      for (String cd : output1) {
         if (set.add(cd)) {
            newList.add(cd);
         }
      }
      sortList = new ArrayList<>();
      // Bubble sort that compares parsed integers rather than strings, turning 3,1,2 into 1,2,3 so
      // the buttons appear in ascending bedroom order.
      for (int i = 0; i < newList.size() - 1; i++) {
         for (int j = 1; j < newList.size() - i; j++) {
            Integer a = Integer.parseInt(newList.get(j - 1));
            int b = Integer.parseInt(newList.get(j));
            if (a.compareTo(b) > 0) {
               String s = newList.get(j - 1);
               newList.set(j - 1, newList.get(j));
               newList.set(j, s);
            }
         }
      }
      sortList = newList;
   }

   private void initView() {
      naviLayout = (LinearLayout) findViewById(R.id.common_navi_layout);
      mListView = (ListView) findViewById(R.id.lv_maincustomer_list);
   }

   public void registerListener() {
      mListView.setOnItemClickListener(this);
   }

   private void initData() {
      //展示全部类型
      mCustomerListAdapter = new MainCustomerListviewAdapter(
            mContext, mainHoueseListAll);
      mListView.setAdapter(mCustomerListAdapter);
      mCustomerListAdapter.notifyDataSetChanged();

   }

   /**
    * 初始化标签按钮
    */
   private void initButtons() {
      mhouseCategories = new ArrayList<HouseCategory>();
      buttons = new Vector<TextView>();
      for (int i = 0; i < sortList.size(); i++) {
         HouseCategory houseCategory = new HouseCategory();
         // The id is the bedroom count, and 5 stands for the "5 or more" bucket; the click filter
         // below relies on this encoding.
         houseCategory.setId(Integer.parseInt(sortList.get(i)));
         if (Integer.valueOf(sortList.get(i)) >= 5) {
            houseCategory.setName("5居及以上");
         } else {
            houseCategory.setName(sortList.get(i) + "居");
         }
         mhouseCategories.add(houseCategory);
      }

      // The "all" category gets id -1 and is inserted at index 0, so it becomes the first button,
      // which is the one checked at the end.
      HouseCategory houseCategory_ALL = new HouseCategory();
      houseCategory_ALL.setId(-1);
      houseCategory_ALL.setName("全部");
      mhouseCategories.add(0, houseCategory_ALL);
      for (int index = 0; index < mhouseCategories.size(); index++) {
         HouseCategory mHouseCategory = mhouseCategories.get(index);
         TextView categoryBtn = new TextView(this);
         categoryBtn.setClickable(true);
         categoryBtn.setPadding(Utils.dp2px(mContext, 17),
               Utils.dp2px(mContext, 5), Utils.dp2px(mContext, 17),
               Utils.dp2px(mContext, 5));
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         layoutParams.setMargins(0, 0, Utils.dp2px(mContext, 10), 0);
         categoryBtn.setText(mHouseCategory.getName());
         categoryBtn.setTag(mHouseCategory);
         categoryBtn.setTextSize(16f);
         this.setCategoryButtonUnChecked(categoryBtn);
         categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Resets every button before checking the clicked one, so only one button looks
               // selected at a time.
               for (TextView categoryBtn : buttons) {
                  setCategoryButtonUnChecked(categoryBtn);
               }
               TextView container = (TextView) v;
               setCategoryButtonChecked(container);
               if (container.getTag() instanceof HouseCategory) {
                  currentCategory = (HouseCategory) container.getTag();
                  currentmainHoueseListAll = new ArrayList<MainHouseTypeBean>();
                  for (int i = 0; i < mainHoueseListAll.size(); i++) {
                     // Ids below 5 need an exact bedroom match. Id 5 takes every house with at
                     // least 5 bedrooms, e.g. a 7-bedroom house passes because 5 > 4 and 5 <= 7.
                     if (currentCategory.getId() < 5) {
                        if (currentCategory.getId() == mainHoueseListAll.get(i)
                              .getBedroomNum()) {
                           currentmainHoueseListAll.add(mainHoueseListAll.get(i));
                        }
                     } else if (currentCategory.getId() > 4
                           && currentCategory.getId() <= mainHoueseListAll
                           .get(i).getBedroomNum()) {
                        currentmainHoueseListAll.add(mainHoueseListAll.get(i));
                     }
                  }
                  // The "all" id of -1 goes through the exact-match branch above, so the list is
                  // shown from the full copy instead of the filtered one.
                  if (currentCategory.getId() == -1) {
                     mCustomerListAdapter = new MainCustomerListviewAdapter(mContext, mainHoueseListAll);
                  } else {
                     mCustomerListAdapter = new MainCustomerListviewAdapter(
                           mContext, currentmainHoueseListAll);
                  }
                  mListView.setAdapter(mCustomerListAdapter);
                  mCustomerListAdapter.notifyDataSetChanged();

               }
            }
         });
         // Buttons are added to the header layout in category order, each with a 10dp right
         // margin.
         naviLayout.addView(categoryBtn, layoutParams);
         buttons.add(categoryBtn);
      }
      if (buttons.size() > 0) {
         this.setCategoryButtonChecked(buttons.get(0));
      }
   }

   private void setCategoryButtonChecked(TextView btn) {
      btn.setBackgroundResource(R.drawable.door_round_shape_blue);
      btn.setTextColor(this.getResources().getColor(R.color.white));
   }

   private void setCategoryButtonUnChecked(TextView btn) {
      btn.setBackgroundResource(R.drawable.door_round_shape_line);
      btn.setTextColor(this.getResources().getColor(R.color.item_text_color));
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position is within whichever list the adapter currently shows, which may be a filtered
      // one, so the item itself is read back from the adapter.
      MainHouseTypeBean itemData = (MainHouseTypeBean) parent.getItemAtPosition(position);
      Intent toDetailIntent = new Intent(AllHouseShapeActivity.this, CheepHouseDetailActivity.class);
      // The detail screen receives the building's full list, not the filtered one.
      ArrayList<MainHouseTypeBean> houseList = (ArrayList<MainHouseTypeBean>) mBulidingInfo.getHouseTypeList();
      // Finds the item's index in the full list by id. When ids repeat, the last match is used;
      // when none match, no "position" extra is set.
      for (int i = 0; i < houseList.size(); i++) {
         if (houseList.get(i).getId()
               .equals(itemData.getId())) {
            toDetailIntent.putExtra("position", i);
         }
      }
      toDetailIntent.putExtra("buildingName", mBulidingInfo.getEstate().getName());
      toDetailIntent.putExtra("HouseList", houseList);
      toDetailIntent.putExtra("type", "1");
      startActivityForAnima(toDetailIntent);
   }

}
