/*
 * Static helpers that build an explicit Intent for one of the app's screens and start it from the
 * Context passed in. Each helper names a single target Activity class and, when the screen needs
 * input, attaches values under fixed string keys that the target must read back with exactly those
 * keys. Helpers taking an Activity either start the screen for a result, which comes back to that
 * Activity's onActivityResult under the given request code, or apply a custom transition right
 * after starting it. No helper adds Intent flags, so the launch follows the Context's own task.
 */
package com.milelia.emsfit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.renvetix.lsxlibrary.utils.LSXIntentManager;
import com.milelia.emsfit.R;
import com.milelia.emsfit.activity.AboutUsActivity;
import com.milelia.emsfit.activity.AccountSafetyActivity;
import com.milelia.emsfit.activity.ChangeInfoActivity;
import com.milelia.emsfit.activity.ChangePwdAndMobileActivity;
import com.milelia.emsfit.activity.DeviceConnectActivity;
import com.milelia.emsfit.activity.FeedBackActivity;
import com.milelia.emsfit.activity.FitDetailsActivity;
import com.milelia.emsfit.activity.FitRecordActivity;
import com.milelia.emsfit.activity.FitResultActivity;
import com.milelia.emsfit.activity.HelpCenterActivity;
import com.milelia.emsfit.activity.HomeActivity;
import com.milelia.emsfit.activity.InformationActivity;
import com.milelia.emsfit.activity.IntroActivity;
import com.milelia.emsfit.activity.LoginActivity;
import com.milelia.emsfit.activity.MoreRemindActivity;
import com.milelia.emsfit.activity.OperationActivity;
import com.milelia.emsfit.activity.PauseAndCompletedActivity;
import com.milelia.emsfit.activity.RegisterActivity;
import com.milelia.emsfit.activity.SceneActivity;
import com.milelia.emsfit.activity.SceneDetailsActivity;
import com.milelia.emsfit.activity.ShareActivity;
import com.milelia.emsfit.activity.TrainCatalogActivity;
import com.milelia.emsfit.activity.VIPModeActivity;
import com.milelia.emsfit.activity.VIPModeFourActivity;
import com.milelia.emsfit.activity.VIPSettingActivity;
import com.milelia.emsfit.activity.WebViewActivity;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;

public class IntentManager extends LSXIntentManager{

