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
	public static int currentLevel=1;
	public static int totalLevels=10;
	MainGame game;
	public Table iconBar;
	private ControlWindow selected;
	public ControlWindow getSelected() {
		return selected;
	}

	private ControlWindow next;
	private Table root;
	public LevelStage(MainGame game,float width, float height, boolean keepAspectRatio)
	{
		super(width,height,keepAspectRatio);
		this.game = game;
		// The list stays empty until buildLevels runs. The other methods here index into it.
		levels = new ArrayList<ControlWindow> ();
	}

	private void loadProgress()
	{
		// libGDX returns an empty string for a missing key, and restoreProgress treats that as no
		// progress.
		Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
		String prog = prefs.getString("fish-level");
		restoreProgress(prog);
	}

	ArrayList<ControlWindow> levels;

	/**
	 * This throws on an empty list, so it is only usable after buildLevels.
	 */
	public boolean isLastCompleted()
	{
		return levels.get(levels.size()-1).isDone();
	}

	/**
	 * clear() removes every key in this preferences file, not only the progress key. The first
	 * level is made active again after the reset, because every window was just reset.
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
		prefs.clear();
		prefs.flush();
	}
	/**
	 * This only acts when the selected level is not yet done. It marks the selected level
	 * finished, records its number in currentLevel, and activates the next level in the list,
	 * which becomes next. The selected level itself is returned unchanged. If the selected level
	 * is last in the list, or is not found, the first level becomes both selected and next. A
	 * level that is already done leaves everything as it was.
	 */
	public ControlWindow advance() {
		if (!selected.isDone ()) {
			boolean bleen = false;
			for (ControlWindow level : levels) {

				if (bleen) {
					level.setActive ();
					next = level;
					return selected;
				}

				if (selected.state.multiplier == level.state.multiplier) {
					selected.setFinished ();
					currentLevel = level.state.multiplier;
					bleen = true;
				}
			}

			if (!bleen) {
				ControlWindow level = levels.get (0);
				level.setActive ();
				selected = level;
				next = level;
				return selected;
			}

			selected = levels.get (0);
			next = selected;
			return selected;
		}
		return selected;
	}
	/**
	 * Only the first window with a matching level number is updated. An unknown level number
	 * changes nothing. currentLevel takes the given number even when it is lower than before.
	 */
	public void setLevelStars(int level, int starCount) {
		for (ControlWindow win : levels) {
			if (level == win.state.multiplier) {

				win.state.starsEarned = starCount;
				win.setFinished ();
				currentLevel = level;
				break;
            }
        }
    }
	// Progress is stored as "level stars," entries.
	public void restoreProgress(String progress) {
        // Progress is kept as "level stars," entries, for example "1 3,2 2,". String.split drops
        // the trailing empty piece, and any piece without a space-separated star count is skipped.
        // A non-numeric field makes Integer.valueOf throw NumberFormatException.
        String [] parts = progress.split (",");
		// This ends up holding the level number of the last entry read, not an index. Level
		// numbers match their list position plus one, so levels.get(lastPlusOne) is the window
		// after it. With "1 3,2 2," it is 2, which activates index 2, level 3.
		int lastPlusOne = 0;
        for (String str : parts) {
			String [] morsel = str.split (" ");

			if (morsel.length > 1) {
				lastPlusOne = Integer.valueOf (morsel [0]);
				setLevelStars (lastPlusOne, Integer.valueOf (morsel [1]));
			}
        }
		// For empty or unreadable progress it stays 0 and the first level is activated. If the
		// last entry is the final level, nothing is activated.
		if (lastPlusOne < levels.size())
			levels.get (lastPlusOne).setActive ();
    }
	public void buildLevels(ClickListener listener)
	{


		// These are static and shared by all windows, so they must be set before any window below
		// is built.
		ControlWindow.panelPatch = Assets.rainbowNinePatchA;
		ControlWindow.buttonPatch = Assets.rainbowNinePatchO;
		ControlWindow.framePatch = Assets.rainbowNinePatchT;

        // The order of this list defines each level's index. Layout, restoreProgress and advance
        // all rely on list position following level number, starting at 1.
        levels.add(new ControlWindow ().setCount (1).setWidth (4).setIcon (0).setHeight (4).withClickListener (listener).setActive ());
		levels.add(new ControlWindow ().setCount (2).setWidth (4).setIcon (0).setHeight (4).withClickListener (listener).alignLeft ());
		levels.add(new ControlWindow ().setCount (3).setWidth (4).setIcon (0).setHeight (5).withClickListener (listener).alignRight ());
		levels.add(new ControlWindow ().setCount (4).setWidth (4).setIcon (0).setHeight (5).withClickListener (listener).alignTop ().setPad (3));
		levels.add(new ControlWindow ().setCount (5).setWidth (4).setIcon (0).setHeight (6).withClickListener (listener).alignBottom ());
		levels.add(new ControlWindow ().setCount (6).setWidth (4).setIcon (0).setHeight (6).withClickListener (listener).rebuild ().setPad (3));
		levels.add(new ControlWindow ().setCount (7).setWidth (5).setIcon (0).setHeight (6).enableAnimation ().withClickListener (listener).alignTopLeft ().setPad (3));
		levels.add(new ControlWindow ().setCount (8).setWidth (5).setIcon (1).setHeight (6).enableAnimation ().withClickListener (listener).alignMiddleLeft ().setPad (5));
		levels.add(new ControlWindow ().setCount (9).setWidth (6).setIcon (0).setHeight (6).withClickListener (listener).alignMiddleRight ().setPad (3));
		levels.add(new ControlWindow ().setCount (10).setWidth (6).setIcon (1).setHeight (6).enableAnimation ().withClickListener (listener).alignCenter ().setPad (7));
		levels.add(new ControlWindow ().setCount (11).setWidth (5).setIcon (0).setHeight (8).enableAnimation ().withClickListener (listener).alignBottomRight ().setPad (5));
		levels.add(new ControlWindow ().setCount (12).setWidth (5).setIcon (1).setHeight (8).withClickListener (listener).rebuild ().setPad (9));
		levels.add(new ControlWindow ().setCount (13).setWidth (6).setIcon (0).setHeight (7).withClickListener (listener).setPad (5));
		levels.add(new ControlWindow ().setCount (14).setWidth (6).setIcon (0).setHeight (7).withClickListener (listener).alignTop ().setPad (5));
		levels.add(new ControlWindow ().setCount (15).setWidth (6).setIcon (1).setHeight (7).withClickListener (listener).alignCenter ().setPad (9));
		levels.add(new ControlWindow ().setCount (16).setWidth (6).setIcon (0).setHeight (7).withClickListener (listener).alignMiddleLeft ().setPad (5));
		levels.add(new ControlWindow ().setCount (17).setWidth (6).setIcon (1).setHeight (7).withClickListener (listener).alignTopLeft ().setPad (9));
		levels.add(new ControlWindow ().setCount (18).setWidth (6).setIcon (0).setHeight (8).enableAnimation ().withClickListener (listener).alignMiddleRight ().setPad (7));
		levels.add(new ControlWindow ().setCount (19).setWidth (6).setIcon (1).setHeight (8).withClickListener (listener).alignBottomRight ().setPad (11));
		levels.add(new ControlWindow ().setCount (20).setWidth (6).setIcon (0).setHeight (8).enableAnimation ().withClickListener (listener).alignRight ().setPad (7));
		levels.add(new ControlWindow ().setCount (21).setWidth (6).setIcon (1).setHeight (8).withClickListener (listener).alignBottom ().setPad (11));
		levels.add(new ControlWindow ().setCount (22).setWidth (5).setHeight (10).withClickListener (listener).alignTop ().setPad (7));
		levels.add(new ControlWindow ().setCount (23).setWidth (5).setHeight (10).withClickListener (listener).alignBottomRight ().setPad (9));
		levels.add(new ControlWindow ().setCount (24).setWidth (5).setHeight (10).withClickListener (listener).alignLeft ().setPad (7));
		levels.add(new ControlWindow ().setCount (25).setWidth (5).setHeight (10).withClickListener (listener).alignCenter ().setPad (9));
		levels.add(new ControlWindow ().setCount (26).setWidth (6).setHeight (9).withClickListener (listener).rebuild ().setPad (9));
		levels.add(new ControlWindow ().setCount (27).setWidth (6).setHeight (9).enableAnimation ().withClickListener (listener).alignMiddleLeft ().setPad (11));
		levels.add(new ControlWindow ().setCount (28).setWidth (6).setHeight (9).withClickListener (listener).alignRight ().setPad (9));
		levels.add(new ControlWindow ().setCount (29).setWidth (6).setHeight (9).enableAnimation ().withClickListener (listener).alignBottom ().setPad (11));
		levels.add(new ControlWindow ().setCount (30).setWidth (6).setHeight (10).withClickListener (listener).setPad (1).alignCenter ());
		levels.add(new ControlWindow ().setCount (31).setWidth (6).setHeight (10).enableAnimation ().withClickListener (listener).setPad (1).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (32).setWidth (6).setHeight (10).enableAnimation ().withClickListener (listener).setPad (1).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (33).setWidth (6).setHeight (10).enableAnimation ().withClickListener (listener).setPad (1).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (34).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (1));
		levels.add(new ControlWindow ().setCount (35).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (2).alignLeft ());
		levels.add(new ControlWindow ().setCount (36).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignRight ());
		levels.add(new ControlWindow ().setCount (37).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignTop ());
		levels.add(new ControlWindow ().setCount (38).setWidth (6).setHeight (11).withClickListener (listener).setPad (2).alignBottom ().alignBottomRight ());
		levels.add(new ControlWindow ().setCount (39).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (2).rebuild ());
		levels.add(new ControlWindow ().setCount (40).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (41).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (42).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (2).alignMiddleRight ());
		levels.add(new ControlWindow ().setCount (43).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignCenter ());
		levels.add(new ControlWindow ().setCount (44).setWidth (6).setHeight (11).enableAnimation ().withClickListener (listener).setPad (3).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (45).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (12));
		levels.add(new ControlWindow ().setCount (46).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (16));
		levels.add(new ControlWindow ().setCount (47).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (20).alignRight ());
		levels.add(new ControlWindow ().setCount (48).setWidth (6).setHeight (12).withClickListener (listener).setPad (24).alignBottom ());
		levels.add(new ControlWindow ().setCount (49).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (12).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (50).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (16).alignCenter ());
		levels.add(new ControlWindow ().setCount (51).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (20).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (52).setWidth (6).setHeight (12).enableAnimation ().withClickListener (listener).setPad (24).alignLeft ());
		levels.add(new ControlWindow ().setCount (53).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10));
		levels.add(new ControlWindow ().setCount (54).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignLeft ());
		levels.add(new ControlWindow ().setCount (55).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignRight ());
		levels.add(new ControlWindow ().setCount (56).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignTop ());
		levels.add(new ControlWindow ().setCount (57).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottom ());
		levels.add(new ControlWindow ().setCount (58).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (59).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (60).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (61).setWidth (7).setHeight (12).withClickListener (listener).setPad (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setCount (62).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignCenter ());
		levels.add(new ControlWindow ().setCount (63).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (64).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (65).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (66).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignLeft ());
		levels.add(new ControlWindow ().setCount (67).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignTop ());
		levels.add(new ControlWindow ().setCount (68).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignCenter ());
		levels.add(new ControlWindow ().setCount (69).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottom ());
		levels.add(new ControlWindow ().setCount (70).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (71).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (72).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (73).setWidth (7).setHeight (12).withClickListener (listener).setPad (18).alignRight ());
		levels.add(new ControlWindow ().setCount (74).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (75).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setCount (76).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (77).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (78).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (79).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignLeft ());
		levels.add(new ControlWindow ().setCount (80).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignTop ());
		levels.add(new ControlWindow ().setCount (81).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setCount (82).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottom ());
		levels.add(new ControlWindow ().setCount (83).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (84).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignRight ());
		levels.add(new ControlWindow ().setCount (85).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (86).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignCenter ());
		levels.add(new ControlWindow ().setCount (87).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (88).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (89).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignRight ());
		levels.add(new ControlWindow ().setCount (90).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignTop ());
		levels.add(new ControlWindow ().setCount (91).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (92).setWidth (7).setHeight (12).withClickListener (listener).setPad (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (93).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottom ());
		levels.add(new ControlWindow ().setCount (94).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (95).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignLeft ());
		levels.add(new ControlWindow ().setCount (96).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (10).alignTopLeft ());
		levels.add(new ControlWindow ().setCount (97).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignMiddleRight ());
		levels.add(new ControlWindow ().setCount (98).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignCenter ());
		levels.add(new ControlWindow ().setCount (99).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (100).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());
		levels.add(new ControlWindow ().setCount (101).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (18).alignRight ());
		levels.add(new ControlWindow ().setCount (102).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignTop ());
		levels.add(new ControlWindow ().setCount (103).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (104).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (14).alignMiddleLeft ());
		levels.add(new ControlWindow ().setCount (105).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottom ());
		levels.add(new ControlWindow ().setCount (106).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (30).rebuild ());
		levels.add(new ControlWindow ().setCount (107).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (22).alignCenter ());
		levels.add(new ControlWindow ().setCount (108).setWidth (7).setHeight (12).enableAnimation ().withClickListener (listener).setPad (26).alignBottomRight ());


		// Both point at the first level until progress is loaded or a level is chosen.
		selected = next = levels.get(0);
		root = new Table("window");

		// The root fills the whole stage from the origin.
		root.width = width();
		root.height = height();
		root.x = 0;
		root.y = 0;

		Table table = new Table();
		iconBar = new Table();
		// Put the table in a scrollpane
		pager = new PagedScrollPane(table);
		// The culling area and page width match one 800 by 480 screen per page.
		pager.setCullingArea(new Rectangle(0,0,800,480));
		pager.addPageChangeListener(new PagedScrollPane.PageChangeListener() {

			@Override
			public void onPageChanged(int page) {
				// Every indicator is reset first, then only the current page's indicator is
				// highlighted. This keeps exactly one indicator marked. The page index is used
				// directly into iconBar, so it must stay below the number of indicator images
				// added below.
				for (Image tile : (List<Image>) (List) iconBar.getActors()) {
					tile.setPatch(Assets.rainbowNinePatchO);
				}
				((Image) iconBar.getActors().get(page)).setPatch(Assets.rainbowNinePatchT);


			}

		});
		pager.setPageWidth(800);
		pager.setPageCount(9);
		root.add(pager)
			.expand().fill();
		// This empty top row spaces the level grid down from the top of the pager.
		table.add().height(48);
		// Each page holds a 3x4 block of twelve levels.
		for (int i = 0; i < 3; i++) {
			table.row();


			for (int j = 0; j < 4; j++) {
				if  ((i * 4) + j < levels.size())
					table.add(levels.get((i * 4) + j)).padLeft(64).padBottom(20).width(120).height(96);
			}
			// This spacer comes after every four-cell group. Each group's cells and this spacer
			// make up one page's share of the row.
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

			for (int j = 0; j < 4; j++) {
				if (96 + j + (i * 4) < levels.size ())
					table.add(levels.get(96 + j + (i * 4))).padLeft(64).padBottom(20).width(120).height(96);
			}
			table.add().width(64);
		}

		root.row();
		iconBar.row();
		// There are nine indicators, one per group of twelve levels. The first starts highlighted
		// to match the initial page, and the last has no right padding.
		iconBar.add(new Image (Assets.rainbowNinePatchT)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(16).padBottom(16).center();
		iconBar.add(new Image (Assets.rainbowNinePatchO)).width(32).height(32).padRight(0).padBottom(16).center();
		root.add(iconBar);
		root.top();
		addActor(root);
		// Progress is loaded only after all windows exist and are placed, because restoring
		// indexes into the full list. totalLevels then replaces its default with the real count.
		loadProgress();
		totalLevels=levels.size();

        
    }
	private PagedScrollPane pager;
	/**
	 * Only finished levels are written, in list order. The format is the one restoreProgress
	 * reads, so the last entry decides which level is activated on the next load. The string is
	 * also returned, and it is empty when nothing is done.
	 */
	public String saveProgress() {
		String progress = "";
		for (ControlWindow level : levels )
		{
			if (level.isDone())
			{
				progress += "" + level.state.multiplier + " " + level.state.getStars() + ",";
			}
		}
		Preferences prefs = Gdx.app.getPreferences("pikachu-deluxe-prefs");
		prefs.putString("fish-level",progress);
		prefs.flush ();
		return progress;
	}
	/**
	 * This moves to the level chosen by the last selectLevel or advance call, then recomputes next
	 * from it.
	 */
	public ControlWindow moveToNext() {
		selected = next;
        selectLevel (next);
		return selected;
	}
	/**
	 * Fonts are reloaded before each window lays itself out again, so the relayout uses the new
	 * fonts.
	 */
	public void refresh() {
		game.assets.loadFonts();
		for (ControlWindow win : levels) {
			win.relayout ();
		}
	}
	/**
	 * The field next becomes the level after the given one, wrapping to the first after the last.
	 * The local variable named next shadows the field, so only this.next is changed. If the given
	 * level is not in the list, this.next keeps its earlier value.
	 */
	public void selectLevel(ControlWindow level) {
		selected = level;
		Iterator <ControlWindow> iter = levels.iterator ();
		ControlWindow next;
        while (iter.hasNext ()) {
			next = iter.next ();
			if (level.state.multiplier == next.state.multiplier) {
				if (iter.hasNext ()) {
					this.next = iter.next ();
				} else {
					this.next = levels.get (0);
				}
				break;
            }
        }

		// When the following level is still idle, next falls back to the selected level.
		// moveToNext then stays on the same level instead of entering one not yet opened.
		if (this.next.isIdle ())
			this.next = selected;

    }
}
