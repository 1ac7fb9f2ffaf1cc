package jalrozo.android.gametools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Busy indicator of the bind screens: spinning and shown only while a search runs.
 */
public class CustomProgressBar extends ProgressBar {

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
		setVisibility(INVISIBLE);
	}

	public void StartSearch() {
		setVisibility(VISIBLE);
	}

	public void StopSearch() {
		setVisibility(INVISIBLE);
	}
}
