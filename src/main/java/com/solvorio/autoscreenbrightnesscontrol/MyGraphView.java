/*
 * Plots a brightness curve as a line through three points, from ambient-light positions to
 * screen-brightness positions, in view pixels. Whoever sets the package-private fields must give
 * them in canvas coordinates, where y grows downward, so a brighter setting needs a smaller y
 * value. Every field starts at 0 and is read only in onDraw. Layers are drawn back to front: black
 * background, white fill under the curve, orange horizontal and lime vertical guides, then the red
 * curve on top.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

class MyGraphView extends View {
    int basicsize_x = 0;
    int basicsize_y = 0;

    int min_ambient = 0;
    int min_brightness = 0;

    int mid_ambient = 0;
    int mid_brightness = 0;

    int max_ambient = 0;
    int max_brightness = 0;

    int ambient100position = 0;
    int ambient500position = 0;
    int screen128position = 0;

    public MyGraphView(Context context) {
        super(context);
    }

    public MyGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, basicsize_x, basicsize_y, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Area below the brightness curve
        Path wallpath = new Path();
        // The path runs from the left edge through the three curve points to the right edge, then
        // down to the bottom corners. For a 400 by 300 view with the min point at (50, 250), it
        // starts at (0, 250) and closes along y = 300.
        wallpath.moveTo(0,min_brightness);
        wallpath.lineTo(min_ambient, min_brightness);
        wallpath.lineTo(mid_ambient, mid_brightness);
        wallpath.lineTo(max_ambient, max_brightness);
        wallpath.lineTo(basicsize_x, max_brightness);

        wallpath.lineTo(basicsize_x, basicsize_y);
        wallpath.lineTo(0,basicsize_y);
        wallpath.close();
        canvas.drawPath(wallpath, paint);

        //Orange Line
        paint.setColor(Color.parseColor("#FFFFBB33"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        // Drawing at basicsize_y - 1 rather than basicsize_y keeps the one-pixel edge line inside
        // the drawn area.
        canvas.drawLine(0, basicsize_y - 1, basicsize_x , basicsize_y - 1, paint);
        canvas.drawLine(0, screen128position, basicsize_x , screen128position, paint);
        canvas.drawLine(0, 0, basicsize_x , 0, paint);

        //Lime Line
        paint.setColor(Color.parseColor("#FF99CC00"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        canvas.drawLine(0, 0, 0, basicsize_y, paint);
        canvas.drawLine(ambient100position, 0, ambient100position, basicsize_y, paint);
        canvas.drawLine(ambient500position, 0, ambient500position, basicsize_y, paint);
        canvas.drawLine(basicsize_x - 1, 0, basicsize_x - 1, basicsize_y, paint);

        // Brightness curve
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);

        canvas.drawLine(0, min_brightness, min_ambient, min_brightness, paint);
        canvas.drawLine(min_ambient, min_brightness, mid_ambient, mid_brightness, paint);
        canvas.drawLine(mid_ambient, mid_brightness, max_ambient, max_brightness, paint);
        canvas.drawLine(max_ambient, max_brightness, basicsize_x, max_brightness, paint);
    }
}
