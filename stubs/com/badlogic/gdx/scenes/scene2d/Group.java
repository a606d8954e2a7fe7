// Stand-in for the old libGDX scene2d Group: children in parent coordinates, drawn and hit in order.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<>();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.add(actor);
		actor.parent = this;
	}

	public boolean removeActor(Actor actor) {
		actor.parent = null;
		return children.remove(actor);
	}

	public List<Actor> getActors() {
		return children;
	}

	public void clear() {
		for (Actor child : children) child.parent = null;
		children.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<>(children)) {
			child.act(delta);
			if (child.isMarkedToRemove()) removeActor(child);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : new ArrayList<>(children)) {
			child.draw(batch, parentAlpha * color.a);
		}
	}

	/** The topmost child under the point, asked in its own coordinates. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			// Only subtracts the child's position; libGDX also undoes the child's scale and
			// rotation here.
			Actor hit = child.hit(x - child.x, y - child.y);
			if (hit != null) return hit;
		}
		return null;
	}
}
