/*
 * Draws a horizontal tuning meter of up to ten stacked rows, each a band of dark zones (in tune,
 * close, out) with a coloured marker at that row's cent offset. Positions use a logarithmic scale
 * with 0 cents at the centre and maxCents at each edge. configure sets the tolerances and paints;
 * updateZones turns them into pixel edges from the measured width, and onMeasure calls it again.
 * setCentOffset and setCentOffsets store values, relayout when the row count changes, and redraw.
 * A NaN offset draws the row's zones without a marker.
 */
package com.zalvaria.soundtunerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PitchOffsetView extends View
{
	private Paint linePaint;
	private Paint innerPaint;
	private Paint middlePaint;
	private Paint outerPaint;
	private Paint moverPaint;

	private int viewWidth;
	private int viewHeight;

	/**
	 * The marker's width in pixels along the horizontal scale.
	 */
	private int indicatorWidth = 20;
	/**
	 * Rows drawn, each 10 px tall with a 2 px gap; capped at centOffsets' length of 10.
	 */
	private int rowCount;

	private float[] centOffsets;
	
	private float inTuneTolerance;
	private float closeTolerance;
	private float maxCents;
	
	private int minorLeft;
	private int innerLeft;
	private int innerRight;
	private int minorRight;

    public PitchOffsetView(Context context)
    {
	    super(context);
	    configure(1.0f,5.0f,50.0f);
    }

    public PitchOffsetView(Context context, AttributeSet attrs)
    {
	    super(context, attrs);
	    configure(1.0f,5.0f,50.0f);
    }

    public PitchOffsetView(Context context, AttributeSet attrs, int defStyle)
    {
	    super(context, attrs, defStyle);
	    configure(1.0f,5.0f,50.0f);
    }
    
    //zone edges on a logarithmic cent scale around the centre
    private void updateZones()
    {
    	int halfWidth = viewWidth/2;
    	// Edges are halfWidth ± halfWidth*ln(c+1)/ln(maxCents+1), and the +1 keeps 0 cents at the
    	// centre. Width 500 gives inner 205..294 and close 136..363, since the int cast truncates.
    	innerLeft = (int) (halfWidth-(halfWidth/(float)Math.log(maxCents+1))*(float)Math.log(inTuneTolerance+1));
    	minorLeft = (int) (halfWidth-(halfWidth/(float)Math.log(maxCents+1))*(float)Math.log(closeTolerance+1));
    	innerRight = (int) (halfWidth+(halfWidth/(float)Math.log(maxCents+1))*(float)Math.log(inTuneTolerance+1));
    	minorRight = (int) (halfWidth+(halfWidth/(float)Math.log(maxCents+1))*(float)Math.log(closeTolerance+1));
    }
    
    public void configure(float inTuneTolerance, float closeTolerance, float maxcents)
    {
    	rowCount = 1;
    	this.inTuneTolerance = inTuneTolerance;
    	this.closeTolerance = closeTolerance;
    	this.maxCents = maxcents;
    	

		innerPaint = new Paint();
		innerPaint.setColor(0xFF003300);

		linePaint = new Paint();
		linePaint.setColor(0xFF00CC00);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);

    	middlePaint = new Paint();
    	middlePaint.setColor(0xFF333300);

    	outerPaint = new Paint();
    	outerPaint.setColor(0xFF330000);

    	moverPaint = new Paint();

    	centOffsets = new float[10];
    	// Starts row 0 at a random offset in -25..25 cents until a real value arrives.
    	centOffsets[0] = (float) (50*(Math.random()-0.5));

    	updateZones();
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
	    super.onDraw(canvas);

	    //zones and sound indicator per row
	    for(int i=0;i<rowCount;i++)
	    {
	        // Row i spans y from i*12 to i*12+10, with zones laid out from the left edge outward.
	        canvas.drawRect(0, i*12, minorLeft, i*12+10, outerPaint);
	        canvas.drawRect(minorLeft, i*12, innerLeft, i*12+10, middlePaint);
	        canvas.drawRect(innerLeft, i*12, innerRight, i*12+10, innerPaint);
	        canvas.drawRect(innerRight, i*12, minorRight, i*12+10, middlePaint);
	        canvas.drawRect(minorRight, i*12, viewWidth, i*12+10, outerPaint);
	
			if(!Float.isNaN(centOffsets[i]))
			{
				int halfWidth = viewWidth/2;
				float xPosition = halfWidth;
				if(centOffsets[i] < 0)
				{
					// Uses the same mapping as updateZones, mirrored for flat notes. Width 500 and
					// maxCents 50 put -10 cents at 250-250*ln11/ln51, which is about 97.5. Offsets
					// beyond maxCents land past the edge and are pulled back below.
					xPosition = halfWidth-(halfWidth/(float)Math.log(maxCents+1)*(float)Math.log(-centOffsets[i]+1));
				}
				else if (centOffsets[i] > 0)
				{
					xPosition = halfWidth+(halfWidth/(float)Math.log(maxCents+1)*(float)Math.log(centOffsets[i]+1));
				}
				
				float xMinus = xPosition-indicatorWidth/2.0f;
				float xPlus = xPosition+indicatorWidth/2.0f;
				// Shifts the marker back inside the view while keeping its full width, so a
				// far-off pitch shows at the edge.
				if(xMinus < 0) 
				{
					xPlus += (0-xMinus);
					xMinus = 0;
				}
				else if (xPlus > viewWidth) 
				{
					xMinus -= (xPlus-viewWidth);
					xPlus = viewWidth;
				}
				
				// In tune also outlines the inner zone's edges; the close and out-of-tune cases
				// only change the marker colour.
				if(Math.abs(centOffsets[i]) <= inTuneTolerance) 
				{
					moverPaint.setColor(0xFF00FF00);
					canvas.drawLine(innerLeft, i*12, innerLeft, i*12+10, linePaint);
					canvas.drawLine(innerRight, i*12, innerRight, i*12+10, linePaint);
				}
				else if (Math.abs(centOffsets[i]) <= closeTolerance)
					moverPaint.setColor(0xFFFFFF00);
				else
					moverPaint.setColor(0xFFFF0000);

				canvas.drawRect(xMinus, i*12, xPlus, i*12+10, moverPaint);
	        }
	    }
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// Rows plus gaps between them: one row is 10 px, three rows are 34 px.
		int desiredHeight = rowCount*10+((rowCount-1)*2);
		int myWidth = MeasureSpec.getSize(widthMeasureSpec);
		int myHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		//set width according to the mode
		if (widthMode == MeasureSpec.EXACTLY)
		{
			//Must be this size
			viewWidth = myWidth;
		}
		else if (widthMode == MeasureSpec.AT_MOST)
		{
			//Can't be bigger than...
			viewWidth = myWidth;
		}
		else if (widthMode == MeasureSpec.UNSPECIFIED)
		{
			//Be whatever you want
			viewWidth = 500;
		}
		//set height according to the mode
		if (heightMode == MeasureSpec.EXACTLY)
		{
			//Must be this size
			viewHeight = myHeight;
		} 
		else if (heightMode == MeasureSpec.AT_MOST)
		{
			// AT_MOST takes the smaller of the limit and the rows' own height.
			if(myHeight < desiredHeight)
			{
				viewHeight = myHeight;
			}
			else
			{
				viewHeight = desiredHeight;
			}
		}
		else if (heightMode == MeasureSpec.UNSPECIFIED)
		{
			//Be whatever you want
			viewHeight = desiredHeight;
		}
		//MUST CALL THIS
		setMeasuredDimension(viewWidth, viewHeight);
		
		// Zone edges depend on viewWidth, so they are recomputed after every measure.
		updateZones();
	}
	
    public void setCentOffset(float cents)
    {
    	// As in setCentOffsets, the height follows the row count.
    	if(rowCount != 1)
    	{
    		rowCount = 1;
    		requestLayout();
    	}
    	centOffsets[0] = cents;
    	invalidate();
    }
    
    public void setCentOffsets(float[] offsets)
    {
    	int len = offsets.length;
    	// Offsets past the tenth are dropped; an empty array gives zero rows, so nothing is drawn.
    	if(len > centOffsets.length)
    		len = centOffsets.length;
    	
    	if(rowCount != len)
    	{
    		rowCount = len;
    		requestLayout();
    	}
    	
    	// Only the first len slots are overwritten; later slots keep older values but fall outside
    	// rowCount and are not drawn.
    	System.arraycopy(offsets, 0, centOffsets, 0, len);
    	invalidate();
    }
}
