/*
 * Lets the user create a temporary door password for the default device in one of three repeat
 * modes: single use ("00"), a custom date range ("01") or chosen weekdays within a range ("02").
 * selectRepeatMode sets the mode code and shows only the rows that mode needs. onViewClick opens
 * the pickers, checks the dates and weekdays, and sends the request. Mode 00 goes through
 * TempPassword and TempPasswordCallback, the dated modes through requestTempPassword, and each
 * puts the returned password in the ticker. loadData attaches the click listeners only when a lock
 * code is present, and event 19 with false resets the page.
 */
package app.device.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.TempPassword;
import app.apconfig.DateFormats;
import app.device.user.BaseFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.TempPwdBrowserActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.widget.WeekdaySelector;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.rentarex.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TempPasswordFragment extends BaseFragment {
    public TickerView passwordTicker;       // 密码
    public TextView repeatModeText;         // 重复模式
    public TextView startDateText;          // 开始日期
    public TextView endDateText;            // 结束日期
    public View startDateDivider;
    public View endDateDivider;
    public WeekdaySelector weekdaySelector; // 周几选择
    public View startDateRow;               // 开始日期
    public View endDateRow;                 // 结束日期
    public View repeatRow;                  // 重复模式
    public Button generateButton;           // 生成
    public FloatingActionButton fab;        // 更多密码
    public TextView statusText;             // 状态文本
    /**
     * Two-character code built by selectRepeatMode from the option position, for example position
     * 2 gives "02"; the generate branch of onViewClick switches on it, and loadData sets it before
     * that button can be clicked.
     */
    public String repeatMode;               // 重复模式
    /**
     * Labels from the temp_pwd_repeat array; selectRepeatMode indexes them with the same position
     * it receives, so the bottom sheet and this array must list the options in the same order.
     */
    public String[] repeatOptions;          // 重复选项

    @Override
    public int getLayoutId() {
        return R.layout.fragment_temp_password;
    }

    @Override
    public void initViews() {
        passwordTicker = (TickerView) findView(R.id.passwordTicker);
        statusText = (TextView) findView(R.id.statusText);
        repeatRow = findView(R.id.repeatRow);
        startDateRow = findView(R.id.startDateRow);
        endDateRow = findView(R.id.endDateRow);
        weekdaySelector = (WeekdaySelector) findView(R.id.daySelector);
        repeatModeText = (TextView) findView(R.id.repeatMode);
        startDateText = (TextView) findView(R.id.startDate);
        endDateText = (TextView) findView(R.id.endDate);
        startDateDivider = findView(R.id.startDateDivider);
        endDateDivider = findView(R.id.endDateDivider);
        generateButton = (Button) findView(R.id.generate);
        fab = (FloatingActionButton) findView(R.id.fab);
        passwordTicker.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        // 空字符后接数字0-9
        char[] characterList = new char[11];
        characterList[0] = '\0';
        for (int i = 0; i < 10; i++) {
            characterList[i + 1] = (char) (i + 48);
        }
        // The ticker adds the empty character itself and takes only the digits.
        passwordTicker.setCharacterLists(new String(characterList, 1, 10));
        passwordTicker.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void loadData() {
        // Loaded before the lock check, so the options exist even when the page stops early.
        repeatOptions = getResources().getStringArray(R.array.temp_pwd_repeat);
        // Without a lock code no listeners are attached and the rows and buttons do nothing;
        // device type -1 also posts event 13.
        if (TextUtils.isEmpty(deviceKitiCode)) {
            if (DeviceInfo.getInstance().defaultDevice.getDeviceType() == -1) {
                EventBus.getDefault().post(new UIEvent(13));
            }
            return;
        }
        // 按钮点击事件
        repeatRow.setOnClickListener(this);
        startDateRow.setOnClickListener(this);
        endDateRow.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        fab.setOnClickListener(this);
        // Starts in single-use mode, which hides the date rows and sets the start field to today.
        selectRepeatMode(0);
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.repeatRow) {
            // While the temp password status is empty or "00", the mode cannot be changed and
            // stays as last set.
            if (isTempPwdLimited()) {
                return;
            }
            DialogFactory.newBuilder(getContext())
                    .createBottomSheetDialog()
                    .setItems(repeatOptions)
                    .setItemSelectedListener(new RepeatModeListener(this))
                    .show();
        } else if (view.getId() == R.id.startDateRow) {
            // The picker opens at the text already in the field; an empty end field is passed as
            // empty text.
            String selectDate = startDateText.getText().toString();
            DateFormats.showDatePicker(getContext(), getString(R.string.select_effective_ime), selectDate, new StartDateListener(this));
        } else if (view.getId() == R.id.endDateRow) {
            String selectDate = endDateText.getText().toString();
            DateFormats.showDatePicker(getContext(), getString(R.string.select_failure_time), selectDate, new EndDateListener(this));
        } else if (view.getId() == R.id.fab) {
            // The same status check also blocks the password browser, but here it shows a
            // not-supported toast first.
            if (isTempPwdLimited()) {
                showToast(R.string.device_not_support);
                return;
            }
            openActivity(TempPwdBrowserActivity.class, false);
        } else {
            // Any other clicked view is the generate button, the only remaining view given this
            // listener; what it sends depends on repeatMode.
            switch (repeatMode) {
                // Single use needs no dates and sends a TempPassword request, whose reply
                // TempPasswordCallback handles.
                case "00": {
                    showLoading();
                    DeviceApi api = DeviceApi.DeviceApiHolder.instance;
                    AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new TempPassword(api, userCode, deviceKitiCode, new TempPasswordCallback(this)));
                    break;
                }
                case "01": {
                    String startDate = startDateText.getText().toString();
                    if (TextUtils.isEmpty(startDate)) {
                        showToast(R.string.temp_txt_1);
                        return;
                    }
                    String endDate = endDateText.getText().toString();
                    if (TextUtils.isEmpty(endDate)) {
                        showToast(R.string.temp_txt_2);
                        return;
                    }
                    // 验证结束日期
                    if (!DateFormats.isValid(endDate)) {
                        showToast(R.string.temp_txt_2_1);
                        return;
                    }
                    // A start on or after the end is rejected, since compareTo >= 0 includes equal
                    // dates, so a range spans at least two calendar days. If either date fails to
                    // parse, the flag stays false and the request still goes out.
                    boolean endBeforeStart = false;
                    try {
                        Date startDay = DateFormats.dateFormat.parse(startDate);
                        Date endDay = DateFormats.dateFormat.parse(endDate);
                        endBeforeStart = startDay.compareTo(endDay) >= 0;
                    } catch (Exception ignored) {
                    }
                    if (endBeforeStart) {
                        ToastUtil.show(activity, activity.getString(R.string.temp_txt_3), Toast.LENGTH_LONG);
                        return;
                    }
                    requestTempPassword(deviceKitiCode, repeatMode, startDate, endDate, null);
                    break;
                }
                case "02": {
                    // 验证日期
                    String startDate = startDateText.getText().toString();
                    if (TextUtils.isEmpty(startDate)) {
                        showToast(R.string.temp_txt_1);
                        return;
                    }
                    String endDate = endDateText.getText().toString();
                    if (TextUtils.isEmpty(endDate)) {
                        showToast(R.string.temp_txt_2);
                        return;
                    }
                    // 验证结束日期
                    if (!DateFormats.isValid(endDate)) {
                        showToast(R.string.temp_txt_2_1);
                        return;
                    }

                    // The range must be more than one day (86,400,000 ms) long, and then the
                    // start's compactFormat text must be a smaller number than the end's. Example:
                    // start on the 1st and end on the 2nd differ by exactly one day, which is not
                    // greater than zero, so the range is rejected. A parse failure sets false and
                    // lets the request continue.
                    boolean shortTime;
                    try {
                        long startMs = DateFormats.dateFormat.parse(startDate).getTime();
                        long endMs = DateFormats.dateFormat.parse(endDate).getTime();
                        if ((endMs - startMs - 86400000L) > 0L) {
                            shortTime = Integer.parseInt(DateFormats.compactFormat.format(startMs)) >= Integer.parseInt(DateFormats.compactFormat.format(endMs));
                        } else {
                            shortTime = true;
                        }
                    } catch (Exception ignored) {
                        shortTime = false;
                    }
                    if (shortTime) {
                        ToastUtil.show(activity, activity.getString(R.string.temp_txt_3_1), Toast.LENGTH_LONG);
                        return;
                    }
                    // 验证周几选择
                    boolean weekdayChecked = false;
                    // At least one weekday box must be ticked before the coverage check runs.
                    for (CheckBox checkBox : weekdaySelector.checkBoxes) {
                        if (checkBox.isChecked()) {
                            weekdayChecked = true;
                            break;
                        }
                    }
                    if (!weekdayChecked) {
                        showToast(R.string.temp_txt_4);
                        return;
                    }
                    List<Integer> selectWeekdays = weekdaySelector.getSelectedList();
                    String warningTips = null;
                    List<Integer> warningDays;
                    // The do/while(false) block lets break skip the coverage check once the range
                    // holds seven or more days, since every weekday then falls inside it.
                    do {
                        try {
                            warningDays = new ArrayList<>();
                            Date startDay = DateFormats.dateFormat.parse(startDate);
                            Date endDay = DateFormats.dateFormat.parse(endDate);
                            // 计算两个时间的间隔
                            long startDateLong = startDay.getTime(); //结果是毫秒
                            long endDateLong = endDay.getTime();
                            // Dates become whole days since the epoch by integer division, and
                            // days counts both ends: a Monday to Wednesday range gives 3.
                            int startDays = (int) (startDateLong / (1000 * 60 * 60 * 24));
                            int endDays = (int) (endDateLong / (1000 * 60 * 60 * 24));
                            // 计算相差天数
                            int days = endDays - startDays + 1;
                            if (days >= 7L) {
                                break;
                            }

                            // getDay gives 0 for Sunday through 6 for Saturday; the selected
                            // weekday numbers are compared with these values and used as dayNames
                            // indexes.
                            Integer startWeekday = startDay.getDay(); //  时间字符串对应的是周几
                            Integer endWeekday = endDay.getDay();   //  时间字符串对应的是周几

                            // Each selected weekday that falls outside the range is collected. The
                            // same weekday at both ends can only mean a one-day range here, so
                            // every other selected day is outside.
                            if (startWeekday.equals(endWeekday)) {
                                for (int weekday : selectWeekdays) {
                                    if (weekday != startWeekday) {
                                        warningDays.add(weekday);
                                    }
                                }
                            } else if (startWeekday < endWeekday) {
                                for (int weekday : selectWeekdays) {
                                    if (weekday < startWeekday || weekday > endWeekday) {
                                        warningDays.add(weekday);
                                    }
                                }
                            } else {
                                for (int weekday : selectWeekdays) {
                                    if (weekday > endWeekday && weekday < startWeekday) {
                                        warningDays.add(weekday);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure gives null, which shows the general temp_txt_5 hint
                            // instead of a list of days.
                            warningDays = null;
                        }
                        if (warningDays == null) {
                            warningTips = getString(R.string.temp_txt_5);
                        } else if (warningDays.size() != 0) {
                            // Builds text of the form " [ a b ] " by looking up each warned
                            // weekday number in dayNames, with a space after each name.
                            StringBuilder warning = new StringBuilder(" [ ");
                            int warningSize = warningDays.size();
                            int lastIndex = warningSize - 1;
                            for (int i = 0; i < lastIndex; i++) {
                                warning.append(weekdaySelector.dayNames[warningDays.get(i)]).append(" ");
                            }
                            warning.append(weekdaySelector.dayNames[warningDays.get(lastIndex)]).append(" ] ");
                            String intervalHint = getString(R.string.temp_txt_6);
                            warningTips = String.format("%s%s", intervalHint, warning);
                        }
                    } while (false);
                    // 已有时间冲突的不允许提交
                    if (warningTips != null) {
                        // 提示错误
                        ToastUtil.show(activity, warningTips, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Only the weekday mode sends the ticked days, as getSelectedListParams; the
                    // range mode passes null.
                    requestTempPassword(deviceKitiCode, repeatMode, startDate, endDate, weekdaySelector.getSelectedListParams());
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(UIEvent event) {
        super.onEvent(event);
        // Event 19 with data false (the devices changed) resets the page once data has loaded.
        if (event.getFlag() == 19) {
            if (!dataLoaded) {
                return;
            }
            if ((Boolean) event.getData()) {
                return;
            }
            // Clears the shown password and status without animation before the page loads again.
            statusText.setText("");
            passwordTicker.setText("", false);
            // The context must be a MainActivity here, or the cast throws. loadData attaches the
            // listeners once the device has a lock; a hidden tab loads when it is shown next.
            if (((MainActivity) getContext()).tempPasswordPageActive) {
                loadData();
            } else {
                viewCreated = true;
            }
        }
    }

    /**
     * repeatModeFlag： 00单次 01 自定义时间段 02 周
     * 请求临时密码数据
     *
     * @param deviceNo       设备ID
     * @param repeatModeFlag 重复方式
     * @param startDate      开始日期
     * @param endDate        结束日期
     * @param weekdays       周临时密码时传入所选周几
     */
    public final void requestTempPassword(String deviceNo, String repeatModeFlag, String startDate, String endDate, List<String> weekdays) {
        // Shows loading and builds a callback that hides it on both error and success. The
        // AddTempPwdRequest is then handed to getAccessToken. On respCode "00" the reply's
        // data.password goes into the ticker with the pwd_status text, and other codes and
        // exceptions are toasted.
        showLoading();
        DeviceApi api = DeviceApi.DeviceApiHolder.instance;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.show(activity, message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(JSONObject response) {
                hideLoading();
                try {
                    // 获取返回的respCode和message信息
                    String code = response.getString("respCode");
                    String msg = response.getString("respMsg");
                    if ("00".equals(code)) {
                        // Dated passwords come back under "password", unlike the one-time reply's
                        // "tempPassword"; a missing key is caught and toasted.
                        String password = response.getJSONObject("data").getString("password");
                        statusText.setText(R.string.pwd_status);
                        passwordTicker.setText(password, true);
                    } else {
                        ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.show(activity, e.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new app.dalnelio.api.AddTempPwdRequest(api, deviceNo, repeatModeFlag, startDate, endDate, weekdays, callback));
    }

    /**
     * 临时密码状态为空或为00时返回true
     */
    public final boolean isTempPwdLimited() {
        // Reads the default device's status on each call, so a change there takes effect on the
        // next click without reloading the page.
        String tempPwdStatus = DeviceInfo.getInstance().defaultDevice.getTempPwdStatus();
        return TextUtils.isEmpty(tempPwdStatus) || "00".equals(tempPwdStatus);
    }

    /**
     * 选择重复模式
     *
     * @param position 0:单次 1:自定义时间段 2:周
     */
    public final void selectRepeatMode(int position) {
        // Prefixes 0 to the position: 0 gives "00", 1 gives "01", 2 gives "02", which are the
        // three codes onViewClick handles.
        this.repeatMode = String.format("0%s", Integer.valueOf(position));
        this.repeatModeText.setText(repeatOptions[position]);
        switch (position) {
            case 1: {
                startDateRow.setVisibility(View.VISIBLE);
                startDateDivider.setVisibility(View.VISIBLE);
                endDateRow.setVisibility(View.VISIBLE);
                endDateDivider.setVisibility(View.VISIBLE);
                weekdaySelector.setVisibility(View.GONE);
                break;
            }
            case 2: {
                startDateRow.setVisibility(View.VISIBLE);
                startDateDivider.setVisibility(View.VISIBLE);
                endDateRow.setVisibility(View.VISIBLE);
                endDateDivider.setVisibility(View.VISIBLE);
                weekdaySelector.setVisibility(View.VISIBLE);
                // Entering weekday mode unticks every box, so the days must be chosen again each
                // time.
                for (CheckBox checkBox : weekdaySelector.checkBoxes) {
                    checkBox.setChecked(false);
                }
                break;
            }
            case 0: {
                startDateRow.setVisibility(View.GONE);
                startDateDivider.setVisibility(View.GONE);
                endDateRow.setVisibility(View.GONE);
                endDateDivider.setVisibility(View.GONE);
                weekdaySelector.setVisibility(View.GONE);
                break;
            }
        }
        // Every mode change resets the start to today and clears the end, so the end date must be
        // picked again before generating.
        startDateText.setText(DateFormats.dateFormat.format(Calendar.getInstance().getTime()));
        endDateText.setText(null);
    }
}
