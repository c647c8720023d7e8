/*
 * Stores user profile, login state, pulse settings and per-body-area values as key-value pairs in
 * one SharedPreferences file, shared through a lazily created singleton. getInstance must run
 * first: it records the context that the constructor needs to open the file. The file and its
 * single editor are then held in static fields used by every accessor. Each setter removes and
 * puts one key and calls apply, so the new value is readable at once while the disk write happens
 * in the background. logout removes only the profile, statistics and login keys.
 */
package com.milelia.emsfit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Objects;

public class SpUtils {
	/**
	 * Every getInstance call overwrites this, even after the singleton exists, but the preferences
	 * file is opened only with the context present at first construction.
	 */
	public static Context mContext;
	private final String IS_LOGIN = "isLogin";
	private final String USER_HEIGHT = "userHeight";
	private final String USER_WEIGHT = "userWeight";
	private final String TOKEN = "token";
	private final String AVATAR = "avatar";
	private final String NICK_NAME = "nickName";
	private final String GENDER = "gender";
	private final String BIRTHDAY = "birthday";
	private final String FLAGS = "flags";
	private final String MOBILE = "mobile";
	private final String TOTAL_COUNT = "totalCount";
	private final String TOTAL_TIME = "totalTime";
	private final String TOTAL_EXPEND = "total_expend";
	private final String ACCOUNT = "account";
	private final String WX_BIND = "WxBind";
	private final String PASSWORD = "password";

	private final String PULSE_TIME = "pulseTime";
	private final String PULSE_PAUSE = "pulsePause";
	private final String TRAINING_TIME = "trainingTime";
	private final String FREQUENCY = "frequency";
	private final String PULSE_WIDTH = "pulseWidth";
	private final String PULSE_POSE = "pulsePose";
	private final String PULSE_NEGE = "pulseNege";

	private final String ARM = "arm";
	private final String CHEST = "chest";
	private final String ABDOMEN = "abdomen";
	private final String SHOULDER = "shoulder";
	private final String BACK = "back";
	private final String WAIST = "waist";
	private final String HIPS = "hips";
	private final String LEG = "leg";

	/**
	 * The singleton, the open preferences and their one editor are static, so every instance
	 * shares them.
	 */
	private static SpUtils sharedPreferencesUtil;
	private static String spName;
	private static SharedPreferences saveInfo;
	private static SharedPreferences.Editor saveEditor;

	public SpUtils() {
		// Throws NullPointerException with this message if no context has been set through
		// getInstance.
		Objects.requireNonNull(mContext, "此类没有进行初始化");
		// The file name falls back to AirPro when unset; nothing in this class assigns another
		// name.
		if (TextUtils.isEmpty(spName)) {
			spName = "AirPro";
		}
		// Opens the file once per process; later constructions reuse the static preferences and
		// editor.
		if (saveInfo == null && mContext != null) {
			saveInfo = mContext.getSharedPreferences(spName, Context.MODE_APPEND);
			saveEditor = saveInfo.edit();
		}
	}

	public static SpUtils getInstance(Context context) {
		mContext = context;
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each building one.
		if (sharedPreferencesUtil == null) {
			synchronized (SpUtils.class) {
				if (sharedPreferencesUtil == null) {
					sharedPreferencesUtil = new SpUtils();
				}
			}
		}
		return sharedPreferencesUtil;
	}

	public void setUserHeight(String userHeight){
		// The putString in the same edit overrides this remove, so the key ends up holding the new
		// value; a null value makes putString act as a removal instead.
		saveEditor.remove(USER_HEIGHT);
		saveEditor.putString(USER_HEIGHT, userHeight);
		// apply also commits any other change still pending on the shared editor, because all
		// setters use the same editor.
		saveEditor.apply();
	}
	public String getUserHeight(){
		// A missing key reads as an empty string.
		return saveInfo.getString(USER_HEIGHT, "");
	}

	public void setUserWeight(String userWeight){
		saveEditor.remove(USER_WEIGHT);
		saveEditor.putString(USER_WEIGHT, userWeight);
		saveEditor.apply();
	}
	public String getUserWeight(){
		return saveInfo.getString(USER_WEIGHT, "");
	}

	public void setToken(String token) {
		saveEditor.remove(TOKEN);
		saveEditor.putString(TOKEN, token);
		saveEditor.apply();
	}

	public String getToken() {
		return saveInfo.getString(TOKEN, "");
	}

