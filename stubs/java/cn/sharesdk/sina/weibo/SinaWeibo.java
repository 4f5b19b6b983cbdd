// Plain stand-in for ShareSDK (cn.sharesdk): the name of the SinaWeibo platform, for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
