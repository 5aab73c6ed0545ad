/*
 * Shows a non-cancelable prompt for a new app release described by an
 * AccountUpdateAppResponse.ReturnMsg and, once the user accepts, opens a progress dialog and
 * downloads the package over HTTPS on a background thread into Consts.DIR_PATH. The worker thread
 * writes the file, sets the shared progress field and polls the cancelUpdate flag. It posts
 * DOWNLOAD and DOWNLOAD_FINISH to mHandler, which moves the bar and launches the package installer
 * on the handler's thread. Use the three-argument constructor, because createUpdate reads context
 * and soft, which the empty constructor leaves null.
 */
package com.melvato.lawyer.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.common.EasyX509TrustManager;
import com.melvato.lawyer.msghander.message.account.AccountUpdateAppResponse;
import com.melvato.lawyer.pub.Consts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 软件更新对话框
 *
 */
public class UpdateDialog {
	private ProgressBar mProgress;
	private AlertDialog showUpdateDlg;
	private LinearLayout ok_btn_layout;
	private LinearLayout cancle_btn_layout;
	private Dialog mDownloadDialog;
	/**
	 * Percentage written by the download thread and read by mHandler when it handles a DOWNLOAD
	 * message.
	 */
	private int progress;
	/**
	 * Volatile because the cancel button sets it on the UI thread while the download loop polls it
	 * on the worker thread.
	 */
	private volatile boolean cancelUpdate = false;
	/**
	 * Compared with Consts.UPDATEPAGETYPE_HOME to decide whether cancelling also finishes the
	 * hosting Activity.
	 */
	private int type = -1;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	/**
	 * Assigned only inside the download thread, so installApk can find the file only after that
	 * thread has run.
	 */
	private String mSavePath;
	private static Typeface typefacenormal = Typeface.create("微软雅黑",
			Typeface.NORMAL);
	private AccountUpdateAppResponse.ReturnMsg soft;
	private Context context;

	public UpdateDialog() {

	}

	public UpdateDialog(Context context, AccountUpdateAppResponse.ReturnMsg soft, int type) {
		this.context = context;
		this.soft = soft;
		this.type = type;
	}

