/*
 * A text button whose integer action code tells a shared click listener what to do when it is
 * pressed. It can also record where it sits now in lastX and lastY.
 */
package com.fentalio.animalgameno1.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.fentalio.animalgameno1.core.Assets;

public class MenuButton extends TextButton {

    public int action;

    float startX = 0, startY = 0;

    public float lastX = 0, lastY = 0;

    public MenuButton(String text, Skin skin) {
        super(text, Assets.skin);
        this.asButton();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Returns this, so the code can be chained onto the constructor, as in new MenuButton(text,
     * skin).setAction(2).
     */
    public MenuButton setAction(int action) {
        this.action = action;
        return this;
    }

    @Override
    public void layout() {
        super.layout();
    }

    /**
     * Copies the current x and y. MainMenuScreen calls this after its layout has run.
     */
    public void savePosition() {
        lastX = x;
        lastY = y;
    }

    public Button asButton() {
        return this;
    }
}
