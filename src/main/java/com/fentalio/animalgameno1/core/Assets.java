/*
 * Keeps every shared texture, atlas region, nine-patch, font and the UI skin in static fields that
 * the rest of the game reads directly. queueAssets builds a fresh AssetManager and queues all
 * files, and finishLoading then unpacks them in a fixed order. Most of its steps skip any file the
 * manager has not loaded yet. Some of the results are pushed into static fields of
 * FloatingTextStage, ProgressGauge and Backdrop. loadLoadingScreen and loadPikachuTitle can run
 * earlier, as soon as their own atlas is ready. dispose releases the manager and resets the lazily
 * filled fields so a later load fills them again.
 */
package com.fentalio.animalgameno1.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

import com.fentalio.animalgameno1.effects.FloatingTextStage;
import com.fentalio.animalgameno1.ui.Backdrop;
import com.fentalio.animalgameno1.widget.ProgressGauge;

public class Assets {

	public static float loadTime = 0f;

	public static TextureAtlas pikachuAtlas;
	public static TextureRegion titleRegion;

	public static Skin skin;

	public static TextureAtlas loadingAtlas;
	public static TextureAtlas backgroundAtlas;
	public static TextureRegion loadingRegion;
	public static TextureRegion backgroundRegion;

	public static AssetManager assetManager;

	public static BitmapFont menuFont;
	public static BitmapFont scoreFont;
	public static BitmapFont gameFont;
	public static BitmapFont progressFont;
	public static BitmapFont smallFont;

	public static Texture gameItemsTexture;

	/**
	 * Filled by loadGameItems with 36 cells in column-major order and read through the 1-based
	 * getItemRegion. Only dispose clears it, so ids match cells only while the list is filled once
	 * per load.
	 */
	public static ArrayList<TextureRegion> itemRegions = new ArrayList<TextureRegion>();

	public static TextureRegion pauseRegion;
	public static TextureRegion backRegion;

	public static TextureRegion refreshRegion;
	public static TextureRegion bombRegion;
	public static TextureRegion findRegion;

	public static ArrayList<TextureRegion> cloudList = new ArrayList<TextureRegion>();

	public static NinePatch goBackNinePatchR;
	public static NinePatch goBackNinePatchN;
	public static NinePatch goBackNinePatchDisabled;

	public static TextureRegion goBackRegionR;
	public static TextureRegion goBackRegionN;
	public static TextureRegion goBackRegionDisabled;
	public static Texture goBackTexture;

	public static int sessionCount = 1;

	/**
	 * Prefix for the menu and small font paths and the skin files. If it is still null, string
	 * concatenation turns those paths into "null/...", so setPackDir must run before queueAssets
	 * and loadSkin.
	 */
	public static String packDir;

	public static GameStrings strings;

	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean loaded = false;

	public static TextureAtlas levelAtlas;

	public static TextureRegion starRegion;
	public static TextureRegion emptyStarRegion;

	public static NinePatch starNinePatch;
	public static NinePatch emptyStarNinePatch;

	public static TextureAtlas toolbarAtlas;

	public static TextureRegion starlightRegion;

	public static TextureRegion rainbowRegionC;
	public static TextureRegion rainbowRegionO;
	public static TextureRegion rainbowRegionQ;

	public static NinePatch rainbowNinePatchO;

	public static NinePatch rainbowNinePatchQ;

	public static TextureRegion rainbowRegionD;
	public static NinePatch rainbowNinePatchE;

	public static TextureRegion lockRegion;

	public static ArrayList<TextureRegion> cloudRegions = new ArrayList<TextureRegion>();

	public static TextureRegion rainbowRegionS;
	public static TextureRegion rainbowRegionY;
	public static TextureRegion rainbowRegionT;

	public static NinePatch rainbowNinePatchT;

	public static TextureRegion rainbowRegionV;

	public static TextureRegion rainbowRegionX;

	public static TextureRegion pikachuBackgroundRegion;
	public static NinePatch rainbowNinePatchA;

	public static TextureRegion rainbowRegionZ;

	public static TextureRegion rainbowRegionW;

	/**
	 * Ids are 1-based: id 1 maps to index 0, so with 36 regions the valid ids are 1 to 36. Id 0,
	 * negative ids and ids past the list size return null instead of throwing.
	 */
	public static TextureRegion getItemRegion(int id) {
		id--;
		if (id >= 0 && id < itemRegions.size()) {
			return itemRegions.get(id);
		}
		return null;
	}