	/**
	 * 显示软件更新对话框
	 */
	public void createUpdate() {
		// 构造对话框
		if (null != showUpdateDlg) {
			// Dismisses a dialog left from an earlier call so that repeated calls don't stack
			// prompts.
			if (showUpdateDlg.isShowing()) {
				showUpdateDlg.dismiss();
			}
			showUpdateDlg = null;
		}
		LayoutInflater factory = LayoutInflater.from(context);
		showUpdateDlg = new AlertDialog.Builder(context).setCancelable(false)
				.create();
		final View showUpdateDlgView = factory.inflate(
				R.layout.account_update_alertdialog, null);
		showUpdateDlg.setView(showUpdateDlgView);
		showUpdateDlg.show();

		Window window = showUpdateDlg.getWindow();
		// The content is replaced after show(), so the views below are looked up through the
		// window and not through showUpdateDlgView.
		showUpdateDlg.setContentView(R.layout.account_update_alertdialog);
		TextView content_title = (TextView) window
				.findViewById(R.id.account_update_content_title);
		content_title.setTypeface(typefacenormal);

		// 软件编码转换为软件版本号

		String versionName = "检测到新版本";
		// Characters 4 to 7 of the code form the version. For "ABCD1234" this gives "12.3.4", and
		// for "ABCD0234" the leading zero is dropped, giving "2.3.4".
		try {
			String bigVersion = soft.getCode().substring(4, 6);

			if (bigVersion.startsWith("0")) {
				bigVersion = soft.getCode().substring(5, 6);
			}

			versionName = versionName + bigVersion
					+ "." + soft.getCode().substring(6, 7)
					+ "." + soft.getCode().substring(7, 8);
		} catch (Exception ex) {
			// A code shorter than eight characters makes substring throw before versionName is
			// reassigned, so the title stays the bare prefix.
			ex.printStackTrace();
		}

		content_title.setText(versionName);

		TextView updateDesc = (TextView) window
				.findViewById(R.id.account_update_content_content);
		updateDesc.setText(soft.getDescription());

		ok_btn_layout = (LinearLayout) window
				.findViewById(R.id.account_update_content_ok_btn_layout);
		ok_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUpdateDlg.dismiss();
				// Accepting replaces the prompt with the progress dialog, which starts the
				// download at once.
				showDownloadDialog();
			}
		});
		cancle_btn_layout = (LinearLayout) window
				.findViewById(R.id.account_update_content_cancle_btn_layout);
		cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUpdateDlg.dismiss();
				// Declining only finishes the Activity when it was opened as the home page type.
				// Otherwise the prompt simply closes.
				if (type == Consts.UPDATEPAGETYPE_HOME) {
					Activity thisAc = (Activity) context;
					thisAc.setResult(Activity.RESULT_OK);
					thisAc.finish();
				}
			}
		});

		// A flag of 0 hides the decline button, leaving accept as the only choice.
		if (0 == soft.getForceUpdateFlag()) {
			cancle_btn_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.account_update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.account_update_progress);

		builder.setView(v);

		Button btn_cancel = (Button) v
				.findViewById(R.id.account_update_btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the download loop after its current read. The loop then exits without
				// posting DOWNLOAD_FINISH, so the installer is not launched.
				cancelUpdate = true;
				mDownloadDialog.dismiss();

				if (type == Consts.UPDATEPAGETYPE_HOME) {
					Activity thisAc = (Activity) context;
					thisAc.setResult(Activity.RESULT_OK);
					thisAc.finish();
				}
			}
		});

		// Same rule as the prompt: with a flag of 0 the download can't be cancelled.
		if (0 == soft.getForceUpdateFlag()) {
			btn_cancel.setVisibility(View.GONE);
		}

		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		/**
		 * When external storage is not mounted, nothing is downloaded and only the progress dialog
		 * is dismissed.
		 */
		@Override
		public void run() {
			// 判断SD卡是否存在，并且是否具有读写权限
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 获得存储卡的路径
				mSavePath = Consts.DIR_PATH;

				HttpsURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(soft.getFileUrl());
					// 创建连接
					conn = (HttpsURLConnection) url
							.openConnection();
					conn.setDoInput(true);

					// The hostname check delegates to the platform's default verifier.
					conn.setHostnameVerifier(new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
							return HttpsURLConnection.getDefaultHostnameVerifier()
									.verify(hostname, session);
						}
					});

					SSLContext sc = SSLContext.getInstance("TLS");

					// The connection uses a TLS socket factory whose certificate decisions are
					// made by EasyX509TrustManager.
					sc.init(null,
							new TrustManager[] { new EasyX509TrustManager(
									null) }, null);
					SSLSocketFactory ssf = sc.getSocketFactory();
					conn.setSSLSocketFactory(ssf);

					conn.setRequestMethod("GET");
					// Requests the body unencoded so that the bytes read are exactly the file's
					// bytes.
					conn.setRequestProperty("Accept-Encoding", "identity");
					// 获取文件大小
					long length = soft.getFileSize();
					is = conn.getInputStream();
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}

					String fileName = getApkFileName();
					File apkFile = new File(mSavePath, fileName);
					// Marks the file for removal when the VM exits normally.
					apkFile.deleteOnExit();

					fos = new FileOutputStream(apkFile);

					int count = 0;
					byte buf[] = new byte[1024];
					// 写入文件中
					do {
						// Progress is measured against soft.getFileSize(), not the response
						// header. With a size of 2048, two 1024-byte reads give 50 and then 100.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at end of stream. That posts DOWNLOAD_FINISH and skips
						// the write.
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.

					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (KeyStoreException e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						if (fos != null) {
							fos.close();
						}
						if (conn != null) {
							conn.disconnect();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs whatever the outcome, including when storage is unmounted or an exception was
			// caught.
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Rebuilds the same path the download thread used, and returns silently if the file is
		// absent.
		String fileName = getApkFileName();
		File apkfile = new File(mSavePath, fileName);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type lets the system installer handle the
		// intent.
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private String getApkFileName() {
		// The name is the app_name_update string, an underscore, the release code and ".apk", so
		// each release code gets its own file.
		return context.getResources().getString(
				R.string.app_name_update)
				+ "_" + soft.getCode() + ".apk";
	}

	/**
	 * Built with no Looper, so it binds to the thread that constructs the UpdateDialog. UI updates
	 * are safe only if that is the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 设置进度条
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		}
	};
}
