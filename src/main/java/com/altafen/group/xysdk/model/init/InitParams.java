/*
 * Builds an InitParams bean from a string-to-string settings map and exposes each setting through
 * a public field with a plain getter and setter. inflateBean is the only code that reads the map.
 * It rejects a null map, then for each key takes either the map value or a fixed fallback and
 * passes it to the matching setter. Integer flags go through Integer.parseInt, while the remaining
 * values are stored as text. Fallbacks differ by field, so an absent key can leave null, "", "0",
 * "1", 0, 1 or 100 behind.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;

import com.altafen.group.util.LogUtils;

import java.util.HashMap;

/**
 * Holds the SDK start-up settings as plain fields, filled by inflateBean from a string map. The
 * field initialisers only apply to an instance built with new and then filled by hand. inflateBean
 * overwrites every field it reads, often with a different default, so the initialiser alone does
 * not tell what a parsed bean holds.
 */
public class InitParams {

    /**
     * Both a fresh instance and inflateBean give "" when unset, so appid, appkey and refer are
     * never null unless a caller sets null.
     */
    public String appid = "";

    public String appkey = "";

    public String appSecret = "";

    /**
     * 0 on a fresh instance, and inflateBean also falls back to "0" for the "debug" key, so both
     * paths agree.
     */
    public int debug;

    public String refer = "";

    /**
     * payid, paykey, wxAppid and wxAppkey have no initialiser and are copied raw from the map, so
     * they are null both ways when unset.
     */
    public String payid;

    public String paykey;

    public String wxAppid;

    public String wxAppkey;

    /**
     * Kept exactly as the map gives it; nothing here parses or checks it as a number.
     */
    public String rate;

    public String gameName;

    public String merchantId;

    public String serverSeqNum;

    public String channel;

    public String gameId;

    public String serverId;

    public int ucDebug;

    public int umdebug;

    public int reyundebug;

    public int isFixed;

    /**
     * Filled from the map key "isLandScape", not "landScape", so a map entry named after the field
     * is ignored.
     */
    public int landScape;

    public int isTencentPayTest;

    /**
     * Starts at 1 on a fresh instance, and inflateBean also falls back to 1, so a missing key and
     * a fresh bean agree.
     */
    public int isPushDelay = 1;

    public int isSDK202 = 0;

    public int isSDK210 = 0;

    public int isSplashShow = 0;

    /**
     * Filled from the key "dataAppid" with a lowercase "id", and falls back to "1" rather than "0"
     * like most string fields.
     */
    public String dataAppId = "";

    public String dataChannelName = "";

    public String isPhonePermission = "";

    /**
     * null on a fresh instance but "0" after inflateBean without the key; the same split holds for
     * mainActivityName, guangAppid, guangAppkey and publicKey.
     */
    public String splashId;

    public String mainActivityName;

    public String guangAppid;

    public String guangAppkey;

    public String publicKey;

    /**
     * "" on a fresh instance, "0" after inflateBean without the key; guaranteedRewordId,
     * privacyUrl, agreementUrl and the baoDi, isForce, isOpen, isAdOpen, isFirstApply,
     * tencentSdkAppId, gameH5Url, isTFChannel, tkappid and tkurl fields follow the same pattern.
     */
    public String guaranteedId = "";

    public String guaranteedRewordId = "";

    public int silentLogin = 0;

    public int isPrivacy = 0;

    public String privacyUrl = "";

    /**
     * Starts at 1, and inflateBean also falls back to 1, unlike most int flags, which fall back to
     * 0.
     */
    public int loginType = 1;

    public String agreementUrl = "";

    /**
     * The only int field that inflateBean parses after the null check instead of substituting a
     * fallback string, which gives the same result of 0 when the key is absent.
     */
    public int useQdPrivacy = 0;

    public int usePlatformExit = 0;

    public int useSQExit = 1;

    /**
     * 100 on a fresh instance and after inflateBean without the key, so a caller cannot tell from
     * the value whether the key was present.
     */
    public int usesdk = 100;

    public String baoDiAppId = "";

    public String baoDiRewordId = "";

    public String baoDiBannerId = "";

    public String baoDiInterstitialVideoId = "";

    public String baoDiRewordName = "";

    public String baoDiInterstitialVideoName = "";

    /**
     * Flag-like values kept as strings, so callers compare text such as "0" rather than ints, and
     * a value like "yes" is stored without complaint.
     */
    public String isForce = "";

    public String isOpen = "";

    public String isAdOpen = "";

    public String isFirstApply = "";

    public String tencentSdkAppId = "";

    public String gameH5Url = "";

