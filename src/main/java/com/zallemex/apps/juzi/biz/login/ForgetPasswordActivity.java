/*
 * Lets a user reset a password by phone number. The user first requests a verification code, which
 * starts a 60-second countdown on the request button. The user then submits phone, new password
 * and code; these are checked locally before the reset request is sent. Three text watchers keep
 * the submit view enabled only while all three fields are non-empty. The countdown Timer is shared
 * by getVerify, its network callback and onDestroy, which cancels it so no ticks run after the
 * activity is destroyed.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.util.MacAddressUtils;
import com.zallemex.library.network.ResponseCallback;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends ToolbarActivity {
  @BindView(R.id.phone_num_view)
  EditText phoneNumView;
  @BindView(R.id.pwd_view)
  EditText pwdView;
  @BindView(R.id.verify)
  EditText verify;
  @BindView(R.id.get_verify)
  Button getVerify;
  @BindView(R.id.next_view)
  TextView nextView;

  /**
   * Seconds left in the resend countdown. It is reset to 60 on each request and decremented once
   * per timer tick on the UI thread.
   */
  int secondCount = 60;
  /**
   * The latest countdown timer, kept so onDestroy can cancel it.
   */
  private Timer countdownTimer;

  public static void launch(Context context) {
    context.startActivity(new Intent(context, ForgetPasswordActivity.class));
  }

  public static void launch(Context context, String phone) {
    Intent intent = new Intent(context, ForgetPasswordActivity.class);
    intent.putExtra("phone", phone);
    context.startActivity(intent);
  }

  @Override
  public String getBarTitle() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The phone text is set before the watchers below are attached, so setting it does not change
    // nextView's enabled state.
    if (getIntent().hasExtra("phone")) {
      String phone = getIntent().getStringExtra("phone");
      phoneNumView.setText(phone);
    }

    phoneNumView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Combines this field's Editable with the lengths of the other two fields. The same rule
        // is repeated in each watcher, so typing in any one field updates nextView.
        nextView.setEnabled(s.length() != 0 && pwdView.length() != 0 && verify.length() != 0);
      }
    });

    pwdView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        nextView.setEnabled(s.length() != 0 && phoneNumView.length() != 0 && verify.length() != 0);
      }
    });

    verify.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        nextView.setEnabled(s.length() != 0 && phoneNumView.length() != 0 && pwdView.length() != 0);
      }
    });
  }

  @Override
  public int getContentView() {
    return R.layout.activity_forget_password;
  }

  @OnClick(R.id.btn_back)
  void onBack() {
    finish();
  }

  @Override
  protected void onDestroy() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.get_verify)
  void getVerify() {
    // Trimmed, so a field holding only spaces counts as empty.
    String mobile = phoneNumView.getText().toString().trim();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtil.show(this, "请输入手机号");
    } else if (MacAddressUtils.isNetworkAvailable(this)) {
      // Only the length is checked. A 10-digit entry is rejected, while any 11 characters pass.
      if (mobile.length() != 11) {
        ToastUtil.show(this, "手机号格式错误");
      } else {
        secondCount = 60;
        final Timer timer = new Timer();
        countdownTimer = timer;
        // The first tick runs at once (delay 0), then once every 1000 ms. Each tick posts to the
        // UI thread because the Timer calls run() on its own thread. Trace: the first tick turns
        // 60 into 59 and the label shows 59s. The 60th tick, about 59 s later, reaches 0, restores
        // the button and cancels the timer.
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try {
                  secondCount--;
                  if (secondCount == 0) {
                    getVerify.setSelected(false);
                    getVerify.setEnabled(true);
                    getVerify.setText("获取验证码");
                    timer.cancel();
                  } else {
                    getVerify.setText("重新发送  " + secondCount + "s");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          }
        }, 0, 1000);
        // Disabled for the whole countdown, so no new code can be requested until the countdown
        // ends or the request fails.
        getVerify.setEnabled(false);
        String ak = ApiConfig.sign(mobile);
        Logger.debug("devuser", "ak generated");
        ApiConfig.getApiService().getVerificationCode(mobile, "reset", ak).enqueue(new ResponseCallback<String>() {
          @Override
          public void onSuccess(String s) {

          }

          @Override
          public void onFailure(int code, String message) {
            // On failure the countdown stops and the button is restored at once, so the user can
            // retry right away; the server message is shown.
            timer.cancel();
            getVerify.setSelected(false);
            getVerify.setEnabled(true);
            getVerify.setText("获取验证码");
            ToastUtil.show(mContext, message);
          }
        });
        getVerify.setSelected(true);
      }
    }
  }

  @OnClick(R.id.next_view)
  void onNext() {
    String mobile = phoneNumView.getText().toString().trim();
    String pwd = pwdView.getText().toString().trim();
    String code = verify.getText().toString().trim();

    // Checks run in this order and only the first failure is shown. For example, an 11-digit phone
    // with a 5-character password reports the password length, even if the code is also empty.
    if (TextUtils.isEmpty(mobile)) {
      ToastUtil.show(this, "请输入手机号");
    } else if (TextUtils.isEmpty(pwd)) {
      ToastUtil.show(this, "请输入密码");
    } else if (mobile.length() != 11) {
      ToastUtil.show(this, "手机号格式错误");
    } else if (pwd.length() < 6 || pwd.length() > 16) {
      ToastUtil.show(this, "密码为6-16位");
    } else if (TextUtils.isEmpty(code)) {
      ToastUtil.show(this, "请输入验证码");
    } else if (code.length() != 4) {
      ToastUtil.show(this, "验证码错误");
    } else {
      String deviceId = AppPreferences.getClientId(mContext);
      String ak = ApiConfig.sign(mobile);
      ApiConfig.getApiService().resetPassword(mobile, pwd, code, deviceId, ak).enqueue(new ResponseCallback<User>() {
        @Override
        public void onSuccess(User user) {
          // Closes the screen on success; the returned User is not used.
          finish();
        }

        @Override
        public void onFailure(int code, String message) {
          ToastUtil.show(mContext, message);
        }
      });
    }
  }

}
