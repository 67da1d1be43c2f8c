/*
 * Draws a line chart from a LineGraph item on a canvas: a shaded plot area, alternating column
 * bands, a grid, one polyline per series, and column and row labels. All chart coordinates are
 * fractions from 0 to 1 that the two convert methods map into the plot area inside fixed dp
 * margins. The view does not measure itself for drawing; the caller must set the item, width and
 * height, and nothing is drawn until an item is set. Density comes from SMApplicationCore, so
 * sizes follow the screen and not the view's own context.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles;

import java.util.ArrayList;

public class LineGraphView extends View {

	/**
	 * Supplied by setWidth/setHeight rather than taken from layout; left at zero, the plot area
	 * collapses or goes negative.
	 */
	private int width;
	private int height;

	private VisualStatStyles.LineGraph graphItem = null;

	private Paint paint = new Paint();
	private Paint textPaint = new Paint();

	/**
	 * Margins are in dp and are scaled to pixels on each use through convertToPixel.
	 */
	private static final int marginLeft = 30;
    private static final int marginRight = 0;
    private static final int marginTop = 12;
    private static final int marginBottom = 30;

	public LineGraphView(Context context) {
		super(context);
	}

	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGraphItem(VisualStatStyles.LineGraph graphItem) {
		this.graphItem = graphItem;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

    private int convertToPixel(int value) {
        return (int) (value * SMApplicationCore.getScreenDensity());
    }

	/**
	 * Maps a 0..1 fraction across the plot width after the left margin, e.g. density 2 and width
	 * 400 give a 60 px margin and a 340 px plot, so 0.5 maps to 230.
	 */
	private int convertToXViewCoordinate(double value) {
		return (int) (value * (width - (convertToPixel(marginLeft) + convertToPixel(marginRight))) + convertToPixel(marginLeft));
	}

	/**
	 * Flips the axis so 0 is the plot's bottom and 1 its top, e.g. density 2 and height 300 give a
	 * 216 px plot, so 0.5 maps to 300 - 60 - 108 = 132.
	 */
	private int convertToYViewCoordinate(double value) {
	    double value2 = value * (height - (convertToPixel(marginTop) + convertToPixel(marginBottom)));
		return (int) (height - convertToPixel(marginBottom) - value2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (graphItem != null) {
			paint.setColor(getResources().getColor(R.color.line_graph_bg));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(convertToPixel(marginLeft), convertToPixel(marginTop), width - convertToPixel(marginRight), height - convertToPixel(marginBottom), paint);

            paint.setColor(getResources().getColor(R.color.graph_grid_column));
            // Even-indexed columns get a filled band across the full plot height, and odd ones
            // keep the background, which produces alternating stripes.
            int columns = graphItem.getColumns().size();
            float xStep = 1f / columns;
			for (int i = 0; i < columns; i++) {
				if (i % 2 == 0) {
					System.out.println("Drawing Rect");
					canvas.drawRect(convertToXViewCoordinate(i * xStep), convertToYViewCoordinate(1), convertToXViewCoordinate((i + 1) * xStep), convertToYViewCoordinate(0), paint);
				} else
					System.out.println("Bot Drawing Rect");
			}

			// The base line width follows density, but large and extra-large screens use a fixed 3
			// px.
			int strokeWidth = (int) (1.5 * SMApplicationCore.getScreenDensity());
			if (((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ||
					((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
				strokeWidth = 3;
			}
			// Grid lines use half the series width in integer math, so a width of 3 becomes 1.
			paint.setStrokeWidth(strokeWidth / 2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(getResources().getColor(R.color.graph_grid_line));

			// Rows are labels on the horizontal lines, so n rows give n - 1 intervals; at least
			// two rows are needed for a finite step.
			int numberOfHorizontalLines = graphItem.getRows().size() - 1;
			float gridHorizontalStep = 1f / numberOfHorizontalLines;
			for (int i = 0; i <= numberOfHorizontalLines; i++) {
				canvas.drawLine(convertToXViewCoordinate(0), convertToYViewCoordinate(i * gridHorizontalStep), convertToXViewCoordinate(1), convertToYViewCoordinate(i * gridHorizontalStep), paint);
			}


			int numberOfVerticalLines = graphItem.getColumns().size();
			float gridVerticalStep = 1f / numberOfVerticalLines;
			// The loop runs one past the column count so the right edge of the last column also
			// gets a line.
			for (int i = 0; i <= numberOfVerticalLines; i++) {
				canvas.drawLine(convertToXViewCoordinate(i * gridVerticalStep), convertToYViewCoordinate(0), convertToXViewCoordinate(i * gridVerticalStep), convertToYViewCoordinate(1), paint);
			}

			paint.setStrokeWidth(strokeWidth);

			ArrayList<VisualStatStyles.SeriesObject> series = graphItem.getSeries();
			// Each series needs at least one point, since the first point starts the path; its
			// color string goes through Color.parseColor, which throws on a value it cannot parse.
			for(VisualStatStyles.SeriesObject serie : series) {
				ArrayList<VisualStatStyles.PointObject> points = serie.getPoints();
				VisualStatStyles.PointObject startPoint = points.get(0);
				Path path = new Path();
                path.moveTo(convertToXViewCoordinate(startPoint.getX()), convertToYViewCoordinate(startPoint.getY()));
				for(int i = 1; i < points.size(); i++) {
                    VisualStatStyles.PointObject point = points.get(i);
                    path.lineTo(convertToXViewCoordinate(point.getX()), convertToYViewCoordinate(point.getY()));
                }
				paint.setColor(Color.parseColor(serie.getColor()));
				paint.setAntiAlias(true);
				canvas.drawPath(path, paint);
				path.close();
			}

			textPaint.setTextSize(12 * SMApplicationCore.getScreenDensity());
			textPaint.setAntiAlias(true);
			Rect bounds = new Rect();
			textPaint.setColor(getResources().getColor(R.color.feed_item_text));
			int columns2 = graphItem.getColumns().size();
			float xStep2 = 1f / columns2;
			// Column labels sit in the bottom margin, aimed at the middle of each column, e.g.
			// column 0 of 4 at fraction 0.125.
			for (int i = 0; i < columns2; i++) {
				String text = graphItem.getColumns().get(i);
				paint.getTextBounds(text, 0, text.length(), bounds);
				// Centers the label vertically in the bottom margin using the measured text
				// height.
				int yPos = height - convertToPixel(marginBottom)/2 + bounds.height()/2;
				canvas.drawText(text, (int) (convertToXViewCoordinate((i + 0.5F) * xStep2) - 1.5F * bounds.width()), yPos, textPaint);
			}

			textPaint.setTextSize(12 * SMApplicationCore.getScreenDensity());
			int rows = graphItem.getRows().size();
			float yStep = 1f / (rows - 1);
			for (int i = 0; i < rows; i++) {
				String text = graphItem.getRows().get(i);
				paint.getTextBounds(text, 0, text.length(), bounds);
				// Row labels go in the left margin beside each horizontal grid line, shifted down
				// by the text height.
				canvas.drawText(text, (convertToPixel(marginLeft))/2 - 1.5F * bounds.width(), convertToYViewCoordinate(i * yStep) + bounds.height(), textPaint);
			}
		}
	}
}
