/*
 * Lets the tween engine animate a libGDX Sprite by reading and writing groups of float values
 * selected by tween type. getValues fills returnValues and returns how many slots it used, and
 * setValues writes the same slots back, so the two switches must agree case by case. An unknown
 * type returns -1 and trips the assert when assertions are enabled.
 */
package com.fentalio.animalgameno1.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

// tween types: 1 position, 2 center, 3 scale, 4 rotation, 5 alpha, 6 rgb
public class SpriteAccessor implements TweenAccessor {

	@Override
	public int getValues(Object target, int  tweenType,
			float[] returnValues) {
		return getSpriteValues((Sprite) target, tweenType, returnValues);
	}

	@Override
	public void setValues(Object target, int  tweenType, float[] newValues) {
		setSpriteValues((Sprite) target, tweenType, newValues);
	}

	public int getSpriteValues(Sprite target, int tweenType, float[] returnValues) {
		int returnValue = -1;

		switch (tweenType) {
		case 1:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValue = 2;
			break;

		case 2:
			// Center is the corner plus half the size: a sprite at x = 10 with width 40 reports
			// 30, and setting 30 in case 2 of setSpriteValues puts x back at 10.
			returnValues[0] = target.getX() + target.getWidth() / 2f;
			returnValues[1] = target.getY() + target.getHeight() / 2f;
			returnValue = 2;
			break;

		case 3:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			returnValue = 2;
			break;

		case 4:
			returnValues[0] = target.getRotation();
			returnValue = 1;
			break;

		case 5:
			returnValues[0] = target.getColor().a;
			returnValue = 1;
			break;

		case 6:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			returnValue = 3;
			break;

		
		default:
			assert false;
			break;
		}

		return returnValue;
	}

	public void setSpriteValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			target.setPosition(newValues[0], newValues[1]);
			break;

		case 2:
			target.setPosition(newValues[0] - target.getWidth() / 2f,
					newValues[1] - target.getHeight() / 2f);
			break;

		case 3:
			target.setScale(newValues[0], newValues[1]);
			break;

		case 4:
			target.setRotation(newValues[0]);
			break;

		case 5: {
			Color c = target.getColor();
			// Only alpha changes; the current r, g and b are carried over so fading does not alter
			// the tint.
			c.set(c.r, c.g, c.b, newValues[0]);
			target.setColor(c);
			break;
		}

		case 6: {
			Color c = target.getColor();
			c.set(newValues[0], newValues[1], newValues[2], c.a);
			target.setColor(c);
			break;
		}

		default:
			assert false;
			break;
		}
	}
}
