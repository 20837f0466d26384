/*
 * Builds a dialog whose vertical layout holds a swatch, three bars from 0 to 255 and an OK button.
 * The bars start at the red, green and blue channels of the given colour. One shared listener
 * repaints the swatch from all three bars through color whenever any bar moves, and OK passes that
 * same value to the listener before dismissing. The constructor builds the dialog but never calls
 * show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Lets a person set any colour with red, green and blue bars over a swatch, starting from the
 * colour it is given; OK hands the colour to the listener and closes the dialog.
 */
public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	public Dialog dialog;

	public ColorPickerDialog(Context context, int initialColor, final OnColorChangedListener listener) {
		dialog = new Dialog(context);
		dialog.setTitle("Pick a colour");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final View swatch = new View(context);
		swatch.setBackgroundColor(initialColor);
		// The swatch is 48 density-independent pixels tall, turned into screen pixels by the
		// display density; at a density of 2 that is 96 pixels.
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * context.getResources().getDisplayMetrics().density)));
		// Red, green and blue in that order.
		final SeekBar[] bars = new SeekBar[3];
		int[] channels = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		// This single listener serves all three bars and reads every bar rather than the one that
		// moved, so the swatch always matches color(bars).
		SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				swatch.setBackgroundColor(color(bars));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// The progress is set before the listener is attached, so no callback fires while
			// later entries of bars are still null, which color would otherwise dereference.
			bars[i].setProgress(channels[i]);
			bars[i].setOnSeekBarChangeListener(update);
			layout.addView(bars[i]);
		}
		Button ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onColorChanged(color(bars));
				dialog.dismiss();
			}
		});
		layout.addView(ok);
		dialog.setContentView(layout);
	}

	/**
	 * Color.rgb always gives full alpha, so a translucent starting colour comes back opaque; bars
	 * at 255, 128 and 0 give 0xFFFF8000.
	 */
	static int color(SeekBar[] bars) {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}
}
