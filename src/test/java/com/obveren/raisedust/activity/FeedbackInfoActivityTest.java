/*
 * Checks how FeedbackInfoActivity shows one alarm step chosen by the process_type extra: 0 gives
 * the site-feedback title, 1 supervision and rectification, 2 manual review with its reason row,
 * and 3 command dispatch. open builds each record from lenient JSON with Gson and passes it as the
 * process extra. The helpers read labels, the photo grid's item count and the visibility of the
 * empty-photo view, and one test follows a photo tap into PhotoViewActivity.
 */
package com.obveren.raisedust.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obveren.raisedust.AppTest;
import com.obveren.raisedust.R;
import com.obveren.raisedust.eneity.response.alarm.AlarmEnforcement;
import com.obveren.raisedust.eneity.response.alarm.AlarmFeedback;
import com.obveren.raisedust.eneity.response.alarm.AlarmReview;
import com.obveren.raisedust.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FeedbackInfoActivityTest extends AppTest {
    private FeedbackInfoActivity activity;

    private void open(int processType, String json, Class<? extends Parcelable> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackInfoActivity.class)
                .putExtra("process_type", processType);
        if (json != null) {
            // Gson parses the string leniently, so single quotes and unquoted names are accepted.
            // With null json, no process extra is added at all.
            intent.putExtra("process", new Gson().fromJson(json, type));
        }
        activity = Robolectric.buildActivity(FeedbackInfoActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int photos() {
        return ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount();
    }

    private boolean noPhotoShown() {
        return activity.findViewById(R.id.empty_photo).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedbackShowsItsFieldsAndOpensAPhoto() throws Exception {
        open(0, "{userName:'张三',userDepartment:'一标段',at:'2026-12-01 10:00',content:'已洒水降尘',"
                + "imgUrls:'photo1.png;photo2.png'}", AlarmFeedback.class);
        assertEquals("工地反馈", text(R.id.action_bar_title));
        assertEquals("张三|一标段|2026-12-01 10:00|已洒水降尘", text(R.id.submitted_personnel) + "|"
                + text(R.id.affiliation_unit) + "|" + text(R.id.submit_time) + "|" + text(R.id.deal));
        // imgUrls is a semicolon-separated list, so two names give an adapter count of 2.
        assertEquals(2, photos());
        assertFalse(noPhotoShown());

        GridView grid = activity.findViewById(R.id.gridView);
        // getView(1, null, grid) builds a fresh item view for position 1, the second name.
        // Clicking its photo starts the viewer with BASE_FILE_URL prefixed to that name.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.photo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.BASE_FILE_URL + "photo2.png", next.getStringExtra("imageUrl"));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        // The viewer's content view is the ImageView itself. Its drawable arrives asynchronously,
        // which is why waitFor runs before the check.
        ImageView image = (ImageView) shadowOf(photo).getContentView();
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertTrue(photo.isFinishing());

        activity.findViewById(R.id.back_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWithoutPhotosShowsNoPhotoText() {
        open(0, "{userName:'张三'}", AlarmFeedback.class);
        assertTrue(noPhotoShown());
    }

    @Test
    public void reviewShowsReasonAndEmptyUrlsCountAsNoPhoto() {
        // An empty imgUrls string must yield no photos, so the empty-photo view is expected to be
        // visible.
        open(2, "{userName:'王五',reason:'风速过大',imgUrls:''}", AlarmReview.class);
        assertEquals("人工复核|复核记录|风速过大", text(R.id.action_bar_title) + "|" + text(R.id.content_title) + "|" + text(R.id.excess_reason));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.excess_reason_layout).getVisibility());
        assertTrue(noPhotoShown());
    }

    @Test
    public void enforcementAndSupervisionUseTheirLabels() {
        open(1, "{userName:'赵六',imgUrls:'photo3.png'}", AlarmEnforcement.class);
        assertEquals("监督整改|执法内容|赵六|1", text(R.id.action_bar_title) + "|" + text(R.id.content_title)
                + "|" + text(R.id.submitted_personnel) + "|" + photos());
        // Type 3 is opened with no process extra at all, yet the empty-photo view must stay
        // hidden.
        open(3, null, AlarmEnforcement.class);
        assertEquals("指挥调度|监管内容", text(R.id.action_bar_title) + "|" + text(R.id.content_title));
        assertFalse(noPhotoShown());
    }
}
