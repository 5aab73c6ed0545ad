/*
 * Lets the user tick weekly time slots in a popup and hands the ticked set back through a Handler.
 * The constructor copies the caller's saved slots into timeList. createTime then builds and shows
 * an AlertDialog, looks up its views, and gives each of seven day lists an adapter over the same
 * three rows, each row holding a left box and nine slot boxes. Ticking or clearing a box adds or
 * removes a slot made of plan 1, the list's day number and a slot number from 1 to 27. Choosing a
 * day title reveals that day's list, and both the save button and cancelling send a copy of
 * timeList to the handler.
 */
package com.melvato.lawyer.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Although a DialogFragment, the popup it shows is the AlertDialog that createTime builds; callers
 * use the three-argument constructor and then call createTime.
 */
public class SettingServiceSetTimeAlertDialog extends DialogFragment {
	/**
	 * Popup built by the latest createTime call; a later call dismisses and replaces it.
	 */
	private AlertDialog adddlg;
	private Button btn_save;
	private Button btn_top;
	/**
	 * Group holding the seven day titles; its check change picks which day list showListView
	 * reveals.
	 */
	private RadioGroup title;
	private RadioButton title_monday;
	private RadioButton title_tuesday;
	private RadioButton title_wednesday;
	private RadioButton title_thursday;
	private RadioButton title_friday;
	private RadioButton title_saturday;
	private RadioButton title_sunday;

	/**
	 * One list per day, each given its own adapter in setData; once showListView has run, at most
	 * one of them is visible.
	 */
	private ListView monday_listview;
	private ListView tuesday_listview;
	private ListView wednesday_listview;
	private ListView thursday_listview;
	private ListView friday_listview;
	private ListView saturday_listview;
	private ListView sunday_listview;

	/**
	 * Receives the picked slots from saveTime. The no-argument constructor leaves this and context
	 * null, so createTime and saveTime need the three-argument constructor.
	 */
	private Handler handler;
	/**
	 * Used to inflate both layouts and to read every label string; the adapters hold the same
	 * context.
	 */
	private Context context;
	/**
	 * Slots picked in this dialog. It starts from the caller's saved slots, rows are drawn from
	 * it, the check box listeners add and remove entries here, and saveTime sends a copy of it.
	 */
	private final List<AccountLawyerTimeList> timeList = new ArrayList<AccountLawyerTimeList>();
	/**
	 * Each holds the single row built in setData; all three are cleared and refilled on every
	 * call.
	 */
	private List<TimeItem> mDataMorning = new ArrayList<TimeItem>();
	private List<TimeItem> mDataAfternoon = new ArrayList<TimeItem>();
	private List<TimeItem> mDataNight = new ArrayList<TimeItem>();
	
	/**
	 * Adapters for days 1 to 7, all over one shared list of three rows; only the day number
	 * differs, and it becomes circulNum in each slot.
	 */
	private TimeListAdapter mAdapterOne;
	private TimeListAdapter mAdapterTwo;
	private TimeListAdapter mAdapterThree;
	private TimeListAdapter mAdapterFour;
	private TimeListAdapter mAdapterFive;
	private TimeListAdapter mAdapterSix;
	private TimeListAdapter mAdapterSeven;
	
	/**
	 * Leaves context, handler and timeList empty, so createTime and saveTime cannot work from this
	 * form alone.
	 */
	public SettingServiceSetTimeAlertDialog() {
		
	}

	/**
	 * The list is copied, not its elements, so boxes ticked here do not change the caller's list;
	 * the caller only sees picks through the copy saveTime sends.
	 */
	public SettingServiceSetTimeAlertDialog(Context context,
			List<AccountLawyerTimeList> timeList, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.timeList.addAll(timeList);
	}

