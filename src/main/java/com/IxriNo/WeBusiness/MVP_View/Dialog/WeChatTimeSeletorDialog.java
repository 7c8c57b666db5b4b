/*
 * Presents a bottom sheet with six scroll wheels (year, month, day, hour, minute, second) that
 * starts at the current moment and reports the confirmed choice as epoch milliseconds to an
 * OnSelectTimeListener. The constructor registers a bind callback that builds the label lists and
 * wheels, and a config callback that sizes the window. Every wheel writes its number into
 * selectedDatas, and that array feeds the preview label and the confirm handler. A change to the
 * year or month rebuilds the day wheel, since the number of days depends on both.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.qqtheme.framework.picker.OptionPicker;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class WeChatTimeSeletorDialog {

	Activity activity;
	OnSelectTimeListener listener;
	private Dialog dialog;
	EasyDialog easyDialog;

	/**
	 * The dialog is only configured here and appears when show() is called.
	 */
	public WeChatTimeSeletorDialog(Activity activity,String title, OnSelectTimeListener mListener)
	{
		this.activity=activity;
		this.listener=mListener;
		EasyDialog easyDialog=new EasyDialog(R.layout.dialog_wechat_send_time,activity);

		easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {

			TextView tvSend0;
			TextView tvTime;
			RTextView tvSend1;
			FrameLayout fl0;
			FrameLayout fl1;
			FrameLayout fl2;
			FrameLayout fl3;
			FrameLayout fl4;
			FrameLayout fl5;

			FrameLayout[] fls;

			// Holds the actual values, such as month 3 or hour 14, indexed by wheel from 0 to 5.
			int[] selectedDatas;
			List<List<String>> lstDatas=new ArrayList<>(5);
			String[] buildSuffix={"年","月","日","点","分","秒"};
			// End bounds are exclusive: hours give 0 to 23 and years 2014 to 2113. The day range
			// is empty until showTime(2) fills it.
			int[] buildLstStart={2014,1,1,0,0,0};
			int[] buildLstEnd={2114,12+1,1,23+1,59+1,59+1};


			boolean isLeapYear(int year) {
				return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
			}
			// Indexed by leap flag and then by month number, with column 0 unused.
			int[][] mDays = {{0,31,28,31,30,31,30,31,31,30,31,30,31},{0,31,29,31,30,31,30,31,31,30,31,30,31}};

			// Parses only the leading digits, so "14点" yields 14.
			int getNum(String str) {
				if (str == null) return 0;
				str = str.trim();
				int len = str.length();
				int i = 0;
				for (; i < len; ++i) {
					char c = str.charAt(i);
					if (c < '0' || c > '9') {
						break;
					}
				}
				return Integer.valueOf(str.substring(0, i));
			}

			// Lowers an out-of-range value step by step until it fits the list, then returns its
			// offset from the start. For example, year 2120 becomes 2113, index 99.
			int findIndex(int i)
			{
				while (true){
					if(lstDatas.get(i).size()>selectedDatas[i]-buildLstStart[i])
						return selectedDatas[i]-buildLstStart[i];
					selectedDatas[i]=Math.max(--selectedDatas[i],buildLstStart[i]);
				}
			}


			void setTime()
			{
				tvTime.setText(String.format("%04d-%02d-%02d %02d:%02d:%02d",selectedDatas[0],selectedDatas[1],selectedDatas[2],selectedDatas[3],selectedDatas[4],selectedDatas[5]));
			}

			// Fills the wheel at deepth and then every later wheel, finishing by refreshing the
			// preview text.
			void showTime(int deepth)
			{
				switch (deepth){
					case 0:
					case 1:
						// Rebuilt on each call so that the new index from findIndex is applied.
						fls[deepth].removeAllViews();
						fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
							@Override
							public void onWheeled(int index, String item) {
								selectedDatas[deepth]=getNum(item);
								setTime();
								showTime(2);
							}
						}, lstDatas.get(deepth),findIndex(deepth)));
						break;
					case 2:
						// For example, April gives 30 day labels and February of 2023 gives 28.
						lstDatas.get(2).clear();
						for(int i=0;i<mDays[isLeapYear(selectedDatas[0])?1:0][selectedDatas[1]];++i) {
							lstDatas.get(2).add(String.format("%d日",i+1));
						}
						fls[deepth].removeAllViews();
						fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
							@Override
							public void onWheeled(int index, String item) {
								selectedDatas[deepth]=getNum(item);
								setTime();
							}
						}, lstDatas.get(deepth),findIndex(deepth)));
						break;
					case 3:
					case 4:
					case 5:
						// Creating these only when empty keeps them untouched when the year or
						// month wheel triggers showTime(2).
						if(fls[deepth].getChildCount()==0)
							fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
								@Override
								public void onWheeled(int index, String item) {
									selectedDatas[deepth]=getNum(item);
									setTime();
								}
							}, lstDatas.get(deepth),findIndex(deepth)));
						break;
				}
				if(deepth<5)showTime(deepth+1);
				setTime();
			}

			@Override
			public void onBindDialog(EasyDialogHolder easyDialogHolder) {
				View rootView=easyDialogHolder.getRootView();
				dialog=easyDialogHolder.getDialog();

				tvSend0=rootView.findViewById(R.id.tv_send0);
				tvTime=rootView.findViewById(R.id.tv_time);
				tvSend1=rootView.findViewById(R.id.tv_send1);
				fl0=rootView.findViewById(R.id.fl_0);
				fl1=rootView.findViewById(R.id.fl_1);
				fl2=rootView.findViewById(R.id.fl_2);
				fl3=rootView.findViewById(R.id.fl_3);
				fl4=rootView.findViewById(R.id.fl_4);
				fl5=rootView.findViewById(R.id.fl_5);

				fls=new FrameLayout[]{fl0,fl1,fl2,fl3,fl4,fl5};


				tvSend0.setText(title);

				// Must complete before showTime(0), which reads lstDatas for each wheel.
				for(int i=0;i<6;++i)
				{
					List<String> list=new ArrayList<>();
					for(int j=buildLstStart[i];j<buildLstEnd[i];++j)
					{
						list.add(String.format("%d%s",j,buildSuffix[i]));
					}
					lstDatas.add(list);
				}

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(System.currentTimeMillis()));
				// Adds one to the Calendar month, which counts from 0.
				selectedDatas=new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};

				showTime(0);

				tvSend1.setOnClickListener(v -> {
					try {
						// Turns the six fields back into epoch milliseconds in the default time
						// zone. On a ParseException nothing is reported, yet the dialog still
						// closes.
						long time=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(String.format("%04d.%02d.%02d %02d:%02d:%02d",selectedDatas[0],selectedDatas[1],selectedDatas[2],selectedDatas[3],selectedDatas[4],selectedDatas[5])).getTime();
						if(listener!=null)listener.onSelectTime(time);
					} catch (ParseException e) {
					}
					dialog.dismiss();

				});

			}
		});
		easyDialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
			@Override
			public void onConfigDialog(AlertDialog alertDialog, WindowManager.LayoutParams layoutParams) {
				// Spans the full width, is 275 dp tall and sits at the bottom edge.
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = UnitConverseUtils.dp2px(275.0F);
				layoutParams.horizontalMargin = 0;
				layoutParams.verticalMargin = 0;
				layoutParams.gravity = Gravity.BOTTOM;

				alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
			}
		});
		this.easyDialog=easyDialog;
	}
	public void show() {
		easyDialog.showDialog();
	}

	/**
	 * 获取选择器内容视图
	 */
	protected View createPickerView(OptionPicker.OnWheelListener listener, List<String> data, int ...mSelectedIndex) {
		// Selects the first given index, or 0 if none is given, with wheel cycling disabled; the
		// returned view carries the picker as its tag.
		OptionPicker picker = new OptionPicker(activity, data);
		picker.setOnWheelListener(listener);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerVisible(false);
		picker.setSelectedIndex(mSelectedIndex==null||mSelectedIndex.length==0?0:mSelectedIndex[0]);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		picker.setTextColor(Color.parseColor("#333333"));
		picker.setTopLineColor(Color.parseColor("#e7e7e7"));

		picker.setHeight(620);
		View page = picker.getContentView();
		page.setTag(picker);
		return page;
	}

	public interface OnSelectTimeListener{
		void onSelectTime(long time);
	}
}
