package unnamed;

import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * Implemented by the text editor; its tab fragments call it with the style a person picks.
 */
public interface TextStyleListener {

	void onFontSelected(Typeface typeface);

	void onShaderSelected(Shader shader);

	void onShadeSelected(int index);
}
