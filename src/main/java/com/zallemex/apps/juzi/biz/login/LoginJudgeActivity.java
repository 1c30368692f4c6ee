/*
 * Phone sign-in entry step. The user types a number, and goNext checks it locally, then asks the
 * server whether it is registered. It forwards the number to LoginPhoneActivity or
 * RegisterPhoneActivity and closes this screen. The ViewSwitcher fades to its next child while the
 * request runs and back on failure, and the next button is enabled only while the field holds
 * text.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;

/**
 * 手机登录界面
 */
public class LoginJudgeActivity extends ToolbarActivity {

    @BindView(R.id.phone_num_view) EditText phoneNumView;//手机号输入框
    @BindView(R.id.next_view) TextView nextView;//下一步
    @BindView(R.id.view_flipper) ViewSwitcher viewSwitcher;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginJudgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login_judge;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewSwitcher.setInAnimation(mContext, android.R.anim.fade_in);
        viewSwitcher.setOutAnimation(mContext, android.R.anim.fade_out);
    }

    @OnTextChanged(value = R.id.phone_num_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChanged(Editable s) {
        // Disables next only for an empty field; whitespace-only text still enables it, and goNext
        // rejects that after trimming.
        nextView.setEnabled(s.length() != 0);
    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.next_view)
    void goNext() {
        Statistic.trackEvent(mContext, "phone_check");
        // The event is tracked before the guard, so a rapid second tap is counted but sends no
        // request.
        if (DoubleClickGuard.isFastClick()) {
            return;
        }
        final String phoneNumber = phoneNumView.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请输入手机号");
        } else {
            // Only the length is checked: any trimmed entry of exactly 11 characters passes, and a
            // 10-character entry stops here.
            if (phoneNumber.length() != 11) {
                ToastUtil.show(this, "手机号格式错误");
                return;
            }

            // Switches before the request: onFailure switches back, and onSuccess closes the
            // screen, so it needs no switch back.
            viewSwitcher.showNext();
            ApiConfig.getApiService().checkMobileRegistered(phoneNumber).enqueue(new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean registered) {
                    // true goes to password login and false to registration; both carry the
                    // trimmed number.
                    if (registered) {
                        LoginPhoneActivity.launch(mContext, phoneNumber);
                    } else {
                        RegisterPhoneActivity.launch(mContext, phoneNumber);
                    }
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.show(mContext, message);
                    viewSwitcher.showPrevious();
                }
            });
        }
    }

}
