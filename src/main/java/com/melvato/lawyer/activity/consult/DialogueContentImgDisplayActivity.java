/*
 * Shows the image of one consultation message full screen and lets the user drag, pinch-zoom and
 * close it. onCreate reads the IMAGE_PATH extra and starts DialogueContentReadImg, which loads the
 * bitmap off the UI thread from the server base URL plus that path. On success, onPostExecute fits
 * the image into the window below the status bar and then installs TouchListener. Both steps write
 * the same matrix field, so gestures start from the fitted position. A tap or click calls close,
 * which finishes the activity and recycles the bitmap kept in bitmapDisplay.
 */
package com.melvato.lawyer.activity.consult;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.msghander.RequestUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 咨询对话中的图片显示
 * 
 * 
 */
public class DialogueContentImgDisplayActivity extends BaseActivity {

	// 图片显示控件
	private ImageView imgDisplay;

	/**
	 * Kept only so close can recycle it; it stays null when loading failed.
	 */
	private Bitmap bitmapDisplay;
	/**
	 * Shared by the initial fit in onPostExecute and by every drag or zoom in TouchListener.
	 */
	private Matrix matrix = new Matrix();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定要显示页面内容
		setContentView(R.layout.consult_dialogue_img_display);

		imgDisplay = (ImageView) findViewById(R.id.consult_dialogue_img_display);
		imgDisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 关闭页面
				close();
			}
		});

		// The task runs only once per page; its result is applied on the UI thread by
		// onPostExecute.
		DialogueContentReadImg redImgTask = new DialogueContentReadImg();
		redImgTask.execute(getIntent().getStringExtra("IMAGE_PATH"));

	}

	/**
	 * Loads the bitmap in doInBackground and then sizes and centres it in onPostExecute; a null
	 * result shows a placeholder image instead.
	 */
	public class DialogueContentReadImg extends AsyncTask<Object, Object, Bitmap> {

		@Override
		protected Bitmap doInBackground(Object... params) {

			Bitmap bitMap = null;
			// A missing extra gives a null path, which leaves bitMap null and leads to the
			// placeholder branch.
			String imagePath = (String) params[0];

			if (imagePath != null) {
				// 从服务器路径下读取
				bitMap = ImageLoader.getInstance().loadImageSync(RequestUrl.IMAGE_URL+imagePath);
			}
			return bitMap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				
				imgDisplay.setImageBitmap(result);

				// 获得当前窗体的可见区域
				Rect frame = new Rect();
				// frame.top of the visible display frame is used as the status bar height, so the
				// fit area excludes it.
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				
				// 图片的原始大小
				float imgWidth = imgDisplay.getDrawable().getIntrinsicWidth();
				float imgHeight = imgDisplay.getDrawable().getIntrinsicHeight();

					// 窗体宽高
					float activityWidth = getResources().getDisplayMetrics().widthPixels;
					// Usable height is the screen height minus the status bar height.
					float activityHeight = getResources().getDisplayMetrics().heightPixels-statusBarHeight;

					// 第一次显示时，需要加入下面的代码处理
					if (imgWidth/activityWidth>imgHeight/activityHeight) {
						float y = imgHeight/imgWidth*activityWidth;
						float translateXScale = activityWidth/imgWidth;
						matrix.postTranslate(translateXScale,translateXScale);
						
						RectF src = new RectF(0.0f, 0.0f, imgWidth, imgHeight);
						RectF dest = new RectF(0.0f, (activityHeight-y)/2, activityWidth,
								(activityHeight-y)/2+y);
						// setRectToRect replaces the whole matrix, so the result depends only on
						// src and dest.
						matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
						imgDisplay.setImageMatrix(matrix);
					}else{
						// Tall image: the height fills the window, and the width x is centred
						// horizontally.
						float x = imgWidth/imgHeight*activityHeight;
						float translateYScale = activityHeight/imgHeight;
						matrix.postTranslate(translateYScale,translateYScale);
						
						RectF src = new RectF(0.0f, 0.0f, imgWidth, imgHeight);
						RectF dest = new RectF((activityWidth-x)/2, 0.0f, (activityWidth-x)/2+x,
								activityHeight);
						matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
						imgDisplay.setImageMatrix(matrix);
					}
					
					

				// 设定触摸事件
				imgDisplay.setOnTouchListener(new TouchListener());
				// Stored only after the image is shown, so close recycles a bitmap that was
				// actually displayed.
				bitmapDisplay = result;

			} else {
				// 读取错误
				imgDisplay.setScaleType(ImageView.ScaleType.FIT_XY);
				imgDisplay
						.setImageResource(R.drawable.consult_dialogue_item_imgcontent_not_exsit);
			}
		}

	}

	/**
	 * 关闭页面
	 */
	private void close() {
		// 关闭页面
		finish();

		// 清空图片
		imgDisplay.setImageBitmap(null);

		// The isRecycled check keeps a second call from recycling the same bitmap twice.
		if (bitmapDisplay != null && !bitmapDisplay.isRecycled()) {
			bitmapDisplay.recycle();
			bitmapDisplay = null;
		}

	}

	/**
	 * 触摸事件监听
	 */
	private final class TouchListener implements View.OnTouchListener {

		/** 拖动 */
		private static final int MODE_DRAG = 1;
		/** 缩放 */
		private static final int MODE_ZOOM = 2;

		/** 不是拖放，就是缩放 事件类型 */
		private int mode = 0;

		/** 用于记录开始时候的坐标位置 只拖放事件 */
		private PointF startPoint = new PointF();

		/** 用于记录拖放图片时候的开始拖放矩阵 只拖放事件 */
		private Matrix currentMatrix = new Matrix();
		/**
		 * 开始按下时的两个手指间的当前距离
		 */
		private float startDis;

		/**
		 * 第一次按下时两点的中点的位置
		 */
		private PointF midPoint;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// ACTION_MASK strips the pointer index bits, so the second finger's down and up events
			// match the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// Because onTouch returns true, the view's click handling no longer runs, and closing
			// on tap is done in ACTION_UP instead.
			case MotionEvent.ACTION_DOWN: // 主点按下
				mode = MODE_DRAG;

				/** 一次按下的时候，应该把开始矩阵表示记录下来 只拖放事件 */
				currentMatrix.set(imgDisplay.getImageMatrix());

				/** 然后开始记录开始拖放点的信息 只拖放事件 */
				startPoint.set(event.getX(), event.getY());

				break;
			case MotionEvent.ACTION_POINTER_DOWN: // 副点按下
				/** 下面就是两至点的距离 只缩放事件 */
				startDis = distance(event);

				/** 如果连续两点距离大于10，则判定为多点模式 只缩放事件 */
				if (startDis > 10f) {
					// A second finger closer than 10 px leaves the mode unchanged, so a drag in
					// progress continues.
					mode = MODE_ZOOM;
					midPoint = mid(event);

					/** 然后纪录当前的矩阵值 只缩放事件 */
					currentMatrix.set(imgDisplay.getImageMatrix());
				}
				break;
			case MotionEvent.ACTION_UP: // 主点提起
				mode = 0;

				// Only a release at exactly the down coordinates counts as a tap and closes the
				// page; any movement keeps it open.
				if ((event.getX() == startPoint.x)
						&& (event.getY() == startPoint.y)) {
					// 关闭页面
					close();
				}

				break;
			case MotionEvent.ACTION_POINTER_UP: // 副点提起
				// Lifting either finger ends the gesture, so the remaining finger does not drag
				// until it is pressed again.
				mode = 0;
				break;
			case MotionEvent.ACTION_MOVE: // 移动事件
				// 单指拖动事件
				if (mode == MODE_DRAG) {

					/** 是一个手指拖动 只拖放事件 */
					float dx = event.getX() - startPoint.x, // 得到x轴的移动距离
							dy = event.getY() - startPoint.y; // 得到y轴的移动距离

					/** 在没有移动之前的位置上进行移动 只拖放事件 */
					matrix.set(currentMatrix);
					// The offset is measured from the down point and applied to the matrix saved
					// at down, so moves replace each other rather than adding up.
					matrix.postTranslate(dx, dy);

				} else if (mode == MODE_ZOOM) {
					// 多点触摸

					float endDis = distance(event);
					// 如果双指距离大于10才进行处理
					if (endDis > 10f) {
						// Scale is relative to the finger distance at the second touch. For
						// example, a start of 200 px and a current 300 px gives 1.5, applied
						// around the first midpoint.
						float scale = endDis / startDis;// 得到缩放倍数

						matrix.set(currentMatrix);

						// 进行缩放处理
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}

			// Runs for every event, including down and up, which then just reapply the current
			// matrix.
			imgDisplay.setImageMatrix(matrix); // 显示移动缩放后的图片

			return true;
		}

		/** 计算两个触摸点之间的距离 只缩放事件 */
		private float distance(MotionEvent event) {
			// 两根线的距离 两个手指之间的距离 勾股定理
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);

			// 求平方和的平方根
			return (float) Math.sqrt(x * x + y * y);
		}

		/** 计算两个触屏点的中点 只缩放事件 */
		private PointF mid(MotionEvent event) {
			float midx = event.getX(1) + event.getX(0);
			float midy = event.getY(1) + event.getY(0);
			return new PointF(midx / 2, midy / 2);
		}
	};
}
