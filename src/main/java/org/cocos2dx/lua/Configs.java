/*
 * Holds global constants for the app: platform, version and SKU identifiers that LoginLogic sends
 * when logging in, the base server URL, and a virtual goods unit with its exchange rate.
 */
package org.cocos2dx.lua;

/**
 * 用于存放全局配置项的类
 *
 */
public class Configs {
    public static final String mBaiBao = "0";
    public static final String mFenBao = "1";
    public static final String mLianXiKeFu = "0";

    public static final String mDebug = "0";
    public static final String ProductKey = "YOUR_PRODUCT_KEY";
    public static final String mPlatformID = "1004";
    public static final String mPlatformFlag = "norsaza";
    public static final String mPlatformName = "Quick";
    public static final String ProductCode = "YOUR_PRODUCT_CODE";
    /**
     * Unlike most fields here it is not final, and LoginLogic appends "/playerAuth" to it for the
     * login request.
     */
    public static String mCenterUrl = "";
    public static final String mSku = "MYSC";
    public static final String mVersionCode = "1";
    public static final String mVersionName = "1.0.0";
    //虚拟物品单位
    public static String mGoodsUnit = "元宝";
    //人民币兑虚拟物品汇率
    public static int mMoneyRate = 100;
}
