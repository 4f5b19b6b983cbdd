// Plain stand-in for ShareSDK (cn.sharesdk): the name of the ShortMessage platform, for ShareSDK.getPlatform.
package cn.sharesdk.system.text;

public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
