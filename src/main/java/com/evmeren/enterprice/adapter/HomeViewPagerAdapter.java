/*
 * Supplies the home screen pager with one page per title, each showing a money figure and a round
 * progress ring taken from one section of a shared BaseStatistics. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page, picking up data from setList and the
 * current flags. The ring animates only on the page whose index equals mIndex, and only while
 * isFirstDate and isTextJump are both set; otherwise it is drawn full. Tapping the circle image
 * stores the date range on the application object and opens that page's statistics activity. The
 * animation runs on a worker thread and reports its start and end to the caller's Handler.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AgentDimensionalityFormActivity;
import com.evmeren.enterprice.activity.HousesStatisticsActivity;
import com.evmeren.enterprice.activity.OrganizationStatisticsActivity;
import com.evmeren.enterprice.activity.PerformanceStatisticsActivity;
import com.evmeren.enterprice.bean.BaseStatistics;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.view.RoundProgressBar;

/**
 * 
 * 对主页四个界面背景和圆形进度条进行动态赋值
 * 
 * 因viewpager机制
 * 
 * 切换时，本页和其左右界面会进入imstantiateItem方法 若需进入其余页面进行判断，则需调用面参数
 * 
 * 
 * 
 */
public class HomeViewPagerAdapter extends PagerAdapter {
	//0-销纸点击跳转，1-销纸无法点击
	private final int GROUP_CLICK = 0, GROUP_NO_CLICK = 1;

	private Context mContext;

	/**
	 * The title count sets the page count, but only indices 0 to 3 get data and a click target.
	 */
	private String[] title;

	// 记录圆形进度
	private int progress = 0;

	// 传递过来的对象
	private BaseStatistics baseStatistics;

	/**
	 * Receives two messages per ring animation: arg1 0 at the start and arg1 1 at the end.
	 */
	private Handler mHandler;

	/**
	 * Both flags must be true for the ring animation; isTextJump alone turns on the animated
	 * number.
	 */
	private boolean isFirstDate, isTextJump;

	// 记录当前的页面
	private int mIndex;

	public boolean isFirstDate() {
		return isFirstDate;
	}

	public void setFirstDate(boolean isFirstDate) {
		this.isFirstDate = isFirstDate;
	}

	/**
	 * Takes effect only when pages are next instantiated, for example after notifyDataSetChanged.
	 */
	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public void setTextJump(boolean isTextJump) {
		this.isTextJump = isTextJump;
	}

	/**
	 * Pages already shown keep the old figures until they are rebuilt.
	 */
	public void setList(BaseStatistics baseStatistics) {
		this.baseStatistics = baseStatistics;
	}

	public HomeViewPagerAdapter(Context mContext, String[] title,
			BaseStatistics doubleStatistics, Handler mHandler) {
		super();

		this.mContext = mContext;

		this.title = title;

		this.baseStatistics = doubleStatistics;

		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null convertView is passed, so every page is inflated fresh and its ViewHolder is
		// created here.
		View view = getView(position, null, container);
		container.addView(view);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager treat every page as changed, so all pages are recreated on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.viewpager_home, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_money = (NumberTextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.iv_circle = (ImageView) convertView
					.findViewById(R.id.iv_circle);
			viewHolder.rProgressBar = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(title[position]);
		switch (position) {
		case 0:
			// The value is set directly first; when isTextJump is set it is then shown again with
			// animation. The statistics section for the page must not be null.
			viewHolder.tv_money.setNumber(baseStatistics.getCommissionData()
					.getMoney());
			if (isTextJump)
				viewHolder.tv_money.showNumberWithAnimation(baseStatistics
					.getCommissionData().getMoney());
			// Neighbouring pages built together with the current one get a full ring, so only the
			// mIndex page animates.
			if (isFirstDate && isTextJump && mIndex == 0)
				dynamicCircle(viewHolder.rProgressBar);
			else
				viewHolder.rProgressBar.setProgress(100);
			break;
		case 1:
			viewHolder.tv_money.setNumber(baseStatistics
					.getOrganizationData().getMoney());
			if (isTextJump)
				viewHolder.tv_money.showNumberWithAnimation(baseStatistics
					.getOrganizationData().getMoney());
			if (isFirstDate && isTextJump && mIndex == 1)
				dynamicCircle(viewHolder.rProgressBar);
			else
				viewHolder.rProgressBar.setProgress(100);
			break;
		case 2:
			viewHolder.tv_money.setNumber(baseStatistics.getHousesData().getMoney());
			if (isTextJump)
				viewHolder.tv_money.showNumberWithAnimation(baseStatistics
					.getHousesData().getMoney());
			if (isFirstDate && isTextJump && mIndex == 2)
				dynamicCircle(viewHolder.rProgressBar);
			else
				viewHolder.rProgressBar.setProgress(100);
			break;
		case 3:
			viewHolder.tv_money.setNumber(baseStatistics.getAgentData().getMoney());
			if (isTextJump)
				viewHolder.tv_money.showNumberWithAnimation(baseStatistics
					.getAgentData().getMoney());
			if (isFirstDate && isTextJump && mIndex == 3)
				dynamicCircle(viewHolder.rProgressBar);
			else
				viewHolder.rProgressBar.setProgress(100);
			break;

		default:
			break;
		}
		viewHolder.iv_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The date range is stored on the application object before the activity starts.
				EnterpriceApp.getSelf().setStartDate(
						baseStatistics.getStartDate());
				EnterpriceApp.getSelf()
						.setEndDate(baseStatistics.getEndDate());
				switch (position) {
				case 0:
					intent.setClass(mContext,
							PerformanceStatisticsActivity.class);
					mContext.startActivity(intent);
					break;
				case 1:
					intent.setClass(mContext,
							OrganizationStatisticsActivity.class);
					mContext.startActivity(intent);
					break;

				case 2:
					intent.setClass(mContext, HousesStatisticsActivity.class);
					mContext.startActivity(intent);
					break;
				case 3:
					intent.setClass(mContext,
							AgentDimensionalityFormActivity.class);
					mContext.startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
		NumberTextView tv_money;
		ImageView iv_circle;
		RoundProgressBar rProgressBar;
	}

	/**
	 * 
	 * dynamicCircle
	 * 
	 * 圆形进度条进度更新
	 * 
	 * void
	 */
	private void dynamicCircle(final RoundProgressBar roundProgressBar) {
		// Starts only when no run is in progress (progress 0 or at least 100); a call during a run
		// is ignored. A run steps progress 0, 2, ..., 100, which is 51 steps of 30ms, about 1.5s.
		// It ends at 102, so the next call can start again.
		if (progress >= 100 || progress == 0) {
			progress = 0;
			// Two separate Message objects are used because a Message already sent to a Handler
			// should not be sent again.
			final Message msg1 = new Message();
			final Message msg2 = new Message();
			new Thread(new Runnable() {

				@Override

				public void run() {
					// 动画开始
					msg1.arg1 = 0;
					mHandler.sendMessage(msg1);
					while (progress <= 100) {

						roundProgressBar.setProgress(progress);

						progress += 2;
						try {

							Thread.sleep(30);

						} catch (InterruptedException e) {

							e.printStackTrace();

						}
					}
					// 动画结束
					msg2.arg1 = 1;
					mHandler.sendMessage(msg2);
				}
			}).start();
		}
	}

}
