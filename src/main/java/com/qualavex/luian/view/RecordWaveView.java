/*
 * Draws one sine curve across the view and redraws it every 50 ms with a shifted phase, so the
 * curve moves. The listener is read on each frame to scale the height; without one the height
 * stays at one step.
 */
package com.qualavex.luian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving sine wave whose height follows the listener's value (1 to 6).
 */
public class RecordWaveView extends View {

    public interface WaveValueListener {
        int getValue();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private WaveValueListener ampListener;
    private float phase;

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF4FC3F7);
    }

    public void setAmpListener(WaveValueListener listener) {
        ampListener = listener;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Each step is h/14: for a view 140 px high, a value of 6 gives amp 60, so the curve spans
        // 10 to 130 px around the middle at 70.
        float amp = h / 14f * (ampListener == null ? 1 : ampListener.getValue());
        path.reset();
        for (int x = 0; x <= w; x += 4) {
            float y = h / 2f + amp * (float) Math.sin(x * 0.03 + phase);
            if (x == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
        // 0.3 rad per frame over 0.03 rad per pixel moves the curve 10 px left on each frame.
        phase += 0.3f;
        // Schedules the next frame from inside this draw, so the animation goes on as long as the
        // view keeps being drawn.
        postInvalidateDelayed(50);
    }
}
