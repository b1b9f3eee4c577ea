/*
 * Exercises account flows through the real screens against StubServer. LoginActivity leads to
 * PhoneLoginActivity, which leads to registration and to the password-reset pair
 * ForgetPassActivity and EditPassActivity. Screens are chained with next, which builds each from
 * the intent the previous one started. Codes come from StubServer.smsCode, and StubServer.bookCoin
 * tells whether an account exists (-1 when not, 0 beans once registered). One test builds
 * BookApiService on its own Retrofit so requests can be inspected without a server.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.api.BookApiService;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, log in, reset the password, against the stub server, the password never in a URL; bad input and QQ/WeChat sign-in do not succeed; the register screen opens the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "15912345678";

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void registersAndLogsIn() throws Exception {
        PhoneLoginActivity phoneLogin = logIn(PHONE, "secret1");

        // A new account starts with 0 beans; -1 would mean none was made.
        assertEquals(0.0, StubServer.bookCoin(PHONE), 0);
        assertTrue(UserSession.isLogin());
        assertTrue(phoneLogin.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        PhoneLoginActivity phoneLogin = openPhoneLogin();
        // A null code makes register use the one the stub sent.
        register(phoneLogin, PHONE, "secret1", null);
        click(phoneLogin, R.id.forget_password);
        ForgetPassActivity forget = next(phoneLogin, ForgetPassActivity.class);
        type(forget, R.id.ed_phone, PHONE);
        click(forget, R.id.view_yanzhengma);
        // settle lets the code request finish before the code is read.
        AppLauncher.settle();
        type(forget, R.id.ed_yanzhengma, StubServer.smsCode(PHONE));
        click(forget, R.id.register);
        EditPassActivity edit = next(forget, EditPassActivity.class);
        type(edit, R.id.pass1, "newpass2");
        type(edit, R.id.pass2, "newpass2");
        click(edit, R.id.ok);
        AppLauncher.settle();
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // Success closes both the edit screen and the screen that opened it.
        assertTrue(edit.isFinishing() && forget.isFinishing());

        // The old password is refused and no login is recorded.
        submit(phoneLogin, PHONE, "secret1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        submit(phoneLogin, PHONE, "newpass2");
        assertTrue(UserSession.isLogin());
    }

    @Test
    public void passwordIsSentInTheBodyNotTheUrl() {
        List<Request> sent = new ArrayList<>();
        // Retrofit with an interceptor that records each request and then throws, so no request
        // leaves the process and each call ends in an error that the subscriber ignores.
        BookApiService api = new Retrofit.Builder().baseUrl("http://localhost/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent.add(chain.request());
                    throw new IOException("not sent");
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(BookApiService.class);
        // RxJavaCallAdapterFactory.create() runs each call synchronously on subscribe, so all
        // three requests are recorded before the size is checked.
        api.getRegister(PHONE, "secret1", "123456", "", "").subscribe(response -> { }, error -> { });
        api.getLogin(PHONE, "secret1", "", 1, "").subscribe(response -> { }, error -> { });
        api.getFindPassWord(PHONE, "secret1", "123456").subscribe(response -> { }, error -> { });
        assertEquals(3, sent.size());
        for (Request request : sent) {
            // The password may travel only in the body, and each request must be a POST.
            assertFalse(request.url().toString().contains("secret1"));
            assertEquals("POST", request.method());
        }
    }

    @Test
    public void wrongCodeAndEmptyFieldsAreRefused() throws Exception {
        PhoneLoginActivity phoneLogin = openPhoneLogin();
        // A wrong code keeps the register screen open, and -1 shows no account was made.
        RegisterActivity register = register(phoneLogin, PHONE, "secret1", "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals(-1.0, StubServer.bookCoin(PHONE), 0);
        // The agreement opened from the register screen must show the whole string resource.
        click(register, R.id.layout_xieyi);
        UserXieyiActivity terms = next(register, UserXieyiActivity.class);
        assertEquals(terms.getString(R.string.user_xieyi_content), ((TextView) terms.findViewById(R.id.tv_content)).getText().toString());

        // An empty second password is refused with the length message, as is an empty login
        // password below.
        type(register, R.id.ed_pass2, "");
        click(register, R.id.register);
        AppLauncher.settle();
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());

        submit(phoneLogin, PHONE, "");
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
    }

    @Test
    public void qqAndWechatSignInDoNotSucceed() throws Exception {
        LoginActivity login = open();
        assertTrue(TestUser.shows(login.findViewById(R.id.img_back), "返回"));
        assertTrue(TestUser.shows(login.findViewById(R.id.qq), "QQ登录"));
        assertTrue(TestUser.shows(login.findViewById(R.id.wechat), "微信登录"));
        // QQ sign-in ends with a failure toast.
        click(login, R.id.qq);
        AppLauncher.settle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // Advances the main looper clock one second, so work delayed after the QQ tap runs before
        // the WeChat tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(login, R.id.wechat);
        AppLauncher.settle();
        // Without WeChat the tap only toasts: nobody is logged in and the screen stays.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        assertFalse(login.isFinishing());
    }

    /** Registers PHONE/password through the screens and logs in with them; the session then holds the token. */
    public static PhoneLoginActivity logIn(String phone, String password) throws Exception {
        PhoneLoginActivity phoneLogin = openPhoneLogin();
        // The account must exist before submit can log in with it.
        register(phoneLogin, phone, password, null);
        submit(phoneLogin, phone, password);
        return phoneLogin;
    }

    static LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("TYPE", "我的");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static PhoneLoginActivity openPhoneLogin() {
        LoginActivity login = open();
        click(login, R.id.phone);
        // The phone button starts PhoneLoginActivity, which next builds.
        return next(login, PhoneLoginActivity.class);
    }

    /** Opens the register screen from phoneLogin and registers with the code sent, or with code when it is given. */
    static RegisterActivity register(PhoneLoginActivity phoneLogin, String phone, String password, String code) throws Exception {
        click(phoneLogin, R.id.register);
        RegisterActivity register = next(phoneLogin, RegisterActivity.class);
        type(register, R.id.ed_phone, phone);
        // view_yanzhengma requests the code; settle lets the stub store it before smsCode reads
        // it.
        click(register, R.id.view_yanzhengma);
        AppLauncher.settle();
        type(register, R.id.ed_yanzhengma, code != null ? code : StubServer.smsCode(phone));
        type(register, R.id.ed_pass1, password);
        type(register, R.id.ed_pass2, password);
        click(register, R.id.register);
        AppLauncher.settle();
        return register;
    }

    static void submit(PhoneLoginActivity phoneLogin, String phone, String password) throws Exception {
        type(phoneLogin, R.id.ed_phone, phone);
        type(phoneLogin, R.id.ed_password, password);
        click(phoneLogin, R.id.login);
        AppLauncher.settle();
    }

    /** Starts the screen that from started last, as the system would, after checking it is cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the oldest activity started from from; if none was started it is null and the next
        // line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the started intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's debounce takes clicks again only then). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
