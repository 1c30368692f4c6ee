/*
 * Shows a phone-and-password sign-in screen, prefilled with a number passed in the launching
 * intent, and submits the credentials to the login API. Watchers on both fields keep the next
 * button enabled only while both hold text, and a tap runs local checks before the request is
 * sent. On success the returned user is stored, the bound flag is set, several bus events are
 * posted so other screens can refresh, and the screen closes. On failure the server's message is
 * shown in a toast.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.AccountChangedEvent;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.event.LoginSuccessEvent;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.event.MessageRefreshEvent;
import com.zallemex.apps.juzi.event.UserInfoChangedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

public class LoginPhoneActivity extends ToolbarActivity {

    @BindView(R.id.phone_num_view)
    EditText phoneNumView;
    @BindView(R.id.pwd_view)
    EditText pwdView;
    @BindView(R.id.next_view)
    TextView nextView;

    /**
     * Starts empty and is replaced in onCreate with the launching intent's extra, then copied into
     * the phone field.
     */
    private String phoneNum = "";

    /**
     * Stores the number under the same key that onCreate reads back, so the two key strings must
     * stay equal.
     */
    public static void launch(Context context, String phoneNum) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login_phone;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("phone_num");
        }
        phoneNumView.setText(phoneNum);
        // Moves the cursor to the end of the prefilled number, then gives focus to the password
        // field.
        phoneNumView.setSelection(phoneNum.length());

        pwdView.requestFocus();
    }

    @OnTextChanged(value = R.id.phone_num_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneNumAfterTextChanged(Editable editable) {
        // Disables the button while either field is empty. The password watcher repeats this
        // check, so an edit in either field re-evaluates both fields.
        if (editable.length() == 0 || pwdView.length() == 0) {
            nextView.setEnabled(false);
        } else {
            nextView.setEnabled(true);
        }
    }

    @OnTextChanged(value = R.id.pwd_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPwdAfterTextChanged(Editable editable) {
        if (editable.length() == 0 || phoneNumView.length() == 0) {
            nextView.setEnabled(false);
        } else {

            nextView.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.next_view)
    void onNext() {
        // The event is tracked before the fast-click guard runs, so a tap that the guard drops is
        // still counted.
        Statistic.trackEvent(mContext, "li");
        if (DoubleClickGuard.isFastClick()) {
            return;
        }
        // Both values are trimmed, so surrounding spaces neither count toward the length checks
        // nor reach the server.
        String phoneNumber = phoneNumView.getText().toString().trim();
        String pwd = pwdView.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }

        // Only the length is checked: exactly 11 characters pass, whether or not they are digits.
        if (phoneNumber.length() != 11) {
            ToastUtil.show(this, "手机号格式错误");
            return;

        }

        // Accepts 6 to 16 characters inclusive after trimming. For example, 5 characters fail, 6
        // and 16 pass, and 17 fail.
        if (!(pwd.length() >= 6 && pwd.length() <= 16)) {

            ToastUtil.show(this, "密码为6-16位");
            return;
        }

        final String clientId = AppPreferences.getClientId(mContext);
        // The signature is computed from the phone number alone and sent with the request.
        String mac = ApiConfig.sign(phoneNumber);

        // Each callback below dismisses this dialog, so it closes whether the login succeeds or
        // fails.
        LoadingDialogUtil.show(mContext, "正在登录...");
        ApiConfig.getApiService().loginUser(phoneNumber, pwd, clientId, mac).enqueue(new ResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                LoadingDialogUtil.dismiss(mContext);
                User.saveUserInfo(mContext, user);
                AppPreferences.setBound(mContext, true);
                // Events are posted only after the user has been saved, so subscribers that read
                // the stored user see the new account.
                EventBus.getDefault().post(new AccountChangedEvent());
                EventBus.getDefault().post(new MessageRefreshEvent());
                EventBus.getDefault().post(new LoginSuccessEvent());
                EventBus.getDefault().post(new UserInfoChangedEvent());
                EventBus.getDefault().post(new FollowStateEvent());
                EventBus.getDefault().post(new LogoutEvent(4));


                finish();

            }

            @Override
            public void onFailure(int code, String message) {
                LoadingDialogUtil.dismiss(mContext);
                ToastUtil.show(mContext, message);
            }
        });

    }

    @OnClick(R.id.forget_pwd_view)
    void forgetPwd() {
        if (DoubleClickGuard.isFastClick()){
            return;
        }

        // The untrimmed field text is passed when it holds more than whitespace. Whitespace-only
        // input opens the reset screen without a number.
        if (!phoneNumView.getText().toString().trim().isEmpty()) {
            ForgetPasswordActivity.launch(mContext, phoneNumView.getText().toString());
        } else {
            ForgetPasswordActivity.launch(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
