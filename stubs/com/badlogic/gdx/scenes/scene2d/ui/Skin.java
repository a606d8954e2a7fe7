// Stand-in for the old libGDX scene2d.ui Skin, written from the game's calls. It reads this game's
// plain skin.json (fonts, nine-patch regions of the skin image, colours, and one style per style
// class, its fields named after the resources) and the skin image beside it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Skin {
	private static final Class<?>[] STYLE_TYPES = {TextButton.TextButtonStyle.class, Label.LabelStyle.class,
			Window.WindowStyle.class};
	private final Map<String, Object> resources = new HashMap<>();
	private final Map<Class<?>, Object> styles = new HashMap<>();

	/**
	 * Reads this game's own JSON layout rather than the libGDX skin format, and builds only the
	 * three style types listed above.
	 */
	public Skin(FileHandle skinFile, FileHandle textureFile) {
		try {
			JSONObject json = new JSONObject(skinFile.readString());
			Texture texture = new Texture(textureFile);
			JSONObject fonts = json.getJSONObject("fonts");
			for (Iterator<String> it = fonts.keys(); it.hasNext(); ) {
				String name = it.next();
				resources.put(name, new BitmapFont(skinFile.sibling(fonts.getString(name))));
			}
			JSONObject patches = json.getJSONObject("patches");
			for (Iterator<String> it = patches.keys(); it.hasNext(); ) {
				String name = it.next();
				JSONArray p = patches.getJSONArray(name);
				// Uses one inset, the fifth value, for all four sides; libGDX NinePatch takes each
				// side separately.
				resources.put(name, new NinePatch(new TextureRegion(texture, p.getInt(0), p.getInt(1), p.getInt(2),
						p.getInt(3)), p.getInt(4), p.getInt(4), p.getInt(4), p.getInt(4)));
			}
			JSONObject colors = json.getJSONObject("colors");
			for (Iterator<String> it = colors.keys(); it.hasNext(); ) {
				String name = it.next();
				JSONArray c = colors.getJSONArray(name);
				resources.put(name, new Color((float) c.getDouble(0), (float) c.getDouble(1),
						(float) c.getDouble(2), (float) c.getDouble(3)));
			}
			JSONObject styleJson = json.getJSONObject("styles");
			for (Class<?> type : STYLE_TYPES) {
				JSONObject values = styleJson.getJSONObject(type.getSimpleName());
				Object style = type.getConstructor().newInstance();
				for (Field field : type.getFields()) {
					field.set(style, resources.get(values.getString(field.getName())));
				}
				styles.put(type, style);
			}
		} catch (JSONException | ReflectiveOperationException e) {
			throw new GdxRuntimeException("Error reading skin: " + skinFile.path(), e);
		}
	}

	public <T> T getStyle(Class<T> type) {
		Object style = styles.get(type);
		if (style == null) throw new GdxRuntimeException("No style in the skin: " + type.getSimpleName());
		return type.cast(style);
	}
}
