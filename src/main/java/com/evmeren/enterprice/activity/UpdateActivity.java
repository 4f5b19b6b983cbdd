/*
 * Update prompt that downloads a new APK and hands it to the system installer. onCreate reads the
 * version, description, URL and force flag from the intent. The OK button first starts a
 * DownloadTask and, once apkFile is set, installs instead. The application-wide downloading flag
 * stops a second download from starting while one runs. In forced mode both the cancel button and
 * the back key are disabled.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新对话框（由EnterpriceApp检查到新版本后启动）。
 * 立即更新：把update_url的安装包下载到DOWNLOAD_PATH（显示进度），完成后打开安装。
 * 强制更新(force_update)时不能取消，也不能用返回键关闭。
 */
public class UpdateActivity extends BaseActivity {

	@ViewInject(R.id.update_size)
	private TextView update_size;
	@ViewInject(R.id.update_size_describe)
	private TextView update_size_describe;
	@ViewInject(R.id.pb_update)
	private ProgressBar pb_update;
	@ViewInject(R.id.updatebar_tip)
	private TextView updatebar_tip;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;
	@ViewInject(R.id.btn_cancel)
	private Button btn_cancel;

	private boolean force;
	private String updateUrl;
	private String appName;
	/**
	 * 下载完成的安装包，下载完成前为null
	 */
	private File apkFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);
		// Touches outside the dialog-styled window do not close it, so the prompt cannot be
		// dismissed that way.
		setFinishOnTouchOutside(false);
		ViewUtils.inject(this);
		force = getIntent().getBooleanExtra("force_update", false);
		updateUrl = getIntent().getStringExtra("update_url");
		appName = getIntent().getStringExtra("app_name");
		update_size.setText("最新版本：V" + getIntent().getStringExtra("app_version"));
		update_size_describe.setText(getIntent().getStringExtra("update_describe"));
		if (force) {
			btn_cancel.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.btn_ok, R.id.btn_cancel })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				// After a finished download, the same button reinstalls the stored file instead of
				// downloading again.
				if (apkFile != null) {
					install();
				} else {
					download();
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}

	private void download() {
		// 同一时间只下载一次
		if (mApp.downloading) {
			toast("正在下载中，请稍候");
			return;
		}
		// Set before the task starts and cleared in onPostExecute, both on the main thread. The
		// buttons stay disabled for the same span.
		mApp.downloading = true;
		btn_ok.setEnabled(false);
		btn_cancel.setEnabled(false);
		pb_update.setVisibility(View.VISIBLE);
		pb_update.setProgress(0);
		updatebar_tip.setVisibility(View.VISIBLE);
		updatebar_tip.setText("正在下载…");
		new DownloadTask().execute(updateUrl);
	}

	/**
	 * 7.0及以上不能把file://交给其他应用，安装包通过FileProvider(res/xml/file_paths)提供
	 */
	private void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkFile);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key in forced mode keeps the prompt on screen.
		if (force && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 下载安装包，进度为百分比；失败返回null并删除不完整的文件
	 */
	private class DownloadTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... urls) {
			File dir = new File(DOWNLOAD_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file is named after the app_name extra, and FileOutputStream overwrites an
			// earlier file of the same name.
			File file = new File(dir, appName + ".apk");
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				// getContentLength returns -1 when the size is unknown. The total > 0 check then
				// skips progress updates, but the download still completes.
				int total = conn.getContentLength();
				InputStream is = conn.getInputStream();
				try {
					OutputStream os = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long count = 0;
						int lastProgress = 0;
						int len;
						while ((len = is.read(buffer)) != -1) {
							os.write(buffer, 0, len);
							count += len;
							if (total > 0) {
								// count is a long, so count*100 cannot overflow for large files;
								// e.g. 10,000,000 of 20,000,000 bytes gives 50. Progress is
								// published only when the percentage changes, so at most about a
								// hundred updates reach the UI.
								int progress = (int) (count * 100 / total);
								if (progress != lastProgress) {
									lastProgress = progress;
									publishProgress(progress);
								}
							}
						}
					} finally {
						os.close();
					}
				} finally {
					// Closing the input stream and disconnecting run even when writing fails,
					// before the IOException reaches the outer catch.
					is.close();
					conn.disconnect();
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
				// Removes the partial file so an incomplete APK is not left in the download
				// folder.
				file.delete();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pb_update.setProgress(values[0]);
			updatebar_tip.setText("已下载" + values[0] + "%");
		}

		@Override
		protected void onPostExecute(File file) {
			// Runs on the main thread whether or not the download succeeded, so the shared flag
			// and the buttons are reset either way.
			mApp.downloading = false;
			btn_ok.setEnabled(true);
			btn_cancel.setEnabled(true);
			if (file == null) {
				updatebar_tip.setText("下载失败，请重试");
				toast("下载失败，请检查网络后重试");
				return;
			}
			apkFile = file;
			pb_update.setProgress(100);
			updatebar_tip.setText("下载完成");
			btn_ok.setText("立即安装");
			// Installation starts automatically. If the user backs out of it, OK now reads as
			// install and reuses apkFile.
			install();
		}
	}
}
