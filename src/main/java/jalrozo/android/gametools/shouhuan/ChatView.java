/*
 * Draws a line chart on a custom View: a vertical axis with two labelled ticks, a horizontal axis
 * with one tick and label per XLabel entry, a polyline through Data with a dot at each point, a
 * full-height vertical line at each point after the first, and a title. SetInfo must supply the
 * content before the first draw, because onDraw reads XLabel.length and Title outside any try.
 * When a touch is released, onTouchEvent starts a Scroller animation that brings the scroll offset
 * back within bounds, and computeScroll advances it one frame at a time.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class ChatView extends View
{
    public double[] Data;
    public String[] XLabel, YLabel;
    public String  Title;

    public int XPoint = 20;
    /**
     * Screen Y grows downward, so YPoint is the baseline and YPoint - YLength (20 by default) is
     * the top of the vertical axis.
     */
    public int YPoint = 160;
    public int XLength = 500;
    public int YLength = 140;

    /**
     * Serves as both the gap between X ticks (point i sits at x = 20 + 20*i) and the vertical
     * unit: the lower Y tick is one step above the baseline and the upper tick six steps above.
     */
    public int XYScale = 20;
    
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // getWidth() and getHeight() return 0 before layout, so screenW is 0 here and the right
        // scroll limit in onTouchEvent becomes total_Width, which is also 0.
        screenW =this.getWidth();
        ScreenH =this.getHeight();
    }


    public void SetInfo(String[] m_Xlabel, String[] m_Ylabel, double[] m_Data , String m_Title) {

        XLabel = m_Xlabel;
        YLabel = m_Ylabel;
        Data = m_Data;
        Title = m_Title;

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Paint p = new Paint();
        p.setStyle(Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(Color.RED);
        Paint pp = new Paint();
        pp.setStyle(Style.STROKE);
        pp.setAntiAlias(true);
        pp.setColor(Color.BLACK);
        canvas.drawLine(XPoint, YPoint - YLength, XPoint, YPoint, paint);
        canvas.drawLine(XPoint, YPoint - YLength, XPoint - 3, YPoint - YLength + 6, paint);
        canvas.drawLine(XPoint, YPoint - YLength, XPoint + 3, YPoint - YLength + 6, paint);
        canvas.drawLine(XPoint, YPoint - XYScale, XPoint + 5, YPoint - XYScale, paint);
        canvas.drawLine(XPoint, YPoint - XYScale * 6, XPoint + 5, YPoint - XYScale * 6, paint);
        try {
            canvas.drawText(YLabel[0], XPoint - 22, YPoint - XYScale + 5, pp);
            canvas.drawText(YLabel[1], XPoint - 22, YPoint - XYScale * 6 + 5, pp);
        } catch (Exception e) {
        }
        canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, paint);
        canvas.drawLine(XPoint + XLength, YPoint, XPoint + XLength - 6, YPoint - 3, paint);
        canvas.drawLine(XPoint + XLength, YPoint, XPoint + XLength - 6, YPoint + 3, paint);
        // A point with no matching Data entry still gets its tick and label, because those are
        // drawn before Data is indexed; the out-of-range access is caught, so only that point's
        // segment and dot are skipped.
        for (int i = 0; i < XLabel.length; i++) {
            canvas.drawLine(XPoint + XYScale * i, YPoint, XPoint + XYScale * i, YPoint - 5, paint);
            try {
                canvas.drawText(XLabel[i], XPoint + XYScale * i - 5, YPoint + 20, pp);
                if (i > 0) {
                    canvas.drawLine(XPoint + (i - 1) * XYScale, (float) YCoord(Data[i - 1]), XPoint + XYScale * i, (float) YCoord(Data[i]), pp);
                    canvas.drawLine(XPoint + XYScale * i, (float) YPoint-YLength, XPoint + XYScale * i, (float) YPoint, pp);
                }
                canvas.drawCircle(XPoint + XYScale * i, (float) (YCoord(Data[i])), 2, paint);
            } catch (Exception e) {
            }

        }
        // The text size changes only after the axis labels are drawn, so the labels keep the Paint
        // default size and only the title is drawn at 16.
        paint.setTextSize(16);
        p.setTextSize(16);
        pp.setTextSize(16);
        canvas.drawText(Title, 150, 30, paint);
    }

    // Maps a value linearly so that YLabel[0] lands on the lower tick and YLabel[1] on the upper tick.
    private double YCoord(double data) {
        double yr;
        // With YLabel {0, 100} and the defaults, data 50 gives yr = 0.5 and y = 160 - 20 - 100*0.5
        // = 90, halfway between the ticks at 140 and 40. A non-numeric label throws, and the catch
        // in onDraw absorbs it.
        yr = ((data - Double.parseDouble(YLabel[0])) / (Double.parseDouble(YLabel[1]) - Double.parseDouble(YLabel[0])));
        return YPoint-XYScale-XYScale*5*yr;
    }
    
    
	private Scroller scroller;
	private float lastX;
	private float lastY;
	
	private float total_Width = 0;
	private float screenW;
	private float ScreenH;
	
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float currentX = event.getX();
				float currentY = event.getY();
				lastX = currentX;
				lastY = currentY;
				break;
			case MotionEvent.ACTION_UP:
				int scrollX = getScrollX();
				int scrollY = getScrollY();
				// Branches are tried in order. Example: scrollX -30, scrollY 0 takes the first
				// branch and animates to (0, 0); scrollX -5 fails both combined tests and reaches
				// the third branch, which resets X only.
				if(scrollX < 0 && (scrollX < -10 || scrollY > 10)){
					scroller.startScroll(scrollX, scrollY, -scrollX, -scrollY);
					invalidate();
				}else if(scrollX > total_Width - screenW && (scrollY<-10 || scrollY>10)){
					scroller.startScroll(scrollX, scrollY, (int)(total_Width - screenW - scrollX), -scrollY);
					invalidate();
				} else if(scrollX < 0){
					scroller.startScroll(scrollX, scrollY, -scrollX, 0);
					invalidate();
				} else if(scrollX > total_Width - screenW) {
					scroller.startScroll(scrollX, scrollY, (int)(total_Width - screenW - scrollX), 0);
					invalidate();
				}else if(scrollY < -10 || scrollY > 10){
					scroller.startScroll(scrollX, scrollY, 0, -scrollY);
					invalidate();
				}
				break;
		}
		return super.onTouchEvent(event);
	}
	
	public void computeScroll() {
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else {
			super.computeScroll();
		}
	}
}
