/*
 * Builds each row of a table's left part: a rank cell and a name cell inside a container that
 * holds one child view per title column. Rows are striped by position parity, and the first three
 * ranks show image badges instead of numbers. The type value picks both which bean field fills the
 * name cell and whether tapping it opens a detail screen through the hosting activity. Widths of
 * the first two cells come from sizeList, which starts at 70dp and 100dp and can be replaced
 * through setSizes.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.EstateStatisticsActivity;
import com.evmeren.enterprice.activity.EstateStatisticsChildActivity;
import com.evmeren.enterprice.activity.ShopStatistActivity;
import com.evmeren.enterprice.activity.ShopStatistChildActivity;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格第一列适配器
 */
public class FormViewLeftAdapter extends BaseListAdapter<BasicStatisticsBean> {

	/** 表格显示类型：0 项目统计，1、4、5 按机构显示 */
	private int type;

	// 传入的标题列表长度就是表格的有效列数

	private int count;

	/**
	 * Holds exactly two pixel widths: index 0 for the rank cell and index 1 for the name cell.
	 */
	private List<Integer> sizeList;


	/**
	 * Only the size of titleList is kept, as the number of cells per row, so titleList must not be
	 * null.
	 */
	public FormViewLeftAdapter(Context context, List<BasicStatisticsBean> list,
			List<String> titleList, int type) {
		super(context, list);
		this.count = titleList.size();
		this.sizeList = new ArrayList<Integer>();
		this.sizeList.add(Utils.dp2px(context, 70));
		this.sizeList.add(Utils.dp2px(context, 100));
		// 设置table的显示类型
		this.type = type;
	}

	/**
	 * 设置前两列的宽度
	 * 
	 * @param sizes
	 *            第一列和第二列的宽度
	 */
	public void setSizes(int... sizes) {
		// Needs at least two arguments, or an ArrayIndexOutOfBoundsException is thrown; extra
		// values are ignored. The new widths apply to rows bound after this call.
		this.sizeList.set(0, sizes[0]);
		this.sizeList.set(1, sizes[1]);
	}

	@Override
	protected View getItemView(View convertView, final int position) {
		final BasicStatisticsBean bean = mValues.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_form_container, null);
		}
		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.ll_container);
		View itemView;
		// Cells are added only to an empty container, so a recycled row keeps its cells; this
		// relies on count being the same for every row.
		if (container.getChildCount() == 0) {
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					itemView = mInflater.inflate(R.layout.item_form_with_img,
							null);
				} else {
					itemView = mInflater.inflate(R.layout.item_form, null);
				}
				container.addView(itemView, i);
			}
		}

		// The loop below replaces this background with a stripe colour, so white stays only when
		// count is 0.
		container.setBackgroundResource(R.color.white);
		for (int i = 0; i < count; i++) {
			final View layout = container.getChildAt(i);
			// Only the first two cells get a width; later cells are laid out with width 0.
			int itemWidth = 0;
			if (i == 0) {
				itemWidth = sizeList.get(0);
			} else if (i == 1) {
				itemWidth = sizeList.get(1);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			layout.setLayoutParams(params);

			final TextView tv = (TextView) layout.findViewById(R.id.tv_content);
			// The colour is reset on every bind because a recycled name cell may still be blue
			// from an earlier row.
			tv.setTextColor(mContext.getResources().getColor(
					R.color.right_item_text_color));
			// Even positions use left_item_bg and odd positions use left_item_light_bg.
			if (position % 2 == 0) {
				container.setBackgroundResource(R.color.left_item_bg);
			} else {
				container.setBackgroundResource(R.color.left_item_light_bg);
			}
			switch (i) {
			case 0:
				//名次图片处理
				final ImageView iv = (ImageView) layout
						.findViewById(R.id.iv_content);
				tv.setVisibility(View.VISIBLE);
				iv.setVisibility(View.GONE);
				// Positions 0 to 2 show the no_1 to no_3 images with the text hidden. Later rows
				// show position plus one, so position 3 shows "4".
				if (position > 2) {
					tv.setText((position+1) + "");
				} else {
					tv.setVisibility(View.GONE);
					tv.setText("");
					iv.setVisibility(View.VISIBLE);
					if (position == 0) {
						iv.setBackgroundResource(R.drawable.no_1);
					} else if (position == 1) {
						iv.setBackgroundResource(R.drawable.no_2);
					} else if (position == 2) {
						iv.setBackgroundResource(R.drawable.no_3);
					}
				}
				break;
			case 1:
				// Types 0, 4 and 5 make the name cell tappable. For types 4 and 5 a null orgType
				// keeps the normal colour, and the listener then returns without navigating.
				if (type == 0 || type == 4 || type == 5) {
					if (bean.getOrgType() == null && type != 0) {
						tv.setTextColor(mContext.getResources().getColor(
								R.color.right_item_text_color));
					} else {
						tv.setTextColor(mContext.getResources().getColor(
								R.color.blue));
					}
					layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Type 0 casts mContext to EstateStatisticsActivity, so the adapter
							// must be hosted there for this branch.
							if (type == 0) {
								// 项目维度明细，跳转至明细页面
								((EstateStatisticsActivity) mContext)
										.jumpToInterface(
												EstateStatisticsChildActivity.class,
												bean.getEstateid(),
												bean.getEstatename());
							} else if (type == 4 || type == 5) {
								// 机构明细，跳转至明细页面
								if (bean.getOrgType() == null) {
									return;
								}
								// The flag is true only when orgType is "agency_shop" and is
								// passed as the last argument of the jump.
								boolean type1 = bean.getOrgType().equals(
										"agency_shop");
								// If the context is neither statistics activity, the tap does
								// nothing.
								if (mContext instanceof ShopStatistActivity) {
									((ShopStatistActivity) mContext)
											.jumpToInterface(
													ShopStatistChildActivity.class,
													bean.getOrgid(),
													bean.getOrg(), type1);
								} else if (mContext instanceof ShopStatistChildActivity) {
									((ShopStatistChildActivity) mContext)
											.jumpToInterface(
													ShopStatistChildActivity.class,
													bean.getOrgid(),
													bean.getOrg(), type1);
								}
							}

						}
					});
				}

				// 将项目名称赋值至第2列
				if (type == 0 || type == 3) {
					// Types 0 and 3 show the estate name and type 2 shows the agency name. Types
					// 1, 4 and 5 show the org name, except that 4 and 5 fall back to the estate
					// name when orgType is null.
					tv.setText(bean.getEstatename());
				} else if (type == 2) {
					tv.setText(bean.getAgency_name());
				} else if (type == 4 || type == 1 || type == 5) {
					if (bean.getOrgType() == null && type != 1) {
						tv.setText(bean.getEstatename());
					} else {
						tv.setText(bean.getOrg());
					}
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}
}
