// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Looks for "<suffix>/<name>" (a folder named by the suffix of the resolution closest to the
 * screen, beside the file) and falls back to the base resolver's file.
 */
public class ResolutionFileResolver implements FileHandleResolver {
    public static class Resolution {
        private final int portraitWidth, portraitHeight;
        private final String suffix;

        public Resolution(int portraitWidth, int portraitHeight, String suffix) {
            this.portraitWidth = portraitWidth;
            this.portraitHeight = portraitHeight;
            this.suffix = suffix;
        }
    }

    private final FileHandleResolver base;
    private final Resolution[] resolutions;

    public ResolutionFileResolver(FileHandleResolver base, Resolution... resolutions) {
        this.base = base;
        this.resolutions = resolutions;
    }

    @Override
    public FileHandle resolve(String fileName) {
        FileHandle original = base.resolve(fileName);
        Resolution best = choose();
        if (best == null) return original;
        FileHandle candidate = original.parent().child(best.suffix).child(original.name());
        return candidate.exists() ? candidate : original;
    }

    private Resolution choose() {
        if (resolutions.length == 0) return null;
        if (resolutions.length == 1 || Gdx.graphics == null) return resolutions[0];
        int w = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        int h = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Resolution best = resolutions[0];
        for (Resolution r : resolutions) {
            // Nearest by summed width and height difference; libGDX instead takes the largest
            // resolution that still fits the screen.
            if (Math.abs(r.portraitWidth - w) + Math.abs(r.portraitHeight - h)
                    < Math.abs(best.portraitWidth - w) + Math.abs(best.portraitHeight - h)) best = r;
        }
        return best;
    }
}
