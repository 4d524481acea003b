/* Stand-in for the WeChat SDK's config (config.WxSdkConfig), which no registry here serves. */
package config;

public class WxSdkConfig {
    public static int level = 0;
}