	public static void setPackDir(String dir) {
		packDir = dir;
		strings = new EnglishStrings();
	}

	/**
	 * goback.png is cut into 32x32 cells: R at (0,0), N at (32,0) and Disabled at (0,32). The two
	 * button patches keep a 6px border fixed when stretched and the disabled one keeps 1px. The
	 * disabled patch is also installed as Backdrop.ninePatch.
	 */
	public static void loadGoBackButtons() {
		if (assetManager.isLoaded("goback.png")) {
			goBackTexture = assetManager.get("goback.png", Texture.class);
			goBackRegionR = new TextureRegion(goBackTexture, 0, 0, 32, 32);
			goBackRegionN = new TextureRegion(goBackTexture, 32, 0, 32, 32);
			goBackRegionDisabled = new TextureRegion(goBackTexture, 0, 32, 32, 32);

			goBackNinePatchR = new NinePatch(goBackRegionR, 6, 6, 6, 6);
			goBackNinePatchN = new NinePatch(goBackRegionN, 6, 6, 6, 6);
			goBackNinePatchDisabled = new NinePatch(goBackRegionDisabled, 1, 1, 1, 1);
			
			Backdrop.ninePatch = goBackNinePatchDisabled;
		}
	}

	/**
	 * Each call appends three more entries to cloudList, all the same region from pack_background.
	 * Nothing happens while that atlas is not loaded.
	 */
	private static void loadBackground() {
		if (assetManager.isLoaded("pack_background")) {
			backgroundAtlas = assetManager.get("pack_background",
					TextureAtlas.class);
			backgroundRegion = backgroundAtlas.findRegion("back");
			cloudList.add(backgroundAtlas.findRegion("yun"));
			cloudList.add(backgroundAtlas.findRegion("yun"));
			cloudList.add(backgroundAtlas.findRegion("yun"));
		}
	}

