package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * FONTS tab: a sample of each typeface the device has; a tap sets it on the text.
 */
public class FontsFragment extends Fragment {

	static final Typeface[] FONTS = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
			Typeface.MONOSPACE, Typeface.create(Typeface.SERIF, Typeface.ITALIC) };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout row = new LinearLayout(getActivity());
		for (final Typeface font : FONTS) {
			TextView sample = new TextView(getActivity());
			sample.setText("Aa");
			sample.setTextSize(24);
			sample.setPadding(0, 24, 0, 24);
			sample.setGravity(Gravity.CENTER);
			sample.setTypeface(font);
			sample.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextStyleListener) getActivity()).onFontSelected(font);
				}
			});
			// The samples share the row's width, so that each shows in full on a narrow screen.
			row.addView(sample, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
