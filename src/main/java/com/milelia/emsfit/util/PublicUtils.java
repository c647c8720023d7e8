/*
 * Helpers for screens: converting between hex text and byte arrays, showing date and gender
 * pickers that write the chosen value into a given TextView, and copying a login response into the
 * SpUtils store. The pickers report results only through their listeners, and saveInfo writes each
 * field through its own SpUtils setter.
 */
package com.milelia.emsfit.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renvetix.lsxlibrary.utils.LSXDatePickerUtils;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.bean.result_bean.LoginBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicUtils extends LSXPublicUtils {
	/**
	 * 将hex字符串转换成byte数组
	 * 
	 * @return 转换后的byte数组
	 */
	public static byte[] toByteArray(String src) {
		String hexString = src.toLowerCase();
		// Each output byte uses two characters, so with an odd length the last character is
		// ignored; for example, "1aF" yields one byte.
		byte[] bytes = new byte[hexString.length() / 2];
		int j = 0;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Character.digit(hexString.charAt(j++), 16) & 0xff);
			// The first digit becomes the high nibble: for "1a", 1 shifted left by 4 gives 0x10,
			// and OR with 0xa gives 0x1a.
			bytes[i] = (byte) ((byte) (bytes[i] << 4) | (byte) (Character.digit(
					hexString.charAt(j++), 16) & 0xff));
		}
		return bytes;
	}

	/**
	 * 将byte数组转换成hex字符串
	 * 
	 * @param byteArray 要转换的byte数组
	 * @return 转换后的hex字符串
	 */
	public static String toHexString(byte[] byteArray) {
		// Null or empty input throws instead of returning an empty string.
		if (byteArray == null || byteArray.length < 1)
			throw new IllegalArgumentException(
					"this byteArray must not be null or empty");

		final StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < byteArray.length; i++) {
			// Integer.toHexString drops leading zeros, so values below 0x10 get a zero pad to keep
			// two characters per byte; for example, 0x0a becomes "0a".
			if ((byteArray[i] & 0xff) < 0x10)
				hexString.append("0");
			hexString.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return hexString.toString().toLowerCase();
	}

	public static void showDatePickView(final Activity mContext, final TextView mTv) {
		// The flags show the year, month and day columns and hide hour, minute and second.
		LSXDatePickerUtils.showDataPicker(mContext, new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// A date later than now shows a hint toast and leaves the TextView unchanged.
				if (date.getTime() > new Date().getTime()) {
					LSXToastUtils.show(mContext, R.string.birthday_hint);
					return;
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				String timer = format.format(date);
				mTv.setText(timer);
			}
		});
	}

	/**
	 * 保密为0，男为1，女为2
	 */
	public static void showGenderPickerView(Activity mContext, final TextView mTv) {
		final ArrayList<String> list = new ArrayList<>();
		list.add("保密");
		list.add("男");
		list.add("女");
		// options1 is the index of the chosen row, so 0, 1 and 2 match the codes in the comment
		// above, but the TextView receives the label, not the code.
		OptionsPickerView opv = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> mTv.setText(list.get(options1))).build();
		opv.setPicker(list);
		opv.show();
	}

	public static void saveInfo(LoginBean bean, SpUtils instance) {
		instance.setToken(bean.getUnique());
		instance.setMobile(bean.getExtra().getMb());
		instance.setNickname(bean.getExtra().getNickname());
		instance.setAvatar(bean.getExtra().getAvatar());
		instance.setGender(bean.getExtra().getSex());
		instance.setBirthday(bean.getExtra().getBirthday());
		instance.setUserHeight(bean.getExtra().getHeight());
		instance.setUserWeight(bean.getExtra().getWeight());
		instance.setFlags(bean.getExtra().getGoals());
		instance.setTotalCount(bean.getBasic().getCumulative_str());
		instance.setTotalTime(bean.getBasic().getAccumulated_str());
		instance.setTotalExpend(bean.getBasic().getConsumption_str());
		// Only a weixin entry with state 1 sets the flag, and nothing here sets it back to false,
		// so a stored true stays until logout removes it.
		List<LoginBean.ThirdBean> third = bean.getThird();
		for (LoginBean.ThirdBean bean1 : third) {
			if (bean1.getPlatform().equals("weixin") && bean1.getState() == 1) {
				instance.setWxBind(true);
			}
		}
	}
}
