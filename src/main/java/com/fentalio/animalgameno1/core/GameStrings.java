/*
 * Declares one abstract getter per on-screen label, so each language is a subclass returning its
 * own wording; the home screen reads its labels through Assets.strings.
 */
package com.fentalio.animalgameno1.core;

/**
 * The texts the screens show; a language fills them in.
 */
public abstract class GameStrings {

	public abstract String getChallengeModeText();

	public abstract String getNewText();

	public abstract String getFadeModeText();

	public abstract String getResetGameText();

	public abstract String getReplayText();

	public abstract String getRetryText();

	public abstract String getResumeText();

	public abstract String getLevelSelectText();

	/**
	 * Shown on the home screen's sound button while sound is enabled; getSoundOnText covers the
	 * disabled state.
	 */
	public abstract String getSoundOffText();

	public abstract String getSoundOnText();

	public abstract String getArcadeModeText();

	public abstract String getFinishText();

	public abstract String getComboText();

	public abstract String getFailedText();

	public abstract String getNextText();

	public abstract String getTimeUsedText();

	public abstract String getMaxComboText();

	public abstract String getMenuText();
}
