/*
 * Queues font downloads and runs them one at a time on an AsyncTask. startDownload sends a
 * FontRead in an intent, and onStartCommand wraps it in a DownFontQueue for addToDownloadQueue,
 * which appends new names and starts the head entry when idle. When a task ends, it removes its
 * entry, clears isDownloading and posts a no-argument DownFontQueue over EventBus, which re-enters
 * addToDownloadQueue and starts the next head. Progress goes out as FontDownloadEvent, and the
 * static cancelAll flag stops the chain.
 */
package com.weldevia.xs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.bean.lty.DownFontQueue;
import com.weldevia.xs.event.FontDownloadEvent;
import com.weldevia.xs.utils.FileUtil;
import com.weldevia.xs.utils.LogUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadReadFontService extends Service {

	/**
	 * The same key writes the extra in startDownload and reads it in onStartCommand.
	 */
	private static String FONT_EXTRA_KEY="DOWNFONT";
	/**
	 * Static, so cancelAllDownloads needs no instance; onStartCommand resets it to false for each
	 * new request.
	 */
	public static boolean cancelAll= false;
	/**
	 * Stays true from the start of a task until onDownloadFinished, so addToDownloadQueue never
	 * starts a second concurrent task.
	 */
	public boolean isDownloading=false;
	public List<DownFontQueue> downloadQueue = new ArrayList<DownFontQueue>();
	private FontRead fontRead;
	private boolean isDuplicate;
	private static Context appContext;
	public static void startDownload(Context appContext,FontRead fontRead) {
		Intent i = new Intent(appContext, DownloadReadFontService.class);
		i.putExtra(FONT_EXTRA_KEY, fontRead);
		appContext.startService(i);
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This registration lets the DownFontQueue posted by postQueueEvent reach
		// addToDownloadQueue; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// On a null intent the fontRead field keeps the value from the previous start.
		if(intent != null)
			fontRead = (FontRead) intent.getSerializableExtra(FONT_EXTRA_KEY);
		if(fontRead!=null){
			cancelAll = false;
			if(downloadQueue.contains(fontRead)){
				ToastUtils.show("已经在下载队列");
			}else{
				addToDownloadQueue(new DownFontQueue(fontRead));
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void addToDownloadQueue(DownFontQueue queue){
		if(queue.mFontRead!=null) {
			// isDuplicate is a field that is reset only here, so for an id of 0 or below it keeps
			// the previous call's value.
			if(queue.mFontRead.id>0){
				isDuplicate=false;
			}
			for (int i = 0; i < downloadQueue.size(); i++) {
				if(downloadQueue.get(i).mFontRead.name.equals(queue.mFontRead.name)){
					LogUtils.debug("addToDownloadQueue:exists");
					isDuplicate =true;
					break;
				}
			}
			if(isDuplicate){
				ToastUtils.show("等待下载中");
				return;
			}
			// Entries without a positive id are never queued, but the check below can still start
			// an already non-empty queue.
			if(queue.mFontRead.id>0) {
				downloadQueue.add(queue);
				LogUtils.debug("addToDownloadQueue:"+queue.mFontRead.name);
			}
		}
		// For example, while A downloads, adding B only appends it; when A's task posts its event,
		// this check starts B.
		if (downloadQueue.size() > 0 && !isDownloading){
			ToastUtils.show("开始下载");
			isDownloading = true;
			startDownloadTask(downloadQueue.get(0));
		}
	}

	public synchronized void startDownloadTask(final DownFontQueue queue){
		AsyncTask task = new AsyncTask<Integer, Integer, Integer>() {
		FontRead fontRead = queue.mFontRead;//当前要下载的字体

		@Override
		protected Integer doInBackground(Integer... params) {
			// cancelAll is read only when the task starts, so a transfer already running goes on
			// to its end.
			if(cancelAll){
				return -1;
			}
			if (!NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
				markCancelled();
				return -1;
			}else {
				return downloadFile();
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			onDownloadFinished(result);
		}

		protected void onDownloadFinished(Integer result)
		{
			super.onPostExecute(result);
			queue.isFinish =true;
			downloadQueue.remove(queue);
			isDownloading=false;
			if(!cancelAll) {
				postQueueEvent(new DownFontQueue());
			}else{
				downloadQueue.clear();
			}
			if(result==0){
				ToastUtils.show("下载完成");
			}else if(result>0){
			}
		}

		Void markCancelled() {
			queue.isCancel = true;
			return null;
		}
		int downloadFile(){
			OutputStream os=null;
			InputStream is=null;
			File temp=null;
			try{
				ResponseBody response = ApiClient.getInstance().downloadFile(queue.mFontRead.url);
				//下载到字体对应的文件夹
				File dir = FileUtil.getFontDir(downloadQueue.get(0).mFontRead.name);
				if (!dir.exists()) dir.mkdirs();

				String filefontName = downloadQueue.get(0).mFontRead.name + ".ttf";

				temp = new File(dir, filefontName);
				//总长度
				long total = response.contentLength();
				byte[] bytes = new byte[1024 * 4];
				//已下载长度
				long current = 0;
				int read;
				is = response.byteStream();
				os = new FileOutputStream(temp);
				while ((read = is.read(bytes)) != -1) {
					os.write(bytes, 0, read);
					current+=read;
					if (total > 0) {
						// Long arithmetic keeps current*100 from overflowing; for example, 50,000
						// of 200,000 bytes gives 25.
						int progress = (int) (current * 100 / total);
						EventBus.getDefault().post(new FontDownloadEvent(downloadQueue.get(0).mFontRead,progress));
					}
				}
				os.flush();
				// Without a length no progress was posted, so the end is reported here.
				if (total <= 0) {
					EventBus.getDefault().post(new FontDownloadEvent(downloadQueue.get(0).mFontRead,100));
				}
			}catch (Exception e){
				Log.e("字体下载",e.toString());
				// A failed transfer deletes the partial .ttf and returns -1, so onDownloadFinished
				// shows no completion toast.
				if(temp!=null){
					temp.delete();
				}
				return -1;
			}finally {
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(os!=null){
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return 0;
		}

	};
		// The task runs on the thread pool executor; download order comes from the queue, not from
		// the executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
}

	public static void cancelAllDownloads(){
		cancelAll =true;
	}

	/**
	 * 发送消息
	 */
	public static void postQueueEvent(DownFontQueue queue){
		EventBus.getDefault().post(queue);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消注册
		EventBus.getDefault().unregister(this);
	}
}
