package com.galbelix.android.notify;

/**
 * 一条待发送的本地通知
 */
public class NotifyInfo
{
	public String Id;
	/** 通知时间(秒) */
	public long NotifyTime;
	public String Txt;
	/** 点击通知打开的Activity类名 */
	public String ClassName;
}
