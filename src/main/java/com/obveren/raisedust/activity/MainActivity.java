/*
 * Hosts the four main tabs in a ViewPager driven by a tab strip, keeps an unread-message badge on
 * the message tab and offers an in-app update. onCreate sets up the map SDK, asks
 * MessageCenterPresenter for messages and AppPresenter for the latest version, then findViews
 * builds the fragments and the adapter. The version reply is kept in appVersionInfo, and the
 * update download starts from getAPPVersionSuccess or later from onResume, only when notifications
 * are on, the server flag is 1 and the server version code is higher than the installed one. Page
 * changes are posted on EventBus, and back must be pressed twice within two seconds to exit.
 */
package com.obveren.raisedust.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.obveren.apsts.AdvancedPagerSlidingTabStrip;
import com.obveren.raisedust.App;
import com.obveren.raisedust.R;
import com.obveren.raisedust.base.BaseActivity;
import com.obveren.raisedust.callback.MessageCallback;
import com.obveren.raisedust.eneity.AppVersionInfo;
import com.obveren.raisedust.eneity.Message;
import com.obveren.raisedust.event.MessageEvent;
import com.obveren.raisedust.fragment.DataMonitoringFragment;
import com.obveren.raisedust.fragment.ExceededWarningFragment;
import com.obveren.raisedust.fragment.MessageCenterFragment2;
import com.obveren.raisedust.fragment.MineFragment;
import com.obveren.raisedust.presenter.AppContract;
import com.obveren.raisedust.presenter.AppPresenter;
import com.obveren.raisedust.presenter.MessageCenterContract;
import com.obveren.raisedust.presenter.MessageCenterPresenter;
import com.obveren.raisedust.utils.AppTools;
import com.obveren.raisedust.utils.Constants;
import com.obveren.raisedust.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MessageCallback,
        MessageCenterContract.View, AppContract.View,OnButtonClickListener, OnDownloadListener {

    /**
     * Tab indices shared by getItem, the icon and title methods and showDot; they must stay within
     * 0..VIEW_SIZE-1 and follow the tab order.
     */
    private static final int VIEW_DATA_MONITOR = 0;
    private static final int VIEW_EXCEEDED_WARNING = 1;
    private static final int VIEW_MESSAGE_CENTER = 2;
    private static final int VIEW_MINE = 3;

    /**
     * Page count returned by getCount and the upper bound checked in each adapter method.
     */
    private static final int VIEW_SIZE = 4;

    private AdvancedPagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private DataMonitoringFragment mDataMonitoringFragment;
    private ExceededWarningFragment mWarningFragment;
    private MessageCenterFragment2 mMessagesFragment;
    private MineFragment mMineFragment;
    private FragmentAdapter adapter;
    private int mPosition = VIEW_DATA_MONITOR;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, as more than 2000 ms have passed.
     */
    private long exitTime = 0;
    private DownloadManager manager;
    private MessageCenterPresenter presenter;
    private AppPresenter appPresenter;
    private AppVersionInfo appVersionInfo;
    /**
     * Set once startUpdate has started the download, so onResume does not start it again in this
     * activity instance.
     */
    private boolean isAppUpdateDialogHasShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        setContentView(R.layout.activity_main);
        presenter = new MessageCenterPresenter(this);
        presenter.getMessage();
        //判断通知是否开启
        boolean enabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
        if (!enabled) {
            AppTools.ShowNotificationAllowDialog(this);
        }
        //检测更新
        appPresenter = new AppPresenter(this);
        appPresenter.getAPPVersion();
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean enabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
        if (!enabled) {
            AppTools.ShowNotificationAllowDialog(this);
        } else if (!isAppUpdateDialogHasShow && enabled) {
            int versionCode = AppTools.getVersionCode(this);
            // appVersionInfo stays null until getAPPVersionSuccess runs, so nothing starts before
            // the reply arrives.
            if (appVersionInfo != null && appVersionInfo.getFlag() == 1 && appVersionInfo.getData().getVersionCode() > versionCode) {
                startUpdate();
            }
        }
    }

    /**
     * Moves to the warning tab and passes item to that fragment; mWarningFragment is only set once
     * findViews has run in onCreate.
     */
    public void startExceededWarningFragment(int item) {
        viewPager.setCurrentItem(VIEW_EXCEEDED_WARNING);
        mWarningFragment.setItem(item);
    }
    /**
     * The null checks keep existing instances, and getItem hands out these same objects.
     */
    private void initFragments() {
        if (mDataMonitoringFragment == null) {
            mDataMonitoringFragment = new DataMonitoringFragment();
        }
        if (mWarningFragment == null) {
            mWarningFragment = new ExceededWarningFragment();
        }
        if (mMessagesFragment == null) {
            mMessagesFragment = new MessageCenterFragment2();
        }
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }
    }

    @Override
    public void findViews() {
        tabStrip = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 4 keeps all four pages alive, since at most three pages ever sit beside the
        // current one.
        viewPager.setOffscreenPageLimit(4);
        initFragments();
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPageSelected(int arg0) {
        // Each selection posts a MessageEvent with the main-activity level and the selected index,
        // so subscribers can react to tab changes.
        mPosition = arg0;
        MessageEvent event = new MessageEvent();
        event.level = Constants.MSG_LEVEL_MAIN_ACTIVITY;
        event.selectedPage = mPosition;
        EventBus.getDefault().post(event);
    }

    @Override
    public void getUnreadCount(int count) {
        //未读消息
        if (count > 99){
            tabStrip.showDot(VIEW_MESSAGE_CENTER,"99+",0);
        }else {
            tabStrip.showDot(VIEW_MESSAGE_CENTER,String.valueOf(count),0);
        }
    }

    @Override
    public void getMessageFailure() {

    }

    @Override
    public void getMessageSuccess(Message message) {
        List<Message.MessageData> messageDataList = message.getData();
        // A null or empty list leaves the badge as it is; otherwise the per-entry counts are
        // summed, e.g. 60 + 50 = 110 shows "99+".
        if (messageDataList != null && messageDataList.size() > 0){
            int count = 0;
            for (Message.MessageData messageData : messageDataList) {
                count+=messageData.getCount();
            }
            if (count > 99){
                tabStrip.showDot(VIEW_MESSAGE_CENTER,"99+",0);
            }else {
                tabStrip.showDot(VIEW_MESSAGE_CENTER,String.valueOf(count),0);
            }
        }
    }

    @Override
    public void getAPPVersionSuccess(AppVersionInfo appVersionInfo) {
        // Stored even when notifications are off, so onResume can start the update later.
        this.appVersionInfo = appVersionInfo;
        boolean enabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
        if (!enabled){
            return;
        }
        int versionCode = AppTools.getVersionCode(this);
        // A flag of 1 with server code 12 against installed code 11 starts the update; an equal or
        // lower code does nothing.
        if (appVersionInfo.getFlag() == 1 && appVersionInfo.getData().getVersionCode() > versionCode){
            startUpdate();
        }
    }

    @Override
    public void getAPPVersionFail() {
        System.out.println("");
    }



    private void startUpdate() {
        // With notifications off it shows the allow dialog and returns, leaving
        // isAppUpdateDialogHasShow false so onResume can try again.
        boolean enabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
        if (!enabled) {
            AppTools.ShowNotificationAllowDialog(this);
            return;
        }
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)  //设置按钮的文字颜色
                .setBreakpointDownload(true)    //支持断点下载
                .setShowNotification(true)  //是否显示下载进度到通知栏
                .setShowBgdToast(false)     //是否弹出后台下载提示
                .setForcedUpgrade(false)    //设置强制更新
                .setButtonClickListener(this)   //设置按钮的点击事件监听
                .setOnDownloadListener(this);   //设置下载过程的监听
        manager = DownloadManager.getInstance(this);
        // Turns a size in bytes into MiB with two decimals in the default locale: 5242880 /
        // 1048576.0 gives "5.00".
        String formatSize = String.format("%.2f", appVersionInfo.getData().getSize() / 1048576.0);


        manager.setApkName("appupdate.apk")
                .setApkUrl(appVersionInfo.getData().getUrl())
                .setSmallIcon(R.mipmap.icon_round)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(appVersionInfo.getData().getVersionCode())
                .setApkVersionName(appVersionInfo.getData().getVersionName())
                .setApkSize(formatSize)
                .setAuthorities(App.getContext().getPackageName()+".fileprovider")
                .setApkDescription(appVersionInfo.getData().getDesc())
                .download();
        isAppUpdateDialogHasShow = true;
    }

    @Override
    public void onButtonClick(int id) {

    }


    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void cancel() {

    }


    /**
     * Serves the four fragments made in initFragments and also acts as the tab strip's icon
     * provider, giving a default and a highlighted icon for each position.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // An index out of range gives null here, and 0 from the icon methods, instead of
            // throwing.
            if (index < 0 || index >= VIEW_SIZE) {
                return null;
            }

            switch (index) {
                case VIEW_DATA_MONITOR:
                    return mDataMonitoringFragment;
                case VIEW_EXCEEDED_WARNING:
                    return mWarningFragment;
                case VIEW_MESSAGE_CENTER:
                    return mMessagesFragment;
                case VIEW_MINE:
                    return mMineFragment;
            }
            return null;
        }

        @Override
        public Integer getPageIcon(int position) {
            if (position < 0 || position >= VIEW_SIZE) {
                return 0;
            }
            switch (position) {
                case VIEW_DATA_MONITOR:
                    return R.drawable.tabbar_icon_home_default;
                case VIEW_EXCEEDED_WARNING:
                    return R.drawable.tabbar_icon_excess_default;
                case VIEW_MESSAGE_CENTER:
                    return R.drawable.tabbar_icon_message_default;
                case VIEW_MINE:
                    return R.drawable.tabbar_icon_my_default;
            }
            return 0;
        }

        @Override
        public Integer getPageSelectIcon(int position) {
            if (position < 0 || position >= VIEW_SIZE) {
                return 0;
            }
            switch (position) {
                case VIEW_DATA_MONITOR:
                    return R.drawable.tabbar_icon_home_highlight;
                case VIEW_EXCEEDED_WARNING:
                    return R.drawable.tabbar_icon_excess_highlight;
                case VIEW_MESSAGE_CENTER:
                    return R.drawable.tabbar_icon_message_highlight;
                case VIEW_MINE:
                    return R.drawable.tabbar_icon_my_highlight;
            }
            return 0;
        }

        @Override
        public Rect getPageIconBounds(int position) {
            return null;
        }
        @Override
        public int getCount() {
            return VIEW_SIZE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // One fixed title per tab index, in the same order as the tab constants.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_DATA_MONITOR:
                    return "数据监控";
                case VIEW_EXCEEDED_WARNING:
                    return "超标报警";
                case VIEW_MESSAGE_CENTER:
                    return "消息中心";
                case VIEW_MINE:
                    return "我的";
            }
            return null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: returning false without calling super skips the default
        // finish and leaves the decision to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // A second press within 2000 ms finishes and ends the process: presses at 10000 and 11500
        // ms exit, while presses at 10000 and 12500 ms only show the toast again and reset the
        // timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
