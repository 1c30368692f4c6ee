/*
 * Drives the login, phone-password, registration and password-reset screens against the stub
 * server in `server`, then checks the server's recorded requests and stored rows along with what
 * AppPreferences holds afterwards. Each test starts a screen, types into and taps its views, and
 * waits on a condition such as the screen finishing or a toast text. It then follows
 * nextStartedIntent or startNext to the screen the app opened. Registration and reset read the
 * verification code from the server's "codes" store through codeSentTo, so get_verify must be
 * tapped first. The failure tests check that refused input either sends no request or leaves the
 * user signed out.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.subscribe.FirstSubListActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A1–A4: third-party sign-in and browsing without it, phone sign-in, registering, and resetting
 * the password, through the app's login screens.
 */
public class LoginTest extends AccountScreens {

    /** A1: WeChat signs in through the sign-in service and /user/create; signing in again finds the same user. */
    @Test
    public void thirdPartySignIn() {
        LoginActivity login = start(LoginActivity.class);
        assertTrue(shows(login, "微信登录"));
        tap(login, R.id.wx_view);
        // The wait covers both the stored binding and the screen closing, so the request and store
        // checks below run only after the whole sign-in has run.
        await("signed in", () -> AppPreferences.isBound(context()) && login.isFinishing(), 15000);

        // The first sign-in sends exactly one /user/create request; the second sign-in below
        // raises this count to 2.
        assertEquals(1, server.requests("/user/create").size());
        // The userinfo parameter is itself a JSON string, parsed here to read the openid and the
        // "from" value the app sent.
        JsonObject info = new JsonParser().parse(server.requests("/user/create").get(0).params.get("userinfo"))
                .getAsJsonObject();
        String openid = info.get("openid").getAsString();
        assertEquals("wxsession", info.get("from").getAsString());
        // The openid links the request to the row the server stored, whose id must match the uid
        // saved in AppPreferences and in User.
        JsonObject created = server.find("users", "openid", openid);
        assertNotNull(created);
        String uid = created.get("id").getAsString();
        assertEquals(uid, AppPreferences.getUid(context()));
        User user = User.getUserInfo(context());
        assertEquals(uid, user.id);
        assertEquals(created.get("name").getAsString(), user.name);
        // A new user has no first subscriptions yet: the screen for them comes next.
        assertEquals(FirstSubListActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        // Counting users first shows that a repeated /user/create with the same openid adds no
        // row: requests go from 1 to 2, the user count stays the same and the uid is unchanged.
        int users = server.list("users").size();
        LoginActivity again = start(LoginActivity.class);
        tap(again, R.id.wx_view);
        // Only isFinishing is awaited, since the binding is already set from the first sign-in.
        await("signed in again", again::isFinishing, 15000);
        assertEquals(2, server.requests("/user/create").size());
        assertEquals(users, server.list("users").size());
        assertEquals(uid, AppPreferences.getUid(context()));
    }

    /** A1: "先逛逛" leaves for home without signing in. */
    @Test
    public void browseWithoutSigningIn() {
        LoginActivity login = start(LoginActivity.class);
        clickText(login, "先逛逛");
        // The screen finishes right after the tap, with no wait needed.
        assertTrue(login.isFinishing());
        Intent next = nextStartedIntent();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Leaving this way stores no binding and sends no /user/create request.
        assertFalse(AppPreferences.isBound(context()));
        assertTrue(server.requests("/user/create").isEmpty());
    }

    /** A2: a registered number goes on to the password screen, which signs the user in. */
    @Test
    public void phoneSignIn() {
        LoginJudgeActivity judge = start(LoginJudgeActivity.class);
        type(judge, R.id.phone_num_view, "13800000001");
        tap(judge, R.id.next_view);
        // The judge screen finishes once the server has answered; 13800000001 is registered in the
        // stub data, so the next screen is cast to LoginPhoneActivity.
        await("is_registerd", judge::isFinishing, 15000);
        LoginPhoneActivity phone = (LoginPhoneActivity) startNext();
        // The number typed on the judge screen is carried over to the password screen.
        assertEquals("13800000001", text(phone, R.id.phone_num_view));

        type(phone, R.id.pwd_view, "123456");
        tap(phone, R.id.next_view);
        await("signed in", phone::isFinishing, 15000);
        assertTrue(AppPreferences.isBound(context()));
        // The uid "1001" and nickname "橘子粉丝" must come back from the server's record for
        // 13800000001.
        assertEquals("1001", AppPreferences.getUid(context()));
        assertEquals("橘子粉丝", AppPreferences.getNickname(context()));
    }

    /** A3: a new number registers with the code the server sent. */
    @Test
    public void register() {
        LoginJudgeActivity judge = start(LoginJudgeActivity.class);
        type(judge, R.id.phone_num_view, "13900000009");
        tap(judge, R.id.next_view);
        // 13900000009 is not registered, so the judge screen leads to RegisterPhoneActivity
        // instead of the password screen.
        await("is_registerd", judge::isFinishing, 15000);
        final RegisterPhoneActivity reg = (RegisterPhoneActivity) startNext();

        type(reg, R.id.pwd_view, "abc12345");
        // get_verify must be tapped before codeSentTo, which waits until the server has stored a
        // code for this number.
        tap(reg, R.id.get_verify);
        type(reg, R.id.verify, codeSentTo("13900000009"));
        tap(reg, R.id.next_view);
        await("registered", reg::isFinishing, 15000);

        // After registering, the server holds a user with this mobile, the app is bound, and its
        // next screen is LoginActivity.
        assertNotNull(server.find("users", "mobile", "13900000009"));
        assertTrue(AppPreferences.isBound(context()));
        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /** A4: "忘记密码" resets the password with a code; the new one signs in. */
    @Test
    public void resetPassword() {
        // The number reaches the password screen through the "phone_num" extra.
        LoginPhoneActivity phone = start(LoginPhoneActivity.class,
                new Intent(context(), LoginPhoneActivity.class).putExtra("phone_num", "13800000001"));
        tap(phone, R.id.forget_pwd_view);
        final ForgetPasswordActivity forget = (ForgetPasswordActivity) startNext();
        // The reset screen is prefilled with the number from the password screen.
        assertEquals("13800000001", text(forget, R.id.phone_num_view));

        type(forget, R.id.pwd_view, "newpass1");
        tap(forget, R.id.get_verify);
        type(forget, R.id.verify, codeSentTo("13800000001"));
        tap(forget, R.id.next_view);
        await("reset", forget::isFinishing, 15000);
        // The server's stored pass becomes newpass1; resetRefusesUnknownNumberAndWrongCode shows
        // that it starts as 123456.
        assertEquals("newpass1", server.find("users", "mobile", "13800000001").get("pass").getAsString());
    }

    /** A2: a too short password is refused unsent; a wrong one shows the server's message, signed out. */
    @Test
    public void phoneSignInWrongPassword() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class,
                new Intent(context(), LoginPhoneActivity.class).putExtra("phone_num", "13800000001"));
        // "123" is shorter than the 6–16 range in the toast, so the screen refuses it before any
        // /user/login request is sent.
        type(phone, R.id.pwd_view, "123");
        tap(phone, R.id.next_view);
        assertEquals("密码为6-16位", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/user/login").isEmpty());

        // A password of valid length reaches the server, which refuses it with its own message;
        // the test waits for that toast.
        type(phone, R.id.pwd_view, "wrongpass");
        tap(phone, R.id.next_view);
        await("refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(1, server.requests("/user/login").size());
        assertFalse(phone.isFinishing());
        assertFalse(AppPreferences.isBound(context()));
        // After the refusal no screen is started, the password screen stays open, and the app
        // stays unbound.
        assertNull(nextStartedIntent());
    }

    /** A3: a short code or unticked agreement is refused on the screen, a wrong code by the server. */
    @Test
    public void registerRefusesBadCodeAndAgreement() {
        RegisterPhoneActivity reg = start(RegisterPhoneActivity.class,
                new Intent(context(), RegisterPhoneActivity.class).putExtra("phone_num", "13900000009"));
        type(reg, R.id.pwd_view, "abc12345");
        // A two-digit code is refused on the screen with 验证码错误, and no request is sent.
        type(reg, R.id.verify, "12");
        tap(reg, R.id.next_view);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.verify, "1234");
        // The box starts ticked: one tap unticks it, so with a four-digit code the refusal now
        // names the agreement, and there is still no /user/register request.
        tap(reg, R.id.protocol_box);
        tap(reg, R.id.next_view);
        assertEquals("还未阅读用户隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/user/register").isEmpty());

        // A second tap ticks the box again.
        tap(reg, R.id.protocol_box);
        tap(reg, R.id.get_verify);
        String sent = codeSentTo("13900000009");
        // Types a code that differs from the one sent ("1111" if the server sent "0000", otherwise
        // "0000"), so the server must reject it.
        type(reg, R.id.verify, "0000".equals(sent) ? "1111" : "0000");
        // 验证码错误 is already the latest toast from the first step; without this reset, the await
        // below would pass at once.
        ShadowToast.reset();
        tap(reg, R.id.next_view);
        await("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(1, server.requests("/user/register").size());
        assertFalse(reg.isFinishing());
        // The refused registration stores no user and no binding.
        assertNull(server.find("users", "mobile", "13900000009"));
        assertFalse(AppPreferences.isBound(context()));
    }

    /** A3: the code countdown takes no second request; a registered number is told so. */
    @Test
    public void registerCodeCountdownAndRegisteredNumber() {
        RegisterPhoneActivity reg = start(RegisterPhoneActivity.class,
                new Intent(context(), RegisterPhoneActivity.class).putExtra("phone_num", "13900000009"));
        final Button button = (Button) reg.findViewById(R.id.get_verify);
        // Once the countdown starts, the button text begins with 重新发送 and the button is disabled.
        touch(button);
        await("counting", () -> button.getText().toString().startsWith("重新发送"), 5000);
        assertFalse(button.isEnabled());
        // Waiting for the stored code makes sure the single request has been served before the
        // second touch.
        await("code sent", () -> server.find("codes", "mobile", "13900000009") != null, 15000);
        touch(button);
        settle(300);
        // The disabled button ignores the second touch: after settling, the server still counts
        // one /user/code/get request.
        assertEquals(1, server.requests("/user/code/get").size());
        assertFalse(reg.isFinishing());

        // 13800000001 is already registered, so the code request is refused with the server's
        // message and the screen finishes.
        RegisterPhoneActivity taken = start(RegisterPhoneActivity.class,
                new Intent(context(), RegisterPhoneActivity.class).putExtra("phone_num", "13800000001"));
        touch(taken.findViewById(R.id.get_verify));
        await("told", () -> "该手机号用户已存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(taken.isFinishing());
    }

    /** A4: an unknown number gets the server's message; a wrong code leaves the password as it was. */
    @Test
    public void resetRefusesUnknownNumberAndWrongCode() {
        // The reset screen reads its number from the "phone" extra, not "phone_num" as the
        // password screen does.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                new Intent(context(), ForgetPasswordActivity.class).putExtra("phone", "13900000009"));
        final Button button = (Button) forget.findViewById(R.id.get_verify);
        tap(button);
        await("refused", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // After the refusal the button is enabled again and reads 获取验证码, showing no countdown.
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // The number is changed to a registered one on the same screen, and the code is requested
        // again with the same button.
        type(forget, R.id.phone_num_view, "13800000001");
        type(forget, R.id.pwd_view, "newpass1");
        tap(button);
        String sent = codeSentTo("13800000001");
        // Types a code that differs from the one sent, so the server must reject it.
        type(forget, R.id.verify, "0000".equals(sent) ? "1111" : "0000");
        tap(forget, R.id.next_view);
        await("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The single /user/pass/reset request is refused, the screen stays open and the stored
        // pass is still 123456.
        assertEquals(1, server.requests("/user/pass/reset").size());
        assertFalse(forget.isFinishing());
        assertEquals("123456", server.find("users", "mobile", "13800000001").get("pass").getAsString());
    }

    /** Waits for the code the server sent to the number. */
    private static String codeSentTo(String mobile) {
        // The row is looked up twice: once inside await until it exists, then again to read its
        // code field.
        await("code sent", () -> server.find("codes", "mobile", mobile) != null, 15000);
        return server.find("codes", "mobile", mobile).get("code").getAsString();
    }
}
