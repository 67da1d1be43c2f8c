/*
 * Draws a radar-style rhombus for a QuadrantGraph: four concentric scale rings, a horizontal and
 * vertical axis, then a shape whose corners lie on the four axes at distances scaled by each
 * quadrant's value against the maximum. The corners are joined by quadratic curves bowed outward,
 * filled with a translucent version of the color, outlined in the full color, and marked with
 * ring-shaped dots. The square size comes from a dimension resource, not from layout. Any
 * exception during drawing is logged and the rest of that frame is skipped.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.UIUtils;

import timber.log.Timber;

public class QuadrantGraphView extends View {

    private VisualStatStyles.QuadrantGraph feedItem;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in onDraw to the outer ring radius and used to size the curve bulge.
     */
    private int maxRadius;
    private String color;
    private int size;

    public QuadrantGraphView(Context context, VisualStatStyles.QuadrantGraph feedItem, String color) {
        super(context);
        Resources resources = context.getResources();
        size = resources.getDimensionPixelSize(R.dimen.quadrant_graph_size);
        this.feedItem = feedItem;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Without an item only the base view is drawn.
            if (feedItem == null) {
                return;
            }

            int borderColor = getBorderColor();
            int fillColor = getFillColor();

            // Outer ring radius leaves a 4 dp inset inside the square.
            int radius = size / 2 - UIUtils.getPixelsForDip(getContext(), 4.0f);
            maxRadius = radius;
            int radiusStep = UIUtils.getPixelsForDip(getContext(), 10.5f);
            int strokeWidth = UIUtils.getPixelsForDip(getContext(), 0.5f);
            //Draw circles
            for (int i = 0; i < 4; i++) {
                paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
                canvas.drawCircle(size / 2, size / 2, radius, paint);
                paint.setColor(getResources().getColor(R.color.main_background));
                canvas.drawCircle(size / 2, size / 2, radius - strokeWidth, paint);
                radius -= radiusStep;
            }
            //Draw radials
            paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
            canvas.drawLine(0, size / 2, size, size / 2, paint);
            canvas.drawLine(size / 2, 0, size / 2, size, paint);
            //End draw radials

            Point points[] = {
                    new Point(size / 2 + getPoint(feedItem.getQuadrantRight()), size / 2),//right
                    new Point(size / 2 - getPoint(feedItem.getQuadrantLeft()), size / 2),//left
                    new Point(size / 2, size / 2 - getPoint(feedItem.getQuadrantTop())),//top
                    new Point(size / 2, size / 2 + getPoint(feedItem.getQuadrantBottom()))//bottom
            };

            //Draw big Rhombus
            paint.setAntiAlias(true);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1.0f));

            Path fill = new Path();
            // Corners are joined right, top, left, bottom so the outline runs around the shape
            // without crossing.
            fill.setFillType(Path.FillType.EVEN_ODD);
            fill.moveTo(points[0].x, points[0].y);
            fill.lineTo(points[2].x, points[2].y);
            fill.lineTo(points[1].x, points[1].y);
            fill.lineTo(points[3].x, points[3].y);
            fill.close();

            canvas.drawPath(fill, paint);

            // The curves bulge by a quarter of the outer radius; each shift sign points the bulge
            // away from the center for that edge.
            float pointDepth = maxRadius/4;
            //Draw curves
            Path stroke = new Path();
            stroke.setFillType(Path.FillType.EVEN_ODD);
            // The curve path is first drawn while the style is still FILL, so the bowed area also
            // takes the fill color.
            stroke.addPath(createCurvePath(points[0], points[2], pointDepth, -pointDepth));
            stroke.addPath(createCurvePath(points[2], points[1], -pointDepth, -pointDepth));
            stroke.addPath(createCurvePath(points[1], points[3], -pointDepth, pointDepth));
            stroke.addPath(createCurvePath(points[3], points[0], pointDepth, pointDepth));

            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2.0f));
            canvas.drawPath(stroke, paint);

            //Draw stroke
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 0.7f));
            canvas.drawPath(stroke, paint);


            // Each corner gets a solid border-colored dot with a smaller background-colored dot
            // inside, which shows as a ring.
            int externalPointRadius = UIUtils.getPixelsForDip(getContext(), 2.0f);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(points[i].x, points[i].y, externalPointRadius, paint);
            }

            int internalPointRadius = UIUtils.getPixelsForDip(getContext(), 1.5f);
            paint.setColor(getResources().getColor(R.color.main_background));

            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(points[i].x, points[i].y, internalPointRadius, paint);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't draw quadrant");
        }
    }

    private int getFillColor() {
        if (!TextUtils.isEmpty(color)) {
            // For a "#RRGGBB" string this inserts an alpha byte, e.g. "#1E88E5" becomes
            // "#661E88E5", so the fill is translucent; a color that already has alpha would give
            // an extra two digits and fail to parse.
            String fillColor = color.replace("#", "#66");
            return Color.parseColor(fillColor);
        } else {
            return getResources().getColor(R.color.quadrant_graph_fill);
        }
    }

    private int getBorderColor() {
        if (!TextUtils.isEmpty(color)) {
            return Color.parseColor(color);
        } else {
            // An empty or null color falls back to black for the outline and to the fill resource
            // for the area.
            return getResources().getColor(android.R.color.black);
        }
    }

    /**
     * The control point is taken from the midpoint of the two ends, moved by the shift, so the
     * curve bows toward it and ends exactly at the next corner.
     */
    private Path createCurvePath(Point start, Point end, float shiftFor3dPointX, float shiftFor3dPointY) {
        Path p = new Path();
        p.moveTo(start.x, start.y);
        Point point3d = getCurve3dPoint(end, start, shiftFor3dPointX, shiftFor3dPointY);
        p.quadTo(point3d.x, point3d.y, end.x, end.y);
        return p;
    }

    static class Point {
        float x, y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Converts a value to a distance from the center, e.g. value 5 with max 10 and size 200 gives
     * 50 px.
     */
    private float getPoint(VisualStatStyles.Quadrant quadrant) {
        double ratio = quadrant.getValue() / feedItem.getMaxValue();
        return (float) (size / 2.0F * ratio);
    }

    /**
     * Returns the midpoint moved by half of each shift, e.g. ends (150, 100) and (100, 50) with
     * shifts 25 and -25 give (137.5, 62.5).
     */
    private Point getCurve3dPoint(Point point2, Point point1, float shiftFor3dPointX, float shiftFor3dPointY) {
        return new Point((point2.x + point1.x + shiftFor3dPointX) / 2,
                (point2.y + point1.y + shiftFor3dPointY) / 2);
    }
}
