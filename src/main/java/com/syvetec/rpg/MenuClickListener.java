/*
 * Turns clicks from the game's menu and control buttons into changes on the activity's views and
 * the game's state, with activity.actionMode as the state that decides what each button does. The
 * action button first closes service panels or a pending dialogue; otherwise it passes the faced
 * tile to the casket and TileRules and, from their results, opens a yes/no dialogue, the wake
 * service, the inn or a shop. Each of these wires fresh listeners onto its buttons. Back steps
 * from a sub-state to its parent, menu and exit open or return to the main menu, and showFarewell
 * ends an inn or shop visit in STATE_FAREWELL, which the next action press closes. Nothing
 * responds while game.fading is set.
 */
package com.syvetec.rpg;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.rules.TileRules;
import com.syvetec.rpg.storage.SaveStore;
import com.syvetec.rpg.text.Messages;

public class MenuClickListener implements View.OnClickListener {
	
	//Handles menu button clicks
	public MainActivity activity;
	/**
	 * Game state that the handlers read and change, such as fading, pendingFlag, party, partyGold,
	 * the map and the player position.
	 */
	public GameView game;

	/**
	 * Every handler, including the anonymous listeners installed later, reads the activity and
	 * game through these two fields.
	 */
	public MenuClickListener(MainActivity activity, GameView game)
	{
		this.activity = activity;
		this.game = game;
	}
	
	//Farewell when leaving inn or shop 
	public void showFarewell()
	{
		// Hides the list, the menu layout and the description and brings back the control panel.
		// Both shopText and innOffer get the farewell text, so one call serves either a shop or
		// the inn. Among the service buttons only actionButton stays visible, and its next press
		// in STATE_FAREWELL closes the panels.
		activity.flipPage.setVisibility(View.GONE);
		activity.listRoot.setVisibility(View.GONE);
		activity.layoutMenu.setVisibility(View.GONE);
		activity.menuPanel.setVisibility(View.VISIBLE);
		activity.descriptionText.setVisibility(View.GONE);
		activity.controlPanel.setVisibility(View.VISIBLE);
		activity.shopText.setText("Please come again next time");
		activity.actionMode = GameConstants.STATE_FAREWELL;
		activity.innOffer.setText("Please come again next time");
		activity.innYes.setVisibility(View.GONE);
		activity.innNo.setVisibility(View.GONE);
		activity.moneyOnControlPanel.setVisibility(View.GONE);
		activity.actionButton.setVisibility(View.VISIBLE);
		activity.buyButton.setVisibility(View.GONE);
		activity.sellButton.setVisibility(View.GONE);
		activity.noThanksButton.setVisibility(View.GONE);
		// The next list opens at slot 0 rather than at the slot picked during the visit.
		activity.selectedSlot = 0;
	}
	
