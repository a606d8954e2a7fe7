/*
 * Supplies the English text for each label GameStrings exposes, each getter returning a fixed
 * literal so another subclass can change the language without touching callers.
 */
package com.fentalio.animalgameno1.core;

public class EnglishStrings extends GameStrings {

	@Override
	public String getChallengeModeText() {
		return "Challenge Mode";
	}

	@Override
	public String getNewText() {
		return "New";
	}

	@Override
	public String getFadeModeText() {
		return "Fade Mode";
	}

	@Override
	public String getResetGameText() {
		return "Reset Game";
	}

	@Override
	public String getReplayText() {
		return "Replay";
	}

	@Override
	public String getRetryText() {
		return "Retry";
	}

	@Override
	public String getResumeText() {
		return "Resume";
	}

	@Override
	public String getLevelSelectText() {
		return "Level Select";
	}

	@Override
	public String getSoundOffText() {
		return "Sound Off";
	}

	@Override
	public String getSoundOnText() {
		return "Sound On";
	}

	@Override
	public String getArcadeModeText() {
		return "Arcade Mode";
	}

	/**
	 * Lowercase, unlike the menu labels, as are the failed and next texts below; callers get the
	 * string exactly as written.
	 */
	@Override
	public String getFinishText() {
		return "finish";
	}

	@Override
	public String getComboText() {
		return "Combo";
	}

	@Override
	public String getFailedText() {
		return "failed";
	}

	@Override
	public String getNextText() {
		return "next";
	}

	/**
	 * Includes the trailing colon, so callers can append the value straight after it, as with the
	 * max combo label.
	 */
	@Override
	public String getTimeUsedText() {
		return "time used:";
	}

	@Override
	public String getMaxComboText() {
		return "max combo:";
	}

	@Override
	public String getMenuText() {
		return "Menu";
	}

}
