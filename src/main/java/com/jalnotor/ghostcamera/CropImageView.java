package com.jalnotor.ghostcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. The frame is kept in the bitmap's
 * own pixels: a drag inside it moves it, a drag at a corner resizes it (keeping the ratio unless
 * the frame is free), and getCroppedBitmap cuts that region out.
 */
public class CropImageView extends ImageView {

	public enum CropMode {
		RATIO_FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_FREE, CIRCLE
	}

	public enum RotateDegrees {
		ROTATE_90D(90);

		public final int value;

		RotateDegrees(int value) {
			this.value = value;
		}
	}

	/** Width over height of the frame; FREE for a free frame, FIT_IMAGE to follow the image. */
	private static final float FREE = 0, FIT_IMAGE = -1;
	/** How near a corner, in screen pixels, a touch grabs it. */
	private static final float CORNER_REACH = 48;

	private Bitmap bitmap;
	private float ratio = FREE;
	private boolean circle;
	private final RectF frame = new RectF();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The corner held during a resize (0 top left, 1 top right, 2 bottom left, 3 bottom right), -1 for a move. */
	private int corner;
	private boolean dragging;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
		framePaint.setColor(Color.WHITE);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		resetFrame();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setCropMode(CropMode mode) {
		circle = mode == CropMode.CIRCLE;
		switch (mode) {
		case RATIO_FIT_IMAGE:
			ratio = FIT_IMAGE;
			break;
		case RATIO_1_1:
		case CIRCLE:
			ratio = 1;
			break;
		case RATIO_3_4:
			ratio = 3f / 4;
			break;
		case RATIO_4_3:
			ratio = 4f / 3;
			break;
		case RATIO_9_16:
			ratio = 9f / 16;
			break;
		case RATIO_16_9:
			ratio = 16f / 9;
			break;
		case RATIO_FREE:
			ratio = FREE;
			break;
		}
		resetFrame();
	}

	public void setCustomRatio(int x, int y) {
		circle = false;
		ratio = (float) x / y;
		resetFrame();
	}

	/** The frame's region of the bitmap at its own resolution; a circle's corners are transparent. */
	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		int left = Math.round(frame.left), top = Math.round(frame.top);
		int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
		int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
		if (!circle) {
			return cropped;
		}
		Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, width, height), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(cropped, 0, 0, paint);
		return round;
	}

	/** The largest frame of the current ratio, centred on the image. */
	private void resetFrame() {
		if (bitmap == null) {
			return;
		}
		float[] size = fitRatio(bitmap.getWidth(), bitmap.getHeight());
		float width = size[0], height = size[1];
		float left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
		frame.set(left, top, left + width, top + height);
		invalidate();
	}

	/** The largest size of the frame's ratio within width by height; a free frame takes both. */
	private float[] fitRatio(float width, float height) {
		float r = ratio == FIT_IMAGE ? (float) bitmap.getWidth() / bitmap.getHeight() : ratio;
		if (r == FREE) {
			return new float[] { width, height };
		}
		return width / height > r ? new float[] { height * r, height } : new float[] { width, width / r };
	}

	/** Screen pixels per bitmap pixel, as the image is fitted in the view. */
	private float scale() {
		return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
	}

	private float offsetX() {
		return (getWidth() - bitmap.getWidth() * scale()) / 2;
	}

	private float offsetY() {
		return (getHeight() - bitmap.getHeight() * scale()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		float scale = scale(), left = offsetX(), top = offsetY();
		RectF shown = new RectF(left + frame.left * scale, top + frame.top * scale,
				left + frame.right * scale, top + frame.bottom * scale);
		if (circle) {
			canvas.drawOval(shown, framePaint);
		} else {
			canvas.drawRect(shown, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || getWidth() == 0) {
			return false;
		}
		float scale = scale();
		// The touch in bitmap pixels.
		float x = (event.getX() - offsetX()) / scale, y = (event.getY() - offsetY()) / scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float reach = CORNER_REACH / scale;
			corner = -1;
			for (int i = 0; i < 4; i++) {
				float cornerX = i % 2 == 0 ? frame.left : frame.right, cornerY = i < 2 ? frame.top : frame.bottom;
				if (Math.abs(x - cornerX) < reach && Math.abs(y - cornerY) < reach) {
					corner = i;
				}
			}
			dragging = corner >= 0 || frame.contains(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging && corner < 0) {
				float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
				float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
				frame.offset(dx, dy);
			} else if (dragging) {
				resize(Math.max(0, Math.min(x, bitmap.getWidth())), Math.max(0, Math.min(y, bitmap.getHeight())));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		lastX = x;
		lastY = y;
		return dragging;
	}

	/** Moves the held corner towards (x, y), the opposite corner staying where it is. */
	private void resize(float x, float y) {
		float anchorX = corner % 2 == 0 ? frame.right : frame.left, anchorY = corner < 2 ? frame.bottom : frame.top;
		float[] size = fitRatio(Math.abs(x - anchorX), Math.abs(y - anchorY));
		float width = size[0], height = size[1];
		// A frame smaller than a tenth of the image is not taken.
		float least = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
		if (width < least || height < least) {
			return;
		}
		float left = corner % 2 == 0 ? anchorX - width : anchorX, top = corner < 2 ? anchorY - height : anchorY;
		frame.set(left, top, left + width, top + height);
	}
}
