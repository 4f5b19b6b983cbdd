/*
 * Shows a popup of five date-range options whose view ids double as the public option constants.
 * xUtils injection routes clicks to onClick, which only forwards the clicked id to the registered
 * callback. Highlighting is done separately through choiceOptions, and the current choice is read
 * back from the text colours, so no other selection state is kept.
 */
package com.evmeren.enterprice.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DateChoicePopupWindow extends PopupWindow {
	public TextView[] tv_options;
	public static final int THIS_WEEK = R.id.tv_this_week;
	public static final int THIS_MONTH = R.id.tv_this_month;
	public static final int LAST_MONTH = R.id.tv_last_month;
	public static final int THREE_MONTH = R.id.tv_three_month;
	public static final int CUSTOM = R.id.tv_time_custom;

	private View v;
	private DateClickCallBack listener;

	/**
	 * Inflates the layout through the application object rather than an Activity. It then binds
	 * the annotated onClick method of this object to the inflated content view.
	 */
	public DateChoicePopupWindow() {
		super(LayoutInflater.from(EnterpriceApp.getSelf()).inflate(
				R.layout.pw_choice_date, null), WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		v = this.getContentView();
		ViewUtils.inject(this, v);
		initOptions();

		// 取消window默认背景,点击window外消失必须添加此项
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击window外消失此项为必须添加
		this.setOutsideTouchable(true);
	}

	private void initOptions() {
		tv_options = new TextView[5];
		tv_options[0] = (TextView) v.findViewById(R.id.tv_this_week);
		tv_options[1] = (TextView) v.findViewById(R.id.tv_this_month);
		tv_options[2] = (TextView) v.findViewById(R.id.tv_last_month);
		tv_options[3] = (TextView) v.findViewById(R.id.tv_three_month);
		tv_options[4] = (TextView) v.findViewById(R.id.tv_time_custom);
	}

	/**
	 * Colours the option whose id equals choice orange and all the others gray. An id that matches
	 * none of them, such as -1, grays every option.
	 */
	public void choiceOptions(int choice) {
		for (int i = 0; i < tv_options.length; i++) {
			if (tv_options[i].getId() == choice) {
				tv_options[i].setTextColor(
						getContentView().getContext().getResources().getColor(R.color.orange_text));
			} else {
				tv_options[i].setTextColor(
						getContentView().getContext().getResources().getColor(R.color.gray_text));
			}
		}
	}

	/**
	 * Returns the id of the first option whose default text colour equals the orange resource, or
	 * -1 when none does, for example before choiceOptions has highlighted anything.
	 */
	public int getCurrentChoiceOption() {
		for (int i = 0; i < tv_options.length; i++) {
			if (tv_options[i].getTextColors().getDefaultColor() == getContentView().getContext()
					.getResources().getColor(R.color.orange_text)) {
				return tv_options[i].getId();
			}
		}
		return -1;
	}

	public void setOnItemClickListener(DateClickCallBack listener) {
		this.listener = listener;
	}

	@OnClick({ R.id.tv_this_week, R.id.tv_this_month, R.id.tv_last_month, R.id.tv_three_month,
			R.id.tv_time_custom })
	public void onClick(View view) {
		if (listener != null) {
			listener.onDateClick(view.getId());
		}
	}

	public interface DateClickCallBack {
		void onDateClick(int id);
	}
}