	/**
	 * Each font is taken only if the manager has it loaded, so a partial load leaves any missing
	 * font at its previous value. Linear filtering keeps the glyphs smooth when scaled. gameFont
	 * and progressFont are the very objects handed to FloatingTextStage and ProgressGauge.
	 */
	public static void loadFonts() {
		if (assetManager.isLoaded(packDir + "/menu.fnt")) {
			menuFont = assetManager.get(packDir + "/menu.fnt", BitmapFont.class);
			menuFont.getRegion()
					.getTexture()
					.setFilter(TextureFilter.Linear,
							TextureFilter.Linear);

		}

		if (assetManager.isLoaded("game_fonts" + "/" + "gamescreen.fnt")) {
			gameFont = assetManager.get("game_fonts" + "/"
					+ "gamescreen.fnt", BitmapFont.class);
			FloatingTextStage.font = gameFont;
			FloatingTextStage.font.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		if (assetManager.isLoaded("game_fonts" + "/" + "score.fnt")) {
			scoreFont = assetManager.get("game_fonts" + "/"
					+ "score.fnt", BitmapFont.class);
			scoreFont.setScale(1f);

			scoreFont.getRegion()
					.getTexture()
					.setFilter(TextureFilter.Linear,
							TextureFilter.Linear);
		}

		if (assetManager.isLoaded("game_fonts" + "/" + "progress.fnt")) {
			progressFont = assetManager.get("game_fonts" + "/"
					+ "progress.fnt", BitmapFont.class);
			progressFont
					.getRegion()
					.getTexture()
					.setFilter(TextureFilter.Linear,
							TextureFilter.Linear);
			ProgressGauge.font = progressFont;
		}
		
		if (assetManager.isLoaded(packDir + "/small.fnt")) {
			smallFont = assetManager.get(packDir + "/small.fnt", BitmapFont.class);
			smallFont.getRegion()
					.getTexture()
					.setFilter(TextureFilter.Linear,
							TextureFilter.Linear);

		}
	}

	/**
	 * Unlike the other loaders this one has no isLoaded check, and AssetManager.get throws for an
	 * asset that is not loaded, so pack_level and starlight.png must already be loaded. Each field
	 * is filled only while null, so repeated calls reuse what exists, and dispose nulls them so
	 * the next load refetches.
	 */
	private static void loadLevelIcons() {

		if (levelAtlas == null) {
			levelAtlas = assetManager.get("pack_level", TextureAtlas.class);
		}

		if (starRegion == null) {
			starRegion = levelAtlas.findRegion("level1");
		}

		if (emptyStarRegion == null) {
			emptyStarRegion = levelAtlas.findRegion("level2");
		}

		if (starNinePatch == null) {
			// With no border sizes given, the whole region stretches as one patch.
			starNinePatch = new NinePatch(starRegion);
		}
		if (emptyStarNinePatch == null) {
			emptyStarNinePatch = new NinePatch(emptyStarRegion);
		}

		if (lockRegion == null) {
			lockRegion = levelAtlas.findRegion("suo");
		}

		if (starlightRegion == null) {
			starlightRegion = new TextureRegion(
					assetManager.get("starlight.png", Texture.class));
		}
	}

	/**
	 * Built straight from files rather than through the AssetManager, and only once. dispose
	 * neither releases nor nulls it, so it survives a reload.
	 */
	public static void loadSkin() {
		if (skin == null) {
			skin = new Skin(Gdx.files.internal(packDir + "/skin.json"),
					Gdx.files.internal(packDir + "/skin.png"));
		}
	}

	public static void loadToolbar() {
		if (assetManager.isLoaded("pack_toolbar")) {

			toolbarAtlas = assetManager.get("pack_toolbar", TextureAtlas.class);
			refreshRegion = toolbarAtlas.findRegion("refresh");
			bombRegion = toolbarAtlas.findRegion("bomb");
			findRegion = toolbarAtlas.findRegion("find");
			backRegion = toolbarAtlas.findRegion("back");
			pauseRegion = toolbarAtlas.findRegion("pause");

		}

	}

	/**
	 * rainbow.png is read as a row of 32x32 cells along its top edge, where cell k starts at x =
	 * 32k. For example, rainbowRegionD is cell 11, at x 352.
	 */
	private static void loadRainbow() {
		if (assetManager.isLoaded("rainbow.png")) {
			Texture rb = assetManager.get("rainbow.png", Texture.class);

			rainbowRegionW = new TextureRegion(rb, 0, 0, 32, 32);
			rainbowRegionZ = new TextureRegion(rb, 32, 0, 32, 32);
			rainbowRegionC = new TextureRegion(rb, 64, 0, 32, 32);
			rainbowRegionV = new TextureRegion(rb, 96, 0, 32, 32);
			rainbowRegionS = new TextureRegion(rb, 128, 0, 32, 32);
			rainbowRegionY = new TextureRegion(rb, 160, 0, 32, 32);
			rainbowRegionX = new TextureRegion(rb, 192, 0, 32, 32);

			rainbowRegionQ = new TextureRegion(rb, 224, 0, 32, 32);
			pikachuBackgroundRegion = new TextureRegion(rb, 256, 0, 32, 32);
			rainbowRegionT = new TextureRegion(rb, 288, 0, 32, 32);
			rainbowRegionO = new TextureRegion(rb, 320, 0, 32, 32);
			rainbowRegionD = new TextureRegion(rb, 352, 0, 32, 32);

			// With zero borders each patch stretches its whole cell. rainbowNinePatchA wraps
			// pikachuBackgroundRegion and rainbowNinePatchE wraps rainbowRegionD.
			rainbowNinePatchO = new NinePatch(rainbowRegionO, 0, 0, 0, 0);
			rainbowNinePatchA = new NinePatch(pikachuBackgroundRegion, 0, 0, 0,
					0);
			rainbowNinePatchQ = new NinePatch(rainbowRegionQ, 0, 0, 0, 0);
			rainbowNinePatchE = new NinePatch(rainbowRegionD, 0, 0, 0, 0);
			rainbowNinePatchT = new NinePatch(rainbowRegionT, 0, 0, 0, 0);

		}
	}

	/**
	 * The texture is fetched and filtered only once per load, while the cells are appended on
	 * every call.
	 */
	public static void loadGameItems() {
		if (assetManager.isLoaded("game_items.png")) {
			if (gameItemsTexture == null) {
				gameItemsTexture = assetManager.get("game_items.png",
						Texture.class);
				gameItemsTexture.setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
			}

			// 6x6 grid of 85px cells; some cells are shifted by one pixel
			for (int i = 0; i < 6; i++) {
				// The outer loop walks x columns and the inner loop y rows, so the list index is
				// i*6+j. For example, id 8 gives index 7, which is i=1, j=1, the cell at (85,85).
				for (int j = 0; j < 6; j++) {
					// The row 4 and 5 shift takes priority over the column 5 shift. Cell i=5, j=4
					// therefore sits at (425,341), while i=5, j=0 sits at (426,0).
					if (j == 5 || j == 4) {
						itemRegions.add(new TextureRegion(gameItemsTexture, i * 85,
								j * 85 + 1, 85, 85));
					} else if (i == 5) {
						itemRegions.add(new TextureRegion(gameItemsTexture, i * 85 + 1,
								j * 85, 85, 85));
					} else {
						itemRegions.add(new TextureRegion(gameItemsTexture, i * 85, j
								* 85, 85, 85));
					}
				}
			}
		}
	}

	/**
	 * Disposing the manager releases everything it loaded, including the textures behind every
	 * region here. The skin did not come from the manager and stays. Fonts, toolbar, rainbow and
	 * go-back fields are not cleared, because their loaders overwrite them unconditionally on the
	 * next finishLoading.
	 */
	public static void dispose() {
		assetManager.dispose();
		// A restart in the same process loads again: drop what refers to the released assets.
		gameItemsTexture = null;
		itemRegions.clear();
		cloudList.clear();
		pikachuAtlas = null;
		titleRegion = null;
		levelAtlas = null;
		starRegion = null;
		emptyStarRegion = null;
		starNinePatch = null;
		emptyStarNinePatch = null;
		lockRegion = null;
		starlightRegion = null;
	}

	/**
	 * Each call makes a new AssetManager, so it must precede every loader here. Registering the
	 * manager with Texture lets libGDX reload managed textures through it after a context loss.
	 */
	public static void queueAssets() {
		assetManager = new AssetManager();
		Texture.setAssetManager(assetManager);

		// Only atlas loading is replaced: atlases are resolved through a single 480x800 entry with
		// the .480x800 suffix, while fonts and textures keep the default internal loaders.
		assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(
				new ResolutionFileResolver(new InternalFileHandleResolver(),
						new ResolutionFileResolver.Resolution(480, 800, ".480x800"))));
		assetManager.load("pack_pikachu_deluxe", TextureAtlas.class);
		assetManager.load("loading", TextureAtlas.class);
		assetManager.load("pack_level", TextureAtlas.class);
		assetManager.load("game_items.png", Texture.class);
		assetManager.load("starlight.png", Texture.class);

		assetManager.load(packDir + "/menu.fnt", BitmapFont.class);
		assetManager.load("game_fonts" + "/" + "gamescreen.fnt",
				BitmapFont.class);
		assetManager.load("game_fonts" + "/" + "score.fnt", BitmapFont.class);
		assetManager.load("game_fonts" + "/" + "progress.fnt",
				BitmapFont.class);
		assetManager.load(packDir + "/small.fnt", BitmapFont.class);
		assetManager.load("rainbow.png", Texture.class);
		assetManager.load("pack_background", TextureAtlas.class);
		assetManager.load("pack_toolbar", TextureAtlas.class);

		assetManager.load("goback.png", Texture.class);
	}

