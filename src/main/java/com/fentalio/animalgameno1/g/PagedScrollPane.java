/*
 * act turns scrollX into the widget's x offset each frame and, while no drag is active, eases it
 * toward page * pageWidth. touchDown, touchDragged and touchUp share touchX, touchScrollX and
 * dragging: they either move scrollX with the finger or, on release, forward a tap or pick a page
 * and notify the listeners.
 */
package com.fentalio.animalgameno1.g;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * Shows its widget a page at a time: a sideways drag scrolls it and on release it snaps to a page,
 * the next one once the drag passes an eighth of a page. A tap that does not drag goes on to the
 * actor under it.
 */
public class PagedScrollPane extends Group {

	public interface PageChangeListener {
		void onPageChanged(int page);
	}

	private final Actor widget;
	private final ArrayList<PageChangeListener> listeners = new ArrayList<>();
	private Rectangle cullingArea;
	private float pageWidth = 1, scrollX = 0, touchX = 0, touchScrollX = 0;
	private int pageCount = 1, page = 0;
	private boolean dragging = false;

	public PagedScrollPane(Actor widget) {
		this.widget = widget;
		addActor(widget);
	}

	public void setCullingArea(Rectangle cullingArea) {
		this.cullingArea = cullingArea;
	}

	public void addPageChangeListener(PageChangeListener listener) {
		listeners.add(listener);
	}

	public void setPageWidth(float pageWidth) {
		this.pageWidth = pageWidth;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public void act(float delta) {
		widget.width = widget.getPrefWidth();
		widget.height = widget.getPrefHeight();
		if (!dragging) {
			float target = page * pageWidth;
			// Each frame closes a share delta * 10 of the gap, capped at all of it; at delta
			// 0.0167 that is about 17%, so from 0 toward 800 the first step reaches about 133, and
			// the last pixel snaps.
			scrollX += (target - scrollX) * Math.min(1, delta * 10);
			if (Math.abs(target - scrollX) < 1) scrollX = target;
		}
		widget.x = -scrollX;
		widget.y = height - widget.height;
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the part of the widget inside the culling area shows.
		if (cullingArea == null || widget.x + widget.width > cullingArea.x && widget.x < cullingArea.x + cullingArea.width) {
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public Actor hit(float x, float y) {
		// Any point inside the pane returns the pane, so children never get touches directly; taps
		// reach them through touchUp.
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		touchX = x;
		touchScrollX = scrollX;
		dragging = false;
		return true;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (Math.abs(x - touchX) > 10) dragging = true;
		if (dragging) {
			// Follows the finger, clamped between 0 and the start of the last page.
			scrollX = Math.max(0, Math.min((pageCount - 1) * pageWidth, touchScrollX - (x - touchX)));
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (!dragging) {
			Actor target = widget.hit(x - widget.x, y - widget.y);
			if (target != null) {
				float localX = x, localY = y;
				// Turns pane coordinates into the target's own by subtracting each ancestor's
				// offset up to this pane; the target then gets touchDown and, if it accepts,
				// touchUp, as for a tap.
				for (Actor a = target; a != this; a = a.parent) {
					localX -= a.x;
					localY -= a.y;
				}
				if (target.touchDown(localX, localY, pointer)) target.touchUp(localX, localY, pointer);
			}
			return;
		}
		dragging = false;
		int next = Math.round(scrollX / pageWidth);
		// Example: pageWidth 800 on page 0, a 150 drag left leaves scrollX 150, which rounds to
		// page 0, but 150 exceeds 100, so next becomes 1.
		if (next == page && Math.abs(x - touchX) > pageWidth / 8) {
			next += x < touchX ? 1 : -1;
		}
		next = Math.max(0, Math.min(pageCount - 1, next));
		if (next != page) {
			page = next;
			for (PageChangeListener listener : listeners) listener.onPageChanged(page);
		}
	}
}
