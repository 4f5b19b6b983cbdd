/*
 * Shows a paged statistics table for the PerformanceModel.ES category over a date range chosen
 * with radio buttons, acting as the view for a statistics presenter and a date-picker presenter.
 * On a fresh start it reads the date type, and for a custom range the start and end, from the
 * launching intent, then builds both presenters. Radio changes, the toolbar icon and the retry
 * button turn into range changes or refreshes on the statistics presenter. That presenter answers
 * through updateTable, updateLoadMoreView, showNoData, onNetError and the check* methods. The
 * saveDate flag and the date presenter's need-net flag decide which radio events actually reload
 * data.
 */
package com.evmeren.enterprice.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.mvp.model.PerformanceModel;
import com.evmeren.enterprice.mvp.presenter.DatePickerPresenter;
import com.evmeren.enterprice.mvp.presenter.StatisticsPresenter;
import com.evmeren.enterprice.mvp.presenter.pinterface.IDatePresenter;
import com.evmeren.enterprice.mvp.presenter.pinterface.IStatisticsPresenter;
import com.evmeren.enterprice.mvp.view.IDatePickerView;
import com.evmeren.enterprice.mvp.view.IPerformanceView;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.FormView;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.util.List;

/**
 * 楼盘统计
 */
public class EstateStatisticsActivityMVP extends BaseActivity implements
		IPerformanceView, IDatePickerView {

	// 是否重新创建

	private boolean reCreateFlag = false;
	// 保存日期
	private boolean saveDate = false;

	/**
	 * Holds the current date type and drives loading; built in init only while reCreateFlag is
	 * false.
	 */
	private IStatisticsPresenter sPresenter;

	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;
	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.layout_no_data)
	private RelativeLayout layout_no_data;

	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;
	@ViewInject(R.id.rb_this_week)
	private RadioButton rb_this_week;
	@ViewInject(R.id.rb_this_month)
	private RadioButton rb_this_month;
	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;
	@ViewInject(R.id.rb_last_three_month)
	private RadioButton rb_last_three_month;
	@ViewInject(R.id.fv_es)
	private FormView fv_es;

	@ViewInject(R.id.ll_container)
	private LinearLayout ll_container;

	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;

	@ViewInject(R.id.tv_total_performance)
	private TextView tv_total_performance;

	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;

	private DateSeleterDialog dateDlg;
	private IDatePresenter dPresenter;

	/**
	 * Date type codes sent to the statistics presenter and compared with its getCurrentDateType.
	 */
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estate_statistics, "楼盘统计", true);
		// Injection must come before init, which uses fv_es and the radio buttons.
		ViewUtils.inject(this);
		setupRightImg(R.drawable.refresh_land, "", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sPresenter.refrushList();
			}
		});

		init();
	}

	private void init() {

		// reCreateFlag turns true once onSaveInstanceState has run on this instance; while it is
		// false, init builds the presenters.
		if (!reCreateFlag) {
			final Bundle extras = getIntent().getExtras();
			dPresenter = new DatePickerPresenter(this);
			// A custom range's dates reach the date presenter first, so a later rb_custom check
			// finds a non-empty start time and skips the picker.
			if (extras.getString("dateType").equals(DATE_CUSTOM)) {
				dPresenter.setDate(extras.getString("dateStart"),
						extras.getString("dateEnd"));
			}

			if (extras != null) {

				sPresenter = new StatisticsPresenter();
				sPresenter.init(this, PerformanceModel.ES, extras.getString("dateType"), "");
			}

			dPresenter.checkDate(sPresenter.getCurrentDateType());
		}

		// Reaching the bottom of the table's scroll view requests the next page.
		fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {

			@Override
			public void onBottom() {

				sPresenter.loadMore();
			}

		});

		fv_es.enableLoadMore(true);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		reCreateFlag = true;
	}

	@Override
	public void onNetError() {
		layout_no_wifi_refresh.setVisibility(View.VISIBLE);
		fv_es.setVisibility(View.INVISIBLE);
		layout_no_data.setVisibility(View.INVISIBLE);
	}

	@Override
	public void updateTable(List<BasicStatisticsBean> list, boolean isRefresh,
			int type) {
		// Marks that data arrived, so a later tap on an already active custom button may reopen
		// the picker.
		saveDate = true;
		fv_es.setData(list, isRefresh, type);
	}

	@Override
	public void updateLoadMoreView(final boolean hasMorePage) {

		// Posting queues the work on the table view's UI thread; the loading dialog is hidden
		// whether or not more pages remain.
		fv_es.post(new Runnable() {
			public void run() {
				if (hasMorePage) {
					fv_es.finishLoadMore();
				} else {
					fv_es.haveLoadAllData();
				}
				hideLoadingDialog();
			}
		});

	}

	@Override
	public void connectionNet() {
		layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
		fv_es.setVisibility(View.VISIBLE);
		layout_no_data.setVisibility(View.INVISIBLE);

	}

	@Override
	public void showNoData() {
		layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
		fv_es.setVisibility(View.INVISIBLE);
		layout_no_data.setVisibility(View.VISIBLE);

	}

	@Override
	@OnClick({ R.id.btn_refresh, R.id.rb_custom })
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry button shown by onNetError.
		case R.id.btn_refresh:
			sPresenter.refrushList();

			break;
		case R.id.rb_custom:
			// re-open the picker when the custom range is already active
			if (sPresenter.getCurrentDateType().equals(DATE_CUSTOM)
					&& saveDate) {
				showDataPickerDialog();
			}

			break;
		default:
			break;
		}
	}

	@OnCompoundButtonCheckedChange({ R.id.rb_this_week, R.id.rb_this_month,
			R.id.rb_last_month, R.id.rb_last_three_month, R.id.rb_custom })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String dateType = "";
		// A selection change also fires for the button being unchecked; those events are ignored.
		if (isChecked) {
			// only the fixed ranges refresh below; the custom range refreshes itself
			boolean flag = false;

			switch (buttonView.getId()) {
			case R.id.rb_this_week:
				clearTimeZone();
				dateType = DATE_THIS_WEEK;
				flag = true;

				break;
			case R.id.rb_this_month:
				dateType = DATE_THIS_MONTH;
				clearTimeZone();
				flag = true;
				break;
			case R.id.rb_last_month:
				dateType = DATE_LAST_MONTH;
				clearTimeZone();
				flag = true;
				break;
			case R.id.rb_last_three_month:
				dateType = DATE_THREE_MONTH;
				clearTimeZone();
				flag = true;

				break;
			case R.id.rb_custom:
				// With no start time yet, the picker opens, dateType stays empty and flag stays
				// false, so nothing reloads here; a chosen range goes through processCustomer
				// instead.
				if (TextUtils.isEmpty(dPresenter.getStartTime())) {
					showDataPickerDialog();
				} else {

					updateTimeZone(dPresenter.getStartTime(),
							dPresenter.getEndTime());
					dateType = DATE_CUSTOM;
					dPresenter.setNeedNetFlag(false);
					// CompoundButton toggles before running its click listener, so this reset
					// happens before onClick and stops the same tap from reopening the picker.
					saveDate = false;
					sPresenter.changeStateRefrush(DATE_CUSTOM,
							dPresenter.getStartTime(), dPresenter.getEndTime());

				}
				break;
			default:
				break;
			}
			// Only fixed ranges reload here, and only when the need-net flag is set; since the
			// flag is set back to true after every checked event, a false flag suppresses one
			// reload.
			if (flag && dPresenter.getNeedNetFlag()) {

				sPresenter.changeStateRefrush(dateType, "", "");
			}
			dPresenter.setNeedNetFlag(true);
		}

	}

	private void showDataPickerDialog() {

		// Prevents stacking a second picker on one that is still open.
		if (dateDlg != null && dateDlg.isShowing()) {
			return;
		}

		dateDlg = new DateSeleterDialog(this, dPresenter.getStartTime(),
				dPresenter.getEndTime());

		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {

			@Override
			public void getDateString(String calendarBegin, String calendarEnd) {

				dPresenter.setDate(calendarBegin, calendarEnd);
				// Picking the same range while custom is already active triggers no reload.
				if (DATE_CUSTOM.equals(sPresenter.getCurrentDateType())
						&& dPresenter.isSame()) {
					return;
				}

				sPresenter.processCustomer(dPresenter.getStartTime(),
						dPresenter.getEndTime());

			}

			@Override
			public void colseDialog() {

			}
		});

		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The date presenter gets the current type whether the dialog closed with or
				// without a choice.
				dPresenter.onDismiss(sPresenter.getCurrentDateType());
			}
		});

	}

	@Override
	public void updateTimeZone(String startDate, String endDate) {

		// Dashes inside each date become slashes and a single dash joins them, so "a-b-c" and
		// "d-e-f" show as "a/b/c-d/e/f".
		setTimeZone(startDate.replace("-", "/") + "-"
				+ endDate.replace("-", "/"));

	}

	@Override
	public void showTotalPrefermance(String value) {
		tv_total_performance.setText(value);
	}

	@Override
	public void showPerformanceInfoDetail(String performanceTile,
			String performanceType, String value, String remark) {
	}

	@Override
	public void resetLoadMore() {
		fv_es.enableLoadMore(true);

	}

	@Override
	public void beginLoad() {
		fv_es.beginLoad();
	}

	/**
	 * Checking a button fires onCheckedChanged just like a tap, so whether data reloads depends on
	 * the need-net flag at that moment.
	 */
	@Override
	public void checkThisWeek() {
		rb_this_week.setChecked(true);
	}

	@Override
	public void checkThisMonth() {
		rb_this_month.setChecked(true);
	}

	@Override
	public void checkLastMonth() {
		rb_last_month.setChecked(true);
	}

	@Override
	public void checkThis3Month() {
		rb_last_three_month.setChecked(true);
	}

	@Override
	public void checkCustomer() {
		rb_custom.setChecked(true);
	}

	@Override
	public BaseActivity getContext() {
		return this;
	}

	/**
	 * Fixed ranges clear the date-range label that a custom range fills in.
	 */
	private void clearTimeZone() {
		setTimeZone("");
	}
}