    public String isTFChannel = "";

    public String tkappid = "";

    public String tkurl = "";

    /**
     * 将系统配置转为bean类
     */
    public static InitParams inflateBean(Context context, java.util.Map<String, String> sys) {
        // A null map yields null, not an empty bean, so every caller must check the result before
        // reading any field.
        if (sys == null) {
            LogUtils.w("sys json is null");
            return null;
        }
        // Each call builds a new bean, so parsing again never changes a bean that was returned
        // earlier.
        InitParams bean = new InitParams();
        // usesdk is read first; a non-numeric value throws here, before any other field has been
        // filled.
        if (sys.get("usesdk") == null) {
            bean.setUsesdk(100);
        } else {
            // The value is read twice from the map; the null case has been handled above.
            bean.setUsesdk(Integer.parseInt(sys.get("usesdk")));
        }
        // These three fall back to "", matching their initialisers, so only they and the int
        // fields keep the same unset value on both paths.
        bean.setAppid(sys.get("appid") != null ? sys.get("appid") : "");
        bean.setAppkey(sys.get("appkey") != null ? sys.get("appkey") : "");
        bean.setRefer(sys.get("refer") != null ? sys.get("refer") : "");
        // Copied without a fallback, so a missing key leaves null; callers reading merchantId,
        // serverSeqNum, gameId, serverId, rate, gameName or channel must allow for null.
        bean.setMerchantId(sys.get("merchantId"));
        bean.setServerSeqNum(sys.get("serverSeqNum"));
        bean.setGameId(sys.get("gameId"));
        bean.setServerId(sys.get("serverId"));
        bean.setRate(sys.get("rate"));
        bean.setGameName(sys.get("gameName"));
        bean.setChannel(sys.get("channel"));
        // Integer.parseInt throws NumberFormatException for a present value that is not a plain
        // integer, such as "", "true" or " 1", and nothing here catches it, so one bad flag makes
        // the whole call throw. Traced: "isLandScape"="1" gives 1, and an absent key becomes "0"
        // and gives 0.
        bean.setLandScape(Integer.parseInt(sys.get("isLandScape") == null ? "0" : sys.get("isLandScape")));
        // Absent "isFixed" becomes 1, while a fresh instance holds 0, so the same missing setting
        // reads differently depending on how the bean was made.
        bean.setIsFixed(Integer.parseInt(sys.get("isFixed") == null ? "1" : sys.get("isFixed")));
        bean.setIsTencentPayTest(Integer.parseInt(sys.get("isTencentPayTest") == null ? "0" : sys.get("isTencentPayTest")));
        // The three debug flags with suffixes and plain debug all fall back to 0; getUMDebug and
        // getReyunDebug return umdebug and reyundebug.
        bean.setDebug(Integer.parseInt(sys.get("debug") == null ? "0" : sys.get("debug")));
        bean.setUcDebug(Integer.parseInt(sys.get("ucDebug") == null ? "0" : sys.get("ucDebug")));
        bean.setUMDebug(Integer.parseInt(sys.get("umdebug") == null ? "0" : sys.get("umdebug")));
        bean.setReyunDebug(Integer.parseInt(sys.get("reyundebug") == null ? "0" : sys.get("reyundebug")));
        // Payment and wx keys are stored raw, so an absent key gives null rather than "".
        bean.setPayid(sys.get("payid"));
        bean.setPaykey(sys.get("paykey"));
        bean.setWxAppid(sys.get("wxAppid"));
        bean.setWxAppkey(sys.get("wxAppkey"));
        // isSplashShow and usePlatformExit fall back to 1, although their initialisers are 0;
        // useSQExit and isPushDelay fall back to 1 and start at 1.
        bean.setIsSplashShow(Integer.parseInt(sys.get("isSplashShow") == null ? "1" : sys.get("isSplashShow")));
        bean.setUsePlatformExit(Integer.parseInt(sys.get("usePlatformExit") == null ? "1" : sys.get("usePlatformExit")));
        bean.setUseSQExit(Integer.parseInt(sys.get("useSQExit") == null ? "1" : sys.get("useSQExit")));
        bean.setIsPushDelay(Integer.parseInt(sys.get("isPushDelay") == null ? "1" : sys.get("isPushDelay")));
        // Both SDK-version flags fall back to 0, matching their initialisers, so for these fields
        // a missing key and a fresh bean agree.
        bean.setIsSDK202(Integer.parseInt(sys.get("isSDK202") == null ? "0" : sys.get("isSDK202")));
        bean.setIsSDK210(Integer.parseInt(sys.get("isSDK210") == null ? "0" : sys.get("isSDK210")));
        // From here, missing string settings become the text "0" instead of null, so a caller
        // testing for null or isEmpty sees a non-empty value even when nothing was configured.
        bean.setSplashId(sys.get("splashId") == null ? "0" : sys.get("splashId"));
        bean.setMainActivityName(sys.get("mainActivityName") == null ? "0" : sys.get("mainActivityName"));
        bean.setAppSecret(sys.get("appSecret") == null ? "0" : sys.get("appSecret"));
        bean.setGuangAppid(sys.get("guangAppid") == null ? "0" : sys.get("guangAppid"));
        bean.setPublicKey(sys.get("publicKey") == null ? "0" : sys.get("publicKey"));
        bean.setGuaranteedId(sys.get("guaranteedId") == null ? "0" : sys.get("guaranteedId"));
        bean.setGuaranteedRewordId(sys.get("guaranteedRewordId") == null ? "0" : sys.get("guaranteedRewordId"));
        // silentLogin and isPrivacy fall back to 0, matching their initialisers; as with the other
        // flags, a present non-numeric value throws.
        bean.setSilentLogin(Integer.parseInt(sys.get("silentLogin") == null ? "0" : sys.get("silentLogin")));
        bean.setIsPrivacy(Integer.parseInt(sys.get("isPrivacy") == null ? "0" : sys.get("isPrivacy")));
        bean.setPrivacyUrl(sys.get("privacyUrl") == null ? "0" : sys.get("privacyUrl"));
        bean.setAgreementUrl(sys.get("agreementUrl") == null ? "0" : sys.get("agreementUrl"));
        // loginType falls back to 1, not 0; e.g. an absent key gives 1 and "2" gives 2.
        bean.setLoginType(Integer.parseInt(sys.get("loginType") == null ? "1" : sys.get("loginType")));

        bean.setDataAppId(sys.get("dataAppid") == null ? "1" : sys.get("dataAppid"));
        // The test is written the other way round here, but the result is the same: the map value
        // when present, otherwise "1".
        bean.setDataChannelName(sys.get("dataChannelName") != null ? sys.get("dataChannelName") : "1");
        // Kept as a string, although other yes/no style settings above are parsed to int.
        bean.setIsPhonePermission(sys.get("isPhonePermission") == null ? "0" : sys.get("isPhonePermission"));
        bean.setGuangAppkey(sys.get("guangAppkey") == null ? "0" : sys.get("guangAppkey"));

        // All six baoDi values fall back to "0", including the Name fields, so a missing name
        // reads as "0" and not as empty text.
        bean.setBaoDiAppId(sys.get("baoDiAppId") == null ? "0" : sys.get("baoDiAppId"));
        bean.setBaoDiBannerId(sys.get("baoDiBannerId") == null ? "0" : sys.get("baoDiBannerId"));
        bean.setBaoDiRewordId(sys.get("baoDiRewordId") == null ? "0" : sys.get("baoDiRewordId"));
        bean.setBaoDiInterstitialVideoId(sys.get("baoDiInterstitialVideoId") == null ? "0" : sys.get("baoDiInterstitialVideoId"));
        bean.setBaoDiRewordName(sys.get("baoDiRewordName") == null ? "0" : sys.get("baoDiRewordName"));
        bean.setBaoDiInterstitialVideoName(sys.get("baoDiInterstitialVideoName") == null ? "0" : sys.get("baoDiInterstitialVideoName"));
        // These flag strings are stored unparsed, so a value like "true" passes through unchanged
        // instead of throwing as the int flags would.
        bean.setIsForce(sys.get("isForce") == null ? "0" : sys.get("isForce"));
        bean.setIsOpen(sys.get("isOpen") == null ? "0" : sys.get("isOpen"));
        bean.setIsAdOpen(sys.get("isAdOpen") == null ? "0" : sys.get("isAdOpen"));
        bean.setIsFirstApply(sys.get("isFirstApply") == null ? "0" : sys.get("isFirstApply"));
        bean.setTencentSdkAppId(sys.get("tencentSdkAppId") == null ? "0" : sys.get("tencentSdkAppId"));
        bean.setGameH5Url(sys.get("gameH5Url") == null ? "0" : sys.get("gameH5Url"));
        bean.setIsTFChannel(sys.get("isTFChannel") == null ? "0" : sys.get("isTFChannel"));
        bean.setTkappid(sys.get("tkappid") == null ? "0" : sys.get("tkappid"));
        // Written with != like the "dataChannelName" line; an absent key still gives "0".
        bean.setTkurl(sys.get("tkurl") != null ? sys.get("tkurl") : "0");
        // Absent gives 0 directly; a present but empty or non-numeric value still throws
        // NumberFormatException from parseInt.
        bean.setUseQdPrivacy(sys.get("useQdPrivacy") == null ? 0 : Integer.parseInt(sys.get("useQdPrivacy")));
        // The map is not kept by the bean; later changes to it do not reach this result.
        return bean;

    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * May be null after inflateBean if the map lacked "channel".
     */
    public String getChannel() {
        return channel;
    }

    public int getDebug() {
        return debug;
    }

    /**
     * May be null after inflateBean if the map lacked "gameId".
     */
    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * This is 1 for a bean from inflateBean without the key, and 0 for a fresh instance.
     */
    public int getIsFixed() {
        return isFixed;
    }

    /**
     * Returns "0" after inflateBean without "tencentSdkAppId", but "" on a fresh instance.
     */
    public String getTencentSdkAppId() {
        return tencentSdkAppId;
    }

    public void setTencentSdkAppId(String tencentSdkAppId) {
        this.tencentSdkAppId = tencentSdkAppId;
    }

    /**
     * Returns 1 both for a fresh instance and after inflateBean without the key.
     */
    public int getIsPushDelay() {
        return isPushDelay;
    }

    public int getIsSDK202() {
        return isSDK202;
    }

    public int getIsSDK210() {
        return isSDK210;
    }

    /**
     * This is 1 for a bean from inflateBean without the key, and 0 for a fresh instance.
     */
    public int getIsSplashShow() {
        return isSplashShow;
    }

    public int getIsTencentPayTest() {
        return isTencentPayTest;
    }

    /**
     * Holds the parsed "isLandScape" value, 0 when that key was absent.
     */
    public int getLandScape() {
        return landScape;
    }

    /**
     * May be null after inflateBean if the map lacked "merchantId".
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * May be null after inflateBean if the map lacked "payid".
     */
    public String getPayid() {
        return payid;
    }

    public String getPaykey() {
        return paykey;
    }

    /**
     * Returns the raw text from the map, or null when it was absent; any numeric use needs the
     * caller to parse it.
     */
    public String getRate() {
        return rate;
    }

    public String getRefer() {
        return refer;
    }

    public int getReyunDebug() {
        return reyundebug;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerSeqNum() {
        return serverSeqNum;
    }

    public int getUMDebug() {
        return umdebug;
    }

    public int getUcDebug() {
        return ucDebug;
    }

    /**
     * This is 1 for a bean from inflateBean without the key, and 0 for a fresh instance.
     */
    public int getUsePlatformExit() {
        return usePlatformExit;
    }

    public int getUseSQExit() {
        return useSQExit;
    }

    /**
     * Returns 100 when "usesdk" was absent and the parsed int when present.
     */
    public int getUsesdk() {
        return usesdk;
    }

    /**
     * May be null after inflateBean if the map lacked "wxAppid".
     */
    public String getWxAppid() {
        return wxAppid;
    }

    public String getWxAppkey() {
        return wxAppkey;
    }

    /**
     * Setters only assign; nothing checks the value, and because the fields are public, callers
     * can also write them directly without going through these methods.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public void setIsPushDelay(int isPushDelay) {
        this.isPushDelay = isPushDelay;
    }

    public void setIsSDK202(int isSDK202) {
        this.isSDK202 = isSDK202;
    }

    public void setIsSDK210(int isSDK210) {
        this.isSDK210 = isSDK210;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public void setIsTencentPayTest(int isTencentPayTest) {
        this.isTencentPayTest = isTencentPayTest;
    }

    public void setLandScape(int landScape) {
        this.landScape = landScape;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setReyunDebug(int reyundebug) {
        this.reyundebug = reyundebug;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    public void setUMDebug(int umdebug) {
        this.umdebug = umdebug;
    }

    public void setUcDebug(int ucDebug) {
        this.ucDebug = ucDebug;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public void setUseSQExit(int useSQExit) {
        this.useSQExit = useSQExit;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public void setWxAppkey(String wxAppkey) {
        this.wxAppkey = wxAppkey;
    }

    /**
     * Returns "0" after inflateBean without "splashId", or null on a fresh instance.
     */
    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public void setMainActivityName(String mainActivityName) {
        this.mainActivityName = mainActivityName;
    }

    /**
     * This is "" on a fresh instance and "0" after inflateBean when the key is absent.
     */
    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getGuangAppid() {
        return guangAppid;
    }

    public void setGuangAppid(String guangAppid) {
        this.guangAppid = guangAppid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getGuaranteedId() {
        return guaranteedId;
    }

    public void setGuaranteedId(String guaranteedId) {
        this.guaranteedId = guaranteedId;
    }

    public String getGuaranteedRewordId() {
        return guaranteedRewordId;
    }

    public void setGuaranteedRewordId(String guaranteedRewordId) {
        this.guaranteedRewordId = guaranteedRewordId;
    }

    public int getSilentLogin() {
        return silentLogin;
    }

    public void setSilentLogin(int silentLogin) {
        this.silentLogin = silentLogin;
    }

    public int getIsPrivacy() {
        return isPrivacy;
    }

    public void setIsPrivacy(int isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    /**
     * Returns 1 when "loginType" was absent on either path.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Returns the value stored under the map key "dataAppid", or "1" when that key was absent.
     */
    public String getDataAppId() {
        return dataAppId;
    }

    public void setDataAppId(String dataAppId) {
        this.dataAppId = dataAppId;
    }

    public String getDataChannelName() {
        return dataChannelName;
    }

    public void setDataChannelName(String dataChannelName) {
        this.dataChannelName = dataChannelName;
    }

    public String getIsPhonePermission() {
        return isPhonePermission;
    }

    public void setIsPhonePermission(String isPhonePermission) {
        this.isPhonePermission = isPhonePermission;
    }

    public String getGuangAppkey() {
        return guangAppkey;
    }

    public void setGuangAppkey(String guangAppkey) {
        this.guangAppkey = guangAppkey;
    }

    /**
     * Returns "0" after inflateBean without "baoDiAppId", "" on a fresh instance.
     */
    public String getBaoDiAppId() {
        return baoDiAppId;
    }

    public void setBaoDiAppId(String baoDiAppId) {
        this.baoDiAppId = baoDiAppId;
    }

    public String getBaoDiRewordId() {
        return baoDiRewordId;
    }

    public void setBaoDiRewordId(String baoDiRewordId) {
        this.baoDiRewordId = baoDiRewordId;
    }

    public String getBaoDiBannerId() {
        return baoDiBannerId;
    }

    public void setBaoDiBannerId(String baoDiBannerId) {
        this.baoDiBannerId = baoDiBannerId;
    }

    public String getBaoDiInterstitialVideoId() {
        return baoDiInterstitialVideoId;
    }

    public void setBaoDiInterstitialVideoId(String baoDiInterstitialVideoId) {
        this.baoDiInterstitialVideoId = baoDiInterstitialVideoId;
    }

    public String getBaoDiRewordName() {
        return baoDiRewordName;
    }

    public void setBaoDiRewordName(String baoDiRewordName) {
        this.baoDiRewordName = baoDiRewordName;
    }

    public String getBaoDiInterstitialVideoName() {
        return baoDiInterstitialVideoName;
    }

    public void setBaoDiInterstitialVideoName(String baoDiInterstitialVideoName) {
        this.baoDiInterstitialVideoName = baoDiInterstitialVideoName;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Returns the raw text, or "0" when "isOpen" was absent after inflateBean.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsAdOpen(String isAdOpen) {
        this.isAdOpen = isAdOpen;
    }

    public String getIsAdOpen() {
        return isAdOpen;
    }

    public void setIsFirstApply(String isFirstApply) {
        this.isFirstApply = isFirstApply;
    }

    public String getIsFirstApply() {
        return isFirstApply;
    }

    public String getGameH5Url() {
        return gameH5Url;
    }

    public void setGameH5Url(String gameH5Url) {
        this.gameH5Url = gameH5Url;
    }

    public String getIsTFChannel() {
        return isTFChannel;
    }

    public void setIsTFChannel(String isTFChannel) {
        this.isTFChannel = isTFChannel;
    }

    public String getTkappid() {
        return tkappid;
    }

    public void setTkappid(String tkappid) {
        this.tkappid = tkappid;
    }

    /**
     * Returns the raw text from the map, or "0" when the key was absent after inflateBean, or ""
     * on a fresh instance.
     */
    public String getTkurl() {
        return tkurl;
    }

    public void setTkurl(String tkurl) {
        this.tkurl = tkurl;
    }

    /**
     * Returns 0 both when "useQdPrivacy" was absent and on a fresh instance, so callers cannot
     * tell those cases apart.
     */
    public int getUseQdPrivacy() {
        return useQdPrivacy;
    }

    /**
     * Takes any int; inflateBean passes the parsed map value or 0.
     */
    public void setUseQdPrivacy(int useQdPrivacy) {
        this.useQdPrivacy = useQdPrivacy;
    }
}
