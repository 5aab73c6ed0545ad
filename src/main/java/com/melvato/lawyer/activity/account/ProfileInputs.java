/*
 * Shared by the registration and profile screens: it wires the two image views to the gallery,
 * uploads a picked image and records its server path in the view's tag, joins the ticked law-type
 * codes into one string, and fills a TextView from a date dialog. The host activity must forward
 * onActivityResult to upload for a pick to take effect.
 */
package com.melvato.lawyer.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.account.adapter.LawTypeGridAdapter;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.message.common.FileUploadResponse;

import java.util.Calendar;
import java.util.Map;

/**
 * 注册与个人资料共用的输入：相册图片上传、法律专长、日期选择
 */
class ProfileInputs {

	/** 选图的请求码，也是上传的图片类型 */
	private static final int PICK_HEAD_PHOTO = 2;
	private static final int PICK_CERTIFICATE_PHOTO = 3;

	/**
	 * 点头像或执业证图片时从相册选图，结果交给 upload
	 */
	static void pickPhotos(final Activity activity, final ImageView headPhoto, ImageView certificatePhoto) {
		View.OnClickListener pickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// One listener serves both images, so the clicked view picks the request code that
				// upload later maps back to a view.
				activity.startActivityForResult(intent, v == headPhoto ? PICK_HEAD_PHOTO : PICK_CERTIFICATE_PHOTO);
			}
		};
		headPhoto.setOnClickListener(pickListener);
		certificatePhoto.setOnClickListener(pickListener);
	}

	/**
	 * 相册选图的结果：读出图片并在后台上传，成功后显示图片，并把服务器路径存到图片控件的 tag
	 */
	static void upload(final Activity activity, final int requestCode, int resultCode, Intent data,
			ImageView headPhoto, ImageView certificatePhoto) {
		// A cancelled pick or an empty result does nothing, so the view and its tag keep their
		// previous values.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Any request code other than PICK_HEAD_PHOTO is treated as the certificate.
		final ImageView view = requestCode == PICK_HEAD_PHOTO ? headPhoto : certificatePhoto;
		Bitmap bitmap = null;
		try {
			// Decoding happens on the calling thread; only the upload runs in the background.
			bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(data.getData()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			ToastUtil.showShort(activity, "图片读取失败");
			return;
		}
		final Bitmap photo = bitmap;
		new AsyncTask<Object, Object, FileUploadResponse>() {
			@Override
			protected FileUploadResponse doInBackground(Object... params) {
				return MsgSender.uploadImg(null, photo, requestCode);
			}

			@Override
			protected void onPostExecute(FileUploadResponse res) {
				// The image and tag change only after a successful upload, so a failure keeps the
				// earlier path.
				if (res != null && res.getImgPath() != null) {
					view.setImageBitmap(photo);
					view.setTag(res.getImgPath());
				} else {
					ToastUtil.showShort(activity, "图片上传失败，请重试");
				}
			}
		}.execute();
	}

	/**
	 * 选中的法律专长编号，逗号分隔
	 */
	static String checkedLawTypes(LawTypeGridAdapter lawTypeAdapter) {
		StringBuilder sb = new StringBuilder();
		if (lawTypeAdapter != null) {
			// E.g. entries {"3"="true", "5"="false", "7"="true"} give "3,7"; order follows the
			// map's iteration, and a null adapter gives an empty string.
			for (Map.Entry<String, String> entry : lawTypeAdapter.checkMap.entrySet()) {
				if ("true".equals(entry.getValue())) {
					sb.append(sb.length() > 0 ? "," : "").append(entry.getKey());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 日期写成 yyyy-MM-dd，同 RegisterCompleteInfoDialog
	 */
	static void setDate(Context context, final TextView textView) {
		View view = View.inflate(context, R.layout.account_register_date_dialog, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		Calendar cal = Calendar.getInstance();
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		new AlertDialog.Builder(context).setView(view).setTitle("选择日期")
				.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months count from 0, hence the + 1; %02d pads, so month index
						// 0 and day 5 become "01" and "05".
						textView.setText(String.format("%d-%02d-%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
					}
				}).create().show();
	}
}
