// Stand-in for the old libGDX scene2d Stage: a root group under a camera; as an InputProcessor it
// hands a touch to the actor hit under it, and later moves and the release to that same actor.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

public class Stage implements InputProcessor {
	protected final Group root = new Group();
	private final float width, height;
	private Camera camera;
	private final SpriteBatch batch = new SpriteBatch();
	private final Actor[] touchFocus = new Actor[10];
	private final Vector3 point = new Vector3();

	/**
	 * keepAspectRatio is ignored here; libGDX Stage uses it when fitting the stage to the screen.
	 */
	public Stage(float width, float height, boolean keepAspectRatio) {
		this.width = width;
		this.height = height;
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
		camera.update();
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public List<Actor> getActors() {
		return root.getActors();
	}

	public void clear() {
		root.clear();
	}

	public void dispose() {
		batch.dispose();
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public Actor hit(float x, float y) {
		return root.hit(x, y);
	}

	private Vector3 toLocal(int screenX, int screenY, Actor actor) {
		camera.unproject(point.set(screenX, screenY, 0));
		for (Actor a = actor; a != null; a = a.parent) {
			point.x -= a.x;
			point.y -= a.y;
		}
		return point;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		camera.unproject(point.set(screenX, screenY, 0));
		Actor actor = hit(point.x, point.y);
		if (actor == null) return false;
		toLocal(screenX, screenY, actor);
		if (!actor.touchDown(point.x, point.y, pointer)) return false;
		touchFocus[pointer] = actor;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Actor actor = touchFocus[pointer];
		if (actor == null) return false;
		toLocal(screenX, screenY, actor);
		actor.touchDragged(point.x, point.y, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Actor actor = touchFocus[pointer];
		if (actor == null) return false;
		touchFocus[pointer] = null;
		toLocal(screenX, screenY, actor);
		actor.touchUp(point.x, point.y, pointer);
		return true;
	}
}
