/*
 * Runs the level-select screen. It is a scene2d stage that builds 108 level tiles and lays them
 * out as nine 800-pixel pages in a paged scroll pane, with a row of page-indicator images below.
 * The constructor only creates an empty list; buildLevels must run before the other methods,
 * because it fills the list, points selected and next at level 1, and then restores saved
 * progress. Tiles are found by their level number: advance finishes the selected tile and
 * activates the one after it, selectLevel and moveToNext choose the selected and next tiles, and
 * setLevelStars records a result. saveProgress and restoreProgress turn the finished tiles into,
 * and back from, a comma-separated string kept in libGDX Preferences.
 */
package com.fentalio.animalgameno1.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.core.MainGame;
import com.fentalio.animalgameno1.g.PagedScrollPane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelStage extends Stage
{
	/**
	 * Static, so one value is shared by every instance. resetProgress sets it to 1, advance sets
	 * it to the number of the level just finished, and setLevelStars sets it to the number just
	 * recorded.
	 */
	public static int currentLevel=1;
	/**
	 * Starts at 10, but the last step of buildLevels overwrites it with the list size, 108.
	 */
	public static int totalLevels=10;
	/**
	 * Used only by refresh, to reload fonts through its assets.
	 */
	MainGame game;
	/**
	 * Holds one Image per page. The page listener in buildLevels reads the actor at index p as the
	 * indicator for page p, so the image count has to match the page count of 9.
	 */
	public Table iconBar;
	/**
	 * The tile currently chosen. It stays null until buildLevels points it at level 1, so advance
	 * cannot run before then.
	 */
	private ControlWindow selected;
	public ControlWindow getSelected() {
		return selected;
	}

	/**
	 * The tile moveToNext switches to. selectLevel keeps it on a non-idle tile and falls back to
	 * the selected tile otherwise.
	 */
	private ControlWindow next;
	private Table root;
	/**
	 * Passes the virtual size and aspect flag to Stage. No tiles or layout exist until buildLevels
	 * is called.
	 */
	public LevelStage(MainGame game,float width, float height, boolean keepAspectRatio)
	{
		super(width,height,keepAspectRatio);
		this.game = game;
		levels = new ArrayList<ControlWindow> ();
	}

	/**
	 * Must run only after the tiles exist, because restoreProgress looks tiles up by level number
	 * and also by list index.
	 */
	private void loadProgress()
	{
		Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
		String prog = prefs.getString("fish-level");
		restoreProgress(prog);
	}

	/**
	 * Tiles are added in ascending level-number order, so level n sits at index n-1.
	 * restoreProgress and the page layout in buildLevels both depend on that position.
	 */
	ArrayList<ControlWindow> levels;

	/**
	 * Checks the final tile in the list, which is level 108 once built. Before buildLevels the
	 * list is empty and get(-1) throws.
	 */
	public boolean isLastCompleted()
	{
		return levels.get(levels.size()-1).isDone();
	}

	/**
	 * Puts every tile back to idle, then makes level 1 the only active tile. The selected and next
	 * fields are left as they were.
	 */
	public void resetProgress()
	{
		for (ControlWindow level : levels)
		{
			level.setIdle();
		}
		currentLevel=1;
		levels.get(0).setActive();
		Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
		// clear removes every key in this preferences file, not only the progress string. flush
		// then writes the empty file to storage.
		prefs.clear();
		prefs.flush();
	}
	/**
	 * Finishes the selected tile and activates the one after it in the list. It returns the tile
	 * that was selected when the call began, except on the two fallbacks below, which switch to
	 * level 1.
	 */
	public ControlWindow advance() {
		// If the selected tile is already done, nothing changes: next, currentLevel and the tile
		// states stay as they were, and selected is returned.
		if (!selected.isDone ()) {
			boolean found = false;
			for (ControlWindow level : levels) {

				// Reached on the iteration after the match, so level is the tile right after
				// selected. It becomes active and becomes next, while selected stays on the tile
				// just finished.
				if (found) {
					level.setActive ();
					next = level;
					return selected;
				}

				// Matching is by level number, not by object identity.
				if (selected.state.levelNumber == level.state.levelNumber) {
					selected.setFinished ();
					// currentLevel records the finished level. For example, finishing level 4 sets
					// it to 4, not 5.
					currentLevel = level.state.levelNumber;
					found = true;
				}
			}

			// The selected tile has no match in the list, so level 1 is activated and becomes both
			// selected and next.
			if (!found) {
				ControlWindow level = levels.get (0);
				level.setActive ();
				selected = level;
				next = level;
				return selected;
			}

			// Reached only when the match was the last tile, level 108. No tile follows it, so
			// selection wraps to level 1 without changing that tile's state.
			selected = levels.get (0);
			next = selected;
			return selected;
		}
		return selected;
	}
	/**
	 * Finds the tile by number with a linear scan. For example, setLevelStars(5, 3) stores 3 stars
	 * on level 5, marks it finished and sets currentLevel to 5. A number with no matching tile
	 * changes nothing.
	 */
	public void setLevelStars(int level, int starCount) {
		for (ControlWindow win : levels) {
			if (level == win.state.levelNumber) {

				win.state.starsEarned = starCount;
				win.setFinished ();
				currentLevel = level;
				break;
            }
        }
    }
	// Progress is stored as "level stars," entries.
	public void restoreProgress(String progress) {
        // The trailing comma written by saveProgress leaves no empty last element, because
        // String.split drops trailing empty strings. A non-numeric part makes Integer.valueOf
        // throw NumberFormatException.
        String [] parts = progress.split (",");
		// Holds the last level number parsed. Used as a list index, it points at the tile after
		// that level, since level n is at index n-1.
		int lastPlusOne = 0;
        for (String str : parts) {
			String [] morsel = str.split (" ");

			// Skips pieces that lack both a number and a star count, such as an empty input
			// string.
			if (morsel.length > 1) {
				lastPlusOne = Integer.valueOf (morsel [0]);
				setLevelStars (lastPlusOne, Integer.valueOf (morsel [1]));
			}
        }
		// Example: "1 3,2 2," leaves the value at 2, so levels.get(2), which is level 3, becomes
		// active. With no entries it stays 0 and level 1 is activated. After level 108 it equals
		// the list size, so no tile is activated.
		if (lastPlusOne < levels.size())
			levels.get (lastPlusOne).setActive ();
    }
	/**
	 * Must be called once before the stage is used. Calling it again would append another 108
	 * tiles to the list.
	 */
	public void buildLevels(ClickListener listener)
	{


		// The shared nine-patches are assigned first, so they are already set when the tiles below
		// are constructed and configured.
		ControlWindow.panelPatch = Assets.rainbowNinePatchA;
		ControlWindow.buttonPatch = Assets.rainbowNinePatchO;
		ControlWindow.framePatch = Assets.rainbowNinePatchT;

        // Each tile is configured through chained calls that return the tile itself. Only level 1
        // is made active here; every other tile keeps its starting state until restoreProgress
        // runs.
        levels.add(new ControlWindow ().setLevelNumber (1).setRows (4).setBonusD (0).setColumns (4).withClickListener (listener).setActive ());
		levels.add(new ControlWindow ().setLevelNumber (2).setRows (4).setBonusD (0).setColumns (4).withClickListener (listener).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (3).setRows (4).setBonusD (0).setColumns (5).withClickListener (listener).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (4).setRows (4).setBonusD (0).setColumns (5).withClickListener (listener).alignTop ().setBonusTotal (3));
		levels.add(new ControlWindow ().setLevelNumber (5).setRows (4).setBonusD (0).setColumns (6).withClickListener (listener).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (6).setRows (4).setBonusD (0).setColumns (6).withClickListener (listener).rebuild ().setBonusTotal (3));
		levels.add(new ControlWindow ().setLevelNumber (7).setRows (5).setBonusD (0).setColumns (6).enableBonus ().withClickListener (listener).alignTopLeft ().setBonusTotal (3));
		levels.add(new ControlWindow ().setLevelNumber (8).setRows (5).setBonusD (1).setColumns (6).enableBonus ().withClickListener (listener).alignMiddleLeft ().setBonusTotal (5));
		levels.add(new ControlWindow ().setLevelNumber (9).setRows (6).setBonusD (0).setColumns (6).withClickListener (listener).alignMiddleRight ().setBonusTotal (3));
		levels.add(new ControlWindow ().setLevelNumber (10).setRows (6).setBonusD (1).setColumns (6).enableBonus ().withClickListener (listener).alignCenter ().setBonusTotal (7));
		levels.add(new ControlWindow ().setLevelNumber (11).setRows (5).setBonusD (0).setColumns (8).enableBonus ().withClickListener (listener).alignBottomRight ().setBonusTotal (5));
		levels.add(new ControlWindow ().setLevelNumber (12).setRows (5).setBonusD (1).setColumns (8).withClickListener (listener).rebuild ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (13).setRows (6).setBonusD (0).setColumns (7).withClickListener (listener).setBonusTotal (5));
		levels.add(new ControlWindow ().setLevelNumber (14).setRows (6).setBonusD (0).setColumns (7).withClickListener (listener).alignTop ().setBonusTotal (5));
		levels.add(new ControlWindow ().setLevelNumber (15).setRows (6).setBonusD (1).setColumns (7).withClickListener (listener).alignCenter ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (16).setRows (6).setBonusD (0).setColumns (7).withClickListener (listener).alignMiddleLeft ().setBonusTotal (5));
		levels.add(new ControlWindow ().setLevelNumber (17).setRows (6).setBonusD (1).setColumns (7).withClickListener (listener).alignTopLeft ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (18).setRows (6).setBonusD (0).setColumns (8).enableBonus ().withClickListener (listener).alignMiddleRight ().setBonusTotal (7));
		levels.add(new ControlWindow ().setLevelNumber (19).setRows (6).setBonusD (1).setColumns (8).withClickListener (listener).alignBottomRight ().setBonusTotal (11));
		levels.add(new ControlWindow ().setLevelNumber (20).setRows (6).setBonusD (0).setColumns (8).enableBonus ().withClickListener (listener).alignRight ().setBonusTotal (7));
		levels.add(new ControlWindow ().setLevelNumber (21).setRows (6).setBonusD (1).setColumns (8).withClickListener (listener).alignBottom ().setBonusTotal (11));
		levels.add(new ControlWindow ().setLevelNumber (22).setRows (5).setColumns (10).withClickListener (listener).alignTop ().setBonusTotal (7));
		levels.add(new ControlWindow ().setLevelNumber (23).setRows (5).setColumns (10).withClickListener (listener).alignBottomRight ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (24).setRows (5).setColumns (10).withClickListener (listener).alignLeft ().setBonusTotal (7));
		levels.add(new ControlWindow ().setLevelNumber (25).setRows (5).setColumns (10).withClickListener (listener).alignCenter ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (26).setRows (6).setColumns (9).withClickListener (listener).rebuild ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (27).setRows (6).setColumns (9).enableBonus ().withClickListener (listener).alignMiddleLeft ().setBonusTotal (11));
		levels.add(new ControlWindow ().setLevelNumber (28).setRows (6).setColumns (9).withClickListener (listener).alignRight ().setBonusTotal (9));
		levels.add(new ControlWindow ().setLevelNumber (29).setRows (6).setColumns (9).enableBonus ().withClickListener (listener).alignBottom ().setBonusTotal (11));
		levels.add(new ControlWindow ().setLevelNumber (30).setRows (6).setColumns (10).withClickListener (listener).setBonusTotal (1).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (31).setRows (6).setColumns (10).enableBonus ().withClickListener (listener).setBonusTotal (1).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (32).setRows (6).setColumns (10).enableBonus ().withClickListener (listener).setBonusTotal (1).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (33).setRows (6).setColumns (10).enableBonus ().withClickListener (listener).setBonusTotal (1).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (34).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (1));
		levels.add(new ControlWindow ().setLevelNumber (35).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (2).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (36).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (37).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (38).setRows (6).setColumns (11).withClickListener (listener).setBonusTotal (2).alignBottom ().alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (39).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (2).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (40).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (41).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (42).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (2).alignMiddleRight ());
		levels.add(new ControlWindow ().setLevelNumber (43).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (44).setRows (6).setColumns (11).enableBonus ().withClickListener (listener).setBonusTotal (3).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (45).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (12));
		levels.add(new ControlWindow ().setLevelNumber (46).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (16));
		levels.add(new ControlWindow ().setLevelNumber (47).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (20).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (48).setRows (6).setColumns (12).withClickListener (listener).setBonusTotal (24).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (49).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (12).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (50).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (16).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (51).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (20).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (52).setRows (6).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (24).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (53).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10));
		levels.add(new ControlWindow ().setLevelNumber (54).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (55).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (56).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (57).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (58).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (59).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (60).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (61).setRows (7).setColumns (12).withClickListener (listener).setBonusTotal (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setLevelNumber (62).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (63).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (64).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (65).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (66).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (67).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (68).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (69).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (70).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (71).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (72).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (73).setRows (7).setColumns (12).withClickListener (listener).setBonusTotal (18).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (74).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (75).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setLevelNumber (76).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (77).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (78).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (79).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (80).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (81).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setLevelNumber (82).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (83).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (84).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (85).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (86).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (87).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (88).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (89).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (90).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (91).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (92).setRows (7).setColumns (12).withClickListener (listener).setBonusTotal (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (93).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (94).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (95).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignLeft ());
		levels.add(new ControlWindow ().setLevelNumber (96).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (10).alignTopLeft ());
		levels.add(new ControlWindow ().setLevelNumber (97).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setLevelNumber (98).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (99).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (100).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());
		levels.add(new ControlWindow ().setLevelNumber (101).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (18).alignRight ());
		levels.add(new ControlWindow ().setLevelNumber (102).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignTop ());
		levels.add(new ControlWindow ().setLevelNumber (103).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (104).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setLevelNumber (105).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottom ());
		levels.add(new ControlWindow ().setLevelNumber (106).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (30).rebuild ());
		levels.add(new ControlWindow ().setLevelNumber (107).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (22).alignCenter ());
		levels.add(new ControlWindow ().setLevelNumber (108).setRows (7).setColumns (12).enableBonus ().withClickListener (listener).setBonusTotal (26).alignBottomRight ());


		// Both references start on level 1, so advance and moveToNext have a tile to work on even
		// before any selection is made.
		selected = next = levels.get(0);
		// The root table covers the whole stage from the origin, using the stage's own width and
		// height.
		root = new Table("window");

		root.width = width();
		root.height = height();
		root.x = 0;
		root.y = 0;

		Table table = new Table();
		iconBar = new Table();
		// Put the table in a scrollpane
		pager = new PagedScrollPane(table);
		// Culls drawing to a single 800x480 page, the same width passed to setPageWidth.
		pager.setCullingArea(new Rectangle(0,0,800,480));
		// Keeps the indicator row in step with scrolling by dimming every indicator and then
		// highlighting the one for the new page.
		pager.addPageChangeListener(new PagedScrollPane.PageChangeListener() {

			@Override
			public void onPageChanged(int page) {
				// The raw cast works because every actor added to iconBar below is an Image.
				for (Image tile : (List<Image>) (List) iconBar.getActors()) {
					tile.setPatch(Assets.rainbowNinePatchO);
				}
				((Image) iconBar.getActors().get(page)).setPatch(Assets.rainbowNinePatchT);


			}

		});
		pager.setPageWidth(800);
		// Nine pages of twelve tiles each hold all 108 levels.
		pager.setPageCount(9);
		root.add(pager)
			.expand().fill();
		// The first table row is an empty 48-pixel spacer above the tiles.
		table.add().height(48);
		// Each page holds a 3x4 block of twelve levels.
		for (int i = 0; i < 3; i++) {
			// Row i of the table holds row i of every page, side by side: for page p the cells are
			// the tiles at index 12p + 4i + j. Example: i = 1 and p = 2 give indices 28 to 31,
			// which are levels 29 to 32.
			table.row();


			// Each cell takes 64 of left padding plus 120 of width. Four cells make 736, and the
			// 64 spacer after them brings each page to exactly 800.
			for (int j = 0; j < 4; j++) {
				// The size guard leaves cells out if the list is shorter. With 108 tiles, every
				// index from 0 to 107 is placed.
				if  ((i * 4) + j < levels.size())
					table.add(levels.get((i * 4) + j)).padLeft(64).padBottom(20).width(120).height(96);
			}
			// The spacer closes this page's block so the next page's cells start 800 pixels
			// further right.
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (12 + j + (i * 4) < levels.size())
					table.add(levels.get(12 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (24 + j + (i * 4) < levels.size())
					table.add(levels.get(24 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (36 + j + (i * 4) < levels.size())
					table.add(levels.get(36 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);

			for (int j = 0; j < 4; j++) {
				if  (48 + j + (i * 4) < levels.size())
					table.add(levels.get(48 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (60 + j + (i * 4) < levels.size())
					table.add(levels.get(60 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (72 + j + (i * 4) < levels.size())
					table.add(levels.get(72 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
			for (int j = 0; j < 4; j++) {
				if  (84 + j + (i * 4) < levels.size())
					table.add(levels.get(84 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);

			// The last block covers indices 96 to 107, ending with 96 + 3 + 8 = 107 at i = 2 and j
			// = 3.
			for (int j = 0; j < 4; j++) {
				if (96 + j + (i * 4) < levels.size ())
					table.add(levels.get(96 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
		}

		// Starts a new root row, so the indicator bar sits below the pager.
		root.row();
		iconBar.row();
		// The first indicator starts highlighted to match page 0, before any page-change event has
		// fired.
		iconBar.add(new Image (Assets.rainbowNinePatchT)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		// The ninth indicator has no right padding, so the row ends flush.
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(0).padBottom(16).center();
		root.add(iconBar);
		root.top();
		addActor(root);
		// Restoring comes after all tiles are added, because it searches the list and indexes into
		// it.
		loadProgress();
		// The total is taken from the list rather than the initial 10, so it matches however many
		// tiles were added.
		totalLevels=levels.size();

        
    }
	private PagedScrollPane pager;
	/**
	 * Writes one "number stars," entry per finished tile, in list order. For example, levels 1 and
	 * 2 done with 3 and 2 stars give "1 3,2 2,". Because the order is ascending, the last entry is
	 * the highest finished level, which restoreProgress uses to choose the tile to activate.
	 */
	public String saveProgress() {
		String progress = "";
		for (ControlWindow level : levels )
		{
			if (level.isDone())
			{
				progress += "" + level.state.levelNumber + " " + level.state.getStars() + ",";
			}
		}
		Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
		prefs.putString("fish-level",progress);
		// flush writes the value to storage; the string is also returned to the caller.
		prefs.flush ();
		return progress;
	}
	/**
	 * The old next becomes selected, then selectLevel works out a new next that follows it.
	 */
	public ControlWindow moveToNext() {
		selected = next;
        selectLevel (next);
		return selected;
	}
	/**
	 * Reloads fonts first, so each tile lays itself out again with the reloaded fonts.
	 */
	public void refresh() {
		game.assets.loadFonts();
		for (ControlWindow win : levels) {
			win.relayout ();
		}
	}
	/**
	 * Sets selected, then points next at the tile after it in the list, wrapping to level 1 after
	 * the last tile. If the level has no match in the list, next keeps its earlier value until the
	 * idle check below.
	 */
	public void selectLevel(ControlWindow level) {
		selected = level;
		Iterator <ControlWindow> iter = levels.iterator ();
		// This local variable shadows the field, which is why the field is written as this.next.
		ControlWindow next;
        while (iter.hasNext ()) {
			next = iter.next ();
			if (level.state.levelNumber == next.state.levelNumber) {
				if (iter.hasNext ()) {
					this.next = iter.next ();
				} else {
					// The selected tile was the last one, so next wraps to the first tile.
					this.next = levels.get (0);
				}
				break;
            }
        }

		// An idle tile cannot be next. In that case next stays on the selected tile, so moveToNext
		// does not advance past it.
		if (this.next.isIdle ())
			this.next = selected;

    }
}
