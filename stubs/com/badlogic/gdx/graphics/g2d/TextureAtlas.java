// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the classic text atlas: per page (pages separated by a blank line) the image file name,
 * then page "key: value" lines, then regions: a name line without a colon followed by
 * "key: value" lines, of which xy and size are used.
 */
public class TextureAtlas {
    public static class AtlasRegion extends TextureRegion {
        public String name;

        public AtlasRegion(Texture texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
        }
    }

    private final List<Texture> textures = new ArrayList<>();
    private final List<AtlasRegion> regions = new ArrayList<>();

    public TextureAtlas(FileHandle packFile) {
        String[] lines = packFile.readString().split("\\r?\\n");
        Texture page = null;
        boolean expectPage = true;
        String name = null;
        int[] xy = null, size = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                addRegion(packFile, page, name, xy, size);
                name = null;
                expectPage = true;
            } else if (expectPage) {
                FileHandle image = packFile.parent().child(line);
                try {
                    page = new Texture(image);
                } catch (GdxRuntimeException e) {
                    throw new GdxRuntimeException("Couldn't load atlas page " + image.path() + " of " + packFile.path(), e);
                }
                textures.add(page);
                expectPage = false;
            } else if (line.indexOf(':') < 0) {
                addRegion(packFile, page, name, xy, size);
                name = line;
                xy = null;
                size = null;
            } else if (name != null) {
                String key = line.substring(0, line.indexOf(':')).trim();
                String value = line.substring(line.indexOf(':') + 1);
                if (key.equals("xy")) xy = pair(packFile, value);
                else if (key.equals("size")) size = pair(packFile, value);
            }
        }
        addRegion(packFile, page, name, xy, size);
    }

    private static int[] pair(FileHandle packFile, String value) {
        String[] parts = value.split(",");
        try {
            return new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Bad value '" + value.trim() + "' in atlas " + packFile.path(), e);
        }
    }

    private void addRegion(FileHandle packFile, Texture page, String name, int[] xy, int[] size) {
        if (name == null) return;
        if (xy == null || size == null) throw new GdxRuntimeException("Region " + name + " lacks xy or size in atlas " + packFile.path());
        // rotate is not read: libGDX swaps width and height for a rotated region, but here the
        // size stays as written.
        AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1]);
        region.name = name;
        regions.add(region);
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions) if (region.name.equals(name)) return region;
        return null;
    }

    public void dispose() {
        for (Texture texture : textures) texture.dispose();
        textures.clear();
    }
}
