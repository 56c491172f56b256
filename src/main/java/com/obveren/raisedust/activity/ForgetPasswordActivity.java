package com.obveren.raisedust.activity;

import com.obveren.raisedust.R;

/** Passwords are reset by the administrator; this screen says so. */
public class ForgetPasswordActivity extends ServiceAgreementActivity {

    public ForgetPasswordActivity() {
        super(R.string.forget_password, R.string.forget_password_text);
    }
}
