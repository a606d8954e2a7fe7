/*
 * Level-select tile for one level. Its own GameState holds the level number, star count, grid size
 * and placement code. The builder-style setters write into that state and return the window, so
 * calls can chain. The status setters store a status and call relayout, which rebuilds the
 * contents: an idle tile shows only the lock button, and any other tile shows the level number
 * above three star slots.
 */
package com.fentalio.animalgameno1.levels;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.GameState;

/**
 * The status field of the window's own GameState drives display: 1 is idle, 2 active, 3 done.
 */
public class ControlWindow extends Window {
	Label countLabel;
	ImageButton slot3Button;
	ImageButton slot2Button;
	ImageButton slot1Button;
	ImageButton singleButton;
	/**
	 * Each window owns a separate GameState, and GameScreen passes this object to showPlayScreen.
	 */
	GameState state = new GameState();
	Rectangle bounds = new Rectangle();
	Rectangle clipArea = new Rectangle();

	public static NinePatch framePatch;
	public static NinePatch panelPatch;
	public static NinePatch buttonPatch;

	/**
	 * Each Table alignment method is overridden so that it only sets state.roll through its align
	 * counterpart and returns this window.
	 */
	@Override
	public Table bottom() {
		return alignBottom();
	}

	@Override
	public Table center() {
		return alignCenter();
	}

	@Override
	public Table left() {
		return alignLeft();
	}

	@Override
	public Table right() {
		return alignRight();
	}

	@Override
	public Table top() {
		return alignTop();
	}

	public ControlWindow() {
		super(Assets.skin);
		initWidgets();
	}

	public void initWidgets() {
		// The label is built from the initial level number; relayout refreshes its text whenever the
		// window is not idle.
		countLabel = new Label(String.valueOf(state.levelNumber), Assets.skin);
		singleButton = new ImageButton(Assets.lockRegion);

		TextureRegion src = Assets.starRegion;
		// Every slot starts with the star region for all three images, and updateSlots swaps them
		// for the current star count.
		slot1Button = new ImageButton(src, src, src);
		slot2Button = new ImageButton(src, src, src);
		slot3Button = new ImageButton(src, src, src);
	}

	public boolean isDone() {
		return state.status == 3;
	}

	public boolean isActive() {
		// A done tile also counts as active, so GameScreen still opens it on click and relayout
		// still shows its star row.
		return state.status == 2 || state.status == 3;
	}

	public boolean isIdle() {
		return state.status == 1;
	}

	public ControlWindow withClickListener(ClickListener listener) {
		this.setClickListener(listener);
		return this;
	}

	public void setFinished() {
		state.status = 3;
		relayout();
	}

	public ControlWindow setActive() {
		state.status = 2;
		relayout();
		return this;
	}

	/**
	 * Clears starsEarned as well as status, so a tile set back to idle keeps no earned stars.
	 */
	public ControlWindow setIdle() {
		state.starsEarned = 0;
		state.status = 1;
		relayout();
		return this;
	}

	/**
	 * Slot k shows starRegion when more than k minus 1 stars are earned, otherwise emptyStarRegion;
	 * two stars light slots 1 and 2.
	 */
	public void updateSlots() {
		// Example: with getStars() at 0 every slot shows emptyStarRegion, and at 3 or more all
		// three show starRegion.
		int earned = state.getStars();
		TextureRegion src;
		if (earned > 0) {
			src = Assets.starRegion;
		} else {
			src = Assets.emptyStarRegion;
		}

		// Slot 1's pressed image is always emptyStarRegion, unlike the other slots, whose pressed
		// image follows the star count.
		slot1Button.getStyle().regionDown = Assets.emptyStarRegion;
		slot1Button.getStyle().regionUp = src;
		slot1Button.getStyle().regionChecked = src;

		if (earned > 1) {
			src = Assets.starRegion;
		} else {
			src = Assets.emptyStarRegion;
		}

		slot2Button.getStyle().regionDown = src;
		slot2Button.getStyle().regionUp = src;
		slot2Button.getStyle().regionChecked = src;

		if (earned > 2) {
			src = Assets.starRegion;
		} else {
			src = Assets.emptyStarRegion;
		}
		slot3Button.getStyle().regionDown = src;
		slot3Button.getStyle().regionUp = src;
		slot3Button.getStyle().regionChecked = src;
	}

	/**
	 * Codes stored in state.roll: left 1, top 2, right 3, bottom 4, middle-left 5, middle-right 6,
	 * rebuild 7, top-left 8, center 9, bottom-right 10.
	 */
	public ControlWindow alignBottom() {
		state.roll = 4;
		return this;
	}

	public ControlWindow alignCenter() {
		state.roll = 9;
		return this;
	}

	/**
	 * refreshLimits runs after the field is stored, so it sees the new value; setRows and
	 * setBonusTotal use the same order, while setBonusD skips it.
	 */
	public ControlWindow setColumns(int t) {
		state.columns = t;
		state.refreshLimits();
		return this;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public ControlWindow enableBonus() {
		state.hasBonus = true;
		return this;
	}

	public ControlWindow setLevelNumber(int i) {
		state.levelNumber = i;
		return this;
	}

	public ControlWindow alignLeft() {
		state.roll = 1;
		return this;
	}

	public ControlWindow rebuild() {
		state.roll = 7;
		return this;
	}

	public ControlWindow alignTopLeft() {
		state.roll = 8;
		return this;
	}

	public ControlWindow alignRight() {
		state.roll = 3;
		return this;
	}

	public ControlWindow setRows(int t) {
		state.rows = t;
		state.refreshLimits();
		return this;
	}

	public ControlWindow setBonusTotal(int t) {
		state.bonusTotal = t;
		state.refreshLimits();
		return this;
	}

	public ControlWindow alignBottomRight() {
		state.roll = 10;
		return this;

	}

	public ControlWindow alignMiddleLeft() {
		state.roll = 5;
		return this;
	}

	public ControlWindow alignMiddleRight() {
		state.roll = 6;
		return this;
	}

	public ControlWindow setBonusD(int t) {
		state.bonusD = t;
		return this;
	}

	public ControlWindow alignTop() {
		state.roll = 2;
		return this;
	}

	public void relayout() {
		// Clearing first stops repeated status changes from stacking widgets, and the first row
		// gets either the level label or the lock button.
		clear();
		row();

		if (!isIdle()) {
			countLabel.setText(String.valueOf(state.levelNumber));
			add(countLabel).center();
		} else {
			add(singleButton).center();
		}

		if (!isIdle()) {
			updateSlots();
			Table table = new Table("row1");

			// This row() opens a second, bottom-aligned window row, and the nested table holding
			// the three slots becomes its cell.
			row().bottom();
			table.add(slot1Button);
			table.add(slot2Button).center();
			table.add(slot3Button);

			add(table);
		}
	}

}
