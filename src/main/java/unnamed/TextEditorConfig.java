package unnamed;

import android.graphics.Color;

/**
 * Shared settings of the text editor.
 */
public class TextEditorConfig {

	/** The text the editor opens with; Done clears it. */
	public static String pendingText;

	/** The preset text colours. Index 0 stands for the custom colour and is never read as one. */
	public static int[] colors = { Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.RED,
			Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };
}
