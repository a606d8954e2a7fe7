// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

/** Hands each event to its processors in order until one returns true. */
public class InputMultiplexer implements InputProcessor {
    private final List<InputProcessor> processors = new ArrayList<>();

    public void addProcessor(InputProcessor p) { processors.add(p); }
    public void removeProcessor(InputProcessor p) { processors.remove(p); }
    public void clear() { processors.clear(); }

    // Iterates over a copy so a processor may change the list while handling an event.
    private InputProcessor[] snapshot() { return processors.toArray(new InputProcessor[0]); }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : snapshot()) if (p.touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : snapshot()) if (p.touchUp(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor p : snapshot()) if (p.touchDragged(screenX, screenY, pointer)) return true;
        return false;
    }
}
