package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pull to refresh for the main screen: dragging the outer container down past a threshold starts
 * one refresh, and no other until setRefreshingCompleted. The inner container follows the pull.
 */
public class LayoutAdder implements View.OnTouchListener {

	public interface PullToRefreshListener {
		void onPullToRefreshing();
	}

	private final LinearLayout inner;
	private final float threshold;
	private PullToRefreshListener listener;
	private float downY;
	private boolean refreshing;

	public LayoutAdder(LinearLayout inner, LinearLayout outer, Context context) {
		this.inner = inner;
		threshold = 60 * context.getResources().getDisplayMetrics().density;
		outer.setOnTouchListener(this);
	}

	public void setOnPullToRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshingCompleted() {
		refreshing = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			return true;
		}
		float dy = event.getY() - downY;
		if (dy > threshold && !refreshing && action != MotionEvent.ACTION_CANCEL && listener != null) {
			refreshing = true;
			listener.onPullToRefreshing();
		}
		inner.setTranslationY(action == MotionEvent.ACTION_MOVE ? Math.max(0, Math.min(dy, 2 * threshold)) / 2 : 0);
		return true;
	}
}