	@Override
	public void onClick(View v) {
		// The view id picks the branch below, and any id that is not matched does nothing.
		final int id = v.getId();
		//Avoid click when fadeout is on
		if (!game.fading) 
		{
			//Item button is clicked
			if (id == R.id.item) {
				//common code for magic, status and item buttons
				activity.resetMenuButtons();
				activity.backButton.setVisibility(View.VISIBLE);
				activity.flipPage.setVisibility(View.VISIBLE);
				activity.itemButton
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.bg_round_corner_orange));
				activity.listRoot.setVisibility(View.VISIBLE);
				activity.actionMode = GameConstants.STATE_ITEM_MENU;
				// actionMode is set before this performClick, so the target member's panel runs
				// its click handling with STATE_ITEM_MENU already in force.
				activity.memberStatusViews[activity.targetIndex].performClick();
				
			}
			//Magic button is clicked
			else if (id == R.id.magic) {
				activity.resetMenuButtons();
				activity.backButton.setVisibility(View.VISIBLE);
				activity.flipPage.setVisibility(View.VISIBLE);
				activity.magicButton
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.bg_round_corner_orange));
				activity.listRoot.setVisibility(View.VISIBLE);
				activity.actionMode = GameConstants.STATE_MAGIC_MENU;
				// Same steps as the item branch, except that STATE_MAGIC_MENU is in force when the
				// target panel's click runs.
				activity.memberStatusViews[activity.targetIndex].performClick();
			}
			//Status button is clicked
			else if (id == R.id.status) {
				activity.resetMenuButtons();
				activity.backButton.setVisibility(View.VISIBLE);
				// Unlike item and magic, this branch does not show flipPage.
				activity.statusButton
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.bg_round_corner_orange));
				activity.listRoot.setVisibility(View.VISIBLE);
				activity.actionMode = GameConstants.STATE_STATUS_MENU;
				activity.memberStatusViews[activity.targetIndex].performClick();
			}
			//Misc button is clicked
			else if (id == R.id.misc) {
				activity.resetMenuButtons();
				activity.backButton.setVisibility(View.VISIBLE);
				activity.miscButton
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.bg_round_corner_orange));
				activity.actionMode = GameConstants.STATE_MISC_MENU;
				activity.parentMiscPanel.setVisibility(View.VISIBLE);
				// INVISIBLE keeps the list's layout space while the misc panel is shown.
				activity.listRoot.setVisibility(View.INVISIBLE);

				//Set formation change listener
				activity.formationText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The swap starts with no members picked, and the prompt replaces the menu
						// panel.
						activity.selectedMembers.clear();
						activity.actionMode = GameConstants.STATE_FORMATION_SWAP;

						activity.menuPanel.setVisibility(View.GONE);
						activity.descriptionText.setVisibility(View.VISIBLE);
						activity.descriptionText
								.setText("Select 2 members to swap");

					}
				});

				//set save listener
				activity.saveText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Saving happens at once with no confirmation, unlike loading.
						SaveStore.saveGame(game, game.mapGenerator,game.activity);

					}
				});

				//set load listener
				activity.loadText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// On OK this activity is finished and SplashActivity is started with
						// LOAD_CLICK_SOURCE set true. Cancel only dismisses the dialog.
						new AlertDialog.Builder(activity)
								.setTitle(null)
								.setMessage("Load the saved game?")
								.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
												activity.finish();
												Intent intent = new Intent(
														activity,
														SplashActivity.class);

												intent.putExtra(
														GameConstants.LOAD_CLICK_SOURCE,
														true);
												activity.startActivity(intent);

											}
										})
								.setNegativeButton(android.R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).show();
					}
				});
			} else if (id == R.id.save) {

			}
			//Debug button
			else if (id == R.id.debug_button) {
				// Toggles exitMode. Turning it off paints the button opaque white and increments
				// stepCount. Turning it on paints it opaque red and shows stepCount modulo 31, so
				// a count of 40 shows 9.
				if (activity.exitMode) {
					activity.exitMode = false;
					activity.debugButton.setBackgroundColor(0xffffffff);
					activity.stepCount++;
				} else {
					activity.exitMode = true;
					activity.debugButton.setBackgroundColor(0xffff0000);
					activity.debugButton.setText(""
							+ (activity.stepCount % 31));
				}

			} 
			//Action button is clicked
			else if (id == R.id.action) {
				// The greeting, farewell and notice states each just close their panels and reset
				// actionMode to 0. Only in any other mode does the press act on the map.
				if (activity.actionMode == GameConstants.STATE_SHOP_GREETING) {
					activity.actionMode = 0;
					activity.shopGreeting.setVisibility(View.INVISIBLE);
				} else if (activity.actionMode == GameConstants.STATE_FAREWELL) {
					// Closing the farewell hides both the inn and shop panels and brings back the
					// menu button and the money display's hidden state.
					activity.actionMode = 0;
					activity.innLayout.setVisibility(View.INVISIBLE);
					activity.shopGreeting.setVisibility(View.INVISIBLE);
					activity.menuButton.setVisibility(View.VISIBLE);
					activity.moneyOnControlPanel.setVisibility(View.GONE);
				} else if (activity.actionMode == GameConstants.STATE_SHOP_NOTICE) {
					activity.actionMode = 0;
					activity.shopGreeting.setVisibility(View.INVISIBLE);
				} else {
					//for any pending operation is being performed, close the dialogue
					if (game.pendingFlag) {
						game.dialogText.setVisibility(View.GONE);
						// Clearing the flag and returning means this press only closes the
						// dialogue, and the next press reaches the tile.
						game.pendingFlag = false;
						return;
					}

					//When in action state, don't invoke any operation for tile
					if (game.actionTicks > 0)
						return;

					//Let the facing tile handle the action
					game.pendingFlag = game.casket.stepAndOpen(game.facing,
							game.mapData, game.playerX, game.playerY, game.casket,
							game.partyGold, game.dialogText, game.dialogMetrics,
							game.viewHeight, game.tileSize, game.textData,
							game.pendingFlag, game.roomType, game);

					// autoMove runs after stepAndOpen on each press that gets this far, and its
					// result decides whether the yes/no dialogue below opens.
					game.showingChoice = TileRules.autoMove(
							activity.dialogueBox, game.facing, game.folkScript,
							game.playerX, game.playerY, game.speaker, game,
							game.mapData, game.showingChoice, activity);

					// Gets the pendingFlag set by stepAndOpen and replaces it with its own result.
					game.pendingFlag = TileRules.tryInteract(game.facing,
							game.playerX, game.playerY, game.mapData,
							game.roomType, null, game.dialogText,
							game.tileSize, game.pendingFlag, game.dialogMetrics,
							game.viewHeight, game.party);

					//Show a yes/no dialogue when a choice is requested
					if (game.showingChoice) {
						activity.actionMode = GameConstants.STATE_YES_NO;
						activity.yesNoDialogue.setVisibility(View.VISIBLE);

						// The yes and no views get new listeners each time a choice opens. Both
						// mark the choice answered and hide the dialogue, then call startDialogue
						// with 1 for yes or 2 for no.
						TextView yes = (TextView) activity.dialogueRoot
								.findViewById(R.id.dialogue_yes);
						TextView no = (TextView) activity.dialogueRoot
								.findViewById(R.id.dialogue_no);
						yes.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								activity.actionMode = GameConstants.STATE_YES_NO_ANSWERED;
								activity.yesNoDialogue.setVisibility(View.GONE);
								game.startDialogue(1, 1);
							}
						});
						no.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								activity.actionMode = GameConstants.STATE_YES_NO_ANSWERED;
								activity.yesNoDialogue.setVisibility(View.GONE);
								game.startDialogue(2, 1);
							}
						});
					}

					//Get which service is to be provided 
					int signCode = TileRules.checkDirection(game.facing,
							game.playerX, game.playerY, game.mapData);

					//Wake service
					if (signCode == GameConstants.SERVICE_WAKE) {
						// actionMode takes the service code itself, which is the value the back
						// button checks to close this offer.
						activity.actionMode = GameConstants.SERVICE_WAKE;
						activity.innLayout.setVisibility(View.VISIBLE);
						activity.innOffer.setText("Would you like to wake someone?");
						activity.innYes.setVisibility(View.VISIBLE);
						activity.innNo.setVisibility(View.VISIBLE);
						activity.actionButton.setVisibility(View.GONE);
						activity.menuButton.setVisibility(View.GONE);
						// Yes moves to STATE_WAKE_SELECT: the offer is hidden and the member
						// panels are shown with a prompt. Back from there or from
						// STATE_WAKE_CONFIRM ends the visit through showFarewell.
						activity.innYes.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								activity.layoutMenu.setVisibility(View.VISIBLE);
								activity.controlPanel
										.setVisibility(View.GONE);
								activity.menuPanel.setVisibility(View.GONE);
								activity.descriptionText
										.setVisibility(View.VISIBLE);
								activity.descriptionText
										.setText("Which ally do you want to wake?");
								activity.actionMode = GameConstants.STATE_WAKE_SELECT;
								activity.innLayout.setVisibility(View.GONE);
								activity.innYes.setVisibility(View.GONE);
								activity.innNo.setVisibility(View.GONE);
								activity.exitButton.setVisibility(View.GONE);
								activity.menuButton.setVisibility(View.GONE);
							}
						});
						activity.innNo.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// No goes straight to STATE_FAREWELL and shows the action button,
								// whose next press closes the inn layout.
								activity.actionMode = GameConstants.STATE_FAREWELL;
								activity.innOffer.setText("Please come again next time");
								activity.innYes.setVisibility(View.GONE);
								activity.innNo.setVisibility(View.GONE);
								activity.actionButton.setVisibility(View.VISIBLE);
							}
						});
					}
					//Inn
					else if (signCode == GameConstants.SERVICE_INN) {
						activity.actionMode = GameConstants.SERVICE_INN;
						// The price is computed once when the offer opens and is captured as a
						// final local, so the offer text and the yes listener use the same number.
						final int innPrice = TileRules.calcReward(game,
								game.roomType);

						activity.actionButton.setVisibility(View.GONE);
						activity.menuButton.setVisibility(View.GONE);
						activity.innLayout.setVisibility(View.VISIBLE);
						activity.innOffer.setText("Do you wanna get some rest?\n"
								+ "We charge only " + innPrice + "G.");
						activity.innYes.setVisibility(View.VISIBLE);
						activity.innNo.setVisibility(View.VISIBLE);
						// The gold display is shown so the balance is visible before the player
						// answers.
						activity.moneyOnControlPanel.setVisibility(View.VISIBLE);
						activity.innYes.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// Less gold than the price: the inn refuses, charges nothing and
								// closes the offer as no does.
								if (game.partyGold < innPrice) {
									activity.actionMode = GameConstants.STATE_FAREWELL;
									activity.innOffer.setText(Messages.getSystemText(Messages.noMoneyText));
									activity.innYes.setVisibility(View.GONE);
									activity.innNo.setVisibility(View.GONE);
									activity.actionButton.setVisibility(View.VISIBLE);
									return;
								}
								//restore the members that are still alive
								for (int i = 0; i < game.party.size(); i++) {
									// Members at 0 hp are skipped, so a rest never revives anyone.
									// Living members get hp set to maxHp and mp set to maxMp.
									if (game.party.get(i).profile.hp > 0) {
										game.party.get(i).profile.hp = game.party
												.get(i).profile.maxHp;
										game.party.get(i).profile.mp = game.party
												.get(i).profile.maxMp;
									}
								}
								// Called after the hp and mp changes so the member panels show the
								// restored values.
								activity.refreshMemberStatus();

								// The new balance is partyGold minus the price. For example,
								// 500 and a price of 40 leave 460.
								activity.setMoney(game.partyGold
										- innPrice);
								activity.actionMode = GameConstants.STATE_FAREWELL;
								activity.innOffer.setText("Thank you very much.\n"
										+ "Please come again next time");
								activity.innYes.setVisibility(View.GONE);
								activity.innNo.setVisibility(View.GONE);
								activity.actionButton
										.setVisibility(View.VISIBLE);
								activity.innOffer.setVisibility(View.GONE);
								game.fadeOut(true, false);
							}
						});
						activity.innNo.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								activity.actionMode = GameConstants.STATE_FAREWELL;
								activity.innOffer.setText("Please come again next time");
								activity.innYes.setVisibility(View.GONE);
								activity.innNo.setVisibility(View.GONE);
								// Unlike the wake service's no, this also hides layoutMenu and the
								// gold display.
								activity.layoutMenu.setVisibility(View.GONE);
								activity.moneyOnControlPanel.setVisibility(View.GONE);
								activity.actionButton
										.setVisibility(View.VISIBLE);
							}
						});
					}
					//Shop
					else if (signCode > -1) {
						// Any other code above -1 counts as a shop, and the buy listener hands
						// signCode to showItemMenu.
						activity.actionMode = GameConstants.STATE_SHOP_GREETING;
						activity.shopGreeting.setVisibility(View.VISIBLE);
						activity.shopText.setText("What are you doing here?");
						activity.buyButton.setVisibility(View.VISIBLE);
						activity.sellButton.setVisibility(View.VISIBLE);
						activity.noThanksButton.setVisibility(View.VISIBLE);
						activity.actionButton.setVisibility(View.GONE);
						activity.menuButton.setVisibility(View.GONE);
						//Buy items
						activity.buyButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								activity.menuButton.setVisibility(View.GONE);
								activity.exitButton.setVisibility(View.GONE);
								activity.flipPage.setVisibility(View.VISIBLE);
								activity.listRoot.setVisibility(View.VISIBLE);
								activity.layoutMenu.setVisibility(View.VISIBLE);
								activity.menuPanel.setVisibility(View.GONE);
								activity.descriptionText.setVisibility(View.VISIBLE);
								activity.descriptionText.setText("What would you like to get?");
								activity.controlPanel.setVisibility(View.GONE);
								// Buying opens the list through showItemMenu with STATE_SHOP_BUY
								// and the shop's code.
								activity.showItemMenu(1, GameConstants.STATE_SHOP_BUY, 1, signCode);
							}
						});
						//Sell items
						activity.sellButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {
										activity.menuButton
												.setVisibility(View.GONE);
										activity.exitButton
												.setVisibility(View.GONE);
										activity.controlPanel
												.setVisibility(View.GONE);
										activity.layoutMenu
												.setVisibility(View.VISIBLE);
										activity.flipPage
												.setVisibility(View.VISIBLE);
										activity.menuPanel.setVisibility(View.GONE);
										activity.descriptionText.setVisibility(View.VISIBLE);
										activity.listRoot.setVisibility(View.VISIBLE);
										// Selling doesn't call showItemMenu. It reuses the target
										// member's panel click under STATE_SHOP_SELL.
										activity.actionMode = GameConstants.STATE_SHOP_SELL;
										activity.memberStatusViews[activity.targetIndex]
												.performClick();
									}
								});
						//Just leave
						activity.noThanksButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {
										activity.actionMode = GameConstants.STATE_FAREWELL;
										activity.shopText.setText("Please come again next time");
										activity.buyButton.setVisibility(View.GONE);
										activity.sellButton.setVisibility(View.GONE);
										activity.noThanksButton.setVisibility(View.GONE);
										activity.actionButton.setVisibility(View.VISIBLE);
									}
								});

					}

				}
			}
			else if (id == R.id.back) {
				//Exit from current screen or dialog, 
				if (activity.actionMode == GameConstants.STATE_ITEM_USE
						|| activity.actionMode == GameConstants.STATE_ITEM_TARGET
						|| activity.actionMode == GameConstants.STATE_ITEM_EQUIP) {
					// Each of the three item sub-states falls back to the item menu, which hides
					// the usage panel and clears the slot choice.
					activity.actionMode = GameConstants.STATE_ITEM_MENU;
					activity.usagePanel.setVisibility(View.GONE);
					activity.selectedSlot = 0;
				} else if (activity.actionMode == GameConstants.STATE_SHOP_BUY_CONFIRM) {
					// Back from a buy confirmation returns to the buy list with the yes/no panel
					// hidden.
					activity.yesNoPanel.setVisibility(View.GONE);
					activity.actionMode = GameConstants.STATE_SHOP_BUY;
				} else if (activity.actionMode == GameConstants.STATE_ITEM_MENU
						|| activity.actionMode == GameConstants.STATE_MAGIC_MENU
						|| activity.actionMode == GameConstants.STATE_STATUS_MENU
						|| activity.actionMode == GameConstants.STATE_MISC_MENU
						|| activity.actionMode == GameConstants.STATE_SUB_MENU) {
					activity.showMainMenu();
				} else if (activity.actionMode == GameConstants.STATE_ITEM_DETAIL) {
					// Item detail goes back one step to STATE_ITEM_USE, not to the menu.
					activity.actionMode = GameConstants.STATE_ITEM_USE;
					activity.rootVisited.setVisibility(View.GONE);
				} else if (activity.actionMode == GameConstants.STATE_FORMATION_SWAP) {
					// Leaving a formation swap restyles the member views black and shows the menu
					// panel again.
					activity.actionMode = GameConstants.STATE_ITEM_MENU;
					activity.parentMiscPanel.setVisibility(View.GONE);
					activity.styleBlackPanels(activity.memberStatusViews);
					activity.descriptionText.setVisibility(View.GONE);
					activity.menuPanel.setVisibility(View.VISIBLE);
				} else if (activity.actionMode == GameConstants.STATE_WAKE_SELECT
						|| activity.actionMode == GameConstants.STATE_WAKE_CONFIRM) {
					// Leaving wake selection shows the inn layout again and ends the visit through
					// showFarewell.
					activity.innLayout.setVisibility(View.VISIBLE);
					activity.innOffer.setText("Goodbye real");
					showFarewell();
				} else if (activity.actionMode == GameConstants.SERVICE_WAKE) {
					// At the wake offer itself, back just closes the inn layout and resets
					// actionMode to 0.
					activity.actionMode = 0;
					activity.innLayout.setVisibility(View.GONE);
				} else if (activity.actionMode == GameConstants.STATE_SHOP_BUY
						|| activity.actionMode == GameConstants.STATE_SHOP_SELL
						|| activity.actionMode == GameConstants.STATE_SHOP_TRADE) {
					// In a shop list, the first back closes an open yes/no panel, and the next one
					// ends the visit.
					if (activity.yesNoPanel.getVisibility() == View.VISIBLE)
						activity.yesNoPanel.setVisibility(View.GONE);
					else
						showFarewell();
				} else if (activity.actionMode == GameConstants.STATE_SHOP_ITEM_SELECTED) {
					// Deselecting a shop item returns to STATE_SHOP_BUY with the prompt restored,
					// slot 0 selected and the item panels restyled.
					activity.actionMode = GameConstants.STATE_SHOP_BUY;
					activity.descriptionText.setText("What would you like to get?");
					activity.selectedSlot = 0;
					activity.restyleItemPanels();
				} else if (activity.actionMode == GameConstants.STATE_RETURN) {
					// Delegates to the exit button's own listener.
					activity.exitButton.performClick();
				} else if (activity.actionMode == GameConstants.STATE_ITEM_MENU) {
					activity.showMainMenu();
				} else if (activity.actionMode == GameConstants.STATE_ITEM_MENU
						|| activity.actionMode == GameConstants.STATE_MAGIC_MENU
						|| activity.actionMode == GameConstants.STATE_STATUS_MENU) {
					activity.resetMemberPanels();
					activity.actionMode = GameConstants.STATE_MAIN_MENU;
					activity.listRoot.setVisibility(View.INVISIBLE);
					activity.descriptionText.setVisibility(View.GONE);
					activity.menuPanel.setVisibility(View.VISIBLE);
					activity.targetIndex = 0;
					activity.selectedSlot = 0;
				}
			}
			//Bring up the menu
			else if (id == R.id.menu) {
				//Don't respond during dialoguing
				if (game.endingPending || game.pendingFlag
						|| activity.actionMode == GameConstants.STATE_YES_NO_ANSWERED
						|| activity.actionMode == GameConstants.STATE_YES_NO
						|| activity.actionMode == GameConstants.STATE_SHOP_GREETING
						|| activity.actionMode == GameConstants.STATE_FAREWELL
						|| activity.actionMode == GameConstants.STATE_SHOP_BUY
						|| activity.actionMode == GameConstants.STATE_SHOP_SELL)
					return;

				//Rebuild menu layout and refresh party status
				activity.backButton.setVisibility(View.GONE);
				// Once past the guard, the main menu opens with the controls hidden and the list
				// area kept invisible. Member status is refreshed before the panels are restyled.
				activity.actionMode = GameConstants.STATE_MAIN_MENU;
				activity.exitButton.setVisibility(View.VISIBLE);	
				activity.controlPanel.setVisibility(View.GONE);
				activity.flipPage.setVisibility(View.VISIBLE);
				activity.layoutMenu.setVisibility(View.VISIBLE);
				activity.listRoot.setVisibility(View.INVISIBLE);
				activity.refreshMemberStatus();
				activity.styleBlackPanels(activity.memberStatusViews);
				activity.resetMemberPanels();
	
			}
			//Exit button
			else if (id == R.id.exit) {
				// Exit is ignored during shop buy, sell and trade, so a shop is left through back
				// and showFarewell instead.
				if (activity.actionMode == GameConstants.STATE_SHOP_BUY
						|| activity.actionMode == GameConstants.STATE_SHOP_SELL
						|| activity.actionMode == GameConstants.STATE_SHOP_TRADE)
					return;
				activity.showMainMenu();
			}
		}
	}
}