	public void setAvatar(String avatar){
		saveEditor.remove(AVATAR);
		saveEditor.putString(AVATAR, avatar);
		saveEditor.apply();
	}

	public String getAvatar() {
		return saveInfo.getString(AVATAR, "");
	}

	public void setNickname(String nickname){
		saveEditor.remove(NICK_NAME);
		saveEditor.putString(NICK_NAME, nickname);
		saveEditor.apply();
	}
	public String getNickname() {
		return saveInfo.getString(NICK_NAME, "");
	}

	public void setBirthday(String birthday){
		saveEditor.remove(BIRTHDAY);
		saveEditor.putString(BIRTHDAY, birthday);
		saveEditor.apply();
	}

	public String getBirthday() {
		return saveInfo.getString(BIRTHDAY, "");
	}

	public void setGender(String gender){
		saveEditor.remove(GENDER);
		saveEditor.putString(GENDER, gender);
		saveEditor.apply();
	}

	public String getGender() {
		return saveInfo.getString(GENDER, "");
	}

	public void setFlags(String flags){
		saveEditor.remove(FLAGS);
		saveEditor.putString(FLAGS, flags);
		saveEditor.apply();
	}
	public String getFlags() {
		return saveInfo.getString(FLAGS, "");
	}

	public void setLogin(boolean isLogin) {
		// Only this setter writes the login flag, so isLogin reads false until it is called with
		// true.
		saveEditor.remove(IS_LOGIN);
		saveEditor.putBoolean(IS_LOGIN, isLogin);
		saveEditor.apply();
	}

	public boolean isLogin() {
		return saveInfo.getBoolean(IS_LOGIN, false);
	}

	public void setMobile(String mobile) {
		saveEditor.remove(MOBILE);
		saveEditor.putString(MOBILE, mobile);
		saveEditor.apply();
	}

	public String getMobile() {
		return saveInfo.getString(MOBILE, "");
	}

	public void setTotalCount(String count){
		saveEditor.remove(TOTAL_COUNT);
		saveEditor.putString(TOTAL_COUNT, count);
		saveEditor.apply();
	}
	public String getTotalCount() {
		return saveInfo.getString(TOTAL_COUNT, "");
	}

	public void setTotalTime(String time){
		saveEditor.remove(TOTAL_TIME);
		saveEditor.putString(TOTAL_TIME, time);
		saveEditor.apply();
	}
	public String getTotalTime() {
		return saveInfo.getString(TOTAL_TIME, "");
	}

	public void setTotalExpend(String expend){
		saveEditor.remove(TOTAL_EXPEND);
		saveEditor.putString(TOTAL_EXPEND, expend);
		saveEditor.apply();
	}
	public String getTotalExpend() {
		return saveInfo.getString(TOTAL_EXPEND, "");
	}

	public void setAccount(String account){
		saveEditor.remove(ACCOUNT);
		saveEditor.putString(ACCOUNT, account);
		saveEditor.apply();
	}
	public String getAccount() {
		return saveInfo.getString(ACCOUNT, "");
	}

	public void setWxBind(boolean b){
		// logout removes this key, after which getWxBind reads false.
		saveEditor.remove(WX_BIND);
		saveEditor.putBoolean(WX_BIND, b);
		saveEditor.apply();
	}
	public boolean getWxBind() {
		return saveInfo.getBoolean(WX_BIND, false);
	}

	public void setPassword(String password){
		// Account and password survive logout, because logout does not remove these keys.
		saveEditor.remove(PASSWORD);
		saveEditor.putString(PASSWORD, password);
		saveEditor.apply();
	}
	public String getPassword() {
		return saveInfo.getString(PASSWORD, "");
	}

	public void setPulseTime(int pulseTime){
		// Pulse and training settings are stored as ints and read 0 when never set; logout leaves
		// them in place.
		saveEditor.remove(PULSE_TIME);
		saveEditor.putInt(PULSE_TIME, pulseTime);
		saveEditor.apply();
	}
	public int getPulseTime() {
		return saveInfo.getInt(PULSE_TIME, 0);
	}

	public void setPulsePause(int pulsePause){
		saveEditor.remove(PULSE_PAUSE);
		saveEditor.putInt(PULSE_PAUSE, pulsePause);
		saveEditor.apply();
	}
	public int getPulsePause() {
		return saveInfo.getInt(PULSE_PAUSE, 0);
	}

