/*
 * Shows the user's profile, passed in as a serialized UserModel, and lets the user edit it one
 * field at a time. Tapping a row opens another screen, a choice popup or the date picker. Each
 * chosen value goes to Presenter_EditText.updateUserInfo with a field key, the value and a case
 * number from 2 to 5. The UserInfoUpdateEveBus handler then redraws the row picked by fromWhere,
 * and those numbers match the ones passed to updateUserInfo. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, and loadUserData must run before any tap because it
 * creates the presenter and the time picker.
 */
package com.elnerix.gua.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.SelectAddressEveBus;
import com.elnerix.gua.model.eventbus.SelectSchoolEveBus;
import com.elnerix.gua.model.eventbus.UserInfoUpdateEveBus;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.Presenter_EditText;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.ChoicePopWindow;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SelectAddressPopWindow;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, CommonInter {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.ID_tv)
    TextView IDTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.sign_layout)
    RelativeLayout signLayout;
    @BindView(R.id.two_code_layout)
    RelativeLayout twoCodeLayout;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.school_layout)
    RelativeLayout schoolLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.user_info_activity)
    RelativeLayout userInfoActivity;
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.portrait_layout)
    RelativeLayout portraitLayout;
    @BindView(R.id.homepage_layout)
    RelativeLayout homepageLayout;
    /**
     * Intent extra key under which the caller puts the Serializable UserModel that loadUserData
     * reads.
     */
    public static final String TAG_USER_DATA = "UserInfoActivity.tag_user_data";

    /**
     * Profile being shown. getUserInfo replaces it after a type-1 update event, and a type-8 event
     * changes its outside-home value in place.
     */
    private UserModel userModel;
    private Presenter_EditText presenter;
    private TimePickerView timePicker;
    /**
     * School name from the last SelectSchoolEveBus, kept until the type-5 update event puts it
     * into schoolTv.
     */
    private String schoolName;
    private ChoicePopWindow choicePopWindow;
    /**
     * Address text from the last SelectAddressEveBus with fromWhere 3, kept until the type-4
     * update event puts it into addressTv.
     */
    private String addressName;
    private SelectAddressPopWindow addressPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this,
                getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // Registering here lets the @Subscribe handlers below receive events while the activity
        // exists; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        loadUserData();
        bindListeners();
    }

    /**
     * 初始化用户数据
     */
    private void loadUserData() {
        // The starting intent must carry extras. If the UserModel extra is absent, the null check
        // below leaves the rows with their layout text.
        userModel = (UserModel) getIntent().getExtras().getSerializable(TAG_USER_DATA);
        titleText.setText("个人资料");
        if (userModel != null) {
            nicknameTv.setText(userModel.getUserNickName());
            IDTv.setText(String.valueOf(userModel.getUserId()));
            // A null or empty signature falls back to a fixed default line instead of showing an
            // empty row.
            if (userModel.getUserSign() != null && !userModel.getUserSign().equals("")) {
                signTv.setText(userModel.getUserSign());
            } else {
                signTv.setText("抓住每一帧，成长看得见");
            }
            // Sex is coded 1 for male and 2 for female; any other value, including 0, shows the
            // unknown label.
            switch (userModel.getUserSex()) {
                case 1:
                    sexTv.setText("男");
                    break;
                case 2:
                    sexTv.setText("女");
                    break;
                default:
                    sexTv.setText("未知");
                    break;
            }
            // A birthday of 0 counts as unset. Any other value is a millisecond timestamp
            // formatted with DateUtil.FORMAT_SHORT_EN.
            if (userModel.getUserBirthday() != 0) {
                birthdayTv.setText(DateUtil.formatDateLong(userModel.getUserBirthday(), DateUtil.FORMAT_SHORT_EN));
            } else {
                birthdayTv.setText("未知");
            }
            if (userModel.getProvinceName() != null && !userModel.getProvinceName().equals("")) {
                // Only the province is checked; province and city are joined with no separator, so
                // a null city would be appended as the text "null".
                addressTv.setText(userModel.getProvinceName() + userModel.getCityName());
            } else {
                addressTv.setText("未知");
            }
            if (userModel.getUserSchool() != null && !userModel.getUserSchool().equals("")) {
                schoolTv.setText(userModel.getUserSchool());
            } else {
                schoolTv.setText("未知");
            }
        }
        //头像
        if (!StringUtils.isEmpty(userModel.getUserIcon())) {
            ImageShowUtils.showBitmapResource(this, portraitIv, userModel.getUserIcon(), R.mipmap.default_portrait);
        } else {
            portraitIv.setImageResource(R.mipmap.default_portrait);
        }

        // Creates the presenter only once, so calling loadUserData again keeps the same instance.
        // This activity is passed in as both the context and the CommonInter progress callback.
        if (presenter == null) {
            presenter = new Presenter_EditText(this, this);
        }
        // The picker is built up front so the birthday row only has to call show().
        initTimePicker();
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        twoCodeLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        homepageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.sign_layout:     //设置个性签名
                // The second argument selects the edit mode: 1 nickname, 2 signature, 4 outside
                // homepage. The current text is passed as the starting value.
                ToggleActivityUtils.toEditTextActivity(this, 2, signTv.getText().toString().trim());
                break;
            case R.id.nickname_layout:   //设置昵称
                ToggleActivityUtils.toEditTextActivity(this, 1, nicknameTv.getText().toString().trim());
                break;
            case R.id.portrait_layout:     //查看大头像
                ToggleActivityUtils.toScanSinglePhotoActivity(this, userModel.getUserIcon(), 1);
                break;
            case R.id.two_code_layout:     //查看二维码
                if (userModel != null) {
                    ToggleActivityUtils.toTwoCodeActivity(this, userModel);
                }
                break;
            case R.id.sex_layout:    //选择性别
                // Picking the first or second option sends sex 1 or 2 with case number 2, which
                // the update handler uses to redraw sexTv. Any click delivered to this listener
                // dismisses the popup.
                choicePopWindow = new ChoicePopWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.one_choice_tv:
                                presenter.updateUserInfo("userSex", 1, 2);
                                break;
                            case R.id.two_choice_tv:
                                presenter.updateUserInfo("userSex", 2, 2);
                                break;
                        }
                        choicePopWindow.dismiss();
                    }
                }, "", "男", "女");
                choicePopWindow.showAtLocation(userInfoActivity, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.birthday_layout:     //选择生日时间
                timePicker.show();
                break;
            case R.id.address_layout:    //选择地区
                // A new popup is made on every tap. The chosen region comes back as a
                // SelectAddressEveBus with fromWhere 3, handled below.
                addressPopWindow = new SelectAddressPopWindow(this);
                addressPopWindow.showAtLocation(userInfoActivity, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.school_layout:    //选择所属学校
                // The chosen school comes back as a SelectSchoolEveBus, handled in
                // onEventUpdateSchoolInfo.
                ToggleActivityUtils.toSelectOrganizationActivity(this);
                break;
            case R.id.homepage_layout:   //外部个人主页
                ToggleActivityUtils.toEditTextActivity(this, 4, userModel.getUserOutsideHome());
                break;
        }
    }

    /**
     * Builds a year-month-day picker, since only the first three type flags are true. It opens on
     * 1 January 1990 and allows dates from 1 January 1950 to 1 December 2030; Calendar months run
     * from 0, so 11 is December. Each Calendar keeps the current time of day, because set() only
     * changes the date fields.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出

        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 1);
        //时间选择器
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selected date is sent as epoch milliseconds with case number 3, and the
                // update handler formats it back into birthdayTv.
                presenter.updateUserInfo("userBirthday", date.getTime(), 3);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_ffcc00))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_999999))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .build();

        // In dialog mode the content container is stretched full width with no side margins, and
        // the window is moved to the bottom so the picker slides up from the screen edge.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.popwin_anim_style);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Override
    public void showProgressBar() {
        // Guards against the bound view being null, for example after the binding has cleared its
        // fields.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Because these handlers touch
     * views, such events must be posted from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateInfo(UserInfoUpdateEveBus eveBus) {
        if (eveBus != null) {
            switch (eveBus.fromWhere) {
                case 1:              //更新图片信息
                    getUserInfo();
                    break;
                case 2:            //更新性别信息
                    // The content must be a decimal integer, or parseInt throws. Values other than
                    // 1 or 2 leave the current text as it is.
                    int sex = Integer.parseInt(eveBus.content);
                    if (sex == 1) {
                        sexTv.setText("男");
                    } else if (sex == 2) {
                        sexTv.setText("女");
                    }
                    break;
                case 3:             //更新生日信息
                    // The content is parsed as epoch milliseconds; for example "631152000000" is
                    // formatted the same way as at load time.
                    long birthday = Long.parseLong(eveBus.content);
                    birthdayTv.setText(DateUtil.formatDateLong(birthday, DateUtil.FORMAT_SHORT_EN));
                    break;
                case 4:             //更新地址信息
                    // This shows the name stored by the SelectAddressEveBus handler, so that event
                    // must come before this one or the text will be stale or null.
                    addressTv.setText(addressName);
                    break;
                case 5:             //更新学校信息
                    schoolTv.setText(schoolName);
                    break;
                case 6:             //更新昵称信息
                    nicknameTv.setText(eveBus.content);
                    break;
                case 7:             //更新签名信息
                    signTv.setText(eveBus.content);
                    break;
                case 8:             //更新主页信息
                    // Only the model changes here; no row displays the homepage. The new value is
                    // what the next homepage tap passes to the editor.
                    userModel.setUserOutsideHome(eveBus.content);
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateInfo(SelectAddressEveBus eveBus) {
        // The address picker event is also checked for fromWhere 3, so address selections posted
        // with other values are ignored here. The region code is sent with case number 4.
        if (eveBus != null && eveBus.fromWhere == 3) {
            addressName = eveBus.name;
            presenter.updateUserInfo("userRegion", eveBus.code, 4);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateSchoolInfo(SelectSchoolEveBus eveBus) {
        if (eveBus != null) {
            // The name is stored for display and the id is sent with case number 5.
            schoolName = eveBus.schoolName;
            presenter.updateUserInfo("userSchool", eveBus.schoolId, 5);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts an encrypted empty JSON object ("{}") as inputParams to the user-centre endpoint, and
     * sends nothing if encryption returns null. On success the decrypted data becomes a
     * ManageModel, whose userHome replaces userModel. Only the portrait is redrawn; the other rows
     * keep their text. Failures reach onFalure, which does nothing.
     */
    public void getUserInfo() {
        DefaultHttpResponseHandler responseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                CommonModel response = (CommonModel) object;
                handleUserInfoResponse(statusCode, response);
            }

            private void handleUserInfoResponse(int statusCode, CommonModel response) {
                // Any result code other than ErrorCode.EVERYTHING_OK only shows the server's
                // message in a centred toast.
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String params = EncryptUtil.decrypt(response.getDatas());
                    ManageModel manageModel = JsonUtil.jsonToObj(params, ManageModel.class);
                    // A body that does not parse, or one without userHome, leaves the current
                    // model and portrait unchanged.
                    if (manageModel != null && manageModel.getUserHome() != null) {
                        userModel = manageModel.getUserHome();
                        //头像
                        if (!StringUtils.isEmpty(userModel.getUserIcon())) {
                            ImageShowUtils.showBitmapResource(UserInfoActivity.this, portraitIv, userModel.getUserIcon(), R.mipmap.default_portrait);
                        } else {
                            portraitIv.setImageResource(R.mipmap.default_portrait);
                        }
                    }
                } else {
                    ToastUtils.showInCenter(UserInfoActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo errorInfo) {

            }

        };
        String url = RestApi.URL.PersonalCenter.UserCenterInfo;
        HashMap<String, Object> params = new HashMap<>();
        String encryParams = EncryptUtil.encryp(new Gson().toJson(params));
        if (encryParams != null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("inputParams", encryParams);
            HttpUtil.post(url, maps, responseHandler);
        }
    }
}
