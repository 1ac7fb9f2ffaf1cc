/*
 * Custom view that draws a translucent full circle and a white arc whose sweep is progress divided
 * by max. setMax and setProgress store into volatile fields and call postInvalidate, which
 * schedules onDraw on the UI thread.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step goal ring: a faint circle with an arc for progress out of max. The setters may be
 * called from any thread.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private volatile int max = 100;
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// An 8 dp stroke converted to pixels.
		paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
	}

	public void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insets the oval by half the stroke so the line stays inside the view.
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setColor(Color.argb(60, 255, 255, 255));
		canvas.drawOval(oval, paint);
		paint.setColor(Color.WHITE);
		if (max > 0) {
			// Starts at -90 degrees, the top, and sweeps clockwise; progress above max is clamped.
			// Example: 7500 of 5000 draws a full ring and 2500 of 10000 a quarter. A max of 0 or
			// less draws no arc.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}
}