	/**
	 * Always returns true. loadLevelIcons runs first and has no loaded check, so call this only
	 * once pack_level and starlight.png are loaded; the later steps skip any file not yet loaded.
	 */
	public static boolean finishLoading(int obj, float d) {
		loadLevelIcons();
		loadSkin();
		loadGameItems();
		loadFonts();
		loadRainbow();
		loadBackground();
		loadToolbar();
		loadGoBackButtons();

		return true;
	}

	/**
	 * Returns false and changes nothing until the atlas is loaded. After that it fills the atlas
	 * and title once and returns true on every call.
	 */
	public static boolean loadPikachuTitle() {
		if (assetManager.isLoaded("pack_pikachu_deluxe")) {
			if (pikachuAtlas == null) {
				pikachuAtlas = assetManager.get("pack_pikachu_deluxe",
						TextureAtlas.class);

			}

			if (titleRegion == null) {
				titleRegion = pikachuAtlas.findRegion("title");
			}
			return true;
		}
		return false;
	}

	/**
	 * The result reflects only the loading atlas; the title is attempted as well, but its outcome
	 * does not affect the return value.
	 */
	public static boolean loadLoadingScreen() {
		boolean result = false;
		if (assetManager.isLoaded("loading")) {
			loadingAtlas = assetManager.get("loading", TextureAtlas.class);
			loadingRegion = loadingAtlas.findRegion("loading");

			result = true;
		}
		loadPikachuTitle();

		return result;
	}

}