    public static void startToLoginActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }//startToLoginActivity
    /**
     * The device goes under "bleDevice", so BleDevice has to be a type Intent extras accept;
     * OperationActivity must read the same key to get the connected device back.
     */
    public static void startToOperationActivity(Context mContext, BleDevice deviceBean){
        Intent intent = new Intent(mContext, OperationActivity.class);
        intent.putExtra("bleDevice",deviceBean);
        mContext.startActivity(intent);
    }//startToOperationActivity
    /**
     * Needs an Activity because the outcome returns to its onActivityResult with requestCode; the
     * overload below opens the same screen when no result is wanted.
     */
    public static void startToDeviceConnectActivity(Activity mContext, int requestCode){
        Intent intent = new Intent(mContext, DeviceConnectActivity.class);
        mContext.startActivityForResult(intent,requestCode);
    }//startToDeviceConnectActivity
    public static void startToDeviceConnectActivity(Activity mContext){
        Intent intent = new Intent(mContext, DeviceConnectActivity.class);
        mContext.startActivity(intent);
    }//startToDeviceConnectActivity
    public static void startToHomeActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, HomeActivity.class));
    }//startToHomeActivity
    /**
     * Starts the intro with no extras, so "isThird" reads as whatever default the receiving screen
     * passes when it looks the key up.
     */
    public static void startToIntroActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, IntroActivity.class));
    }//startToIntroActivity
    /**
     * Sets "isThird" to true and carries the platform and token strings under "thirdPlatform" and
     * "thirdToken"; the overload above sends none of these.
     */
    public static void startToIntroActivity(Context mContext, String third_platform, String third_token){
        Intent intent = new Intent(mContext, IntroActivity.class);
        intent.putExtra("isThird",true);
        intent.putExtra("thirdPlatform",third_platform);
        intent.putExtra("thirdToken",third_token);
        mContext.startActivity(intent);
    }//startToIntroActivity
    public static void startToInformationActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, InformationActivity.class));
    }//startToInformationActivity
    public static void startToChangeInfoActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, ChangeInfoActivity.class));
    }//startToChangeInfoActivity
    public static void startToSceneActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, SceneActivity.class));
    }//startToSceneActivity
    public static void startToTrainCatalogActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, TrainCatalogActivity.class));
    }//startToTrainCatalogActivity
    /**
     * Sends the scene under "sceneBean" and the position index under "position"; the outcome comes
     * back to the caller's onActivityResult under requestCode.
     */
    public static void startToFitDetailsActivity(Activity mContext, SceneBean sceneBean, int position, int requestCode){
        Intent intent = new Intent(mContext, FitDetailsActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("sceneBean",sceneBean);
        mContext.startActivityForResult(intent,requestCode);
    }//startToFitDetailsActivity
    /**
     * One target serves both calls: the boolean goes under "isCompleted" beside the scene and the
     * current course, and the result returns to the caller under requestCode.
     */
    public static void startToPauseOrCompletedActivity(Activity mContext,SceneBean sceneBean, CourseBean currentCourseBean, boolean isCompleted, int requestCode){
        Intent intent = new Intent(mContext, PauseAndCompletedActivity.class);
        intent.putExtra("sceneBean",sceneBean);
        intent.putExtra("courseBean",currentCourseBean);
        intent.putExtra("isCompleted",isCompleted);
        mContext.startActivityForResult(intent,requestCode);
    }//startToPauseOrCompletedActivity
    public static void startToFitRecord(Context mContext){
        mContext.startActivity(new Intent(mContext, FitRecordActivity.class));
    }//startToFitRecord
    /**
     * Uses the same "courseBean" key as the pause screen, so both screens read the course the same
     * way.
     */
    public static void startToFitResultActivity(Context mContext,CourseBean courseBean){
        Intent intent = new Intent(mContext, FitResultActivity.class);
        intent.putExtra("courseBean",courseBean);
        mContext.startActivity(intent);
    }//startToFitResultActivity

    /**
     * This screen reads its scene under "bean", not the "sceneBean" key the other scene screens
     * use.
     */
    public static void startToSceneDetailsActivity(Context mContext, SceneBean bean) {
        Intent intent = new Intent(mContext, SceneDetailsActivity.class);
        intent.putExtra("bean",bean);
        mContext.startActivity(intent);
    }//startToSceneDetailsActivity
    public static void startToAboutUsActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, AboutUsActivity.class));
    }//startToAboutUsActivity
    public static void startToFeedBackActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
    }//startToFeedBackActivity
    public static void startToHelpCenterActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, HelpCenterActivity.class));
    }//startToHelpCenterActivity
    /**
     * The page address and its heading travel as plain strings under "url" and "title".
     */
    public static void startToWebViewActivity(Context mContext,String url,String title){
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }//startToWebViewActivity

    /**
     * 进入到账号安全页面
     * @param mContext
     */
    public static void startToAccountSafetyActivity(Context mContext){
        mContext.startActivity(new Intent(mContext, AccountSafetyActivity.class));
    }//startToAccountSafetyActivity
    /**
     * The register type string is stored under "type".
     */
    public static void startToRegisterActivity(Context mContext,String registerType){
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("type",registerType);
        mContext.startActivity(intent);
    }//startToRegisterActivity
    /**
     * 修改密码和手机号页面
     * @param mContext
     */
    public static void startToChangePwdAndMobileActivity(Context mContext,String type){
        // The type string is stored under "changeType", the key the screen must read.
        Intent intent = new Intent(mContext, ChangePwdAndMobileActivity.class);
        intent.putExtra("changeType",type);
        mContext.startActivity(intent);
    }

    public static void startToVIPSettingActivity(Context mContext, SceneBean sceneBean){
        Intent intent = new Intent(mContext, VIPSettingActivity.class);
        intent.putExtra("sceneBean",sceneBean);
        mContext.startActivity(intent);
    }//startToVIPSettingActivity

    /**
     * Passes the scene under "sceneBean" and the VIP parameters under "parameterBean".
     */
    public static void startToVIPModeActivity(Context mContext, SceneBean sceneBean, ParameterBean vipBean){
        Intent intent = new Intent(mContext, VIPModeActivity.class);
        intent.putExtra("sceneBean",sceneBean);
        intent.putExtra("parameterBean",vipBean);
        mContext.startActivity(intent);
    }//startToVIPModeActivity
    /**
     * Same extras and keys as startToVIPModeActivity; only the target screen differs.
     */
    public static void startToVIPModeFourActivity(Context mContext, SceneBean sceneBean, ParameterBean vipBean){
        Intent intent = new Intent(mContext, VIPModeFourActivity.class);
        intent.putExtra("sceneBean",sceneBean);
        intent.putExtra("parameterBean",vipBean);
        mContext.startActivity(intent);
    }//startToVIPModeFourActivity

    /**
     * The loc value is stored under the key "expend", and time goes in as an int, so the receiver
     * must read it as an int extra.
     */
    public static void startToShareActivity(Context mContext, String name, int time, String loc){
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("time",time);
        intent.putExtra("expend",loc);
        mContext.startActivity(intent);
    }
    /**
     * overridePendingTransition has to follow startActivity directly so open_anim and close_anim
     * replace the default animation for this launch; that call is why an Activity is required.
     */
    public static void startToMoreRemindActivity(Activity mContext){
        mContext.startActivity(new Intent(mContext, MoreRemindActivity.class));
        mContext.overridePendingTransition(R.anim.open_anim, R.anim.close_anim);
    }
}//IntentManager
