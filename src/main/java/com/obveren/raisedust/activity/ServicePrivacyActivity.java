/*
 * Reuses the agreement screen with the privacy title and text resources.
 */
package com.obveren.raisedust.activity;

import com.obveren.raisedust.R;

public class ServicePrivacyActivity extends ServiceAgreementActivity {

    public ServicePrivacyActivity() {
        super(R.string.service_privacy, R.string.service_privacy_text);
    }
}
