/*
 * Displays one housing listing in one of two modes chosen by the "type" argument. "0" shows a
 * discounted listing from a HouseList bean, with sale status, crossed-out original prices and a
 * time range. Any other value shows a home-page listing from a MainHouseTypeBean, with a total
 * price. onCreateView reads the arguments, binds the views, then fills them, because the later
 * steps read the mode, bean and image list set by the first. Detail labels are placed into rows
 * only after a layout pass, and image paths feed a pager whose pages open a full-picture screen.
 */
package com.evmeren.enterprice.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.ShowBigPictureActivity;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.bean.building.HouseList;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.building.MyViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CheepHouseFragment extends BaseFragment implements ImageLoaderInterface {

    private View rootView;
    /**
     * Bean for the discount mode ("type" "0"). getDate fills only one of the two beans, so this
     * stays null in the other mode.
     */
    private HouseList houseList;
    /**
     * Bean for the home-page mode, filled by getDate only when "type" is not "0".
     */
    private MainHouseTypeBean houseLists;
    private TextView tv_build_name2;
    /**
     * Rows bound to rl_two, rl_three and rl_four. They are hidden in home-page mode.
     */
    private RelativeLayout rel3,rel4,rel5;

   private NewsMenuDetailAdapter newsMenuDetailAdapter ;

    private RelativeLayout rl_photo;
    private TextView tv_build_num ,tv_build_name;
    private TextView tv_fragment_cheep_id, tv_bedrooms, tv_discount_single, tv_discount_single_pre,
            tv_discount_total, tv_discount_total_pre, tv_begin_end_time, cx_content, tv_status, tv_notice, tv_status2;
    private RelativeLayout rel6,rel7,rel2,rl1,rl2;

    private TextView tv_price, zxbz_content, tnmj_content, zxbz_type, tnmj_content3, xsmj_content, xsmj_content3, zsmj_content, ftmj_content;


    /**
     * Rows that receive the generated detail labels: ll_beiyong1 and ll_beiyong2 in both layouts,
     * ll_beiyong only in the three-row layout.
     */
    private LinearLayout ll_beiyong , ll_beiyong1 ,ll_beiyong2;
    /**
     * Index read from the "position" argument.
     */
    private int position;
    /**
     * Label values keyed 1 to 6 (sale, inside, shared and gift area, decoration, orientation).
     * Each design call rebuilds it, and its layout listeners read it later, so a newer call
     * replaces what pending listeners see.
     */
    private HashMap<Integer , String> contents;
    /**
     * Set once any detail label is wider than its share of a row. Nothing in this class sets it
     * back to false, so it stays true for this fragment instance.
     */
    private boolean flag = false;

    private MyViewPager vp_cheep_house_image;
    private TextView tv_fragment_cheep_num;
    /**
     * Mode argument. "0" selects the discount mode and any other value the home-page mode. It must
     * be present, because equals is called on it directly.
     */
    private String type;
    private String beginTime;
    /**
     * Image paths split from the bean's comma-separated path string. It stays null when the bean
     * has no path, which makes initView show a static placeholder instead of the pager.
     */
    private String[] feature=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cheep_house_fragment, null);
        getDate();
        initView();
        setDate();
        return rootView;
    }



    /**
     * Fills the text views for the current mode. Room counts collect in one buffer used by both
     * branches and are written to tv_bedrooms only after the branch ends.
     */
    private void setDate() {
        StringBuffer sbBuffer = new StringBuffer();
        if(type.equals("0")){//优惠房源

            tv_notice.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_status2.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);

            // Example: counts "3", "2", "0", "1" append "3室", "2厅", nothing, then "1卫", giving
            // "3室2厅1卫".
            getBedroomText(sbBuffer, "室", houseList.getBedroomNum());
            getBedroomText(sbBuffer, "厅", houseList.getLivingroomNum());
            getBedroomText(sbBuffer, "厨", houseList.getKitchenNum());
            getBedroomText(sbBuffer, "卫", houseList.getToiletNum());
            // An empty status hides the tag. Otherwise it is shown in brackets and colored by
            // value, and any status other than the three known ones gets the fallback color.
            if(TextUtils.isEmpty(houseList.getSaleStatus())){
                tv_status.setVisibility(View.GONE);
            }else{
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("[" + houseList.getSaleStatus() + "]");
                if("可售".equals(houseList.getSaleStatus())){
                    tv_status.setTextColor(getContext().getResources().getColor(R.color.zaishou));
                }else if("已售".equals(houseList.getSaleStatus())){
                    tv_status.setTextColor(getContext().getResources().getColor(R.color.red_sell));
                }else if("预售".equals(houseList.getSaleStatus())){
                    tv_status.setTextColor(getContext().getResources().getColor(R.color.yushou));
                }else{
                    tv_status.setTextColor(getContext().getResources().getColor(R.color.qita));
                }
            }
            tv_fragment_cheep_id.setText(houseList.getBuildingName());//设置名称
            tv_price.setVisibility(View.GONE);//隐藏总价
            // The strike-through flag is added to the paint's existing flags. This marks the
            // original prices as crossed out.
            tv_discount_single_pre.getPaint().setFlags(tv_discount_single_pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_discount_total_pre.getPaint().setFlags(tv_discount_total_pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // An empty price hides its view, so a listing without a discount shows neither the new
            // price nor the crossed-out one.
            showViewOrNot(tv_discount_single, houseList.getCheapSinglePrice(), "", "", false);
            showViewOrNot(tv_discount_single_pre, houseList.getUnitPrice(), "原单价：", "", false);
            showViewOrNot(tv_discount_total, houseList.getCheapTotalPrice(), "", "", false);
            showViewOrNot(tv_discount_total_pre, houseList.getTotalPrice(), "原总价：", "", false);
            // Both ends present give "起止时间：A至B". With one end, only that end follows the label.
            // With both empty, the view is hidden.
            showViewOrNot(tv_begin_end_time ,houseList.getCheapBeginTime() , houseList.getCheapEndTime());

            design(houseList);









        }else{//首页状态
            tv_notice.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            tv_status2.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.GONE);
            tv_fragment_cheep_id.setText(houseLists.getName());//设置名称
            showViewOrNot(tv_price, houseLists.getTotalPrice(), "", "", false);
            // The discount rows do not apply to a home-page listing.
            rel3.setVisibility(View.GONE);
            rel4.setVisibility(View.GONE);
            rel5.setVisibility(View.GONE);

            // The +"" turns each count into its string form, so getBedroomText can apply the same
            // empty and "0" checks as for the discount bean.
            getBedroomText(sbBuffer, "室", houseLists.getBedroomNum()+"");
            getBedroomText(sbBuffer, "厅", houseLists.getLivingroomNum()+"");
            getBedroomText(sbBuffer, "厨", houseLists.getKitchenNum()+"");
            getBedroomText(sbBuffer, "卫", houseLists.getToiletNum()+"");
            if(TextUtils.isEmpty(houseLists.getStatus())){
                tv_status2.setVisibility(View.GONE);
            }else{
                tv_status2.setVisibility(View.VISIBLE);
                tv_status2.setText("[" + houseLists.getStatus() + "]");
                if("可售".equals(houseLists.getStatus())){
                    tv_status2.setTextColor(getContext().getResources().getColor(R.color.zaishou));
                }else if("已售".equals(houseLists.getStatus())){
                    tv_status2.setTextColor(getContext().getResources().getColor(R.color.red_sell));
                }else if("预售".equals(houseLists.getStatus())){
                    tv_status2.setTextColor(getContext().getResources().getColor(R.color.yushou));
                }else{
                    tv_status2.setTextColor(getContext().getResources().getColor(R.color.qita));
                }
            }
            // The design overload is chosen by the bean's static type.
            design(houseLists);
        }


        tv_bedrooms.setText(sbBuffer.toString());

    }


    /**
     * Builds six detail labels for a home-page listing and lays them out on the next layout pass.
     * Each width is compared with a third of the screen width less 40dp. For example, a
     * 1080px-wide screen at density 3 gives (1080 - 120) / 3 = 320px.
     */
    private void design(final MainHouseTypeBean houseList){
        final int width_3_parent = (Utils.getDeviceWH(getActivity())[0]-dip2px(activity, 40))/3;
        final HashMap<Integer , TextView> tvs = new HashMap<>();



        // addOrNot stores an entry for each of its six calls, with "无" in place of an empty value.
        // So contents always holds keys 1 to 6, and tvs gets one label per key.
        contents = new HashMap<>();
        addOrNot(contents , houseList.getSaleArea() , 1);
        addOrNot(contents , houseList.getInsideArea() , 2);
        addOrNot(contents , houseList.getShareArea() , 3);
        addOrNot(contents, houseList.getGiftArea(),4 );
        addOrNot(contents , houseList.getDecoration() , 5);
        addOrNot(contents , houseList.getOrientation() , 6);


        // i counts entries in iteration order. The listener registered for the last entry (posi ==
        // size - 1) does the placement.
        Iterator< Map.Entry<Integer , String >> iterators = contents.entrySet().iterator();

        int i = 0;


        while (iterators.hasNext()){

            Map.Entry<Integer , String > entry = iterators.next();
            Integer key = entry.getKey();
            String value = entry.getValue();
            // Each key maps to its label prefix. For example, key 1 gives "销售面积:" followed by the
            // value, or by "无".
            switch (key){
                case 1 :


                    if (value.endsWith("无")) {
                        creatTextView(tvs ,"销售面积:" +value , 1);
                    }else{
                        creatTextView(tvs ,"销售面积:" +value , 1);
                    }


                    break;
                case 2 :

                    if(value.endsWith("无")){
                        creatTextView(tvs ,"套内面积:" +value , 2);
                    }else{
                        creatTextView(tvs ,"套内面积:" +value , 2);
                    }


                    break;
                case 3 :

                    if( value.endsWith("无")){
                        creatTextView(tvs ,"分摊面积:" +value , 3);
                    }else{
                        creatTextView(tvs ,"分摊面积:" +value , 3);
                    }

                    break;
                case 4 :


                    if(value.endsWith("无") ){
                        creatTextView(tvs ,"赠送面积:" +value , 4);
                    }else{
                        creatTextView(tvs ,"赠送面积:" +value , 4);
                    }

                    break;
                case 5 :
                    creatTextView(tvs , "装修:"+value , 5);
                    break;
                case 6 :
                    creatTextView(tvs , "朝向:"+value, 6);
                    break;
            }





            // These captured copies let the listener see this entry's index and label after the
            // loop moves on.
            final int posi = i;
            final TextView tv_protent = tvs.get(key);
            // One listener is added per label, and all fire on the next global layout of
            // ll_beiyong1, each measuring its own label. flag covers every label only if the
            // earlier listeners run before the last one decides.
            ll_beiyong1.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the label's
                    // natural single-line width, independent of the row.
                    tv_protent.measure(0, 0);//注意measure顺序

                    if(tv_protent.getMeasuredWidth()>width_3_parent){
                        flag = true;
                    }

                    if(posi == contents.size() - 1){
                        // A wide label switches to three rows of two (ll_beiyong1, ll_beiyong2,
                        // ll_beiyong). Otherwise the labels form two rows of three in ll_beiyong1
                        // and ll_beiyong2.
                        if(flag){

                            // A zero width with weight 1 gives each label in a row an equal share
                            // of it. Keys run 1 to 6, matching j + 1.
                            for (int j = 0; j < contents.size(); j++) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                tvs.get(j +1).setLayoutParams(layoutParams);
                            }
                            ll_beiyong1.addView(tvs.get(1) );
                            ll_beiyong1.addView(tvs.get(2) );
                             ll_beiyong2.addView( tvs.get(3) );
                            ll_beiyong2.addView( tvs.get(4) );
                             ll_beiyong.addView(tvs.get(5) );
                            ll_beiyong.addView(tvs.get(6) );

                        }else{
                            for (int j = 0; j < contents.size(); j++) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                tvs.get(j +1).setLayoutParams(layoutParams);
                            }
                              ll_beiyong1.addView( tvs.get(1) );
                              ll_beiyong1.addView(tvs.get(2) );
                              ll_beiyong1.addView(tvs.get(3) );
                            ll_beiyong2.addView(tvs.get(4) );
                            ll_beiyong2.addView(tvs.get(5) );
                            ll_beiyong2.addView(tvs.get(6) );
                        }
                    }
                    // Each listener removes itself, so the labels are measured and added only
                    // once. Adding a label that already has a parent would throw.
                    ll_beiyong1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            i++;
        }




    }












    /**
     * Builds a black 14sp label with 10dp right padding and stores it under key, replacing any
     * earlier label for that key.
     */
    private void creatTextView(HashMap<Integer , TextView> tvs , String value ,int key){
        TextView textView = new TextView(activity);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(14);
        textView.setText(value);
        textView.setPadding(0,0,dip2px(activity, 10) ,0);
        tvs.put(key , textView);
    }

    /**
     * Same steps as the MainHouseTypeBean overload, but reads the areas, decoration and
     * orientation from the discount bean. Both overloads share flag and contents.
     */
    private void design(final HouseList houseList){
        final int width_3_parent = (Utils.getDeviceWH(getActivity())[0]-dip2px(activity, 40))/3;
        final HashMap<Integer , TextView> tvs = new HashMap<>();



        contents = new HashMap<>();
        addOrNot(contents , houseList.getSaleArea() , 1);
        addOrNot(contents , houseList.getInsideArea() , 2);
        addOrNot(contents , houseList.getShareArea() , 3);
        addOrNot(contents, houseList.getGiftArea(),4 );
        addOrNot(contents , houseList.getDecoration() , 5);
        addOrNot(contents , houseList.getOrientation() , 6);


        Iterator< Map.Entry<Integer , String >> iterators = contents.entrySet().iterator();

        int i = 0;


        while (iterators.hasNext()){

            Map.Entry<Integer , String > entry = iterators.next();
            Integer key = entry.getKey();
            String value = entry.getValue();
            switch (key){
                case 1 :


                    if (value.endsWith("无")) {
                        creatTextView(tvs ,"销售面积:" +value , 1);
                    }else{
                        creatTextView(tvs ,"销售面积:" +value , 1);
                    }


                    break;
                case 2 :

                    if(value.endsWith("无")){
                        creatTextView(tvs ,"套内面积:" +value , 2);
                    }else{
                        creatTextView(tvs ,"套内面积:" +value , 2);
                    }


                    break;
                case 3 :

                    if( value.endsWith("无")){
                        creatTextView(tvs ,"分摊面积:" +value , 3);
                    }else{
                        creatTextView(tvs ,"分摊面积:" +value , 3);
                    }

                    break;
                case 4 :


                    if(value.endsWith("无") ){
                        creatTextView(tvs ,"赠送面积:" +value , 4);
                    }else{
                        creatTextView(tvs ,"赠送面积:" +value , 4);
                    }

                    break;
                case 5 :
                    creatTextView(tvs , "装修:"+value , 5);
                    break;
                case 6 :
                    creatTextView(tvs , "朝向:"+value, 6);
                    break;
            }





            final int posi = i;
            final TextView tv_protent = tvs.get(key);
            ll_beiyong1.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tv_protent.measure(0, 0);//注意measure顺序

                    if(tv_protent.getMeasuredWidth()>width_3_parent){
                        flag = true;
                    }

                    // Only the last registered listener places the labels, reading flag as the
                    // earlier listeners in this pass left it.
                    if(posi == contents.size() - 1){
                        if(flag){

                            for (int j = 0; j < contents.size(); j++) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                tvs.get(j +1).setLayoutParams(layoutParams);
                            }
                            ll_beiyong1.addView(tvs.get(1) );
                            ll_beiyong1.addView(tvs.get(2) );
                            ll_beiyong2.addView( tvs.get(3) );
                            ll_beiyong2.addView( tvs.get(4) );
                            ll_beiyong.addView(tvs.get(5) );
                            ll_beiyong.addView(tvs.get(6) );

                        }else{
                            for (int j = 0; j < contents.size(); j++) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                tvs.get(j +1).setLayoutParams(layoutParams);
                            }
                            ll_beiyong1.addView( tvs.get(1) );
                            ll_beiyong1.addView(tvs.get(2) );
                            ll_beiyong1.addView(tvs.get(3) );
                            ll_beiyong2.addView(tvs.get(4) );
                            ll_beiyong2.addView(tvs.get(5) );
                            ll_beiyong2.addView(tvs.get(6) );
                        }
                    }
                    // Self-removal keeps the labels from being added a second time on later
                    // layouts.
                    ll_beiyong1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            i++;
        }




    }

    /**
     * Stores value under key i, or "无" when the value is null or empty, so every key always gets
     * an entry.
     */
    private void addOrNot( HashMap<Integer , String> contents, String value, int i) {

        if(!TextUtils.isEmpty(value)){
            contents.put(i , value);
        }else{
            contents.put(i , "无");
        }
    }
    /**
     * Converts dp to pixels with rounding. For example, 40dp at density 1.5 gives 40 * 1.5 + 0.5 =
     * 60.5, truncated to 60.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds the views from rootView and chooses between the static placeholder and the image
     * pager. It reads type, feature and the bean, so getDate must have run first.
     */
    private void initView() {
        tv_notice = (TextView) rootView.findViewById(R.id.tv_notice);
        tv_build_name2 = (TextView) rootView.findViewById(R.id.tv_build_name2);
        rl_photo = (RelativeLayout) rootView.findViewById(R.id.rl_photo);
        tv_fragment_cheep_id = (TextView) rootView.findViewById(R.id.tv_fragment_cheep_id);
        tv_bedrooms = (TextView) rootView.findViewById(R.id.tv_bedrooms);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        tv_status2 = (TextView) rootView.findViewById(R.id.tv_status2);
        tv_discount_single = (TextView) rootView.findViewById(R.id.tv_discount_single);
        tv_discount_single_pre = (TextView) rootView.findViewById(R.id.tv_discount_single_pre);
        tv_discount_total = (TextView) rootView.findViewById(R.id.tv_discount_total);
        tv_discount_total_pre = (TextView) rootView.findViewById(R.id.tv_discount_total_pre);
        tv_begin_end_time = (TextView) rootView.findViewById(R.id.tv_begin_end_time);
        cx_content = (TextView) rootView.findViewById(R.id.cx_content);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        zxbz_type = (TextView) rootView.findViewById(R.id.zxbz_type);
        rel3 = (RelativeLayout) rootView.findViewById(R.id.rl_two);
        rel4 = (RelativeLayout) rootView.findViewById(R.id.rl_three);
        rel5 = (RelativeLayout) rootView.findViewById(R.id.rl_four);

        ll_beiyong = (LinearLayout) rootView.findViewById(R.id.ll_beiyong);
        ll_beiyong1 = (LinearLayout) rootView.findViewById(R.id.ll_beiyong1);
        ll_beiyong2 = (LinearLayout) rootView.findViewById(R.id.ll_beiyong2);

        vp_cheep_house_image = (MyViewPager)rootView. findViewById(R.id.vp_cheep_house_image);
        tv_fragment_cheep_num = (TextView)rootView.findViewById(R.id.tv_fragment_cheep_num);
        // Without image paths, only the placeholder with the listing name is shown. The pager
        // stays hidden and gets no adapter.
        if(feature==null){

            rl_photo.setVisibility(View.VISIBLE);
            vp_cheep_house_image.setVisibility(View.GONE);

            if(type.equals("0")){
              tv_build_name2.setText(houseList.getHouseTypeName());
            }else {
                tv_build_name2.setText(houseLists.getName());
            }
        }else{

            newsMenuDetailAdapter = new NewsMenuDetailAdapter();

            vp_cheep_house_image.setAdapter(newsMenuDetailAdapter);
            // instantiateItem tags each page with its position, so the selected page can be found
            // by tag and its counter refreshed. For example, position 1 of five images shows
            // "2/5".
            vp_cheep_house_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    View page = vp_cheep_house_image.findViewWithTag(position);
                    if (page != null) {
                        ((TextView) page.findViewById(R.id.tv_build_num)).setText((position + 1)+"/"+ feature.length);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }



    }

    /**
     * Reads the mode, the matching bean and the position from the arguments. The bean is stored
     * under "HouseList" in both modes, and its class depends on type.
     */
    private void getDate() {
        Bundle bundle = getArguments();
         type = bundle.getString("type");
        if(type.equals("0")){
            houseList = (HouseList) bundle.getSerializable("HouseList");
            if(houseList.getPathImgUrl()!=null){
                // A path string "a.jpg,b.jpg" becomes two entries, one pager page each. trim
                // removes only outer whitespace, not spaces after commas.
                feature=houseList.getPathImgUrl().trim().split(",");
            }
        }else{
            houseLists = (MainHouseTypeBean) bundle.getSerializable("HouseList");
            if(houseLists.getPathImgUrl()!=null){
                feature=houseLists.getPathImgUrl().trim().split(",");
            }

        }
        position = bundle.getInt("position");

    }

    /**
     * Appends the count followed by its unit, or nothing when the count is null, empty or "0".
     */
    private void getBedroomText(StringBuffer sbBuffer, String text, String
            bedroomNum) {
        if (!StringUtil.isNullOrEmpty(bedroomNum) && !"0".equals(bedroomNum)) {
            sbBuffer.append(bedroomNum + text);
        } else {
            sbBuffer.append("");
        }
    }


    /**
     * 隐藏view或者设置view的内容
     *
     * @param view
     * @param value
     * @param prefix
     * @param suffix
     * @param isInt  是否取整
     */
    private void showViewOrNot(TextView view, String value, String prefix, String suffix, boolean isInt) {
        // With isInt false, the value is shown as given. With isInt true, it is parsed as a double
        // and truncated toward zero, so "125.8" shows as 125, and a non-numeric value makes
        // parseDouble throw.
        if (!isInt) {
            if (TextUtils.isEmpty(value)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(prefix + value + suffix);
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                view.setVisibility(View.GONE);
            } else {
                int intValue = (int) Double.parseDouble(value);
                view.setText(prefix + intValue + suffix);
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 起始时间不为空的展示
     *
     * @param view
     * @param value1
     * @param value2
     */
    private void showViewOrNot(TextView view, String value1, String value2) {
        // The view is hidden only when both ends are empty, and "至" is inserted only when both are
        // present.
        if (TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            StringBuffer sbText = new StringBuffer();
            sbText.append("起止时间：");
            if (!StringUtil.isNullOrEmpty(value1)) {
                sbText.append(value1);
            }
            if (!StringUtil.isNullOrEmpty(value2)) {
                if(!StringUtil.isNullOrEmpty(value1)){
                    sbText.append("至");
                }
                sbText.append(value2);
            }
            view.setText(sbText);
        }
    }

    /**
     * Pager adapter with one page per image path. getCount reads feature, and initView creates the
     * adapter only when feature is non-null.
     */
    class NewsMenuDetailAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return feature.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are their own keys, because instantiateItem returns the view it added.
            return view == o;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own view. tv_build_name and tv_build_num are overwritten on
            // every call, so they point at the most recently created page.
            View view = View.inflate(getActivity(), R.layout.fragment_image, null);
            ImageView iv_map= (ImageView) view.findViewById(R.id.iv_map);

            tv_build_name = (TextView) view.findViewById(R.id.tv_build_name);
            tv_build_num = (TextView) view.findViewById(R.id.tv_build_num);
            // A single image needs no counter. Otherwise each page shows its own position, and
            // page changes update the selected page.
            view.setTag(position);
            if(feature.length==1){
                tv_build_num.setVisibility(View.GONE);
            }else{
                tv_build_num.setVisibility(View.VISIBLE);
                tv_build_num.setText((position + 1)+"/"+feature.length);
            }
            // Both modes load feature[position] with options_big; only the source of the name
            // differs.
            if(type.equals("0")){
                imageLoader.displayImage(feature[position], iv_map,
                        options_big);
                tv_build_name.setText(houseList.getHouseTypeName());
            }else{
                imageLoader.displayImage(feature[position], iv_map,
                        options_big);
                tv_build_name.setText(houseLists.getName());
            }

            // The page is added to vp_cheep_house_image directly, while destroyItem removes it
            // from the container the pager passes in.
            vp_cheep_house_image.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping any page passes the whole comma-separated path string under
                    // "bigimagerurl", not only this page's path.
                    Intent intent = new Intent();
                    if(type.equals("0")){
                        intent.putExtra("bigimagerurl", houseList.getPathImgUrl());
                    }else{
                        intent.putExtra("bigimagerurl", houseLists.getPathImgUrl());
                    }

                    intent.setClass(getActivity(), ShowBigPictureActivity.class);
                    startActivity(intent);
                }
            });



            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            // Removes the page view when the pager drops that position.
            container.removeView((View) object);
        }
    }
}
