/*
 * Builds one horizontal row of square swatches, one for each entry of TextEditorConfig.colors. A
 * tap hands that swatch's index, not its colour, to the hosting activity through
 * TextStyleListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SHADES tab: a swatch for each of TextEditorConfig.colors; the first, marked "+", opens the
 * custom colour picker.
 */
public class ShadesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout row = new LinearLayout(getActivity());
		// The side is 32 density-independent pixels in screen pixels; at a density of 1.5 that is
		// 48.
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < TextEditorConfig.colors.length; i++) {
			// The click listener needs a final copy, because the loop counter itself changes.
			final int index = i;
			TextView swatch = new TextView(getActivity());
			swatch.setBackgroundColor(TextEditorConfig.colors[i]);
			swatch.setGravity(Gravity.CENTER);
			swatch.setText(i == 0 ? "+" : "");
			// The host activity must implement TextStyleListener, or the cast throws
			// ClassCastException on the tap.
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextStyleListener) getActivity()).onShadeSelected(index);
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(size, size));
		}
		return row;
	}
}
