package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with a one-finger drag.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private float lastX, lastY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			}
			// Falls through to keep the finger's last place.
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		return true;
	}
}