	/**
	 * Builds and shows the popup. A popup from an earlier call is dismissed and dropped first, so
	 * one instance never shows two at once; timeList is not cleared here, so reopening shows the
	 * same picks.
	 */
	public void createTime() {
		if (adddlg != null) {
			if (adddlg.isShowing()) {
				adddlg.dismiss();
			}
			adddlg = null;
		}
		LayoutInflater factory = LayoutInflater.from(context);
		adddlg = new AlertDialog.Builder(context).setCancelable(false).create();// 只创建了

		View adddlgView = factory.inflate(
				R.layout.account_setting_service_activity_time_dialog, null);

		adddlg.setView(adddlgView);
		// Touching outside the popup cancels it, and cancelling goes through the listener below,
		// so an outside tap reports the picks as the save button does.
		adddlg.setCanceledOnTouchOutside(true);
		// show must come before initView: the inflated layout is installed in the window only once
		// the dialog is shown, so a findViewById on the window before that would find none of
		// these views.
		adddlg.show();

		// Cancelling also sends the slots, so a popup closed without the save button still reports
		// what was ticked.
		adddlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				saveTime();
				dialog.dismiss();
			}
		});

		Window window = adddlg.getWindow();

		initView(window);
		// setData runs after initView because it hands adapters to the list views that initView
		// looked up.
		setData();
	}

	/**
	 * Builds three rows of labels from string resources and gives each day list an adapter over
	 * them. Row order fixes slot numbers: position 0 covers 1 to 9, position 1 covers 10 to 18,
	 * position 2 covers 19 to 27, matching both the i + 1 + 9 * position formula in getTimeItem
	 * and the string checks in the box listeners.
	 */
	private void setData() {
		// createTime may run again on this instance; the rows are then built afresh, not added on.
		mDataMorning.clear();
		mDataAfternoon.clear();
		mDataNight.clear();
		TimeItem morning = new TimeItem();
		morning.setLeftCBName(context
				.getString(R.string.account_setservice_activity_morning));
		morning.setTimeOne(context
				.getString(R.string.account_setservice_activity_time_one));
		morning.setTimeTwo(context
				.getString(R.string.account_setservice_activity_time_two));
		morning.setTimeThree(context
				.getString(R.string.account_setservice_activity_time_three));
		morning.setTimeFour(context
				.getString(R.string.account_setservice_activity_time_four));
		morning.setTimeFive(context
				.getString(R.string.account_setservice_activity_time_five));
		morning.setTimeSix(context
				.getString(R.string.account_setservice_activity_time_six));
		morning.setTimeSeven(context
				.getString(R.string.account_setservice_activity_time_seven));
		morning.setTimeEight(context
				.getString(R.string.account_setservice_activity_time_eight));
		morning.setTimeNine(context
				.getString(R.string.account_setservice_activity_time_nine));
		
		// Takes strings ten to eighteen, which the box listeners map to slot numbers 10 to 18.
		TimeItem afternoon = new TimeItem();
		afternoon.setLeftCBName(context
				.getString(R.string.account_setservice_activity_afternoon));
		afternoon.setTimeOne(context
				.getString(R.string.account_setservice_activity_time_ten));
		afternoon.setTimeTwo(context
				.getString(R.string.account_setservice_activity_time_eleven));
		afternoon.setTimeThree(context
				.getString(R.string.account_setservice_activity_time_twelve));
		afternoon.setTimeFour(context
				.getString(R.string.account_setservice_activity_time_thirteen));
		afternoon.setTimeFive(context
				.getString(R.string.account_setservice_activity_time_forteen));
		afternoon.setTimeSix(context
				.getString(R.string.account_setservice_activity_time_fifteen));
		afternoon
				.setTimeSeven(context
						.getString(R.string.account_setservice_activity_time_sixteen));
		afternoon
				.setTimeEight(context
						.getString(R.string.account_setservice_activity_time_seventeen));
		afternoon
				.setTimeNine(context
						.getString(R.string.account_setservice_activity_time_eighteen));

		// Takes strings nineteen to twentyseven, which the box listeners map to slot numbers 19 to
		// 27.
		TimeItem night = new TimeItem();
		night.setLeftCBName(context
				.getString(R.string.account_setservice_activity_night));
		night.setTimeOne(context
				.getString(R.string.account_setservice_activity_time_nineteen));
		night.setTimeTwo(context
				.getString(R.string.account_setservice_activity_time_twenty));
		night.setTimeThree(context
				.getString(R.string.account_setservice_activity_time_twentyone));
		night.setTimeFour(context
				.getString(R.string.account_setservice_activity_time_twentytwo));
		night.setTimeFive(context
				.getString(R.string.account_setservice_activity_time_twentythree));
		night.setTimeSix(context
				.getString(R.string.account_setservice_activity_time_twentyfour));
		night.setTimeSeven(context
				.getString(R.string.account_setservice_activity_time_twentyfive));
		night.setTimeEight(context
				.getString(R.string.account_setservice_activity_time_twentysix));
		night.setTimeNine(context
				.getString(R.string.account_setservice_activity_time_twentyseven));

		mDataMorning.add(morning);
		mDataAfternoon.add(afternoon);
		mDataNight.add(night);
		// All seven adapters share this one list, so every day shows the same three rows and only
		// the adapter's day number tells their slots apart.
		List<TimeItem> mData = new ArrayList<TimeItem>();
		mData.addAll(mDataMorning);
		mData.addAll(mDataAfternoon);
		mData.addAll(mDataNight);
		
		mAdapterOne = new TimeListAdapter(context, mData, 1);
		mAdapterTwo = new TimeListAdapter(context, mData, 2);
		mAdapterThree = new TimeListAdapter(context, mData, 3);
		mAdapterFour = new TimeListAdapter(context, mData, 4);
		mAdapterFive = new TimeListAdapter(context, mData, 5);
		mAdapterSix = new TimeListAdapter(context, mData, 6);
		mAdapterSeven = new TimeListAdapter(context, mData, 7);
		
		monday_listview.setAdapter(mAdapterOne);
		tuesday_listview.setAdapter(mAdapterTwo);
		wednesday_listview.setAdapter(mAdapterThree);
		thursday_listview.setAdapter(mAdapterFour);
		friday_listview.setAdapter(mAdapterFive);
		saturday_listview.setAdapter(mAdapterSix);
		sunday_listview.setAdapter(mAdapterSeven);
	}

	/**
	 * Copies timeList into a new ArrayList, the type putParcelableArrayList takes, and sends it
	 * under the key "list". Both the save button and cancelling call it, so the receiver gets the
	 * current picks either way.
	 */
	private void saveTime() {
		Bundle data = new Bundle();
		ArrayList<AccountLawyerTimeList> list = new ArrayList<AccountLawyerTimeList>();
		list.addAll(timeList);
		data.putParcelableArrayList("list", list);
		// The message sets no what code, so it stays 0 and the receiver has only the bundle to go
		// on.
		Message msg = new Message();
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Looks up the buttons, titles and day lists in the shown window and wires the title group to
	 * showListView; it must run before setData, which uses the list views found here.
	 */
	private void initView(Window window) {
		btn_save = (Button) window
				.findViewById(R.id.account_setting_service_btn_save);
		// Sends the picks, then dismisses; dismiss does not fire the cancel listener, so the list
		// is sent once, not twice.
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveTime();
				adddlg.dismiss();
			}
		});
		btn_top = (Button) window
				.findViewById(R.id.account_setting_service_btn_top);
		// Hides every day list, shows all seven day titles again and unchecks the open one, which
		// returns the dialog to its tab chooser.
		btn_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hide runs first so that display only has to bring the titles back; the day lists
				// stay hidden.
				hide();
				display();
				title.clearCheck();
			}
		});
		title = (RadioGroup) window
				.findViewById(R.id.account_setting_service_title);
		title_monday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_monday);
		title_tuesday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_tuesday);
		title_wednesday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_wednesday);
		title_thursday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_thursday);
		title_friday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_friday);
		title_saturday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_saturday);
		title_sunday = (RadioButton) window
				.findViewById(R.id.account_setting_service_title_sunday);

		monday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_monday_listview);
		tuesday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_tuesday_listview);
		wednesday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_wednesday_listview);
		thursday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_thursday_listview);
		friday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_friday_listview);
		saturday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_saturday_listview);
		sunday_listview = (ListView) window
				.findViewById(R.id.account_setting_service_sunday_listview);

		// Maps the checked title to a day number, Monday's title giving 1 through Sunday's giving
		// 7, and reveals that day's list.
		title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.account_setting_service_title_monday:
					showListView(1);
					break;
				case R.id.account_setting_service_title_tuesday:
					showListView(2);
					break;
				case R.id.account_setting_service_title_wednesday:
					showListView(3);
					break;
				case R.id.account_setting_service_title_thursday:
					showListView(4);
					break;
				case R.id.account_setting_service_title_friday:
					showListView(5);
					break;
				case R.id.account_setting_service_title_saturday:
					showListView(6);
					break;
				case R.id.account_setting_service_title_sunday:
					showListView(7);
					break;
				// Reached when btn_top clears the check, since the group then reports no checked
				// id; the titles that display made visible are left as they are.
				default:
					break;
				}
			}
		});
	}

	/**
	 * Hides everything, then shows the chosen day's list, its title and the next day's title,
	 * Sunday wrapping to Monday. Example: num 3 shows the Wednesday list plus the Wednesday and
	 * Thursday titles. A num outside 1 to 7 leaves every list and title hidden.
	 */
	private void showListView(int num) {
		hide();
		switch (num) {
		case 1:
			monday_listview.setVisibility(View.VISIBLE);
			title_monday.setVisibility(View.VISIBLE);
			title_tuesday.setVisibility(View.VISIBLE);
			break;
		case 2:
			tuesday_listview.setVisibility(View.VISIBLE);
			title_tuesday.setVisibility(View.VISIBLE);
			title_wednesday.setVisibility(View.VISIBLE);
			break;
		case 3:
			wednesday_listview.setVisibility(View.VISIBLE);
			title_wednesday.setVisibility(View.VISIBLE);
			title_thursday.setVisibility(View.VISIBLE);
			break;
		case 4:
			thursday_listview.setVisibility(View.VISIBLE);
			title_thursday.setVisibility(View.VISIBLE);
			title_friday.setVisibility(View.VISIBLE);
			break;
		case 5:
			friday_listview.setVisibility(View.VISIBLE);
			title_friday.setVisibility(View.VISIBLE);
			title_saturday.setVisibility(View.VISIBLE);
			break;
		case 6:
			saturday_listview.setVisibility(View.VISIBLE);
			title_saturday.setVisibility(View.VISIBLE);
			title_sunday.setVisibility(View.VISIBLE);
			break;
		case 7:
			sunday_listview.setVisibility(View.VISIBLE);
			title_sunday.setVisibility(View.VISIBLE);
			title_monday.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Sets every day list and every title to GONE, so showListView and btn_top start from nothing
	 * shown.
	 */
	private void hide() {
		monday_listview.setVisibility(View.GONE);
		tuesday_listview.setVisibility(View.GONE);
		wednesday_listview.setVisibility(View.GONE);
		thursday_listview.setVisibility(View.GONE);
		friday_listview.setVisibility(View.GONE);
		saturday_listview.setVisibility(View.GONE);
		sunday_listview.setVisibility(View.GONE);

		title_monday.setVisibility(View.GONE);
		title_tuesday.setVisibility(View.GONE);
		title_wednesday.setVisibility(View.GONE);
		title_thursday.setVisibility(View.GONE);
		title_friday.setVisibility(View.GONE);
		title_saturday.setVisibility(View.GONE);
		title_sunday.setVisibility(View.GONE);
	}

	/**
	 * Brings back all seven titles but leaves the lists alone; btn_top calls it right after hide,
	 * so the lists remain hidden.
	 */
	private void display() {
		title_monday.setVisibility(View.VISIBLE);
		title_tuesday.setVisibility(View.VISIBLE);
		title_wednesday.setVisibility(View.VISIBLE);
		title_thursday.setVisibility(View.VISIBLE);
		title_friday.setVisibility(View.VISIBLE);
		title_saturday.setVisibility(View.VISIBLE);
		title_sunday.setVisibility(View.VISIBLE);
	}

	/**
	 * One row of a day list: the label of its left box and the labels of its nine slot boxes. The
	 * box listeners compare these labels against string resources to find slot numbers, so each
	 * label must equal the resource string it was read from.
	 */
	class TimeItem {

		private String leftCBName;
		private String timeOne;
		private String timeTwo;
		private String timeThree;
		private String timeFour;
		private String timeFive;
		private String timeSix;
		private String timeSeven;
		private String timeEight;
		private String timeNine;

		public String getLeftCBName() {
			return leftCBName;
		}

		public void setLeftCBName(String leftCBName) {
			this.leftCBName = leftCBName;
		}

		public String getTimeOne() {
			return timeOne;
		}

		public void setTimeOne(String timeOne) {
			this.timeOne = timeOne;
		}

		public String getTimeTwo() {
			return timeTwo;
		}

		public void setTimeTwo(String timeTwo) {
			this.timeTwo = timeTwo;
		}

		public String getTimeThree() {
			return timeThree;
		}

		public void setTimeThree(String timeThree) {
			this.timeThree = timeThree;
		}

		public String getTimeFour() {
			return timeFour;
		}

		public void setTimeFour(String timeFour) {
			this.timeFour = timeFour;
		}

		public String getTimeFive() {
			return timeFive;
		}

		public void setTimeFive(String timeFive) {
			this.timeFive = timeFive;
		}

		public String getTimeSix() {
			return timeSix;
		}

		public void setTimeSix(String timeSix) {
			this.timeSix = timeSix;
		}

		public String getTimeSeven() {
			return timeSeven;
		}

		public void setTimeSeven(String timeSeven) {
			this.timeSeven = timeSeven;
		}

		public String getTimeEight() {
			return timeEight;
		}

		public void setTimeEight(String timeEight) {
			this.timeEight = timeEight;
		}

		public String getTimeNine() {
			return timeNine;
		}

		public void setTimeNine(String timeNine) {
			this.timeNine = timeNine;
		}

	}

	/**
	 * Draws the three shared rows for one day. Every box it wires writes into the dialog's
	 * timeList, tagging slots with this adapter's day as circulNum.
	 */
	class TimeListAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private List<TimeItem> modelItemList; // 信息集合
		/**
		 * Day number 1 to 7, given by setData in the Monday-to-Sunday order of the list views.
		 */
		private int day;

		public TimeListAdapter(Context context, List<TimeItem> objects,
				int day) {
			this.context = context;
			this.modelItemList = objects;
			this.day = day;
		}

		/**
		 * Three, the number of rows setData puts in the shared list.
		 */
		public int getCount() {
			return modelItemList.size();
		}

		public TimeItem getItem(int position) {
			return modelItemList.get(position);
		}

		/**
		 * Position doubles as the id; the shared list is never reordered after setData builds it.
		 */
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final TimeItem model = getItem(position);
			return getTimeItem(position, model, convertView);
		}

		/**
		 * Inflates a row or reuses convertView through its ViewHolder tag, writes the labels, sets
		 * the nine boxes from timeList, then attaches listeners so later taps change timeList.
		 */
		private View getTimeItem(final int position, final TimeItem model,
				View convertView) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(context)
						.inflate(
								R.layout.account_setting_service_activity_time_dialog_item,
								null);
				holder = new ViewHolder();

				holder.leftCb = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_left_cb);
				holder.timeOne = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_one);
				holder.timeTwo = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_two);
				holder.timeThree = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_three);
				holder.timeFour = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_four);
				holder.timeFive = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_five);
				holder.timeSix = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_six);
				holder.timeSeven = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_seven);
				holder.timeEight = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_eight);
				holder.timeNine = (CheckBox) convertView
						.findViewById(R.id.account_setting_service_cb_nine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Labels are written every time because a reused view may still show another row's
			// text.
			holder.leftCb.setText(model.getLeftCBName());
			holder.timeOne.setText(model.getTimeOne());
			holder.timeTwo.setText(model.getTimeTwo());
			holder.timeThree.setText(model.getTimeThree());
			holder.timeFour.setText(model.getTimeFour());
			holder.timeFive.setText(model.getTimeFive());
			holder.timeSix.setText(model.getTimeSix());
			holder.timeSeven.setText(model.getTimeSeven());
			holder.timeEight.setText(model.getTimeEight());
			holder.timeNine.setText(model.getTimeNine());

			// A reused row still carries another position's ticks and listeners. The old listeners
			// are dropped and each box is set from timeList for this day and plan 1, before the
			// listeners below are attached, so setting a box changes nothing in timeList. timeNum
			// is the box number plus 9 times the row position.
			CheckBox[] boxes = { holder.timeOne, holder.timeTwo, holder.timeThree, holder.timeFour, holder.timeFive,
					holder.timeSix, holder.timeSeven, holder.timeEight, holder.timeNine };
			for (int i = 0; i < boxes.length; i++) {
				AccountLawyerTimeList slot = new AccountLawyerTimeList();
				slot.setPlanNum(1);
				slot.setCirculNum(day);
				// Example: for the night row, position 2, index 6 gives 6 + 1 + 18 = 25, the same
				// number the seventh box's listener picks for the twentyfive string.
				slot.setTimeNum(i + 1 + 9 * position);
				boxes[i].setOnCheckedChangeListener(null);
				boxes[i].setChecked(timeList.contains(slot));
			}

			// Ticking the row's left box sets all nine boxes. Only a box whose state actually
			// changes fires its own listener, so slots are added or removed one by one and a box
			// already in the target state adds nothing a second time.
			holder.leftCb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							holder.timeOne.setChecked(isChecked);
							holder.timeTwo.setChecked(isChecked);
							holder.timeThree.setChecked(isChecked);
							holder.timeFour.setChecked(isChecked);
							holder.timeFive.setChecked(isChecked);
							holder.timeSix.setChecked(isChecked);
							holder.timeSeven.setChecked(isChecked);
							holder.timeEight.setChecked(isChecked);
							holder.timeNine.setChecked(isChecked);
						}
					});
			holder.timeOne
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Builds the slot to add or remove: plan 1, this adapter's day, and a
							// slot number found by matching the row's first label against strings
							// one, ten and nineteen, giving 1, 10 or 19 by row. If the label
							// matches none, no slot number is set here. add and remove depend on
							// AccountLawyerTimeList's equals to match this fresh object with one
							// already stored.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_one)
									.equals(model.getTimeOne())) {
								slot.setTimeNum(1);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_ten)
									.equals(model.getTimeOne())) {
								slot.setTimeNum(10);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_nineteen)
									.equals(model.getTimeOne())) {
								slot.setTimeNum(19);
							}
							// Ticking appends; clearing removes only the first stored entry equal
							// to the slot.
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeTwo
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Same scheme for the second box: strings two, eleven and twenty give
							// 2, 11 and 20.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_two)
									.equals(model.getTimeTwo())) {
								slot.setTimeNum(2);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_eleven)
									.equals(model.getTimeTwo())) {
								slot.setTimeNum(11);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twenty)
									.equals(model.getTimeTwo())) {
								slot.setTimeNum(20);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeThree
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Third box: strings three, twelve and twentyone give 3, 12 and 21.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_three)
									.equals(model.getTimeThree())) {
								slot.setTimeNum(3);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twelve)
									.equals(model.getTimeThree())) {
								slot.setTimeNum(12);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentyone)
									.equals(model.getTimeThree())) {
								slot.setTimeNum(21);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeFour
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Fourth box: strings four, thirteen and twentytwo give 4, 13 and 22.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_four)
									.equals(model.getTimeFour())) {
								slot.setTimeNum(4);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_thirteen)
									.equals(model.getTimeFour())) {
								slot.setTimeNum(13);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentytwo)
									.equals(model.getTimeFour())) {
								slot.setTimeNum(22);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeFive
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Fifth box: strings five, forteen and twentythree give 5, 14 and 23.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_five)
									.equals(model.getTimeFive())) {
								slot.setTimeNum(5);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_forteen)
									.equals(model.getTimeFive())) {
								slot.setTimeNum(14);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentythree)
									.equals(model.getTimeFive())) {
								slot.setTimeNum(23);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeSix
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Sixth box: strings six, fifteen and twentyfour give 6, 15 and 24.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_six)
									.equals(model.getTimeSix())) {
								slot.setTimeNum(6);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_fifteen)
									.equals(model.getTimeSix())) {
								slot.setTimeNum(15);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentyfour)
									.equals(model.getTimeSix())) {
								slot.setTimeNum(24);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeSeven
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Seventh box: strings seven, sixteen and twentyfive give 7, 16 and
							// 25.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_seven)
									.equals(model.getTimeSeven())) {
								slot.setTimeNum(7);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_sixteen)
									.equals(model.getTimeSeven())) {
								slot.setTimeNum(16);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentyfive)
									.equals(model.getTimeSeven())) {
								slot.setTimeNum(25);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeEight
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Eighth box: strings eight, seventeen and twentysix give 8, 17 and
							// 26.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_eight)
									.equals(model.getTimeEight())) {
								slot.setTimeNum(8);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_seventeen)
									.equals(model.getTimeEight())) {
								slot.setTimeNum(17);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentysix)
									.equals(model.getTimeEight())) {
								slot.setTimeNum(26);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});
			holder.timeNine
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Ninth box: strings nine, eighteen and twentyseven give 9, 18 and 27.
							AccountLawyerTimeList slot = new AccountLawyerTimeList();
							slot.setPlanNum(1);
							slot.setCirculNum(day);
							if (context
									.getString(
											R.string.account_setservice_activity_time_nine)
									.equals(model.getTimeNine())) {
								slot.setTimeNum(9);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_eighteen)
									.equals(model.getTimeNine())) {
								slot.setTimeNum(18);
							} else if (context
									.getString(
											R.string.account_setservice_activity_time_twentyseven)
									.equals(model.getTimeNine())) {
								slot.setTimeNum(27);
							}
							if (isChecked) {
								timeList.add(slot);
							} else {
								timeList.remove(slot);
							}
						}
					});

			// The returned view carries fresh listeners bound to this position's row and this
			// adapter's day, replacing those of any row it showed before.
			return convertView;
		}

		/**
		 * Caches the ten boxes of one inflated row; stored as the view's tag so a reused view
		 * skips the findViewById lookups.
		 */
		public final class ViewHolder {
			public CheckBox leftCb;
			public CheckBox timeOne;
			public CheckBox timeTwo;
			public CheckBox timeThree;
			public CheckBox timeFour;
			public CheckBox timeFive;
			public CheckBox timeSix;
			public CheckBox timeSeven;
			public CheckBox timeEight;
			public CheckBox timeNine;
		}
	}
}
