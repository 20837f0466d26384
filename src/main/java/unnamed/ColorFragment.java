package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * COLOR tab: gradients made from neighbouring TextEditorConfig.colors, each shown on a sample; a
 * tap paints the text with it.
 */
public class ColorFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout row = new LinearLayout(getActivity());
		int[] colors = TextEditorConfig.colors;
		// Index 0 is the custom colour, so the gradients start at 1.
		for (int i = 1; i + 1 < colors.length; i += 2) {
			final Shader shader = new LinearGradient(0, 0, 100, 0, colors[i], colors[i + 1],
					Shader.TileMode.MIRROR);
			TextView sample = new TextView(getActivity());
			sample.setText("Aa");
			sample.setTextSize(24);
			sample.setPadding(24, 24, 24, 24);
			sample.getPaint().setShader(shader);
			sample.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextStyleListener) getActivity()).onShaderSelected(shader);
				}
			});
			row.addView(sample);
		}
		return row;
	}
}
