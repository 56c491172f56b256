/*
 * Shows a titled text screen. The public no-argument constructor picks the agreement strings, and
 * subclasses pass their own string resource ids through the package-private constructor. onCreate
 * sets the shared text layout, and findViews then fills the title and body and makes the back area
 * finish the screen.
 */
package com.obveren.raisedust.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obveren.raisedust.R;
import com.obveren.raisedust.base.BaseActivity;

/** The user agreement: a title, its text and a back control. The other text screens extend it. */
public class ServiceAgreementActivity extends BaseActivity {
    private final int title;
    private final int text;

    public ServiceAgreementActivity() {
        this(R.string.service_agreement, R.string.service_agreement_text);
    }

    ServiceAgreementActivity(int title, int text) {
        this.title = title;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViews, whose lookups would find no views without this layout.
        setContentView(R.layout.activity_text);
        findViews();
    }

    @Override
    public void findViews() {
        ((TextView) findViewById(R.id.action_bar_title)).setText(title);
        ((TextView) findViewById(R.id.text)).setText(text);
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
    }
}
