/*
 * Draws a wheel split into equal coloured segments, one per string from an array resource, with a
 * fixed arrow at the top, and turns it by a timed spin or by the user's finger. Both ways change
 * one shared angle field, redraw, and then call getSelectedItem, which maps the angle back to the
 * segment under the arrow. setItems must be called before anything is drawn or selected; with no
 * items only the arrow appears and the selection is null. The listener, if set, hears each spin
 * step and the final item.
 */
package com.landerio.rewardgame.Spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ArrayRes;

import java.util.Random;

/**
 * A wheel of equal segments, one per item, with a fixed arrow at the top. It turns by rotate() or
 * by dragging, and the selected item is the one under the arrow.
 */
public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    // Segment colours, repeated around the wheel.
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    private String[] items = new String[0];
    // Clockwise turn of the wheel in degrees; 0 puts the first item under the arrow.
    private float angle;
    /**
     * Finger angle around the centre at the last touch event, in degrees from atan2, kept so each
     * move can be applied as a difference.
     */
    private float touchAngle;
    private OnRotationListener<String> onRotationListener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public void setItems(@ArrayRes int itemsResId) {
        items = getResources().getStringArray(itemsResId);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /**
     * Turns the wheel once every interval ms for duration ms. The first step is a random part of
     * maxAngle degrees and the steps shrink to zero, then the item under the arrow is reported.
     */
    public void rotate(float maxAngle, long duration, long interval) {
        // The random factor lies in [0.5, 1), so the first step is between half and all of
        // maxAngle; e.g. maxAngle 40 with factor 0.75 gives 30 degrees.
        final float speed = maxAngle * (0.5f + new Random().nextFloat() / 2);
        // Each call starts its own timer, so a second call made during a spin adds its steps to
        // those of the first.
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The step scales with the time left: with speed 30 and duration 3000, a tick at
                // 3000 ms left adds 30 degrees and one at 750 ms left adds 7.5, so the wheel slows
                // to a stop.
                angle = (angle + speed * millisUntilFinished / duration) % 360;
                invalidate();
                if (onRotationListener != null) onRotationListener.onRotation();
            }

            @Override
            public void onFinish() {
                if (onRotationListener != null) onRotationListener.onStopRotation(getSelectedItem());
            }
        }.start();
    }

    public String getSelectedItem() {
        if (items.length == 0) return null;
        float sweep = 360f / items.length;
        // Segment i is centred at angle + i*sweep degrees clockwise from the top, so the arrow's
        // segment is -angle/sweep rounded; e.g. 4 items and angle 100 give round(-1.11) = -1 and
        // -1 % 4 = -1, wrapped below to 3, whose centre sits at 370, which is 10 degrees past the
        // arrow.
        int index = Math.round(-angle / sweep) % items.length;
        // Java's % keeps the sign and angle is negative after a counter-clockwise drag, so a
        // negative index is wrapped by adding the length.
        return items[index < 0 ? index + items.length : index];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The wheel fills 90% of the smaller half-size, which keeps it round in a view that is not
        // square.
        float radius = Math.min(cx, cy) * 0.9f;
        if (items.length > 0) {
            float sweep = 360f / items.length;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setTextSize(radius / 6);
            canvas.save();
            // The whole wheel is turned by angle first; each segment is then drawn at the top and
            // the canvas turned by one sweep, putting item i at i*sweep clockwise, and restore
            // undoes all of this so the arrow is drawn unturned.
            canvas.rotate(angle, cx, cy);
            for (int i = 0; i < items.length; i++) {
                paint.setColor(COLORS[i % COLORS.length]);
                // The arc starts half a sweep before straight up (-90 degrees), so each segment is
                // centred on the arrow before the canvas is turned.
                canvas.drawArc(oval, -90 - sweep / 2, sweep, true, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(items[i], cx, cy - radius * 0.7f, paint);
                canvas.rotate(sweep, cx, cy);
            }
            canvas.restore();
        }
        // The arrow is a downward triangle whose base lies radius/8 above the rim and whose tip
        // reaches radius/8 inside it.
        float size = radius / 8;
        arrow.reset();
        arrow.moveTo(cx - size, cy - radius - size);
        arrow.lineTo(cx + size, cy - radius - size);
        arrow.lineTo(cx, cy - radius + size);
        arrow.close();
        paint.setColor(0xFF212121);
        canvas.drawPath(arrow, paint);
    }

    /**
     * Dragging turns the wheel with the finger; lifting it reports the item under the arrow.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2 of the offset from the centre gives the finger's angle; screen y grows downward,
        // so a clockwise drag increases it, matching the wheel's clockwise angle.
        float current = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = current;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Crossing the atan2 seam at ±180 makes the difference jump by 360, which the
                // modulo absorbs: angle 10 with a move from 179 to -179 gives 10 - 358 = -348, the
                // same position as 12.
                angle = (angle + current - touchAngle) % 360;
                touchAngle = current;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag reports its item on release; a cancelled gesture falls through to the
                // default handling and reports nothing.
                if (onRotationListener != null) onRotationListener.onStopRotation(getSelectedItem());
                return true;
        }
        return super.onTouchEvent(event);
    }
}
