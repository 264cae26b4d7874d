/*
 * Turns a directional button id into a single GameView move, only while the message view is
 * hidden, and reports the current action.
 */
package com.syvetec.rpg.ui;

import android.view.View;
import android.widget.TextView;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.constants.ButtonIds;

public class ViewStateHelper {

	// Moves only while the message view is hidden; returns the action taken, or previousAction if none.
	public static int resolveAction(int action, TextView messageView,int previousAction,GameView gameView) {
		// Starting from previousAction keeps the old action for any other id, or for any press
		// while the message is showing.
		int adjustedAction = previousAction;
		// At most one branch runs, so each call moves at most one step.
		if (action == ButtonIds.LEFT && messageView.getVisibility() == View.GONE) {
			adjustedAction = action;
			gameView.moveLeft();
		} else if (action == ButtonIds.RIGHT && messageView.getVisibility() == View.GONE) {
			adjustedAction = action;
			gameView.moveRight();
		} else if (action == ButtonIds.UP && messageView.getVisibility() == View.GONE) {
			adjustedAction = action;
			gameView.moveUp();
		} else if (action == ButtonIds.DOWN && messageView.getVisibility() == View.GONE) {
			adjustedAction = action;
			gameView.moveDown();
		}

		return adjustedAction;
	}
}
