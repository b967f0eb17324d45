/*
 * Runs app-wide startup and holds the process's shared state. onCreate records the singleton,
 * starts the web helpers, the crash handler and the database (on a background thread), begins a
 * one-shot location fix and configures the image loader. Static fields keep the context, the
 * spinner dialog and a map of media messages keyed by account id, so every caller sees the same
 * state. The logout paths reset stored preferences, delete user data and release the CCP helper.
 * The request signature and device parameters are built once and then reused by later calls.
 */
package com.android.KnowingLife.util.program;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.KnowingLife.component.ContactGroup.MainFragmentSite;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciMobileParam;
import com.android.KnowingLife.data.bean.webbean.MciSignature;
import com.android.KnowingLife.data.dbservice.DBContactsOperation;
import com.android.KnowingLife.data.dbservice.DBMediaOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebData;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.thirdpart.ccp.CCPUtil;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.CrashHandler;
import com.android.KnowingLife.util.entity.DeviceUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.hisun.phone.core.voice.model.im.InstanceMsg;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class KLApplication extends Application {

    /**
     * Set only by the first onCreate, so getInstance returns null until the application has been
     * created.
     */
    private static KLApplication _Instance = null;

    /**
     * Created in onCreate only when still null, so the list survives repeated onCreate calls.
     */
    public static ArrayList<String> interphoneIds = null;

    /**
     * Static, so every instance and caller shares one map; putMediaData, getMediaData and
     * removeMediaData skip null keys, and put also skips null messages.
     */
    public static HashMap<String, InstanceMsg> rMediaMsgList = new HashMap<String, InstanceMsg>();

    public static String GE_TUI_ID = "";

    /**
     * Set only by initFileStore after the directory exists or is created, otherwise it stays null.
     */
    private File vStore;// 语音存在sd卡

    public static final String APP_RECORD_SPLIT_FLAG = "\\u007B\\#\\}";

    /**
     * One object created with the application; getMywmParams hands out this same instance, so
     * changes made by one caller are seen by all.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {

        super.onCreate();
        // Keeps the first instance, so a second onCreate cannot replace the stored singleton.
        if (_Instance == null) {
            _Instance = this;

        }

        if (interphoneIds == null) {
            interphoneIds = new ArrayList<String>();
        }

        // Starts the database on a background thread, so the database may not be ready yet when
        // onCreate returns.
        initPublicToolClass();

        // Built without a listener, so this constructor neither clears the stored location nor
        // reports back; a fix is only written to shared preferences.
        LocationUtil loc = new LocationUtil(this);
        loc.initLoaction();
        // Must run before any ImageLoader display call, since the loader's shared instance has no
        // configuration until init is called.
        initImageLoader(getApplicationContext());

    }

    public static KLApplication getInstance() {
        return _Instance;
    }

    /**
     * Static even though set and read through instance methods; stays null until setContext runs,
     * and showOtherLoginDialog builds its dialog on it.
     */
    private static Context mContext = null;
    private static Activity mActivity = null;
    /**
     * Each ShowDialog call replaces this reference, so DialogDismiss acts only on the most
     * recently shown spinner.
     */
    private static ProgressDialog mpDialog_Spinner;

    public String getCustChanName() {
        return getString(R.string.app_name);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    private void initPublicToolClass() {

        // Both web helpers get the application before the crash handler is set up.
        WebData.initWebData(this);

        WebHttpPost.initWebData(this);

        CrashHandler.getInstance().initCrashHandler(this);

        // 在后台线程中初始化数据库
        new Thread(new Runnable() {
            public void run() {
                try {
                    new DBService();
                    DBContactsOperation.initDataBase("tel.db");// 初始数据源
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void removeMediaData(String accountId) {
        if (accountId != null) {
            rMediaMsgList.remove(accountId);
        }
    }

    public HashMap<String, InstanceMsg> getMediaMsgList() {
        return rMediaMsgList;
    }

    public void putMediaData(String accountId, InstanceMsg msg) {
        if (accountId != null && msg != null) {
            rMediaMsgList.put(accountId, msg);
        }
    }

    public InstanceMsg getMediaData(String accountId) {
        InstanceMsg logicWrapper = null;
        if (accountId != null) {
            logicWrapper = rMediaMsgList.get(accountId);
        }
        return logicWrapper;
    }

    /**
     * Rebuilds the store when it was never set or the folder has since been deleted; still returns
     * null, after a toast, when external storage is missing or the folder cannot be made.
     */
    public File getVoiceStore() {
        if (vStore == null || !vStore.exists()) {
            initFileStore();
        }
        return vStore;
    }

    private void initFileStore() {
        if (!CCPUtil.isExistExternalStore()) {
            Toast.makeText(getApplicationContext(), R.string.media_ejected,
                    Toast.LENGTH_LONG).show();
        } else {
            File vFile = new File(Environment.getExternalStorageDirectory(),
                    "voiceDemo");
            // mkdirs is only tried when the folder is missing; an existing folder goes straight to
            // the else branch.
            if (!vFile.exists() && !vFile.mkdirs()) {
                Toast.makeText(getApplicationContext(),
                        "Path to file could not be created",
                        Toast.LENGTH_SHORT).show();
            } else {
                vStore = vFile;
            }
        }
    }

    /**
     * Passes the mode straight to AudioManager.setMode, for example
     * AudioManager.MODE_IN_COMMUNICATION or MODE_NORMAL; does nothing if the service is not
     * returned.
     */
    public void setAudioMode(int model) {
        AudioManager am = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(model);
        }
    }

    /**
     * exitApp clears the saved data and then closes the app through ExitApplication, while
     * exitNoLogin only clears the data and leaves the app running.
     */
    public static void exitApp() {
        clearData();
        ExitApplication.getInstance().exit();
    }

    public static void exitNoLogin() {
        clearData();
    }

    /**
     * Puts the stored preferences back to their logged-out values, deletes the user's messages and
     * media rows, and releases the CCP helper.
     */
    private static void clearData() {
        // 退出前清空保存的数据
        SharedPreferencesUtil.setBooleanValueByKey("firstComIndex", true);

        SharedPreferencesUtil.setStringValueByKey("getuiID", "");
        SharedPreferencesUtil.setStringValueByKey(
                MediaConstant.selectedMediaSite, "");
        SharedPreferencesUtil.setStringValueByKey(
                MediaConstant.mediaInfoLastGetTime, "");

        // The current id must be read before userId is reset; for example userId 42 becomes
        // oldUserID 42 and userId 0, and with no user stored both become 0.
        int fuid = SharedPreferencesUtil.getIntValueByKey("userId", 0);
        SharedPreferencesUtil.setIntValueByKey("oldUserID", fuid);
        SharedPreferencesUtil.setBooleanValueByKey("point", false);
        SharedPreferencesUtil.setIntValueByKey("userId", 0);
        SharedPreferencesUtil.setIntValueByKey("couldCount", 0);

        // 九宫格
        SharedPreferencesUtil.setLongValueByKey("nine_grid_insert_time", 0);

        SharedPreferencesUtil.setStringValueByKey("finger_password_set", "");

        SharedPreferencesUtil.setStringValueByKey("noShowAnyMore", "");
        SharedPreferencesUtil.setStringValueByKey("doNotShow", "");
        SharedPreferencesUtil
                .setStringValueByKey("msg_get_count_updatetime", "");
        // 清除用户消息
        DBService service = new DBService();
        service.deleteTBuserMessage();
        new DBMediaOperation().releaseMediaForLoginOut();
        // 清除Site时间
        SharedPreferencesUtil.setStringValueByKey(
                SiteConstant.FSiteListLastGetTime, "");
        SharedPreferencesUtil
                .setStringValueByKey("getTradelastTime", "");// 清除行业上次获取时间
        SharedPreferencesUtil
                .setStringValueByKey("getRegionlastTime", "");//清除地区上次获取时间

        // The release runs on its own thread, so clearData returns, and exitApp goes on to exit,
        // before the release has finished.
        new Thread(new Runnable() {// 耗时操作
            @Override
            public void run() {
                CCPHelper.getInstance().release();
            }
        }).start();
    }

    /**
     * Marks the site list as changed and clears IsLoadSiteV3, so site data is loaded again after
     * the login.
     */
    public static void afterLogin(Activity context) {
        MainFragmentSite.isSiteChanged = true;
        SharedPreferencesUtil.setBooleanValueByKey("IsLoadSiteV3", false);
    }

    /**
     * Builds a new spinner that the user cannot cancel. The context must be able to host a dialog
     * window, such as an Activity, and the call must come from the UI thread.
     */
    public static void ShowDialog(Context context, String text) {
        mpDialog_Spinner = new ProgressDialog(context);
        mpDialog_Spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog_Spinner.setMessage(text);
        mpDialog_Spinner.setIndeterminate(true);
        mpDialog_Spinner.setCancelable(false);
        mpDialog_Spinner.show();
    }

    /**
     * Exceptions from dismiss, such as when the dialog's window is already gone, are printed and
     * not passed on.
     */
    public static void DialogDismiss() {
        try {
            if (mpDialog_Spinner != null)
                mpDialog_Spinner.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by pleaseLogin and showOtherLoginDialog, so a call to one replaces the dialog held by
     * the other.
     */
    private NormalTextDialog dialog;

    /**
     * Builds and shows a new dialog on every call. The confirm button clears the selected media
     * site and its last fetch time, then opens LoginActivity.
     */
    public void pleaseLogin(Context context) {
        dialog = new NormalTextDialog(context, "提示", R.style.MyDialog,
                "登录后才能使用该功能，请登陆", "确定", "取消", new DialogListener() {

            @Override
            public void onPositive() {

                SharedPreferencesUtil.setStringValueByKey(
                        MediaConstant.selectedMediaSite, "");
                SharedPreferencesUtil.setStringValueByKey(
                        MediaConstant.mediaInfoLastGetTime, "");
                Intent mIntent = new Intent();
                mIntent.setClass(context, LoginActivity.class);
                context.startActivity(mIntent);
                dialog.dismiss();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    public void showOtherLoginDialog(String Prompt, String PromptWord) {
        // While a dialog is showing, further calls show nothing. Both buttons reset the field so the
        // next call can show again.
        if (dialog == null || !dialog.isShowing()) {
            // Uses the static context stored through setContext, not the application, so
            // setContext must have been called first.
            dialog = new NormalTextDialog(getInstance().getContext(), Prompt,
                    R.style.MyDialog, PromptWord, getString(R.string.str_quit),
                    getString(R.string.relogin), new DialogListener() {

                @Override
                public void onPositive() {
                    // Opens the login screen first and then calls exitApp, which clears the saved
                    // data and releases the CCP helper.
                    Constant.isNoticeLeftRefreshList = true;
                    getInstance().getContext().startActivity(
                            new Intent(getInstance().getContext(),
                                    LoginActivity.class));
                    exitApp();
                    dialog.dismiss();
                    dialog = null;
                }

                @Override
                public void onNegative() {
                    // The cancel button restarts the CCP connection by releasing it and then
                    // logging in again.
                    CCPHelper.getInstance().release();
                    CCPHelper.getInstance().loginCCP();

                    dialog.dismiss();
                    dialog = null;

                }
            });

            // TYPE_SYSTEM_ALERT lets the dialog show over any screen from a non-Activity context;
            // Android requires the SYSTEM_ALERT_WINDOW permission for this window type.
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    /**
     * Cached signature, read and replaced only inside the two synchronized builders below.
     */
    private MciSignature signature;

    /**
     * Reused whenever the uid matches. The password and timestamp from the first build are kept
     * even if uPassword differs. Tasks on several threads ask at once, so the check and the build
     * are one step.
     */
    public synchronized MciSignature getSignatureInstence(String uid, String uPassword) {
        if (signature != null && signature.getFUID().equals(uid)) {
            return signature;
        }
        signature = new MciSignature();
        signature.setFCallFrom(1);
        signature.setFAppProdCode(1);
        signature.setFPassword(uPassword);
        signature.setFChanCode("");
        signature.setFChanName("");
        signature.setFPushCode("");
        signature.setFUID(uid);
        signature.setFSecurityCode(PackageUtil.SecurityCode);
        // The pattern gives 14 digits: four for the year, then two each for month, day, hour (0 to
        // 23), minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);
        Date date = new Date();
        String strDate = sdf.format(date);
        signature.setFTimeStamp(strDate);
        return signature;
    }

    /**
     * Always builds a new signature and replaces the cache, so later getSignatureInstence calls
     * with the same uid reuse this password and timestamp.
     */
    public synchronized MciSignature getSignatureInstenceLogin(String uid, String uPassword) {
        signature = new MciSignature();
        signature.setFCallFrom(1);
        signature.setFAppProdCode(1);
        signature.setFPassword(uPassword);
        signature.setFUID(uid);
        signature.setFChanCode("");
        signature.setFChanName("");
        signature.setFSecurityCode(PackageUtil.SecurityCode);
        signature.setFPushCode("");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);
        Date date = new Date();
        String strDate = sdf.format(date);
        signature.setFTimeStamp(strDate);
        return signature;
    }

    /**
     * Built on the first call and kept after that; if a getter throws partway through, the fields
     * already set stay and the object is still cached.
     */
    private MciMobileParam mobileParam;

    public MciMobileParam getMobileParamInstence() {
        if (mobileParam != null) {
            return mobileParam;
        }
        DeviceUtil device = new DeviceUtil();
        mobileParam = new MciMobileParam();
        try {
            mobileParam.setFAppVer(KLApplication
                    .getCurrentAppVersion(getInstance()));
            mobileParam.setFModel(device.getDeviceModel());
            mobileParam.setFSerialNo(device.getDeviceId());
            mobileParam.setFSysVer(device.getOSVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileParam;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getCurrentVersion(Context context) {
        int iVersionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            iVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return iVersionCode;
    }

    /**
     * Returns the version name, or an empty string when the package cannot be found.
     */
    public static String getCurrentAppVersion(Context context) {
        String AppVersionCode = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            AppVersionCode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return AppVersionCode;
    }

    /**
     * True only when there is an active network and it reports itself as available; no active
     * network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    // 初始化UIL网络加载图片框架
    public static void initImageLoader(Context context) {

        // Loader threads run at priority 3 (5 minus 2) and keep one size per image in a 2 MB LRU
        // memory cache. The disk cache holds 50 MB (52,428,800 bytes) under MD5 file names, and
        // LIFO order loads the newest requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);

    }

}
