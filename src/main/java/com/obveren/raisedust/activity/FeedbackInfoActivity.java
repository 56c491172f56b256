/*
 * Shows the details of one alarm-handling step: who submitted it, their unit, the time, the text
 * and any photos. onCreate reads an integer process type and a Parcelable payload from the
 * launching Intent. It picks one of four payload fields and a title, then findViews fills the
 * shared labels from whichever payload matches that type. Photo paths arrive as one
 * semicolon-separated string and are turned into full URLs in imageList. The inner ImageAdapter
 * shows them in a grid, where tapping one opens PhotoViewActivity with that URL.
 */
package com.obveren.raisedust.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obveren.raisedust.App;
import com.obveren.raisedust.R;
import com.obveren.raisedust.base.BaseActivity;
import com.obveren.raisedust.eneity.response.alarm.AlarmEnforcement;
import com.obveren.raisedust.eneity.response.alarm.AlarmFeedback;
import com.obveren.raisedust.eneity.response.alarm.AlarmReview;
import com.obveren.raisedust.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInfoActivity extends BaseActivity {
    private TextView action_bar_title;
    private TextView affiliation_unit;
    private TextView content_title;
    private TextView deal;
    private TextView empty_photo;
    private AlarmEnforcement enforcement;
    private TextView excess_reason;
    private LinearLayout excess_reason_layout;
    private AlarmFeedback feedback;
    private TextView feedback_info;
    private TextView image_title;
    /**
     * Step kind from the Intent: 0 uses feedback, 1 enforcement, 2 review and 3 supervise; it is
     * -1 when the extra is absent, and then no branch fills any label.
     */
    private int processType;
    private AlarmReview review;
    private TextView submit_time;
    private TextView submittedPersonnel;
    /**
     * Holds the type-3 payload and uses the same class as enforcement.
     */
    private AlarmEnforcement supervise;
    /**
     * Shared with ImageAdapter, because setData stores this very list, so clearing and refilling
     * it here changes what the grid shows.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback_info);
        // Must run before the type branches below, because they set text on action_bar_title,
        // which is only looked up here.
        initCustomActionBar();
        if (getIntent() != null) {
            // Defaults to -1 when the extra is missing, which leaves the default title and an
            // unfilled screen.
            this.processType = getIntent().getIntExtra(Constants.PROCESS_TYPE, -1);
            if (this.processType == 0) {
                this.action_bar_title.setText("工地反馈");
                this.feedback = getIntent().getParcelableExtra(Constants.PROCESS);
            } else if (this.processType == 1) {
                this.action_bar_title.setText("监督整改");
                this.enforcement = getIntent().getParcelableExtra(Constants.PROCESS);
            } else if (this.processType == 2) {
                this.action_bar_title.setText("人工复核");
                this.review = getIntent().getParcelableExtra(Constants.PROCESS);
            } else if (this.processType == 3) {
                this.action_bar_title.setText("指挥调度");
                this.supervise = getIntent().getParcelableExtra(Constants.PROCESS);
            }
        }
        // Runs after the payload is read, because it chooses which labels to fill from processType
        // and the matching payload field.
        findViews();
    }

    private void initCustomActionBar() {
        this.action_bar_title = findViewById(R.id.action_bar_title);
        // Default title, kept when processType matches none of the four branches.
        this.action_bar_title.setText("工地反馈");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void findViews() {
        this.submittedPersonnel = findViewById(R.id.submitted_personnel);
        this.affiliation_unit = findViewById(R.id.affiliation_unit);
        this.submit_time = findViewById(R.id.submit_time);
        this.deal = findViewById(R.id.deal);
        this.feedback_info = findViewById(R.id.feedback_info);
        this.content_title = findViewById(R.id.content_title);
        this.image_title = findViewById(R.id.image_title);
        this.excess_reason = findViewById(R.id.excess_reason);
        this.empty_photo = findViewById(R.id.empty_photo);
        this.excess_reason_layout = findViewById(R.id.excess_reason_layout);
        GridView gridView = findViewById(R.id.gridView);
        // The adapter starts with an empty list, so the grid shows nothing until setData is
        // called.
        final ImageAdapter imageAdapter = new ImageAdapter(this);
        gridView.setAdapter(imageAdapter);
        if (this.processType == 0) {
            this.submittedPersonnel.setText(this.feedback.getUserName());
            this.affiliation_unit.setText(this.feedback.getUserDepartment());
            this.submit_time.setText(this.feedback.getAt());
            this.deal.setText(this.feedback.getContent());
            this.feedback_info.setText("I 反馈信息");
            String imgUrls = this.feedback.getImgUrls();
            if (!TextUtils.isEmpty(imgUrls)) {
                // Example: "a.jpg;b.jpg" becomes two URLs, BASE_FILE_URL + "a.jpg" and
                // BASE_FILE_URL + "b.jpg". String.split drops trailing empty pieces, so "a.jpg;"
                // yields one.
                String[] paths = imgUrls.split(";");
                // Cleared before filling, so entries do not pile up if this code runs again.
                this.imageList.clear();
                for (String path : paths) {
                    this.imageList.add(Constants.BASE_FILE_URL + path);
                }
                // Passes the activity's own list and makes the grid redraw.
                imageAdapter.setData(this.imageList);
            } else {
                // With no photos the grid stays empty and the placeholder text shows instead.
                this.empty_photo.setVisibility(View.VISIBLE);
            }
        }
        if (this.processType == 2) {
            this.feedback_info.setText("I 复核内容");
            this.content_title.setText("复核记录");
            this.image_title.setText("复核照片");
            // Only the review type shows the excess-reason row, which is filled from getReason
            // below.
            this.excess_reason_layout.setVisibility(View.VISIBLE);
            this.submittedPersonnel.setText(this.review.getUserName());
            this.affiliation_unit.setText(this.review.getUserDepartment());
            this.submit_time.setText(this.review.getAt());
            this.deal.setText(this.review.getContent());
            this.excess_reason.setText(this.review.getReason());
            String imgUrls = this.review.getImgUrls();
            // An empty string as well as null counts as no photos and shows the placeholder.
            if (!TextUtils.isEmpty(imgUrls)) {
                String[] paths = imgUrls.split(";");
                this.imageList.clear();
                for (String path : paths) {
                    this.imageList.add(Constants.BASE_FILE_URL + path);
                }
                imageAdapter.setData(this.imageList);
            } else {
                this.empty_photo.setVisibility(View.VISIBLE);
            }
        }
        // These are separate ifs rather than else-ifs, but processType holds one value, so at most
        // one branch runs.
        if (this.processType == 1) {
            this.feedback_info.setText("I 执法信息");
            this.content_title.setText("执法内容");
            this.image_title.setText("执法照片");
            this.submittedPersonnel.setText(this.enforcement.getUserName());
            this.affiliation_unit.setText(this.enforcement.getUserDepartment());
            this.submit_time.setText(this.enforcement.getAt());
            this.deal.setText(this.enforcement.getContent());
            String imgUrls = this.enforcement.getImgUrls();
            if (!TextUtils.isEmpty(imgUrls)) {
                String[] paths = imgUrls.split(";");
                this.imageList.clear();
                for (String path : paths) {
                    this.imageList.add(Constants.BASE_FILE_URL + path);
                }
                imageAdapter.setData(this.imageList);
            } else {
                this.empty_photo.setVisibility(View.VISIBLE);
            }
        }
        if (this.processType == 3) {
            this.feedback_info.setText("I 监管信息");
            this.content_title.setText("监管内容");
            this.image_title.setText("监管照片");
            // Here a missing payload is tolerated: the labels stay unset and the placeholder stays
            // hidden.
            if (this.supervise != null) {
                this.submittedPersonnel.setText(this.supervise.getUserName());
                this.affiliation_unit.setText(this.supervise.getUserDepartment());
                this.submit_time.setText(this.supervise.getAt());
                this.deal.setText(this.supervise.getContent());
                String imgUrls = this.supervise.getImgUrls();
                if (!TextUtils.isEmpty(imgUrls)) {
                    String[] paths = imgUrls.split(";");
                    this.imageList.clear();
                    for (String path : paths) {
                        this.imageList.add(Constants.BASE_FILE_URL + path);
                    }
                    imageAdapter.setData(this.imageList);
                    // Returning skips the placeholder line below; this is the method's last block,
                    // so nothing else is skipped.
                    return;
                }
                this.empty_photo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter for the photo grid, with one cell per URL in list, each cell an item_photo view.
     */
    public class ImageAdapter extends BaseAdapter {
        private List<String> list = new ArrayList<>();
        private Context mContext;

        @Override
        public Object getItem(int position) {
            // Cells expose no data object; getView reads list directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ImageAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list, such as setData(null) would leave, counts as zero cells.
            List<String> list = this.list;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a cell only when no recycled view is given, and caches its image view in a
            // ViewHolder tag so recycled cells skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_photo, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.itemImg = convertView.findViewById(R.id.photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Loads the URL through Glide with the application context rather than the activity.
            Glide.with(App.getContext()).load(this.list.get(position)).into(viewHolder.itemImg);
            // The listener is replaced on every bind, so a recycled cell opens the URL of its
            // current position, not the one it first showed.
            viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), PhotoViewActivity.class);
                    // PhotoViewActivity receives the full URL under the "imageUrl" key.
                    intent.putExtra("imageUrl", ImageAdapter.this.list.get(position));
                    view.getContext().startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView itemImg;

            ViewHolder() {
            }
        }

        /**
         * Stores the given list by reference, not as a copy, then tells the grid to query getCount
         * and getView again.
         */
        public void setData(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
