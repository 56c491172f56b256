/*
 * Shared compile-time constants for the app: key strings, role codes, server and file URLs, list
 * action codes, fragment page indexes, message levels and alarm parameter names. Interface fields
 * are implicitly public static final, so the resource-based URLs and the debug flag are computed
 * once, when the interface is first initialized.
 */
package com.obveren.raisedust.utils;

import com.obveren.raisedust.App;
import com.obveren.raisedust.R;

/**
 * 常量类
 */

public interface Constants {

    String ID = "ID";
    String NAME = "NAME";
    String NICKNAME = "NICKNAME";
    String COMPANY_NAME = "COMPANY_NAME";
    String AVATAR_URL = "AVATAR_URL";
    String ROLES = "ROLES";
    String TOKEN = "TOKEN";
    String USER_INFO = "USER_INFO";
    String PASSWORD = "PASSWORD";
    String MOBILE = "MOBILE";
    String VERSION_CODE = "VERSION_CODE";
    String FIRST_OPEN = "FIRST_OPEN";

    /**
     * Role code strings mix upper snake case and camel case, so any match against them must use
     * these exact values.
     */
    String REVIEWER = "REVIEWER";
    String CUSTOMER_SERVICE = "CustomerService";
    String LAW_OFFICER = "LAW_OFFICER";
    String PROJECT_ADMINISTRATOR = "PROJECT_ADMINISTRATOR";
    String OPERATION_ADMINISTRATOR = "OPERATION_ADMINISTRATOR";
    String MONITORING_ADMINISTRATOR = "MONITORING_ADMINISTRATOR";
    String PROJECT_MEMBERS = "PROJECT_MEMBERS";

    //项目人员
    String SUPER_ADMINISTRATOR = "SuperAdministrator";
    String PLATFORM_ADMINISTRATOR = "PLATFORM_ADMINISTRATOR";
    String DEPARTMENT_ADMINISTRATOR = "DEPARTMENT_ADMINISTRATOR";
    /**
     * The stored value is CONSTRUCTION_SITE_CHARGER, not the field name.
     */
    String CONSTRUCTION_STAFF = "CONSTRUCTION_SITE_CHARGER";
    String DUST_SUPERVISOR = "DUST_SUPERVISOR";
    String CITY_SUPERVISOR = "CitySupervisor";
    String AREA_SUPERVISOR = "AreaSupervisor";

    String BASE_IMAGE_URL = "http://image-bucket.example";//图片前缀
    /**
     * Read from string resources once, at interface initialization; later resource changes are not
     * picked up.
     */
    String BASE_URL = App.getContext().getResources().getString(R.string.server_addr);
    String BASE_URL1 = App.getContext().getResources().getString(R.string.server_addr1);
    String BASE_FILE_URL = BASE_URL1+"/file/superdown/";
    int ACTION_REFRESH = 0;
    int ACTION_LOADMORE = 1;
    int CURRENT_CITY_ID = -1;
    String CURRENT_CITY_NO = "6301";
    String CURRENT_CITY_DESC = "全部标段";
    int MAX_SELECTABLE_IMAGE_COUNT = 5;//照片的最大选择张数
    /**
     * Captured once at initialization.
     */
    boolean isDebug = App.isDebug();//是否开启debug模式
    String USERDATA = "USERDATA";

    String LIVE = "rtmp://203.0.113.2:1935/livetv/hunantv";
    String PERMISSIONS = "permissions";
    String SERIAL_NO = "serialNo";

    int PAGE_OVER_LIMIT_ALARMFRAGMENT = 0;//超标演示fragment的page
    int PAGE_MESSAGE_CENTER_FRAGMENT2 = 2;//message演示fragment的page

    int MSG_LEVEL_MAIN_ACTIVITY = 0;
    int MSG_LEVEL_EXCEEDED_WARNING_FRAGMENT = 1;
    /**
     * Same value as PAGE_MESSAGE_CENTER_FRAGMENT2, both 2.
     */
    int MSG_LEVEL_MESSAGE_CENTER_FRAGMENT2 = 2;

    String ALARM_LEVEL = "alarm_level";
    String ALARM_ID = "alarmId";
    String START_AT = "start_at";
    String END_AT = "end_at";
    String PROCESS_TYPE = "process_type";
    String PROCESS = "process";
}
