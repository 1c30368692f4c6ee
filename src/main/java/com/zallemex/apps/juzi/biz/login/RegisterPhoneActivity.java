/*
 * Shows a sign-up screen that collects a phone number, a password and a four-character
 * verification code, and requires the terms checkbox to be ticked. Three watchers keep the next
 * button enabled only while all three fields hold text. Requesting a code validates the number,
 * starts a one-second countdown on the code button and calls the code API. The countdown Timer is
 * held in a field so onDestroy can cancel it. Submitting runs the local checks and calls the
 * register API; on success the user is saved, events are posted, the login screen opens and this
 * screen finishes.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.AccountChangedEvent;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.htmlspanner.HtmlSpanner;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.network.util.MacAddressUtils;
import com.zallemex.library.network.ResponseCallback;

import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class RegisterPhoneActivity extends ToolbarActivity {

    @BindView(R.id.phone_num_view)
    EditText phoneNumView;
    @BindView(R.id.pwd_view)
    EditText pwdView;
    @BindView(R.id.verify)
    EditText verify;
    @BindView(R.id.get_verify)
    Button getVerify;
    @BindView(R.id.protocol_box)
    CheckBox protocolBox;
    @BindView(R.id.next_view)
    TextView nextView;

    /**
     * Counts the seconds left before another code can be requested. It is reset to 60 on each
     * request and changed only on the UI thread by the countdown task.
     */
    int secondCount = 60;
    private String phoneNum = "";
    /**
     * Holds the running countdown timer so onDestroy can cancel it.
     */
    private Timer countdownTimer;

    public static void launch(Context context, String phoneNum) {
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("phone_num");
        }
        phoneNumView.setText(phoneNum);
        phoneNumView.setSelection(phoneNum.length());
        pwdView.requestFocus();
        // The terms text is parsed from an HTML string resource, and LinkMovementMethod makes the
        // links in the checkbox label respond to taps.
        protocolBox.setText(new HtmlSpanner().fromHtml(getString(R.string.protocol_tip)));
        protocolBox.setMovementMethod(new LinkMovementMethod());

    }

    @OnTextChanged(value = R.id.phone_num_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneNumAfterTextChanged(Editable editable) {
        // Each of the three watchers checks its own field plus the other two. The button is
        // therefore enabled only when all three fields are non-empty, whichever field changed
        // last.
        if (editable.length() == 0 || pwdView.length() == 0 || verify.length() == 0) {
            nextView.setEnabled(false);
        } else {
            nextView.setEnabled(true);
        }
    }

    @OnTextChanged(value = R.id.pwd_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPwdAfterTextChanged(Editable editable) {
        if (editable.length() == 0 || phoneNumView.length() == 0 || verify.length() == 0) {
            nextView.setEnabled(false);
        } else {
            nextView.setEnabled(true);
        }
    }

    @OnTextChanged(value = R.id.verify, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCodeAfterTextChanged(Editable editable) {
        if (editable.length() == 0 || phoneNumView.length() == 0 || pwdView.length() == 0) {
            nextView.setEnabled(false);
        } else {
            nextView.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops the countdown task, so it can no longer post button updates
        // after the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.next_view)
    void onNext() {

        // The event is tracked and the fields are read before the fast-click guard, so dropped
        // taps are still counted.
        Statistic.trackEvent(mContext, "regisger_button");
        final String phoneNumber = phoneNumView.getText().toString().trim();
        String pwd = pwdView.getText().toString().trim();
        String code = verify.getText().toString().trim();
        if (DoubleClickGuard.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }

        // Applies the same rules as sign-in: exactly 11 characters for the number, with no check
        // that they are digits.
        if (phoneNumber.length() != 11) {
            ToastUtil.show(this, "手机号格式错误");
            return;

        }

        // The password must be 6 to 16 characters after trimming, the same range as sign-in.
        if (!(pwd.length() >= 6 && pwd.length() <= 16)) {
            ToastUtil.show(this, "密码为6-16位");
            return;
        }
        // The code must be non-empty and exactly 4 characters. For example, a 6-character code is
        // rejected here without contacting the server.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        } else if (code.length() != 4) {
            ToastUtil.show(this, "验证码错误");
            return;
        }

        // The terms checkbox is checked last, so any field error is reported before the unticked
        // box.
        if (!protocolBox.isChecked()) {
            ToastUtil.show(this, "还未阅读用户隐私协议");
            return;
        }


        final String clientId = AppPreferences.getClientId(mContext);
        String mac = ApiConfig.sign(phoneNumber);

        LoadingDialogUtil.show(mContext, "正在登录...");
        ApiConfig.getApiService().registerUser(phoneNumber, pwd, code, clientId, mac)
                .enqueue(new ResponseCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        LoadingDialogUtil.dismiss(mContext);
                        User.saveUserInfo(mContext, user);
                        AppPreferences.setBound(mContext, true);
                        EventBus.getDefault().post(new AccountChangedEvent());
                        EventBus.getDefault().post(new FollowStateEvent());
                        // After a successful sign-up, the login screen is opened instead of simply
                        // returning to the previous screen.
                        LoginActivity.launch(mContext);
                        finish();

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LoadingDialogUtil.dismiss(mContext);
                        ToastUtil.show(mContext, message);
                    }
                });
    }

    @OnClick(R.id.get_verify)
    void getVerify() {

        // This local shadows the phoneNum field, so only the current text of the phone field is
        // used here, not the prefilled value.
        final String phoneNum = phoneNumView.getText().toString().trim();

        // An empty number shows the same format message as a number of the wrong length.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(this, "手机号格式错误");
            return;
        }

        if (phoneNum.length() != 11) {
            ToastUtil.show(this, "手机号格式错误");
            return;

        }

        // Without a network connection nothing happens: no toast, no countdown and no request.
        if (MacAddressUtils.isNetworkAvailable(this)) {
            secondCount = 60;

            // The timer is held in a final local so that the task and the failure callback cancel
            // this exact timer, even if the field is replaced later.
            final Timer timer = new Timer();
            countdownTimer = timer;

            // Counts down once per second until a new code may be requested
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The tick body runs on the UI thread because it changes the button. With zero
                    // delay the first tick runs at once: 60 becomes 59 and the button shows 59s.
                    // The 60th tick, about 59 seconds later, reaches 0, restores the button and
                    // cancels the timer.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // An exception during a tick is printed and swallowed, and the timer
                            // keeps running.
                            try {
                                secondCount--;
                                if (secondCount == 0) {
                                    getVerify.setSelected(false);
                                    getVerify.setEnabled(true);
                                    getVerify.setText("获取验证码");
                                    timer.cancel();
                                } else {
                                    getVerify.setText("重新发送 " + secondCount + "s");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }, 0, 1000);

            // The button is disabled right after scheduling, so no second request can start during
            // the countdown. It is enabled again only at zero or on failure.
            getVerify.setEnabled(false);

            String hash = ApiConfig.sign(phoneNum);
            // The request is signed with a signature over the phone number only, the same kind
            // used by the login and register calls.
            ApiConfig.getApiService().getVerificationCode(phoneNum,"reg",
                    hash).enqueue(new ResponseCallback<String>() {
                // Success changes nothing here; the countdown keeps running until it reaches zero.
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the countdown stops at once and the button is restored, so the
                    // user can try again straight away.
                    try {
                        timer.cancel();
                        getVerify.setSelected(false);
                        getVerify.setEnabled(true);
                        getVerify.setText("获取验证码");
                        ToastUtil.show(mContext, message);
                        // If the failure message contains the existing-user text, this screen also
                        // closes after the toast.
                        if(message.contains("用户已存在")){
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The selected state is set after the request is queued, and cleared again at zero or
            // on failure.
            getVerify.setSelected(true);
        }
    }


}
