// Stand-in for the old libGDX class of the same name, written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An Activity that runs an ApplicationListener: a plain View takes the touches, and frames run
 * as a Runnable posted on the main looper every 16 ms. Nothing is drawn.
 */
public class AndroidApplication extends Activity implements Application {
    /**
     * Frames run on the main looper, each posted 16 ms after the previous render ends, unlike
     * libGDX, which renders on a separate GL thread; here render, input callbacks and lifecycle
     * calls all share the UI thread.
     */
    private static final long FRAME_MILLIS = 16;

    private ApplicationListener listener;
    private GameView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean running, paused, firstFrame;
    private long lastFrameTime;
    private float deltaTime = 1 / 60f;
    private final List<int[]> touchQueue = new ArrayList<>(); // {action, x, y}
    private final AndroidInput input = new AndroidInput();
    private final Map<String, AndroidPreferences> preferences = new HashMap<>();

    public void initialize(ApplicationListener listener, boolean useGL20) {
        this.listener = listener;
        view = new GameView(this);
        setContentView(view);
        FileHandle.setAndroidAssets(getAssets());
        Gdx.app = this;
        Gdx.graphics = new AndroidGraphics();
        Gdx.input = input;
        Gdx.files = new AndroidFiles();
        Gdx.gl = new AndroidGL20();
        listener.create();
        // Resize is called only once here, with the view's size or the display size if layout
        // hasn't happened yet; libGDX calls resize again whenever the surface size changes.
        listener.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        startFrames();
    }

    private void startFrames() {
        if (running) return;
        running = true;
        firstFrame = true;
        handler.post(frame);
    }

    private void stopFrames() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void frame() {
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        deltaTime = firstFrame ? 1 / 60f : (now - lastFrameTime) / 1000f;
        firstFrame = false;
        lastFrameTime = now;
        List<int[]> events;
        synchronized (touchQueue) {
            events = new ArrayList<>(touchQueue);
            touchQueue.clear();
        }
        for (int[] e : events) {
            InputProcessor processor = input.processor;
            input.x = e[1];
            input.y = e[2];
            if (e[0] == MotionEvent.ACTION_DOWN) {
                input.touched = true;
                input.justTouched = true;
                if (processor != null) processor.touchDown(e[1], e[2], 0, 0);
            } else if (e[0] == MotionEvent.ACTION_MOVE) {
                if (processor != null) processor.touchDragged(e[1], e[2], 0);
            } else {
                input.touched = false;
                if (processor != null) processor.touchUp(e[1], e[2], 0, 0);
            }
        }
        listener.render();
        input.justTouched = false;
        if (running) handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener == null) return;
        listener.pause();
        stopFrames();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) return;
        if (paused) {
            paused = false;
            listener.resume();
        }
        startFrames();
    }

    @Override
    protected void onDestroy() {
        stopFrames();
        if (listener != null) listener.dispose();
        super.onDestroy();
    }

    @Override
    public Preferences getPreferences(String name) {
        AndroidPreferences prefs = preferences.get(name);
        if (prefs == null) {
            prefs = new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
            preferences.put(name, prefs);
        }
        return prefs;
    }

    /** The content view: queues touches (pointer 0) for the next frame. */
    private class GameView extends View {
        GameView(Context context) { super(context); }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            // Only pointer 0 with down, move and up is queued; pointer-down/up and cancel events
            // are dropped, unlike libGDX, which tracks several pointers.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                synchronized (touchQueue) {
                    touchQueue.add(new int[] {action, (int) event.getX(), (int) event.getY()});
                }
            }
            return true;
        }
    }

    private class AndroidGraphics implements Graphics {
        @Override public float getDeltaTime() { return deltaTime; }

        @Override public int getWidth() {
            return view != null && view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        }

        @Override public int getHeight() {
            return view != null && view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        }
    }

    private static class AndroidInput implements Input {
        int x, y;
        boolean touched, justTouched;
        InputProcessor processor;

        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public boolean isTouched() { return touched; }
        @Override public boolean justTouched() { return justTouched; }
        @Override public void setInputProcessor(InputProcessor p) { processor = p; }
        @Override public InputProcessor getInputProcessor() { return processor; }
    }

    private static class AndroidFiles implements Files {
        @Override public FileHandle internal(String path) { return new FileHandle(path); }
    }

    /** Drawing is not rebuilt: the GL calls do nothing. */
    private static class AndroidGL20 implements GL20 {
        @Override public void glClearColor(float r, float g, float b, float a) {}
        @Override public void glClear(int mask) {}
    }

    /** Puts go to one open editor that flush() commits; clear() drops the pending puts and clears the stored values on flush. */
    private static class AndroidPreferences implements Preferences {
        private final SharedPreferences shared;
        private SharedPreferences.Editor editor;

        AndroidPreferences(SharedPreferences shared) { this.shared = shared; }

        private SharedPreferences.Editor editor() {
            if (editor == null) editor = shared.edit();
            return editor;
        }

        @Override public boolean getBoolean(String key) { return shared.getBoolean(key, false); }
        @Override public boolean getBoolean(String key, boolean defValue) { return shared.getBoolean(key, defValue); }
        @Override public int getInteger(String key) { return shared.getInt(key, 0); }
        @Override public int getInteger(String key, int defValue) { return shared.getInt(key, defValue); }
        @Override public String getString(String key) { return shared.getString(key, ""); }
        @Override public String getString(String key, String defValue) { return shared.getString(key, defValue); }
        @Override public void putBoolean(String key, boolean value) { editor().putBoolean(key, value); }
        @Override public void putInteger(String key, int value) { editor().putInt(key, value); }
        @Override public void putString(String key, String value) { editor().putString(key, value); }

        @Override public void clear() {
            editor = shared.edit();
            editor.clear();
        }

        @Override public void flush() {
            if (editor != null) {
                editor.commit();
                editor = null;
            }
        }
    }
}
