/*
 * A countdown bar: update gathers frame time and, once a tickInterval has built up, subtracts the
 * total elapsed from max to get current, reporting ticks and expiry to an optional GaugeListener.
 * resetTo restarts the countdown with a new length after notifying the listener. draw renders a
 * frame and a fill whose width follows current over max, switching to a low and blinking fill
 * below lowThreshold percent, and shows either the listener's label or, after finish, the
 * remaining time as minutes and seconds. The static font must be set before draw.
 */
package com.fentalio.animalgameno1.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProgressGauge {

    public static BitmapFont font;
    public int id = 0;
    NinePatch frame, fillPatch, lowPatch, blinkPatch;
    TextureRegion background, fill, lowFill, blink;
    float originX = 0, originY = 0, width = 0, height = 0;
    /**
     * lowThreshold is a percentage of max; current and max use the same units as the delta given
     * to update.
     */
    float lowThreshold = 20, current = 100, max = 100;
    float pendingTick = 0, tickInterval = 0.05f;
    float blinkTimer = 0;
    float elapsed = 0;
    boolean finished = false;
    String label = "combox";
    GaugeListener listener;
    private boolean enabled = true;

    public ProgressGauge(int id, NinePatch frame, NinePatch fillPatch,
                         NinePatch lowPatch, NinePatch blinkPatch, float x, float y, float width, float height,
                         float lowThreshold) {
        this.id = id;
        this.frame = frame;
        this.fillPatch = fillPatch;
        this.lowPatch = lowPatch;
        this.blinkPatch = blinkPatch;

        this.originX = x;
        this.originY = y;
        this.width = width;
        this.height = height;
        this.lowThreshold = lowThreshold;
    }

    /**
     * current is max minus elapsed, e.g. max 60 and elapsed 12.5 give 47.5. Once elapsed reaches
     * max, current is clamped to 0 and onExpired fires again on every later tick until resetTo,
     * refreshing the label each time.
     */
    private void tick(float delta) {
        elapsed += delta;
        current = max - elapsed;
        if (current <= 0) {
            current = 0;
            if (listener != null) {
                listener.onExpired(id);
                label = listener.getLabel();
            }
        } else {
            if (listener != null) listener.onTick(id, current);
        }
    }

    /**
     * Centres the label horizontally in the bar and uses the height of a digit to centre it
     * vertically.
     */
    private void drawLabel(SpriteBatch g) {
        font.draw(g, label, originX + (width - font.getBounds(label).width) / 2, height / 2 + originY
                + font.getBounds("0").height / 2);
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }


    public interface GaugeListener {
        void onReset(int id, float current);

        void onExpired(int id);

        void onTick(int id, float current);

        String getLabel();
    }


    public void setListener(GaugeListener listener) {
        this.listener = listener;
    }

    /**
     * onReset receives the value still shown before the restart, so a listener can tell whether
     * time was left; a zero or negative duration skips it. The label is refreshed only until
     * finish is called, and afterwards the bar counts down from duration, full to 0.
     */
    public void resetTo(float duration) {
        if (listener != null) {
            if (duration > 0) listener.onReset(id, (current));
        }
        if (listener != null && !finished) {
            label = listener.getLabel();
        }
        elapsed = 0;
        current = (duration);
        max = (duration);
    }

    public void finish() {
        this.finished = true;
    }


    /**
     * Gives time back, clamped so elapsed never drops below zero, which caps current at max on the
     * next tick.
     */
    public void subtractElapsed(float seconds) {
        elapsed -= seconds;
        if (elapsed < 0) elapsed = 0;
    }

    /**
     * Opens and closes the batch itself, so it must be called while no other batch pass is open.
     */
    public void draw(SpriteBatch g) {
        g.begin();
        if (background == null) {
            drawNinePatch(g);
        } else {
            drawTexture(g);
        }
        if (finished) {
            drawTime(g);
        } else {
            drawLabel(g);
        }
        g.end();

    }


    /**
     * The fill is inset 2 units; e.g. width 200 with current 30 of max 100 gives 200 * 0.3 - 4 =
     * 56. With lowThreshold 20 the low patch applies once current over max is at most 0.2, and the
     * blink patch is overlaid on alternate blink phases.
     */
    public void drawNinePatch(SpriteBatch g) {
        frame.draw(g, originX, originY, width, height);
        float fillWidth = width * current / max - 4;
        if (current > 0 && fillWidth > 0) {
            if ((current / max) <= (lowThreshold / 100)) {
                lowPatch.draw(g, 2 + originX, 2 + originY, fillWidth, height - 4);
                if (blinkOn) {
                    blinkPatch.draw(g, 2 + originX, 2 + originY, fillWidth, height - 4);
                }
            } else {
                fillPatch.draw(g, 2 + originX, 2 + originY, fillWidth, height - 4);
            }
        }
    }

    /**
     * Same geometry as drawNinePatch but with plain regions; the constructor doesn't set
     * background, fill, lowFill or blink, so draw takes this path only after background is
     * assigned.
     */
    public void drawTexture(SpriteBatch g) {
        g.draw(background, originX, originY, width, height);
        float fillWidth = width * current / max - 4;
        if (current > 0 && fillWidth > 0) {
            if ((current / max) <= (lowThreshold / 100)) {
                g.draw(lowFill, 2 + originX, 2 + originY, fillWidth, height - 4);
                if (blinkOn) {
                    g.draw(blink, 2 + originX, 2 + originY, fillWidth, height - 4);
                }
            } else {
                g.draw(fill, 2 + originX, 2 + originY, fillWidth, height - 4);
            }
        }
    }

    /**
     * Truncates current to whole seconds, so 125.7 shows 2:05, with a zero added before seconds
     * below ten. The text starts a fixed 40 units left of the bar's centre instead of being
     * measured.
     */
    public void drawTime(SpriteBatch g) {
        long t = (long) current;
        long minutes = t / 60;
        long seconds = t % 60;
        String ss = Long.toString(seconds);
        String s;
        if (seconds < 10) {
            s = minutes + ":0" + ss;
        } else {
            s = minutes + ":" + ss;
        }
        font.draw(g, s, originX + width / 2 - 40, height / 2 + originY
                + font.getBounds("0").height / 2);
    }

    boolean blinkOn = false;

    /**
     * The blink flips once more than tickInterval has passed, while the countdown runs once at
     * least tickInterval has built up; the whole built-up delta goes to tick, so no time is lost
     * between ticks.
     */
    public void update(float delta) {
        blinkTimer += delta;
        pendingTick += delta;
        if (blinkTimer > tickInterval) {
            blinkOn = !blinkOn;
            blinkTimer = 0;
        }
        if (pendingTick >= tickInterval) {
            tick(pendingTick);
            pendingTick = 0;
        }

    }

}
