/*
 * Shows which account type the user signed in with and, for mobile sign-ins, offers a password
 * reset. The login source and mobile number come from AppPreferences. onResume rereads both each
 * time the screen returns, so the icon and the number passed to ForgetPasswordActivity match what
 * is stored at that moment.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.login.ForgetPasswordActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

public class BindStateActivity extends ToolbarActivity {

    @BindView(R.id.account_bind_state)
    ImageView accountBindState;

    @BindView(R.id.reset_pwd)
    TextView resetPwd;

    String mobile;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BindStateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("当前绑定账号");
        // This is an exact, case-sensitive match; only a mobile login shows the reset entry, and
        // it is decided once, at creation.
        if("mobile".equals(AppPreferences.getFrom(mContext))){
            resetPwd.setVisibility(View.VISIBLE);
        }else{
            resetPwd.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        getFromInfo();
        mobile = AppPreferences.getMobile(mContext);
    }

    /**
     * 获取绑定账号信息
     */
    private void getFromInfo() {
        // The matching below ignores case. A non-empty source that is not listed leaves the icon
        // visible with whatever image it already had; an empty or null source hides it.
        String from = AppPreferences.getFrom(this);
        if(!TextUtils.isEmpty(from)){
            accountBindState.setVisibility(View.VISIBLE);
            if(from.equalsIgnoreCase("sina")){
                accountBindState.setImageResource(R.drawable.btn_share_sina_nomal);
            }else if(from.equalsIgnoreCase("qq")){
                accountBindState.setImageResource(R.drawable.btn_share_qq_normal);
            }else if(from.equalsIgnoreCase("wxsession")){
                accountBindState.setImageResource(R.drawable.btn_share_wx_normal);
            }else if(from.equalsIgnoreCase("mobile")){
                accountBindState.setImageResource(R.drawable.ic_setting_phone_bind);
            }
        }else{
            accountBindState.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.reset_pwd)
    void resetPwd() {
        // Uses the number read in the latest onResume.
        ForgetPasswordActivity.launch(mContext, mobile);
    }

    @Override
    public String getBarTitle() {
        return "当前绑定账号";
    }
}
