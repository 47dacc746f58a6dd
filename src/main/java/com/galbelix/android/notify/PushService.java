/*
 * Schedules local text notifications from Unity by starting this service with an id, a due time in
 * seconds and a message. onStart saves each request to preferences, as a comma-joined id list plus
 * one preferences file per id, adds it to notifyList, and starts a single polling thread. onCreate
 * rebuilds notifyList from those preferences when the service is created again. The thread checks
 * the list every second and posts a notification for each due entry, removing it. onDestroy clears
 * the saved id list and interrupts the thread.
 */
package com.galbelix.android.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class PushService extends Service
{
	private Thread thread;
	/**
	 * Pending notifications, at most one per id; the start path and the polling thread both change
	 * it only while holding its lock.
	 */
	private final Vector<NotifyInfo> notifyList=new Vector<NotifyInfo>();
	/**
	 * notifyTime is compared with System.currentTimeMillis()/1000, so it must be in seconds, and
	 * id must parse as an int because it becomes the notification id.
	 */
	public static void StartNotification(String id,long notifyTime,String txt)
	{
		Activity activity=UnityPlayer.currentActivity;
		Intent intent=new Intent(activity,PushService.class);
		intent.putExtra("Id", id);
		intent.putExtra("NotifyTime", notifyTime);
		intent.putExtra("Txt", txt);	
		intent.putExtra("MainActivityClassName", activity.getClass().getName());
		activity.startService(intent);	
		Log.e("push_service", "startService");		
	}
	
	/**
	 * Stopping the service runs onDestroy, which drops every pending notification; any exception
	 * here is printed and swallowed.
	 */
	public static void StopNotification()
	{
		try {
			Intent intent=new Intent(UnityPlayer.currentActivity,PushService.class);
			UnityPlayer.currentActivity.stopService(intent);
			Log.e("push_service", "StopService");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.e("push_service", "onBind");
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
    	// Only entries that onStart has written to preferences come back here.
    	notifyList.clear();
    	Context context=getApplicationContext();
    	SharedPreferences sp=context.getSharedPreferences("NotifyIdList", Context.MODE_PRIVATE);
    	String idListStr=sp.getString("idList","");	
    	// Only one activity class name is stored, the one from the most recent start, and every
    	// restored entry gets it.
    	String className=sp.getString("unityMainActivityName", "");
    	Log.e("push_service", "push_service onCreate");
    	Log.e("push_service", "get IdListStr："+idListStr);
    	if(!idListStr.equals(""))
    	{
    		String[] str=idListStr.split(",");
    		List<String> idList=new ArrayList<String>();
    		Collections.addAll(idList, str);
    		for(int i=0;i < idList.size();i++)
    		{
    			String itemId=idList.get(i);
    			SharedPreferences spTxt=context.getSharedPreferences(itemId, Context.MODE_PRIVATE);
    			long notifyTime=spTxt.getLong("NotifyTime", 0);
    			String txt=spTxt.getString("Txt", "");
    			Log.e("push_service", "get------- Id:"+itemId+" notifyTime:"+notifyTime+" Txt:"+txt); 
    			//当前时间如果小于通知时间，把当前数据加入到通知列表里面   
    			if(System.currentTimeMillis()/1000 < notifyTime)
    			{
    				// An entry due in the current second is not restored and so is not shown; for
    				// example, with now at 1000 and notifyTime 1000, the check fails.
    				NotifyInfo ni=new NotifyInfo();
    				ni.Id=itemId;
    				ni.NotifyTime=notifyTime;
    				ni.Txt=txt;  
    				ni.ClassName=className;
    				notifyList.add(ni);
    			}
    		}    		
    	}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		final Context context=getApplicationContext();
		Log.e("push_service", "push_service start");
		// A null intent skips saving but still makes sure the polling thread runs for entries
		// restored in onCreate.
		if(intent != null)
		{
			final String id=intent.getStringExtra("Id");
			final long notifyTime=intent.getLongExtra("NotifyTime", 0);
			final String txt=intent.getStringExtra("Txt");
			final String className=intent.getStringExtra("MainActivityClassName");
			Log.e("push_service", "Id:"+id+" notifyTime:"+notifyTime+" Txt:"+txt);  
			
			SharedPreferences sp=context.getSharedPreferences("NotifyIdList", Context.MODE_PRIVATE);
	    	String idListStr=sp.getString("idList","");
	    	List<String> idList=null;
	    	if(idListStr.equals(""))
	    	{
	    		idList=new ArrayList<String>();
	    	}else{	    		
	    		String[] str=idListStr.split(",");	    		
	    		idList=new ArrayList<String>();
	    		Collections.addAll(idList, str);
	    	}
	    	
	    	// Scheduling an id again keeps its place in the list instead of adding a duplicate.
	    	int index=idList.indexOf(id);
	    	if(index == -1)
	    	{
	    		idList.add(id);
	    	}
	    	
	
	    	// Rebuilds the comma-joined string, e.g. ["3","7"] becomes "3,7"; ids must not contain
	    	// commas, since the string is split on them when read back.
	    	idListStr="";
	    	for(int i=0;i < idList.size();i++)
	    	{
	    		if(i == 0)
	    		{
	    			idListStr=idListStr+idList.get(i);
	    		}else{
	    			idListStr=idListStr+","+idList.get(i);
	    		}
	    	}
	    	SharedPreferences.Editor editor=sp.edit();	    	
	    	editor.putString("idList", idListStr);
	    	Log.e("push_service", "put idList:"+idListStr);
	    	editor.putString("unityMainActivityName", className);
	    	Log.e("push_service", "save unityMainActivityName:"+className);
	    	editor.commit();
	    	
	    	// Each id gets its own preferences file holding NotifyTime and Txt, which onCreate
	    	// reads back by the same name.
	    	SharedPreferences spTxt=context.getSharedPreferences(id, Context.MODE_PRIVATE);
	    	editor=spTxt.edit();
	    	editor.putLong("NotifyTime", notifyTime);
	    	editor.putString("Txt", txt); 
	    	editor.commit();
	    	
	    	NotifyInfo ni=new NotifyInfo();
			ni.Id=id;
			ni.NotifyTime=notifyTime;
			ni.Txt=txt;     
			ni.ClassName=className;
			synchronized(notifyList)
			{
				// Scans backward so removing index i does not shift entries still to be checked;
				// any older entry for the same id is replaced.
				for(int i=notifyList.size()-1;i >= 0;i--)
				{
					if(notifyList.get(i).Id.equals(id))
					{
						notifyList.remove(i);
					}
				}
				notifyList.add(ni);
			}
		}
    	// thread is never reset to null, so one service instance starts at most one polling
    	// thread.
    	if(thread == null)
    	{
    		thread=new Thread(new Runnable() 
	    	{
				@Override
				public void run()
				{
					while(true)
					{
						try 
						{
							// Sleeping outside the lock lets onStart add entries between checks.
							Thread.sleep(1000);
							synchronized(notifyList)
							{
								for(int i=notifyList.size()-1;i >= 0;i--)
								{
									NotifyInfo ni=notifyList.get(i);
									long currentTime=System.currentTimeMillis()/1000;
									Log.e("NotifyTime", "currentTime: "+currentTime+"  NotifyTime:"+ni.NotifyTime+" ClassName:"+ni.ClassName);
									// Strictly greater: with notifyTime 1000 the entry fires on
									// the first check where the current second is 1001, about one
									// to two seconds after the due time.
									if(currentTime > ni.NotifyTime)
									{
										// Removed before the notification is built, so each entry
										// is tried once even if its class cannot be loaded.
										notifyList.remove(i);	
										try 
										{
											// If the stored class name cannot be found, the stack
											// trace is printed and nothing is posted.
											Class cls=Class.forName(ni.ClassName);
											NotificationManager manager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

											Intent intent=new Intent(context,cls);
											// Tapping the notification opens the stored activity.
											PendingIntent pi=PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
											Notification.Builder builder=new Notification.Builder(context);  
											// API 26 and later require a channel, so the
											// "push_service" channel, named after the app label,
											// is created before the builder is bound to it.
											if(Build.VERSION.SDK_INT >= 26)
											{
												manager.createNotificationChannel(new NotificationChannel("push_service", getApplicationName(), NotificationManager.IMPORTANCE_DEFAULT));
												builder=new Notification.Builder(context, "push_service");
											}
											builder.setContentIntent(pi)  
								                    .setWhen(System.currentTimeMillis())  
								                    .setAutoCancel(true)  
								                    .setContentTitle(getApplicationName())
								                    .setContentText(ni.Txt);
											Resources res=context.getResources();
											Log.e("getPackageName", context.getPackageName());
											builder.setSmallIcon(res.getIdentifier("app_icon", "drawable", context.getPackageName()));
										
											Uri uri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											builder.setSound(uri);// 设置铃声  
											long[] vibrate={1000,1000}; //定制自己震动效果
											builder.setVibrate(vibrate);
											builder .setLights(Color.GREEN, 3000, 3000);// 设置指示灯 
											Notification notification=builder.build();
											if(notification != null)
											{
												Log.e("notifacation", "notifacation is ok");
												Log.e("notifyList size", "notifyList size:"+notifyList.size()+"Class:"+cls);
												// A later notification with the same id replaces one
												// still on screen.
												manager.notify(Integer.parseInt(ni.Id), notification);   
											}
										
										} catch (ClassNotFoundException e) 
										{
											e.printStackTrace();
										}    								
									}
								}
							}
						} catch (InterruptedException e) 
						{
							// An interrupt during sleep, as sent by onDestroy, ends the thread.
							return;
						}
					}
				}
	    	});
	    	thread.start();
    	}
    	
	}
	
	@Override
	public void onDestroy() {
		Context context=getApplicationContext();
		SharedPreferences sp=context.getSharedPreferences("NotifyIdList", Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor=sp.edit();	   
    	// Only the id list is cleared, so onCreate restores nothing, even though the per-id files
    	// remain.
    	editor.putString("idList", "");
    	Log.e("push_service", "Clear----- idList:");
    	editor.commit();
    	
		notifyList.clear();
		if(thread != null) thread.interrupt();
		super.onDestroy();
		Log.e("push_service", "push_service destroy-----------------");
	}
	
	/**
	 * Returns the app's display label, used as the channel name and the notification title.
	 */
	public String getApplicationName(){  
		   PackageManager packageManager = null;  
		   ApplicationInfo applicationInfo = null;  
		   try
		   {  
			   packageManager = getApplicationContext().getPackageManager(); 
			   applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0); 
		   }
		   catch (PackageManager.NameNotFoundException e)
		   {  
			   applicationInfo = null;  
		   }
		   return (String)packageManager.getApplicationLabel(applicationInfo);  
		} 
}
