package com.evmeren.enterprice.activity;

import android.widget.EditText;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** J1 start and J2 log in. */
public class GettingInTest extends AppTestBase {

    @Test
    public void firstStartShowsIntroThenLogin() {
        Robolectric.buildActivity(MainSplashActivity.class).setup();
        IntroductActivity intro = next(IntroductActivity.class);
        assertTrue(intro != null);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_telephone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        click(login.findViewById(R.id.btn_login));
        MainActivity main = next(MainActivity.class);
        assertTrue(texts(main), texts(main).length() > 0);
    }
}
