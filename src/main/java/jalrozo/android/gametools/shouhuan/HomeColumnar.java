/*
 * Draws one white bar per Score across the view's width, each bar's height in proportion to its
 * score relative to the largest.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Bar chart of the day's values: one bar per score, scaled to the largest.
 */
public class HomeColumnar extends View {
	private final List<Score> scores;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HomeColumnar(Context context, List<Score> scores) {
		super(context);
		this.scores = scores;
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Starts at 1 so an empty list or all-zero scores never divide by zero.
		int top = 1;
		for (Score s : scores) {
			top = Math.max(top, s.score);
		}
		// Example: width 400 and 4 scores give slots of 100 px, and bar 0 spans 25 to 75 px. A
		// score of half the maximum fills half the height.
		float slot = (float) getWidth() / Math.max(1, scores.size());
		for (int i = 0; i < scores.size(); i++) {
			float left = slot * i + slot / 4;
			canvas.drawRect(left, getHeight() - (float) getHeight() * scores.get(i).score / top,
					left + slot / 2, getHeight(), paint);
		}
	}
}
