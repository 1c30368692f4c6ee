package com.zallemex.apps.juzi.biz.setting;

import android.view.View;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.ForgetPasswordActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A6: settings show the bound account ("账号绑定"); a phone account can change its password there.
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
        assertEquals(ForgetPasswordActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }
}
