/*
 * Holds static app settings: ids, ad placement ids, run and debug modes, and server endpoints.
 * Each endpoint pair is stored as an array with the test address at index 0 and the release
 * address at index 1. The getters index these arrays by RUN_MODE, so that value must be 0 or 1.
 * The ad and module flags fall back to their defaults until they are set to a positive value.
 */
package com.jalnedex;

public class Common {
	public static int APP_ID = 62;
	public static int PLAFORM_ID = 10;
	public static int STORE_TYPE = 2;
	public static int EXIT_TYPE = 1;

	public static int DEFAULT_AD_FLAG = 1;
	public static int DEFAULT_MODULE_FLAG = 1;
	/**
	 * -1 means not configured. Any value of zero or below is treated the same way by the getters.
	 */
	public static int AD_FLAG = -1;
	public static int MODULE_FLAG = -1;

	/**
	 * Shared text slot written by setTextException and read by getTextException.
	 */
	public static String textException = "";

	public static final String PLATFORM_AD_ID = "YOUR_AD_APP_ID";
	public static String BANNER_ID = "YOUR_BANNER_POS_ID";
	public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
	public static String SPLASH_ID = "YOUR_SPLASH_POS_ID";

	public static final String SPLASH_AD_DESC = "休闲游戏首选";

	public static int RUN_MODE = 1;//0测试地址 1正式地址

	public static int DEBUG_MODE = 0;

	public static int getCodeMode(){
		return RUN_MODE;
	}
	public static int getDebugMode(){
		return DEBUG_MODE;
	}

	private static final String LOGIN_ADDRESS_TEST = "http://test.game-server.example/api/get_tp_user_info";
	private static final String LOGIN_ADDRESS_RELEASE = "https://release.game-server.example/api/get_tp_user_info";
	/**
	 * Array order matches RUN_MODE: test first, release second.
	 */
	private static final String[] LOGIN_ADDR = { LOGIN_ADDRESS_TEST,
			LOGIN_ADDRESS_RELEASE };

	private static final String NOTICE_ADDRESS_TEST = "http://test.game-server.example/api/get_notice";
	private static final String NOTICE_ADDRESS_RELEASE = "https://release.game-server.example/api/get_notice";
	private static final String[] NOTICE_ADDR = { NOTICE_ADDRESS_TEST,
			NOTICE_ADDRESS_RELEASE };

	
	private static final String EXCEPTION_HANDLE_ADDRESS_TEST = "http://test.game-server.example/api/event";
	private static final String EXCEPTION_HANDLE_ADDRESS_RELEASE = "https://release.game-server.example/api/event";
	private static final String[] EXCEPTION_ADDR = {
			EXCEPTION_HANDLE_ADDRESS_TEST, EXCEPTION_HANDLE_ADDRESS_RELEASE };
	private static final String PAY_CALLBACK_ADDRESS_TEST = "http://test.game-server.example/api/pay_tp_cb";
	private static final String PAY_CALLBACK_ADDRESS_RELEASE = "https://release.game-server.example/api/pay_tp_cb";
	private static final String[] CALLBACK_ADDR = { PAY_CALLBACK_ADDRESS_TEST,
			PAY_CALLBACK_ADDRESS_RELEASE };

	//获取登录接口地址
	public static String getLoginAddr() {
		// RUN_MODE 1 selects index 1, the release address. A value other than 0 or 1 is outside
		// the array.
		return LOGIN_ADDR[Common.getCodeMode()];
	}

	//获取公告接口地址
	public static String getNoticeAddr() {
		return NOTICE_ADDR[Common.getCodeMode()];
	}

	//获取异常接口地址
	public static String getExceptionAddr() {
		return EXCEPTION_ADDR[Common.getCodeMode()];
	}

	public static void setTextException(String text) {
		textException = text;
	}

	public static String getTextException() {
		return textException;
	}

	public static String getCallBackUrl() {
		return CALLBACK_ADDR[Common.getCodeMode()];
	}

	//广告是否显示
	public static int getAdFlag() {
		// A positive AD_FLAG wins. For example, -1 or 0 gives DEFAULT_AD_FLAG (1), and 3 gives 3.
		// AdManager shows ads only when the result is exactly 1.
		return AD_FLAG > 0 ? AD_FLAG : DEFAULT_AD_FLAG;
	}

	//模块开关，未配置时取默认值
	public static int getModuleFlag() {
		// Same fallback rule as getAdFlag, applied to the module flag.
		return MODULE_FLAG > 0 ? MODULE_FLAG : DEFAULT_MODULE_FLAG;
	}
}