	public void setTrainingTime(int trainingTime){
		saveEditor.remove(TRAINING_TIME);
		saveEditor.putInt(TRAINING_TIME, trainingTime);
		saveEditor.apply();
	}

	public int getTrainingTime() {
		return saveInfo.getInt(TRAINING_TIME, 0);
	}

	public void setFrequency(int frequency){
		saveEditor.remove(FREQUENCY);
		saveEditor.putInt(FREQUENCY, frequency);
		saveEditor.apply();
	}
	public int getFrequency() {
		return saveInfo.getInt(FREQUENCY, 0);
	}

	public void setPulseWidth(int pulseWidth){
		saveEditor.remove(PULSE_WIDTH);
		saveEditor.putInt(PULSE_WIDTH, pulseWidth);
		saveEditor.apply();
	}
	public int getPulseWidth() {
		return saveInfo.getInt(PULSE_WIDTH, 0);
	}

	public void setPulsePose(int pulsePose){
		saveEditor.remove(PULSE_POSE);
		saveEditor.putInt(PULSE_POSE, pulsePose);
		saveEditor.apply();
	}
	public int getPulsePose() {
		return saveInfo.getInt(PULSE_POSE, 0);
	}

	public void setPulseNege(int pulseNege){
		saveEditor.remove(PULSE_NEGE);
		saveEditor.putInt(PULSE_NEGE, pulseNege);
		saveEditor.apply();
	}
	public int getPulseNege() {
		return saveInfo.getInt(PULSE_NEGE, 0);
	}

	public void setArm(int arm){
		// Per-area values are likewise ints that default to 0 and are kept across logout.
		saveEditor.remove(ARM);
		saveEditor.putInt(ARM, arm);
		saveEditor.apply();
	}
	public int getArm() {
		return saveInfo.getInt(ARM, 0);
	}

	public void setChest(int Chest){
		saveEditor.remove(CHEST);
		saveEditor.putInt(CHEST, Chest);
		saveEditor.apply();
	}
	public int getChest() {
		return saveInfo.getInt(CHEST, 0);
	}

	public void setAbdomen(int abdomen){
		saveEditor.remove(ABDOMEN);
		saveEditor.putInt(ABDOMEN, abdomen);
		saveEditor.apply();
	}
	public int getAbdomen() {
		return saveInfo.getInt(ABDOMEN, 0);
	}

	public void setShoulder(int shoulder){
		saveEditor.remove(SHOULDER);
		saveEditor.putInt(SHOULDER, shoulder);
		saveEditor.apply();
	}
	public int getShoulder() {
		return saveInfo.getInt(SHOULDER, 0);
	}

	public void setBack(int back){
		saveEditor.remove(BACK);
		saveEditor.putInt(BACK, back);
		saveEditor.apply();
	}
	public int getBack() {
		return saveInfo.getInt(BACK, 0);
	}

	public void setWaist(int waist){
		saveEditor.remove(WAIST);
		saveEditor.putInt(WAIST, waist);
		saveEditor.apply();
	}
	public int getWaist() {
		return saveInfo.getInt(WAIST, 0);
	}

	public void setHips(int hips){
		saveEditor.remove(HIPS);
		saveEditor.putInt(HIPS, hips);
		saveEditor.apply();
	}
	public int getHips() {
		return saveInfo.getInt(HIPS, 0);
	}

	public void setLeg(int leg){
		saveEditor.remove(LEG);
		saveEditor.putInt(LEG, leg);
		saveEditor.apply();
	}
	public int getLeg() {
		return saveInfo.getInt(LEG, 0);
	}

	public void logout() {
		// Removes the profile, statistics, login and weixin keys in one apply; the account,
		// password, pulse and area keys stay.
		saveEditor.remove(NICK_NAME);
		saveEditor.remove(TOKEN);
		saveEditor.remove(AVATAR);
		saveEditor.remove(GENDER);
		saveEditor.remove(BIRTHDAY);
		saveEditor.remove(USER_HEIGHT);
		saveEditor.remove(USER_WEIGHT);
		saveEditor.remove(FLAGS);
		saveEditor.remove(IS_LOGIN);
		saveEditor.remove(MOBILE);
		saveEditor.remove(TOTAL_COUNT);
		saveEditor.remove(TOTAL_TIME);
		saveEditor.remove(TOTAL_EXPEND);
		saveEditor.remove(WX_BIND);
		saveEditor.apply();
	}

}
