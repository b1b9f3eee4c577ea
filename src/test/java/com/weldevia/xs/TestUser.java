package com.weldevia.xs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;

/**
 * A logged-in user for tests: registers and logs in through the app's ApiClient and stores the session as
 * PhoneLoginActivity does; and what that user sees on a screen.
 */
public final class TestUser {
    public static final String PASSWORD = "secret12";

    private TestUser() {
    }

    public static void login(String phone) throws InterruptedException {
        ApiClient api = ApiClient.getInstance();
        api.sendCode(phone, 1)
                .flatMap(sent -> api.register(phone, PASSWORD, StubServer.smsCode(phone), "", ""))
                .flatMap(registered -> api.login(phone, PASSWORD, "", "", ""))
                .subscribe(login -> {
                    UserSession.setPhone(phone);
                    UserSession.setLoginState(0);
                    UserSession.setToken(login.data.token);
                });
        AppLauncher.settle();
    }

    /** Whether a TextView under view shows text. */
    public static boolean sees(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (sees(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a control shows its word: in it, or for an image, over it (the layer around it); an image also shows a picture. */
    public static boolean shows(View control, String word) {
        if (control instanceof ImageView) {
            return ((ImageView) control).getDrawable() != null && sees((View) control.getParent(), word);
        }
        return sees(control, word);
    }
}
