/*
 * Records microphone audio to AMR-NB files, plays them back and passes them to and from Unity as
 * Base64 text, all through static state shared by every call. SetRecordPath must run first,
 * because every path is that prefix, a separator, a name and .amr. Record(START_RECORD) begins a
 * recording under a fresh random name. A later Record(STOP_RECORDING) sends the encoded audio, its
 * duration and the name to Unity, while any other state discards the file. SetRecordData writes
 * received audio to a file so PlayRecord can play it by name.
 */
package com.solvara.audiorecordjava;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class AudioRecordUtil {
	private static MediaRecorder mMediaRecorder;
	/**
	 * True from a successful start until the next stop or cancel; a start while it is true is
	 * ignored.
	 */
	private static boolean isRecord = false;
    private static MediaPlayer mplayer;
    private static FileInputStream fis;

    public static int START_RECORD = 0;
    public static int STOP_RECORDING = 1;
    public static int CANCEL_RECORDING = 2;
    
    private static String recordPathPre;
    private static String currentRecordFile;
    private static String currentRecordPath;
    private static long startTime;
    
    /**
     * Separates the three fields of the result sent with RecordComplete.
     */
    private static String SPLIT_RECORD_STRING = "[qinSplitString]";
    
    public static void Test(String  text)
	{
		Log.i("TestMessage", text);
		UnityPlayer.UnitySendMessage("ChannelGameObject", "RecordComplete", text);
	}
    
    public static void SetRecordPath(String path)
    {
    	recordPathPre = path;
    }
    
    /**
     * Overwrites any existing file of that name before it optionally plays it.
     */
    public static void SetRecordData(String fileName,String data,boolean play) throws Exception
    {
    	String recordPath = recordPathPre + File.separator + fileName + ".amr";
    	
 		try{
 			DecoderBase64File(data,recordPath);
 			if(play)
 			{
 				PlayRecord(fileName);	
 			}
 		}catch(Exception e){
 			throw e;
 		}
    }
    
    public static boolean HasRecordData(String fileName)
    {
		String recordPath = recordPathPre + File.separator + fileName + ".amr";
		File file = new File(recordPath);
        if(file.exists()){
            return true;
        }
        else
        {
        	return false;
        }
    }
    
    public static void ClearUnusedRecordData()
    {
    	File file = new File(recordPathPre);
    	if(file.exists() && file.isDirectory())
    	{
    		long nowTime = System.currentTimeMillis();
    		File[] tempList = file.listFiles();
    		for (int i = 0; i < tempList.length; i++) {
    			File f = tempList[i];
    			if(f.isFile())
    			{
    				// Three days in milliseconds is 259,200,000, which fits in an int; only plain
    				// files directly inside the folder are checked.
    				if((nowTime - f.lastModified()) >= 3 * 24 * 60 * 60 * 1000)
    				{
    					f.delete();
    				}
    			}
    		}
    	}
    }
    
	/**
	 * Stops playback only, and only while it is playing.
	 */
	public static void StopRecord(String str){
		if(mplayer != null && mplayer.isPlaying()){
			mplayer.stop();
        }
	}
    
    public static void PlayRecord(String fileName) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException{
        if(mplayer == null) mplayer = new MediaPlayer();
        String recordPath = recordPathPre + File.separator + fileName + ".amr";
        // reset returns the reused player to idle so a new source can be set; if the file is
        // missing, the player stays idle and plays nothing.
        mplayer.reset();
        File file = new File(recordPath);
        if(file.exists()){
            fis = new FileInputStream(file);
            try{
                mplayer.setDataSource(fis.getFD());
                mplayer.prepare();
                mplayer.start();
            }finally{
                // The stream is closed whether or not prepare or start throws.
                fis.close();
            }
    	}
    }
    
	public static void Record(int state) throws Exception{	
		if(state == START_RECORD){
			if(!isRecord)
	    	{
				isRecord = true;
				UnityPlayer.UnitySendMessage("ChannelGameObject", "RecordFail", "开始录音"+state);
	    		try{
	    			CreateMediaRecorder();
	    			
	    			// A dash-free random UUID gives a 32-character name that also serves as the id
	    			// sent back to Unity.
	    			currentRecordFile = UUID.randomUUID().toString().replace("-", "");
	    			currentRecordPath = recordPathPre+ File.separator +currentRecordFile+".amr";
	    			
	    			mMediaRecorder.setOutputFile(currentRecordPath);  
					mMediaRecorder.prepare();  
					//开始
					mMediaRecorder.start();  
					startTime = System.currentTimeMillis();
	    		}catch(Exception e)
	    		{
	    			e.printStackTrace();
	    			isRecord = false;
	    			// A recorder that failed to start is released and isRecord is reset, so the
	    			// next start can try again.
	    			mMediaRecorder.release();
	    		}
	    	}
		}
		else{
			if (isRecord) 
	    	{
				isRecord = false;
				// release runs in finally, so the recorder is freed even if stop throws.
				try{
					mMediaRecorder.stop();
				}finally{
					mMediaRecorder.release();
				}
	    	}
			if(state==STOP_RECORDING){
				String encode = EncodeBase64File(currentRecordPath);
				// Duration in seconds from start to this call, e.g. 2500 ms gives 2.5.
				float time = (System.currentTimeMillis() - startTime)/1000f;
				String result = encode+SPLIT_RECORD_STRING+time+SPLIT_RECORD_STRING+currentRecordFile;
				UnityPlayer.UnitySendMessage("ChannelGameObject", "RecordComplete", result);
			}
			else{
				// Any state other than 0 and 1 cancels the recording and deletes its file.
				File file = new File(currentRecordPath);
				if(file.exists())
					file.delete();
			}
		}
	}
	
	public static String EncodeBase64File(String Path) throws Exception{
		File  file = new File(Path);
		FileInputStream  inputFile = new FileInputStream(file); 
        // The buffer is sized to the file length. DEFAULT encoding adds line breaks, which DEFAULT
        // decoding in DecoderBase64File accepts.
        byte[]  buffer = new byte[(int)file.length()]; 
        inputFile.read(buffer); 
        inputFile.close(); 
        return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
	
	public static void DecoderBase64File(String base64Code,String targetPath) throws Exception{
		byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
		FileOutputStream out = new FileOutputStream(targetPath);
		try{
			out.write(buffer);
		}finally{
			out.close();
		}
	}

	/**
	 * A new recorder is built for each start because the previous one is released when recording
	 * stops.
	 */
	private static void CreateMediaRecorder() {  	    
		mMediaRecorder = new MediaRecorder();  
		// 这两项需要放在setOutputFormat之前  
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);   
		// Set output file format  
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);   
		// 这两项需要放在setOutputFormat之后  
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);   
	} 
}
