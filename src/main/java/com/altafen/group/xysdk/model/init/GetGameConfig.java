/*
 * Reads the game's appid, cchid and mdid from the XYgame_config.xml asset, then resolves the final
 * mdid and stores all three through SDKDataConfig. The constructor runs two steps in a fixed
 * order: getGameInfo fills the fields from the XML, then saveConfigValue stores appid and cchid.
 * It then lets a non-empty meta mdid, else the HumeSDK channel, else the VasDolly channel, replace
 * the mdid from the XML before storing it. A load or parse failure reports 10001 to the listener,
 * but saving still runs afterwards, so the field defaults (appid 1000001, cchid 1) are stored when
 * the asset is missing or malformed.
 */
package com.altafen.group.xysdk.model.init;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.SDKUtils;
import com.altafen.group.xysdk.callback.XYResultListener;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Description 获取游戏配置项
 */

public class GetGameConfig {

    /**
     * Receives onFail(10001, ...) for each load error in getGameInfo; when it is null, errors are
     * only logged.
     */
    private XYResultListener initCallback;

    //默认mdid
    private final String CONFIG_MDID_CONTENT = "sy00000_1";

    private Context context;
    /**
     * Defaults that survive when the XML has no matching tag or fails to parse; these are what
     * saveConfigValue stores in that case.
     */
    private String appid = "1000001", cchid = "1", mdid = "";

    /**
     * All loading happens here, so the getters reflect the resolved values once the constructor
     * returns; saveConfigValue must run second because it reads and overrides what getGameInfo
     * set.
     */
    public GetGameConfig(Context context, XYResultListener initCallback) {
        this.context = context;
        this.initCallback = initCallback;
        getGameInfo();
        saveConfigValue();

    }

    private void getGameInfo() {
        AssetManager am = context.getAssets();

        if (am == null) {
            LogUtils.e("Activity参数不能为空");
            if (initCallback != null) {
                initCallback.onFail(10001, "Activity参数不能为空");
            }
            return;
        }

        // try-with-resources closes the stream on every exit; an IOException from open is handled
        // by the catch below.
        try (InputStream is = am.open("XYgame_config.xml")) {

            if (is == null) {
                LogUtils.e("XYgame_config.xml文件不存在");
                if (initCallback != null) {
                    initCallback.onFail(10001, "XYgame_config.xml文件不存在");
                }
                return;
            }
            //获取XML解析器
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "utf-8");
            // 获取事件的类型
            int eventType = parser.getEventType();
            // Only START_TAG events are acted on; nextText consumes the element's text up to its
            // END_TAG, and a repeated tag overwrites the value read earlier.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        //当前事件类型为解析文档的开始
                        break;
                    case XmlPullParser.START_TAG:
                        //判断当前事件是否为标签元素事件，如果是对其进行解析
                        if ((parser.getName()).equals("appid")) {
                            String appIdStr = parser.nextText();
                            //appid
                            setAppid(appIdStr.trim());
                        }

                        if ((parser.getName()).equals("cchid")) {
                            String cchidStr = parser.nextText();
                            //渠道
                            setCchid(cchidStr.trim());
                        }

                        // The XML mdid goes through getLocalRefer, so the CONFIG_MDID_CONTENT
                        // value is swapped for the mdid already held by SDKDataConfig.
                        if ((parser.getName()).equals("mdid")) {
                            String mdidStr = parser.nextText();
                            //market_id
                            setMdid(getLocalRefer(context, mdidStr.trim()));
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
            LogUtils.e("XYgame_config.xml文件配置错误");
            if (initCallback != null) {
                initCallback.onFail(10001, "XYgame_config.xml文件配置错误");
            }
            return;
        }
    }

    /**
     * 缓存配置数据
     */
    private void saveConfigValue() {
        SDKDataConfig.putAppId(this.context, this.appid);
        SDKDataConfig.putCCHID(this.context, this.cchid);
        // Order of precedence for mdid: non-empty meta mdid, then non-empty HumeSDK channel, then
        // non-empty VasDolly channel, then the XML value. Example: meta "", Hume "", VasDolly "c7"
        // gives a stored mdid of "c7".
        String str = getMetaMdid();
        if (!str.equals("")) {
            this.mdid = str;
        } else {
            try {
                String channel_hume = HumeSDK.getChannel(context);
                if (!TextUtils.isEmpty(channel_hume)) {
                    this.mdid = channel_hume;
                } else {
                    String channel_vasdolly = ChannelReaderUtil.getChannel(context);
                    if (!TextUtils.isEmpty(channel_vasdolly)) {
                        this.mdid = channel_vasdolly;
                    }
                }
            } catch (Exception e) {
                // An exception from either channel reader leaves mdid as it came from the XML.
                e.printStackTrace();
            }

        }
        SDKDataConfig.putMDID(this.context, this.mdid);
    }

    /**
     * Returns the mdid key of the JSON text from SDKUtils.getMetaStrMdid. It returns "" when that
     * text is empty or not valid JSON, and also when the key is missing, because optString yields
     * "".
     */
    public String getMetaMdid() {
        try {
            String str = SDKUtils.getMetaStrMdid(context);
            // 首先判断是否非空
            if (str.equals("")) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.optString("mdid");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    /**
     * Only a refer equal to CONFIG_MDID_CONTENT is rewritten, and it always becomes the stored
     * mdid, even when that is empty or the same value. Any other refer is returned unchanged.
     * Example: refer "sy00000_1" with stored "abc" gives "abc"; with stored "" gives ""; refer
     * "xyz" gives "xyz".
     */
    public String getLocalRefer(Context context, String refer) {
        String mdid = SDKDataConfig.getMDID(context);

        if (refer.equals(CONFIG_MDID_CONTENT)) {
            if (!"".equals(mdid) && !CONFIG_MDID_CONTENT.equals(mdid)) {
                refer = SDKDataConfig.getMDID(context);
            } else {
                refer = mdid;
            }
        }
        return refer;
    }

    public String getMdid() {
        return mdid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCchid(String cchid) {
        this.cchid = cchid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    @Override
    public String toString() {
        return "appid:" + appid + " | " + "cchid:" + cchid + " | " + "mdid:" + mdid;
    }
}
