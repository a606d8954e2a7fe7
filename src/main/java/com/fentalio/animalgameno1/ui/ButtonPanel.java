/*
 * Lays out a vertical column of CountButton actors on its own Stage down the left edge of the
 * level view. addButton appends a button and reruns layout, which clears the stage and re-adds
 * every button at a computed height. setCount and getButtonBounds look buttons up by id, and
 * drawPanel draws a nine-patch background strip before the stage.
 */
package com.fentalio.animalgameno1.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.fentalio.animalgameno1.core.Assets;
import com.fentalio.animalgameno1.level.Board;

import java.util.ArrayList;

/** @desc 游戏关卡内的按钮面板的处理，主要为道具使用按钮的更新更改*/

public class ButtonPanel{

    private Camera camera;
    private float leftInset = 10;
    private float topInset = 20;
    private float footerHeight = 70;
    private float bottomInset = 100;

    ArrayList<CountButton> buttons = new ArrayList<CountButton>();
    public Stage stage;
    float timer = 0;

    public ButtonPanel(Camera camera) {
        this.camera = camera;
        stage = new Stage(camera.viewportWidth,
                camera.viewportHeight,
                true);
        stage.setCamera(this.camera);
        // Sets the global input processor to this stage, replacing whatever was set before.
        Gdx.input.setInputProcessor(stage);
    }

    public void addButton(ClickListener l, TextureRegion region, int id, boolean showCount) {
        CountButton button = new CountButton(region, id);
        // Both width and height come from the region's width, so each button is square.
        button.width = region.getRegionWidth();
        button.height = region.getRegionWidth();
        button.setClickListener(l);
        button.showCount = showCount;
        buttons.add(button);
        // Layout runs after each add so all positions are recomputed for the new count.
        layout();
    }

    public void setCount(int buttonId, int count) {
        // Updates every button sharing the id; an unknown id changes nothing.
        for(CountButton b : buttons) {
            if(b.buttonId == buttonId) {
                b.setCount(count);
            }
        }
    }

    public void layout() {
        int num = buttons.size();
        float buttonSize = 80;
        // With a viewport 800 high and 3 buttons: totalGap = 800 - 70 - 100 - 240 = 390, so gap =
        // 97.5 and the buttons sit at y 197.5, 375 and 552.5. A fixed size of 80 is used here, not
        // each button's real size, and many buttons can make the gap negative.
        float totalGap = camera.viewportHeight - footerHeight - bottomInset - num * buttonSize;
        float gap = totalGap/(num+1);
        // Clearing first keeps each button on the stage only once when layout runs again.
        stage.clear();
        int index = 1;
        for(CountButton b : buttons) {
                b.y = bottomInset + gap * index + (index - 1)*buttonSize;
                b.x = 3;
                index ++;
                stage.addActor(b);
        }

    }

    public Rectangle getButtonBounds(int buttonId) {
        for(CountButton b : buttons) {
            if(b.buttonId == buttonId) {
                Rectangle rect = new Rectangle();
                rect.x = b.x;
                rect.y = b.y;
                rect.width = b.width;
                rect.height = b.height;
                return rect;
            }
        }
        // An unknown id yields a new Rectangle instead of null, so callers get a zero-sized box.
        return new Rectangle();
    }

    public void drawPanel(SpriteBatch batch) {
        batch.begin();
        // The strip starts 5 units left of leftInset and is 6 wider than a tile, covering the same
        // height range the buttons are laid out in.
        Assets.goBackNinePatchN.draw(batch,
                leftInset-5,
                bottomInset,
                Board.defaultTileSize + 6,
                camera.viewportHeight - footerHeight - bottomInset);
        batch.end();
        stage.draw();

    }

    public void update(float delta, float x, float y) {
        // Only advances stage actions; the x and y arguments are not read.
        stage.act(delta);
    }


    public class CountButton extends Button {

        private float unusedF = 0f;
        private float unusedD = 0f;
        //道具的数量设置
        private int count = 0;
        public int buttonId = 0;
        public boolean showCount = true;
        public CountButton(TextureRegion region, int id) {
            super(region);
            buttonId = id;
        }

        public boolean hasCount(){
            return count>0;
        }

        public void setCount(int count){
            this.count=count;
        }

        /**
         * No lower bound, so repeated calls take count below zero and hasCount then returns false.
         */
        public void decrement(){
            count--;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            if(showCount) {
                // The count is drawn 22 units in from the button's right edge, level with its top.
                Assets.progressFont.draw(batch, String.valueOf(count),x + width - 22, y + height);
            }
        }
    }
}
