package com.zallemex.apps.juzi.biz.setting;

import android.view.View;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.ForgetPasswordActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A6: settings show the bound account ("账号绑定"); a phone account can change its password there,
 * with its number filled in.
 */
public class BindStateTest extends AccountScreens {

    @Test
    public void showsBoundAccount() {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        clickText(settings, "账号绑定");
        BindStateActivity bind = (BindStateActivity) startNext();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.account_bind_state).getVisibility());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.reset_pwd).getVisibility());

        tap(bind, R.id.reset_pwd);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) startNext();
        assertEquals("13800000001", text(forget, R.id.phone_num_view));
    }
}
