/*
 * Draws a scrolling chart of percentage samples inside a margined grid, with a percent ruler on
 * the left and the latest value printed at the right edge. Each move call turns a percent into a
 * pixel y, pushes it onto the front of a list shared by every instance, trims the list to the
 * width, shifts the vertical grid and requests a redraw. onDraw recomputes the plot area from the
 * view size, then paints ruler, frame, grid, path and label in that order. drawPath fills
 * dataPath, which the fill area and the label then read.
 */
package com.bank.memory.speed.booster.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bank.memory.speed.booster.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

	public static final int MODE_FREE = 0;
	public static final int MODE_LINE = 1;
	public static final int MODE_FILL = 17;
	public static final int MODE_USED = MODE_LINE;

	private Paint paint;

	/**
	 * Static, so every instance shares one series; it holds Integer pixel y positions, newest at
	 * index 0.
	 */
	private static List dataList = new ArrayList();
	private int dataSize;
	/**
	 * Interleaved x,y pixel pairs of the last drawn points, rebuilt by drawPath and read
	 * afterwards by drawArea and drawCursor.
	 */
	private float[] dataPath;

	private int chart_mode;
	private int grid_color = 0xffaaaaaa;
	private int text_color = Color.parseColor("#da4336");
	private int chart_color = Color.parseColor("#da4336");
	private int line_mode;
	private int cursorY;
	private int cursorValue;

	/**
	 * Leftward shift of the vertical grid lines, kept by move in the range [0, chartGridUnit).
	 */
	private int gridMoveY;

	private int width, height;
	private float density;
	private int textSize;
	/**
	 * Margins around the plot area: chartStartX on the left and right, chartStartY on the top and
	 * bottom.
	 */
	private int chartStartX, chartStartY;
	private int chartWidth, chartHeight;
	private int chartGridUnit;
	private int chartMoveSpeed;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		paint = new Paint();
		paint.setAntiAlias(true);

		density = ViewUtil.density(context);

		textSize = ViewUtil.dpi(context, 12);

		chartStartX = ViewUtil.dpi(context, 40);

		chartStartY = ViewUtil.dpi(context, 20);

		chartGridUnit = ViewUtil.dpi(context, 10);

		chartMoveSpeed = ViewUtil.dpi(context, 2);
	}

	public static void clear() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	private void drawArea(Canvas canvas, Path path) {
		if (getLineMode() != MODE_FILL) {
			return;
		}
		if (dataPath == null || dataPath.length < 2) {
			return;
		}
		paint.setColor(Color.parseColor("#40da4336"));
		paint.setStyle(Paint.Style.FILL);
		Path area = new Path(path);
		// Closes the area from the oldest point down to the bottom, along the bottom to the right
		// edge, and back up to the newest point at dataPath[0], dataPath[1].
		area.lineTo(dataPath[dataPath.length - 2], getChartBottom());

		area.lineTo(getChartRight(), getChartBottom());
		area.lineTo(dataPath[0], dataPath[1]);

		area.close();
		canvas.drawPath(area, paint);
	}

	private void drawCursor(Canvas canvas) {
		if (dataPath == null || dataPath.length < 2) {
			return;
		}
		String text = getPercentValue() + "%";
		Rect rect = getTextRect(text);
		float textOffset = rect.height() / 2.0f;

		// The label sits just right of the plot, centred on the newest point; it is skipped only
		// when it would sit more than one text height above the top.
		float textCursorY = dataPath[1] + textOffset;
		float textCursorX = getChartRight() + 1f;

		if (textCursorY >= getChartTop() - rect.height()) {
			paint.setColor(Color.parseColor("#da4336"));
			canvas.drawText(text, textCursorX, textCursorY, paint);
		}

	}

	private void drawGridFrame(Canvas canvas) {
		paint.setColor(grid_color);
		Point start = new Point(chartStartX, chartStartY);
		Point end = new Point(getChartRight(), getChartBottom());

		canvas.drawLine(start.x, start.y, end.x, start.y, paint);
		canvas.drawLine(start.x, start.y, start.x, end.y, paint);
		canvas.drawLine(end.x, start.y, end.x, end.y, paint);
		canvas.drawLine(start.x, end.y, end.x, end.y, paint);
	}

	private void drawGridX(Canvas canvas) {
		paint.setColor(grid_color);
		Point start;
		Point end;
		// One horizontal line per grid unit from the top; the top line is skipped because the
		// frame already draws it, as are any lines below the bottom.
		int time = chartHeight / chartGridUnit + 1;
		for (int i = 0; i < time; i++) {
			start = new Point(chartStartX, chartStartY + chartGridUnit * i);
			end = new Point(getChartRight(), chartStartY + chartGridUnit * i);
			if (start.y > chartStartY && start.y <= getChartBottom()) {
				canvas.drawLine(start.x, start.y, end.x, end.y, paint);
			}
		}
	}

	private void drawGridY(Canvas canvas) {
		paint.setColor(grid_color);
		Point start;
		Point end;

		int time = chartWidth / chartGridUnit + 1;

		for (int i = 0; i < time; i++) {
			// Lines start one unit in and shift left by gridMoveY; with a 20 px unit and gridMoveY
			// 4 the first line is at left+16. Lines on or past the frame edges are skipped.
			start = new Point(
			        ((chartStartX + (i + 1) * chartGridUnit) - gridMoveY),
			        chartStartY);
			end = new Point(((chartStartX + (i + 1) * chartGridUnit)
			        - gridMoveY), getChartBottom());

			if (start.x > chartStartX && start.x < getChartRight()) {
				canvas.drawLine(start.x, start.y, end.x, end.y, paint);
			}
		}
	}

	private void drawPath(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		// MODE_FREE uses the chart colour and MODE_LINE plain red; any other mode keeps the paint
		// colour left by the previous step.
		if (getChartMode() == MODE_FREE) {
			paint.setColor(getChartColor());
		} else if (getChartMode() == MODE_LINE) {
			paint.setColor(Color.rgb(255, 0, 0));
		}

		int x, y;
		Path path = new Path();
		dataPath = new float[dataList.size() * 2];
		for (int i = 0; i < dataList.size(); i++) {
			// The newest sample is at the right edge, and each older one sits chartMoveSpeed
			// pixels further left.
			x = getChartRight() - i * chartMoveSpeed;
			y = getData(i);

			dataPath[i * 2 + 0] = x;
			dataPath[i * 2 + 1] = y;

			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, paint);
		drawArea(canvas, path);
	}

	private void drawPercentRuler(Canvas canvas) {
		paint.setColor(text_color);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		for (int i = 0; i < 11; i++) {
			String rulerText = i * 10 + "%";

			Paint.FontMetrics metrics = paint.getFontMetrics();

			int w = (int) paint.measureText(rulerText);
			int h = (int) Math.ceil((metrics.descent - metrics.ascent));

			// Integer step per 10%; chartHeight 205 gives 20, so 100% lands 5 px below the top.
			int every = chartHeight / 10;

			// Right-aligns each label 3 px left of the plot and moves it down half a text height
			// to centre it on its grid position.
			int x = getChartLeft() - w - 3;
			int y = getChartBottom() - i * every + h / 2;
			// Only even steps are labelled: 0%, 20%, up to 100%.
			if (i % 2 == 0) {
				Point point = new Point(x, y);
				canvas.drawText(rulerText, point.x, point.y, paint);
			}

		}
	}

	private int getChartBottom() {
		return chartStartY + chartHeight;
	}

	private int getChartLeft() {
		return chartStartX;
	}

	private int getChartRight() {
		return chartStartX + chartWidth;
	}

	private int getChartTop() {
		return chartStartY;
	}

	private int getData(int i) {
		if (getChartMode() == MODE_FREE) {
			return getNormalData(i);
		} else {
			return getMirrorData(i);
		}
	}

	private int getMirrorData(int i) {
		// Flips y about the middle of the plot: with top 20 and bottom 220, a stored 160 becomes
		// 80.
		return getChartBottom()
		        - (getNormalData(i) - getChartTop());
	}

	private int getNormalData(int i) {
		return (Integer) dataList.get(i);
	}

	private Rect getTextRect(String text) {
		Rect rect = new Rect();
		rect.setEmpty();
		if (paint != null) {
			// Measures only the first character; the result is used for the label's height.
			paint.getTextBounds(text, 0, 1, rect);
		}
		return rect;
	}

	private int getYLenght() {
		return chartHeight;
	}

	private void setYLenght(int yLenght) {
		this.chartHeight = yLenght;
	}

	private void showPoint(Canvas canvas, String tag, float x, float y) {
		paint.setColor(0xda4336);
		String text = tag + "( " + (int) x + " , " + (int) y + " ) ";
		canvas.drawText(text, x, y, paint);
	}

	public int getChartColor() {
		return chart_color;
	}

	public int getChartMode() {
		return chart_mode;
	}

	public int getCursorY() {
		return cursorY;
	}

	public float getDensity() {
		return density;
	}

	public int getGridColor() {
		return grid_color;
	}

	public int getLineMode() {
		return line_mode;
	}

	public int getPercentValue() {
		return cursorValue;
	}

	public int getTextColor() {
		return text_color;
	}

	public void move(int percent) {

		// Stores a pixel position, not the percent: with chartHeight 200, 30% gives 60 and a
		// position of bottom-60. Sizes come from the last onDraw, so before the first draw both
		// are 0 and the new sample is removed again at once.
		int data = (getYLenght() * percent) / 100;
		int possition = getChartBottom() - data;
		dataList.add(0, possition);

		dataSize = chartWidth / chartMoveSpeed;
		// At most one entry is dropped per call, the one at index dataSize, which trims a list
		// that is one entry over the limit.
		if (dataList.size() > dataSize) {
			dataList.remove(dataSize);
		}

		// Moves the grid by the same step as the points and wraps at one grid unit.
		gridMoveY += chartMoveSpeed;
		gridMoveY %= chartGridUnit;
		setCursorValue(percent);

		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = getWidth();
		height = getHeight();

		// The plot area is the view size minus the margins on both sides, recomputed on every
		// draw.
		chartWidth = width - chartStartX * 2;
		chartHeight = height - chartStartY * 2;

		drawPercentRuler(canvas);
		drawGridFrame(canvas);
		drawGridX(canvas);
		drawGridY(canvas);
		drawPath(canvas);
		drawCursor(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is always half the given width.
		setMeasuredDimension(width, width / 2);
	}

	public void setChartColor(int chartColor) {
		this.chart_color = chartColor;
	}

	public void setChartMode(int mode) {
		if (mode != chart_mode) {
			this.chart_mode = mode;
			// A mode change flips the shown value and reflects cursorY about the middle of the
			// plot, so both match the new orientation.
			this.cursorValue = 100 - this.cursorValue;

			this.cursorY = getChartBottom() - (this.cursorY - getChartTop());

			postInvalidate();
		}
	}

	public void setCursorValue(int value) {
		if (getChartMode() == MODE_FREE) {
			cursorValue = value;
		} else {
			// Outside MODE_FREE the plot is mirrored, so the label shows the complement: 30
			// becomes 70.
			cursorValue = 100 - value;
		}
	}

	public void setCursorY(int cursorY) {
		if (getChartMode() == MODE_FREE) {
			// The argument is an offset: in MODE_FREE it counts up from the bottom, otherwise down
			// from the top.
			this.cursorY = getChartBottom() - cursorY;
		} else {
			this.cursorY = getChartTop() + cursorY;
		}
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setGridColor(int gridColor) {
		this.grid_color = gridColor;
	}

	public void setLineMode(int mode) {
		line_mode = mode;
	}

	public void setTextColor(int textColor) {
		this.text_color = textColor;
	}

	public void setTheme(int theme) {
		// Theme 0 draws only the line on a green grid; any other value also fills under the line
		// and uses a grey grid.
		if (theme == 0) {
			this.setLineMode(MODE_LINE);
			this.setTextColor(Color.parseColor("#da4336"));
			this.setGridColor(0xff00aa00);
			this.setChartColor(Color.parseColor("#da4336"));
		} else {
			this.setLineMode(MODE_FILL);
			this.setTextColor(Color.parseColor("#da4336"));
			this.setGridColor(0xffaaaaaa);
			this.setChartColor(Color.parseColor("#da4336"));
		}
	}
}
