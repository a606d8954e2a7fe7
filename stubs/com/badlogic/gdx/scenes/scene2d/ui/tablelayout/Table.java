// Stand-in for the old libGDX tablelayout Table, written from the game's calls: rows top to bottom,
// cells left to right in columns, each cell as large as the code sets it or else as its actor; the
// block is placed by center()/top()/left()/right()/bottom(). With a click listener the table takes
// the touches over it and calls click when released over itself.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class Table extends Group {
	static final int CENTER = 0, LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8;
	private final List<Cell> cells = new ArrayList<>();
	private Cell rowDefaults = new Cell(null);
	private int row, column, align = CENTER;
	private boolean needsLayout = true;
	private float laidWidth = -1, laidHeight = -1;
	protected ClickListener listener;

	public Table() {
	}

	public Table(String name) {
		super(name);
	}

	/** Starts a row; the returned cell holds the defaults for the cells added to it. */
	public Cell row() {
		if (column > 0) {
			row++;
			column = 0;
		}
		rowDefaults = new Cell(null);
		needsLayout = true;
		return rowDefaults;
	}

	public Cell add(Actor actor) {
		Cell cell = new Cell(actor).set(rowDefaults);
		cell.row = row;
		cell.column = column++;
		cells.add(cell);
		if (actor != null) addActor(actor);
		needsLayout = true;
		return cell;
	}

	public Cell add() {
		return add(null);
	}

	@Override
	public void clear() {
		super.clear();
		cells.clear();
		rowDefaults = new Cell(null);
		row = column = 0;
		needsLayout = true;
	}

	public Table center() {
		align = CENTER;
		needsLayout = true;
		return this;
	}

	public Table top() {
		align = align & ~BOTTOM | TOP;
		needsLayout = true;
		return this;
	}

	public Table bottom() {
		align = align & ~TOP | BOTTOM;
		needsLayout = true;
		return this;
	}

	public Table left() {
		align = align & ~RIGHT | LEFT;
		needsLayout = true;
		return this;
	}

	public Table right() {
		align = align & ~LEFT | RIGHT;
		needsLayout = true;
		return this;
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public ClickListener getClickListener() {
		return listener;
	}

	private float[] columnWidths() {
		int columns = 0;
		for (Cell cell : cells) columns = Math.max(columns, cell.column + 1);
		float[] widths = new float[columns];
		for (Cell cell : cells) widths[cell.column] = Math.max(widths[cell.column], cell.outerWidth());
		return widths;
	}

	private float[] rowHeights() {
		float[] heights = new float[cells.isEmpty() ? 0 : cells.get(cells.size() - 1).row + 1];
		for (Cell cell : cells) heights[cell.row] = Math.max(heights[cell.row], cell.outerHeight());
		return heights;
	}

	@Override
	public float getPrefWidth() {
		return sum(columnWidths());
	}

	@Override
	public float getPrefHeight() {
		return sum(rowHeights());
	}

	private static float sum(float[] values) {
		float total = 0;
		for (float value : values) total += value;
		return total;
	}

	/** Spreads the room left over in the table evenly over the expanding columns or rows. */
	private static void expand(float[] sizes, boolean[] expanding, float room) {
		// Splits the room evenly among expanding columns or rows; libGDX tablelayout splits it in
		// proportion to integer expand weights.
		int count = 0;
		for (boolean e : expanding) if (e) count++;
		if (room <= 0 || count == 0) return;
		for (int i = 0; i < sizes.length; i++) if (expanding[i]) sizes[i] += room / count;
	}

	public void layout() {
		needsLayout = false;
		laidWidth = width;
		laidHeight = height;
		float[] widths = columnWidths();
		float[] heights = rowHeights();
		boolean[] expandColumns = new boolean[widths.length];
		boolean[] expandRows = new boolean[heights.length];
		for (Cell cell : cells) {
			expandColumns[cell.column] |= cell.expandX;
			expandRows[cell.row] |= cell.expandY;
		}
		expand(widths, expandColumns, width - sum(widths));
		expand(heights, expandRows, height - sum(heights));
		float blockWidth = sum(widths), blockHeight = sum(heights);
		float left = place(align, width - blockWidth);
		float bottom = placeVertically(align, height - blockHeight);
		for (Cell cell : cells) {
			float cellX = left, cellTop = bottom + blockHeight;
			for (int c = 0; c < cell.column; c++) cellX += widths[c];
			for (int r = 0; r < cell.row; r++) cellTop -= heights[r];
			Actor actor = cell.actor;
			if (actor == null) continue;
			float roomWidth = widths[cell.column] - cell.padLeft - cell.padRight;
			float roomHeight = heights[cell.row] - cell.padTop - cell.padBottom;
			actor.width = cell.fillX ? roomWidth : Math.min(cell.innerWidth(), roomWidth);
			actor.height = cell.fillY ? roomHeight : Math.min(cell.innerHeight(), roomHeight);
			actor.x = cellX + cell.padLeft + place(cell.align, roomWidth - actor.width);
			actor.y = cellTop - heights[cell.row] + cell.padBottom + placeVertically(cell.align, roomHeight - actor.height);
			if (actor instanceof Table) ((Table) actor).layout();
		}
	}

	private static float place(int align, float room) {
		return (align & LEFT) != 0 ? 0 : (align & RIGHT) != 0 ? room : room / 2;
	}

	private static float placeVertically(int align, float room) {
		return (align & BOTTOM) != 0 ? 0 : (align & TOP) != 0 ? room : room / 2;
	}

	@Override
	public void act(float delta) {
		// Lays out only here in act; libGDX Table lays out when it is drawn.
		if (needsLayout || width != laidWidth || height != laidHeight) layout();
		super.act(delta);
	}

	@Override
	public Actor hit(float x, float y) {
		if (listener != null) return hitSelf(x, y);
		return super.hit(x, y);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return listener != null;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (listener != null && hitSelf(x, y) != null) listener.click(this, x, y);
	}

	protected Actor hitSelf(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** One cell of a table, or a row's defaults. */
	public static class Cell {
		final Actor actor;
		int row, column, align = CENTER;
		float width = -1, height = -1, padTop, padLeft, padBottom, padRight;
		boolean expandX, expandY, fillX, fillY;

		Cell(Actor actor) {
			this.actor = actor;
		}

		Cell set(Cell defaults) {
			align = defaults.align;
			width = defaults.width;
			height = defaults.height;
			padTop = defaults.padTop;
			padLeft = defaults.padLeft;
			padBottom = defaults.padBottom;
			padRight = defaults.padRight;
			expandX = defaults.expandX;
			expandY = defaults.expandY;
			fillX = defaults.fillX;
			fillY = defaults.fillY;
			return this;
		}

		float innerWidth() {
			return width >= 0 ? width : actor == null ? 0 : actor.getPrefWidth();
		}

		float innerHeight() {
			return height >= 0 ? height : actor == null ? 0 : actor.getPrefHeight();
		}

		float outerWidth() {
			return padLeft + innerWidth() + padRight;
		}

		float outerHeight() {
			return padTop + innerHeight() + padBottom;
		}

		public Cell width(float width) {
			this.width = width;
			return this;
		}

		public Cell height(float height) {
			this.height = height;
			return this;
		}

		public Cell pad(float top, float left, float bottom, float right) {
			padTop = top;
			padLeft = left;
			padBottom = bottom;
			padRight = right;
			return this;
		}

		public Cell padLeft(float pad) {
			padLeft = pad;
			return this;
		}

		public Cell padRight(float pad) {
			padRight = pad;
			return this;
		}

		public Cell padBottom(float pad) {
			padBottom = pad;
			return this;
		}

		public Cell expand(boolean x, boolean y) {
			expandX = x;
			expandY = y;
			return this;
		}

		public Cell expand() {
			return expand(true, true);
		}

		public Cell fill(boolean x, boolean y) {
			fillX = x;
			fillY = y;
			return this;
		}

		public Cell fill() {
			return fill(true, true);
		}

		public Cell center() {
			align = CENTER;
			return this;
		}

		public Cell left() {
			align = align & ~RIGHT | LEFT;
			return this;
		}

		public Cell right() {
			align = align & ~LEFT | RIGHT;
			return this;
		}

		public Cell top() {
			align = align & ~BOTTOM | TOP;
			return this;
		}

		public Cell bottom() {
			align = align & ~TOP | BOTTOM;
			return this;
		}
	}
}
