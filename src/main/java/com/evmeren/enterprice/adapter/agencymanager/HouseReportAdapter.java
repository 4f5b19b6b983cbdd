/*
 * Renders one row per ClientHouseBean, whose first record drives the main row: property name,
 * progress bar and a timeline whose lines are revealed step by step. Each further record is
 * inflated as an attachment view and added to ll_container. judgeRecPos turns an operation type
 * into a progress value of 20, 40, 60, 80 or 100, which both parts use to decide what to show.
 * openList keeps each position's expanded state so it survives view recycling, and update rebuilds
 * it to match the new data.
 */
package com.evmeren.enterprice.adapter.agencymanager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.agency.ClientHouseBean;
import com.evmeren.enterprice.view.CustomerProgressBar;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class HouseReportAdapter extends BaseListAdapter<ClientHouseBean> {


    /**
     * One flag per position, as long as mValues; getItemView reads it and the expand listener
     * flips it.
     */
    private List<Boolean> openList;

    public HouseReportAdapter(Context context, List<ClientHouseBean> values) {
        super(context, values);
        openList = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) {
            openList.add(false);
        }
    }

    @Override

    protected View getItemView(View convertView, final int position) {
        final ClientHouseBean bean = mValues.get(position);
        // The main row always uses the first record, so every bean needs at least one record or
        // get(0) throws.
        final ClientHouseBean.ListBean model = bean.getList().get(0);
        View contentView = convertView;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_house_report, null);
        }
        TextView tv_house_name = ViewHolder.get(contentView, R.id.tv_house_name);
        final LinearLayout ll_has_ensure = ViewHolder.get(contentView, R.id.ll_has_ensure);
        final TextView tv_has_ensure = ViewHolder.get(contentView, R.id.tv_has_ensure);
        final LinearLayout ll_report_time = ViewHolder.get(contentView, R.id.ll_report_time);
        final TextView tv_report_time = ViewHolder.get(contentView, R.id.tv_report_time);
        final LinearLayout ll_magic_time = ViewHolder.get(contentView, R.id.ll_magic_time);
        final TextView tv_magic_time = ViewHolder.get(contentView, R.id.tv_magic_time);
        final LinearLayout ll_guide_time = ViewHolder.get(contentView, R.id.ll_guide_time);
        final TextView tv_guide_time = ViewHolder.get(contentView, R.id.tv_guide_time);
        final LinearLayout ll_ensure_time = ViewHolder.get(contentView, R.id.ll_ensure_time);
        final TextView tv_ensure_time = ViewHolder.get(contentView, R.id.tv_ensure_time);
        final LinearLayout ll_sign_time = ViewHolder.get(contentView, R.id.ll_sign_time);
        final TextView tv_sign_time = ViewHolder.get(contentView, R.id.tv_sign_time);
        CustomerProgressBar cp_state = ViewHolder.get(contentView, R.id.cp_state);
        final LinearLayout ll_container = ViewHolder.get(contentView, R.id.ll_container);
        final TextView tv_see_client = ViewHolder.get(contentView, R.id.tv_see_client);
        final LinearLayout ll_need_hide = ViewHolder.get(contentView, R.id.ll_need_hide);
        final LinearLayout ll_need_hide2 = ViewHolder.get(contentView, R.id.ll_need_hide_2);
        //楼盘名称
        tv_house_name.setText(model.getName());
        //进度条初始设置
        ll_has_ensure.setVisibility(View.GONE);
        // Every timeline line starts hidden so a recycled row that showed a later stage does not
        // keep those lines; the chain below reveals only the stages reached.
        ll_report_time.setVisibility(View.GONE);
        ll_magic_time.setVisibility(View.GONE);
        ll_guide_time.setVisibility(View.GONE);
        ll_ensure_time.setVisibility(View.GONE);
        ll_sign_time.setVisibility(View.GONE);
        // Stored as a final local so the anonymous functions below can use it.
        final int recPos = judgeRecPos(model.getOpt_type());
        cp_state.setProgress(recPos);

        // Each filter ends the chain once progress falls below its threshold, so every map before
        // it has already revealed its line and the lines add up. Example: opt_type "1" gives 60,
        // which shows the report, confirm and guide lines and stops at the 80 check. opt_type "3"
        // or "5" gives 80, which adds the room number and subscribe time but not the sign line.
        Observable.just(recPos)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer current) {
                        return current >= 20;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer current) {
                        ll_report_time.setVisibility(View.VISIBLE);
                        tv_report_time.setText(model.getRecm_time());
                        return current;
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer current) {
                        return current >= 40;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer current) {
                        ll_magic_time.setVisibility(View.VISIBLE);
                        tv_magic_time.setText(model.getConfirm_time());
                        return current;
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer current) {
                        return current >= 60;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer current) {
                        ll_guide_time.setVisibility(View.VISIBLE);
                        tv_guide_time.setText(model.getGuide_time());
                        return current;
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer current) {
                        return current >= 80;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer current) {
                        ll_has_ensure.setVisibility(View.VISIBLE);
                        ll_ensure_time.setVisibility(View.VISIBLE);
                        tv_has_ensure.setText(model.getRoom_no());
                        tv_ensure_time.setText(model.getSubscribe_time());
                        return current;
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer current) {
                        // The sign line needs exactly 100, which judgeRecPos gives only for
                        // opt_type "4".
                        return current == 100;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer o) {
                        ll_sign_time.setVisibility(View.VISIBLE);
                        tv_sign_time.setText(model.getSign_time());
                    }
                });
        // Attachments from an earlier bind would pile up in a recycled view, so they are cleared
        // before new ones are added: now, and again when this bind's attachments arrive, since a
        // row bound twice before then would otherwise get both sets.
        ll_container.removeAllViews();
        // Builds attachments from every record after the first. A single-record bean is stopped by
        // the filter, but doOnNext has already emptied the container. Example: three records give
        // subList(1, 3), so two attachment views are added in list order.
        Observable.just(bean.getList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<ClientHouseBean.ListBean>>() {
                    @Override
                    public void call(List<ClientHouseBean.ListBean> list) {
                        ll_container.removeAllViews();
                    }
                })
                .filter(new Func1<List<ClientHouseBean.ListBean>, Boolean>() {
                    @Override
                    public Boolean call(List<ClientHouseBean.ListBean> list) {
                        return list.size() > 1;
                    }
                })
                .flatMap(new Func1<List<ClientHouseBean.ListBean>, Observable<ClientHouseBean.ListBean>>() {
                    @Override
                    public Observable<ClientHouseBean.ListBean> call(List<ClientHouseBean.ListBean> list) {
                        // Index 0 is skipped because the main row already shows it.
                        return Observable.from(list.subList(1, list.size()));
                    }
                })
                .map(new Func1<ClientHouseBean.ListBean, View>() {
                    @Override
                    public View call(ClientHouseBean.ListBean model) {
                        LogUtils.v("第二段内容");
                        // A fresh view is inflated for every attachment; they are never reused,
                        // and the next bind discards them through removeAllViews.
                        View attachmentView = mInflater.inflate(R.layout.item_house_report_attachment, null);
                        // Attachments only toggle the ensure, room and sign lines. Progress 80 to
                        // 99 shows ensure time and room, 100 adds the sign time, and anything
                        // below 80 hides all three. Since judgeRecPos yields only multiples of 20,
                        // the first branch means exactly 80.
                        int attachmentRect = judgeRecPos(model.getOpt_type());
                        if (attachmentRect >= 80 && attachmentRect < 100) {
                            attachmentView.findViewById(R.id.ll_ensure_time).setVisibility(View.VISIBLE);
                            attachmentView.findViewById(R.id.ll_has_ensure).setVisibility(View.VISIBLE);
                            attachmentView.findViewById(R.id.ll_sign_time).setVisibility(View.GONE);

                            ((TextView) attachmentView.findViewById(R.id.tv_ensure_time)).setText(model.getSubscribe_time());
                            ((TextView) attachmentView.findViewById(R.id.tv_has_ensure)).setText(model.getRoom_no());
                        } else if (attachmentRect == 100) {
                            attachmentView.findViewById(R.id.ll_ensure_time).setVisibility(View.VISIBLE);
                            attachmentView.findViewById(R.id.ll_has_ensure).setVisibility(View.VISIBLE);
                            attachmentView.findViewById(R.id.ll_sign_time).setVisibility(View.VISIBLE);

                            ((TextView) attachmentView.findViewById(R.id.tv_ensure_time)).setText(model.getSubscribe_time());
                            ((TextView) attachmentView.findViewById(R.id.tv_has_ensure)).setText(model.getRoom_no());
                            ((TextView) attachmentView.findViewById(R.id.tv_sign_time)).setText(model.getSign_time());
                        } else if (attachmentRect < 80) {
                            attachmentView.findViewById(R.id.ll_ensure_time).setVisibility(View.GONE);
                            attachmentView.findViewById(R.id.ll_has_ensure).setVisibility(View.GONE);
                            attachmentView.findViewById(R.id.ll_sign_time).setVisibility(View.GONE);
                        }
                        ((CustomerProgressBar) attachmentView.findViewById(R.id.cp_state)).setProgress(attachmentRect);
                        return attachmentView;
                    }
                }).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                ll_container.addView(view);
            }
        });

        // The expanded state is restored from openList because the recycled view may still show
        // another position's state.
        if (openList.get(position)) {
            tv_see_client.setText("收起");
            ll_need_hide.setVisibility(View.VISIBLE);
            ll_need_hide2.setVisibility(View.VISIBLE);
        } else {
            tv_see_client.setText("展开更多");
            ll_need_hide.setVisibility(View.GONE);
            ll_need_hide2.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that replaces the one from the view's earlier position. It
        // flips the flag for the captured position and updates the views directly, without a full
        // list redraw.
        tv_see_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openList.get(position)) {
                    openList.set(position, false);
                    tv_see_client.setText("展开更多");
                    ll_need_hide.setVisibility(View.GONE);
                    ll_need_hide2.setVisibility(View.GONE);
                } else {
                    openList.set(position, true);
                    tv_see_client.setText("收起");
                    ll_need_hide.setVisibility(View.VISIBLE);
                    ll_need_hide2.setVisibility(View.VISIBLE);
                }
            }
        });
        return contentView;
    }

    @Override
    public void update(List<ClientHouseBean> data) {
        // Rebuilt before super.update to the size of the incoming data, so openList.get(position)
        // stays in range for every new row; every row starts collapsed.
        openList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            openList.add(false);
        }
        super.update(data);
    }


    // maps an operation type to its progress value
    private int judgeRecPos(String optType) {
        // 20 is the default for opt_type "2" and any unlisted value, while "3" and "5" both map to
        // 80 and are drawn alike. Switching on a null String throws NullPointerException.
        int recPos = 20;
        switch (optType) {
            case "0":
                recPos = 40;
                break;
            case "1":
                recPos = 60;
                break;
            case "3":
                recPos = 80;
                break;
            case "4":
                recPos = 100;
                break;
            case "5":
                recPos = 80;
                break;
        }
        return recPos;
    }
}
