/*
 * Runs the game screen: it hosts the GameView that draws the map and surrounds it with Android
 * panels for walking, the item, magic and status lists, shops, the church, town teleport and
 * battles. Every tap listener first reads the shared actionMode field to decide what a tap means.
 * Choices that take more than one tap park their state in targetIndex, pendingItem and
 * pendingSlot, such as picking an item and then the member it goes to. Spell and teleport results
 * wait for a blinking effect driven by a Runnable on the handler. Encounters go from rollEncounter
 * through generateBattle or buildEncounterEntry into prepareEncounter and then startBattle, which
 * hands encounterData to BattleController; onCreate must run first, since it binds every view and
 * computes the list heights the list builders use.
 */
package com.syvetec.rpg;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.constants.ItemConstants;
import com.syvetec.rpg.levels.LevelTable;
import com.syvetec.rpg.maps.MapTypes;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.monster.MonsterTable;
import com.syvetec.rpg.save.CharacterData;
import com.syvetec.rpg.save.GameSave;
import com.syvetec.rpg.stats.SpellColumns;
import com.syvetec.rpg.text.Messages;
import com.syvetec.rpg.ui.ViewStateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * Main activity class 
 * */
public class MainActivity extends AppCompatActivity {
	ImageView backButton;
	
	LinearLayout memberPanel;
	LinearLayout listPanel;
	LinearLayout listRoot;
	LinearLayout layoutMenu;
	LinearLayout controlPanel;
	LinearLayout battleLayout;
	LinearLayout memberBattlePanel;
	LinearLayout monsterPanel;
	RelativeLayout battleScenery;
	LinearLayout flipPage;
	LinearLayout usagePanel;
	LinearLayout yesNoPanel;
	LinearLayout equipPanel;
	LinearLayout menuPanel;
	LinearLayout shopGreeting;
	ImageView battleBackground;
	LinearLayout battleDecision;
	LinearLayout battleFight;
	LinearLayout monsterList;
	LinearLayout parentVisited;
	
	ScrollView rootVisited;
	LayoutInflater inflater;
	
	/**
	 * Both list heights are measured from screenWidth, which onCreate fills from
	 * ScreenUtils.getScreenHeight; screenHeight takes ScreenUtils.getScreenWidth and sizes monster
	 * sprites as screenHeight / 15.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * fullListHeight is the list area without the prev/next row deducted and sets member card
	 * heights; listHeight is recomputed for each list, with or without that row, and divided into
	 * row heights.
	 */
	float fullListHeight;
	float listHeight;
	/**
	 * Last MotionEvent action seen by the d-pad or the action button.
	 */
	public int touchAction;
	/**
	 * Current UI mode; every row, card and paging listener checks it first, and 0 (set by
	 * showMainMenu) is the top level, where card taps do nothing.
	 */
	public int actionMode;
	/**
	 * Party index of the member whose list is shown, who also owns a pending item or casts a
	 * pending spell; refreshPartyView highlights this card.
	 */
	public int targetIndex;
	/**
	 * Item or spell id chosen in one tap and applied later by a member tap, a buy answer or the
	 * end of a blink effect.
	 */
	public int pendingItem;
	/**
	 * Position of the pending item in its owner's bag list, used when the item is removed after
	 * use, sale, discard or transfer.
	 */
	public int pendingSlot;
	ImageView walkUp;
	ImageView walkDown;
	ImageView walkLeft;
	ImageView walkRight;
	ImageView prevButton;
	ImageView nextButton;
	/**
	 * Screen coordinates of the four d-pad buttons, filled by onWindowFocusChanged and read by the
	 * control panel's touch listener; they stay 0 until the window first gains or loses focus.
	 */
	int walkLeftY;
	int walkLeftX;
	int walkRightY;
	int walkRightX;
	int walkUpY;
	int walkUpX;
	int walkDownY;
	int walkDownX;
	/**
	 * One card per party member in party order, rebuilt by refreshMemberStatus; other code indexes
	 * it by party index and calls performClick on it to redraw that member's list.
	 */
	LinearLayout[] memberStatusViews;
	/**
	 * Rows of the page now shown, replaced by each showItemPage call, so highlight resets touch
	 * only visible rows.
	 */
	LinearLayout[] itemViews;
	LinearLayout battleItemList;
	LinearLayout yesNoBishop;
	LinearLayout controlLayout;
	LinearLayout controlPanelActionAndMenu;
	
	/**
	 * One-based page of the list now shown; the prev/next listeners move it and pass it to
	 * showItemPage.
	 */
	int pageNumber = 1;
	/**
	 * One-based position of the highlighted row, 0 for none; a tap on the row already highlighted
	 * acts on it instead of selecting it.
	 */
	int selectedSlot;
	MonsterTable monsterTable;
	Random random = new Random();
	TextView dialogueBox;
	TextView innYes;
	TextView innNo;
	TextView moneyText;
	TextView yesBishop;
	TextView noBishop;
	TextView moneyOnControlPanel;
	public TextView innOffer;
	LinearLayout dialogueRoot;
	LinearLayout yesNoDialogue;
	LinearLayout innLayout;
	LinearLayout miscPanel;
	LinearLayout parentMiscPanel;
	public LinearLayout mainRoot;
	TextView debugButton;
	
	// Toggled by the status-screen code; disables random encounters
	boolean exitMode;
	TextView formationText;
	TextView saveText;
	TextView loadText;
	View monsterPanelTrans;
	TextView yesEquip;
	TextView noEquip;
	com.google.android.gms.ads.AdView adView;
	public LinearLayout endingScene;
	public GQ2 gameTracker;
	
	// Secret code for exit
	int cheatCode;
	
	/**
	 * Party indexes picked in formation mode; a second, different pick swaps the two members.
	 */
	public List<Integer> selectedMembers = new ArrayList<Integer>();
	/**
	 * The current battle's monsters, replaced by generateBattle and buildEncounterEntry and
	 * grouped by prepareEncounter before startBattle passes it on.
	 */
	public SlotCollection encounterData = new SlotCollection();
	public SlotCollection.SlotEntry currentEntry;
	BattleController battleController;
	/**
	 * Main-thread handler that runs the blink chains and is handed to BattleController.
	 */
	Handler handler = new Handler();
	TextView battleReport;
	TextView fightButton;
	TextView escapeButton;
	Runnable battleRunnable;
	int stepCount = 1;
	LinearLayout[] battleMemberPanels;
	// Upper bound for the extra-monster loop in generateBattle
	int maxRepeat = 5;
	
	// When set, every eligible step starts an encounter
	boolean randomBlocked = false;
	GameView gameView;
	RelativeLayout mainView;
	
	RelativeLayout effectViewParent;
	View castSpellEffect;
	TextView itemButton;
	TextView magicButton;
	TextView statusButton;
	TextView miscButton;
	TextView textBox;
	TextView buyButton;
	TextView sellButton;
	TextView noThanksButton;
	TextView shopText;
	TextView exitButton;
	TextView pageText;
	TextView descriptionText;
	TextView actionButton;
	TextView menuButton;

	// AdMob banner unit
	String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	// Light pressed state for a specific d-pad button
	public void showButtonHit(int button) {

		// Codes are shared with setupTouchControls and handleDirectionTouch: 1 left, 2 right, 3
		// up, 4 down; any other value lights nothing, which is how a touch outside the pad (0)
		// leaves every button idle after resetDirectionButtons.
		if (button == 1) {
			walkLeft.setImageDrawable(getResources().getDrawable(R.drawable.button_left_hit));
		} else if (button == 2) {
			walkRight.setImageDrawable(getResources().getDrawable(R.drawable.button_right_hit));
		} else if (button == 3) {
			walkUp.setImageDrawable(getResources().getDrawable(R.drawable.button_up_hit));
		} else if (button == 4) {
			walkDown.setImageDrawable(getResources().getDrawable(R.drawable.button_down_hit));
		}
	}

	/**
	 * Appends the item id to the member's skillIds, the list shown in item and sell modes, unless
	 * it already holds MAX_BAG_SIZE entries, in which case only a message appears. Both callers
	 * here sit in the shop's buy flow, and the mode returns to SHOP_BUY whether or not the item
	 * fit.
	 */
	public void addItemToMember(int item, int member) {

		if (gameView.party.get(member).skillIds.size() < GameConstants.MAX_BAG_SIZE) {
			gameView.party.get(member).skillIds.add(Integer.valueOf(item));
		} else {
			descriptionText.setText("Sorry, your bag is full");
		}
		actionMode = GameConstants.MODE_SHOP_BUY;
	}

	// Builds the right-hand item/status list for the active mode
	public void showItemMenu(int memberIndex, int mode, int page, int location) {

		List<Integer> pageItems;
		int pageCount;
		// Old rows are dropped first, so each call redraws the list from scratch.
		listPanel.removeAllViews();
		if (mode == GameConstants.MODE_ITEM || mode == GameConstants.MODE_MAGIC || mode == GameConstants.MODE_SHOP_BUY
				|| mode == GameConstants.MODE_SHOP_SELL) {

			// Only the four list modes store mode here; status mode leaves actionMode as the
			// caller set it.
			actionMode = mode;
			// Space for rows is the screen measure minus the money row, the status/action row, the
			// prev/next row and 50dp; showItemPage divides what remains among the rows.
			listHeight = screenWidth - getResources().getDimension(R.dimen.money_back_row_height)
					- getResources().getDimension(R.dimen.status_action_row_height)
					- getResources().getDimension(R.dimen.prev_next_h)
					- ScreenUtils.dpToPx(50, this);
			// Item and sell modes show the member's skillIds, magic shows the member's itemIds,
			// and buy shows the shop list that skillTable gives for location and the current
			// roomType.
			if (mode == GameConstants.MODE_ITEM) {
				pageItems = gameView.party.get(memberIndex).skillIds;
			} else if (mode == GameConstants.MODE_SHOP_SELL) {
				pageItems = gameView.party.get(memberIndex).skillIds;
				menuPanel.setVisibility(View.GONE);
				descriptionText.setText("What would you like to sell?");
			} else if (mode == GameConstants.MODE_MAGIC) {
				pageItems = gameView.party.get(memberIndex).itemIds;
			} else if (mode == GameConstants.MODE_SHOP_BUY) {
				pageItems = gameView.skillTable.getSubcategoryIds(location, gameView.roomType);
			} else {
				pageItems = null;
			}
			// The page count rounds up: if ITEMS_PER_PAGE were 6, 13 ids give 12 / 6 + 1 = 3
			// pages, and an empty list gives -1 / 6 + 1 = 1 page because integer division
			// truncates toward zero.
			pageCount = (pageItems.size() - 1) / ItemConstants.ITEMS_PER_PAGE + 1;
			pageNumber = page;
			pageText.setText(String.valueOf(pageNumber) + "/" + String.valueOf(pageCount));
			ScreenUtils.setPairVisibility(pageCount, prevButton, nextButton, pageNumber);
			// The listeners capture the list, the page total and the member, but read pageNumber
			// from the field, so paging continues from wherever the last move left it.
			final List<Integer> shownItems = pageItems;
			final int pageTotal = pageCount;
			final int member = memberIndex;

			nextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Paging is blocked while the usage panel, the buy confirmation or the sell
					// yes/no panel is open; a visibility of 0 is View.VISIBLE.
					if (actionMode != GameConstants.MODE_ITEM_USAGE && actionMode != GameConstants.MODE_BUY_CONFIRM
							&& (actionMode != GameConstants.MODE_SHOP_SELL || yesNoPanel.getVisibility() != 0)) {
						if (pageNumber < pageTotal) {
							// Clearing selectedSlot keeps a highlight from carrying over to a
							// different row, and a spell waiting for a target drops back to MAGIC
							// so that wait is cancelled.
							selectedSlot = 0;
							if (actionMode == GameConstants.MODE_SPELL_TARGET) {
								actionMode = GameConstants.MODE_MAGIC;
							}
							listPanel.removeAllViews();
							pageNumber = pageNumber + 1;
							showItemPage(pageNumber, shownItems, member);
							pageText.setText(String.valueOf(pageNumber) + "/" + String.valueOf(pageTotal));
							ScreenUtils.setPairVisibility(pageTotal, prevButton, nextButton, pageNumber);
						}
					}
				}
			});
			prevButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (actionMode != GameConstants.MODE_ITEM_USAGE && actionMode != GameConstants.MODE_BUY_CONFIRM
							&& (actionMode != GameConstants.MODE_SHOP_SELL || yesNoPanel.getVisibility() != 0)) {
						if (pageNumber > 1) {
							selectedSlot = 0;
							if (actionMode == GameConstants.MODE_SPELL_TARGET) {
								actionMode = GameConstants.MODE_MAGIC;
							}
							listPanel.removeAllViews();
							pageNumber = pageNumber - 1;
							showItemPage(pageNumber, shownItems, member);
							pageText.setText(String.valueOf(pageNumber) + "/" + String.valueOf(pageTotal));
							ScreenUtils.setPairVisibility(pageTotal, prevButton, nextButton, pageNumber);
						}
					}
				}
			});
			// The first draw uses the page passed in by the caller.
			showItemPage(pageNumber, pageItems, memberIndex);

		} else if (mode == GameConstants.MODE_STATUS) {
			// The status list has no prev/next row, so its height keeps that row's size.
			listHeight = screenWidth - getResources().getDimension(R.dimen.money_back_row_height)
					- getResources().getDimension(R.dimen.status_action_row_height)
					- ScreenUtils.dpToPx(50, this);
			// Seven fixed rows: attack, defense, speed, max HP, max MP, experience and experience
			// still needed.
			for (int rowIndex = 0; rowIndex < 7; rowIndex++) {
				flipPage.setVisibility(View.GONE);
				View statusRow = inflater.inflate(R.layout.view_status, null);
				TextView nameText = (TextView) statusRow.findViewById(R.id.name);
				TextView figure = (TextView) statusRow.findViewById(R.id.figure);

				final int row = rowIndex;
				statusRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Taps on rows 0 and 3 to 6 move a counter that switches exitMode. For
						// example, from 0, tapping row 6, row 5, row 4 and then row 3 three times
						// gives 1000 + 100 + 10 + 3 = 1113, which sets exitMode and shows "EXIT";
						// one more row-6 tap makes 2113 and clears it. Row 0 subtracts 1000, rows
						// 1 and 2 add nothing, and the modulo keeps the counter's size below a
						// million.
						cheatCode = cheatCode % 1000000;
						if (row == 0) {
							cheatCode -= 1000;
						} else if (row == 3) {
							cheatCode++;
						} else if (row == 4) {
							cheatCode += 10;
						} else if (row == 5) {
							cheatCode += 100;
						} else if (row == 6) {
							cheatCode += 1000;
						}
						if (cheatCode == 1113) {
							exitMode = true;
							exitButton.setText("EXIT");
						} else if (cheatCode == 2113) {
							exitMode = false;
							exitButton.setText("Exit");
						}
					}
				});
				// Row 0 keeps the attack value set here; every other row replaces label and value
				// below.
				CharacterData characterData = gameView.party.get(memberIndex).profile;
				int value = characterData.attack;
				String label = "Attack";
				if (rowIndex == 1) {
					label = "Defense";
					value = characterData.defense;
				} else if (rowIndex == 2) {
					label = "Speed";
					value = characterData.speed;
				} else if (rowIndex == 3) {
					label = "Max HP";
					value = characterData.maxHp;
				} else if (rowIndex == 4) {
					label = "Max MP";
					value = characterData.maxMp;
				} else if (rowIndex == 5) {
					label = "Experience";
					value = characterData.exp;
				} else if (rowIndex == 6) {
					label = "Next Level Exp";
					// Experience still needed is the table total for the next level minus current
					// exp; if the table gave 500 for level 6 and a level-5 member had 320, the row
					// would show 180.
					value = new LevelTable(getResources(), this).getExperience(characterData.level + 1,
							characterData.classId) - characterData.exp;
				}
				nameText.setText(label);
				figure.setText(String.valueOf("") + value);
				LinearLayout rowRoot = (LinearLayout) statusRow.findViewById(R.id.root);
				int strokeWidth = (int) getResources().getDimension(R.dimen.box_stroke);
				int boxSpace = (int) getResources().getDimension(R.dimen.box_space_2);
				boolean isFirstRow = true;
				// Rows share the height left after two strokes and one box space; only row 0
				// passes the modulo test and gets that stroke and space added back, used as top
				// padding so the card's top border fits. For example, listHeight 700, stroke 2 and
				// space 6 give (700 - 4 - 6) / 7 = 98 px per row and 106 px for the first.
				int rowHeight = (int) (((this.listHeight - (strokeWidth * 2)) - boxSpace) / 7.0f);
				if (rowIndex % 7 == 0) {
					rowHeight += strokeWidth + boxSpace;
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
				rowRoot.setPadding(0, 0, 0, boxSpace);
				if (rowIndex % 7 != 0) {
					isFirstRow = false;
				}
				if (isFirstRow) {
					rowRoot.setPadding(0, strokeWidth + boxSpace, 0, boxSpace);
				}
				rowRoot.setLayoutParams(layoutParams);
				this.listPanel.addView(statusRow);
			}
		}
	}

	/**
	 * Lists every visited town as a tappable row, and a tap loads that town through
	 * gameView.loadLevel at once. When fromBag is true the teleport item at bag position itemIndex
	 * is taken from the member's skillIds and the main menu returns; otherwise the spell path runs
	 * delayedTeleport with returner 1, which charges the TELEPORT MP cost after the blink, so the
	 * town is already loaded while the effect plays.
	 */
	public void showTownMenu(int memberIndex, int itemIndex, boolean fromBag) {

		// Rows from an earlier opening are removed so towns are not listed twice.
		parentVisited.removeAllViews();
		for (int i = 0; i < gameView.visitedTowns.size(); i++) {
			rootVisited.setVisibility(View.VISIBLE);
			this.listHeight = this.screenWidth
					- getResources().getDimension(R.dimen.money_back_row_height)
					- getResources().getDimension(R.dimen.status_action_row_height)
					- ScreenUtils.dpToPx(50, this);
			int strokeWidth = (int) getResources().getDimension(R.dimen.box_stroke);
			// Seven rows share the list height less two strokes and eight teleport top margins;
			// each row also takes that margin above itself.
			int rowHeight = (int) ((this.listHeight - (strokeWidth * 2)
					- (ScreenUtils.dpToPx(getResources().getDimension(R.dimen.teleport_top_margin), this)
							* 8))
					/ 7.0f);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
			TextView townText = new TextView(this);
			// Final copy so each row's listener loads its own town.
			final int townId = gameView.visitedTowns.get(i).intValue();
			// Towns are 1 to 8 without 6; the region names are in that order.
			townText.setText(ScreenUtils.getRegionName(townId < 6 ? townId - 1 : townId - 2));
			townText.setLayoutParams(layoutParams);
			townText.setTextColor(Color.WHITE);
			townText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_orange));
			layoutParams.leftMargin = ScreenUtils.dpToPx(15, this);
			layoutParams.rightMargin = ScreenUtils.dpToPx(15, this);
			layoutParams.topMargin = ScreenUtils.dpToPx(getResources().getDimension(R.dimen.teleport_top_margin),
					this);
			int padding = ScreenUtils.dpToPx(2, this);
			townText.setPadding(padding, padding * 2, padding, padding * 2);
			townText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
			layoutParams.gravity = Gravity.CENTER;
			townText.setGravity(Gravity.CENTER);
			// The listener captures copies of the parameters, so the bag position must still point
			// at the teleport item when the town is tapped.
			final int member = memberIndex;
			final boolean bagItem = fromBag;
			final int slot = itemIndex;
			townText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					gameView.loadLevel(townId);
					if (bagItem) {
						gameView.party.get(member).skillIds.remove(slot);
						showMainMenu();
					} else {
						delayedTeleport(member, 1);
					}
				}
			});
			parentVisited.addView(townText);
		}
		// Item-row taps match none of their branches in TOWN_SELECT, so they do nothing while the
		// towns are shown.
		this.actionMode = GameConstants.MODE_TOWN_SELECT;
		this.descriptionText.setText("Select a town");
	}

	// Flash the spell effect, then revive or heal the target
	public void flashThenAction(final int target, final int mode, final boolean churchRevival, final int revivalCost) {

		// gameView.textRunnable, actionTicks and blinkOn are shared with castItemEffect and delayedTeleport.
		// Each reposts gameView.textRunnable as it stands, so each first drops the one still pending: a
		// second tap during the effect does not start a second chain that acts again.
		handler.removeCallbacks(gameView.textRunnable);
		gameView.textRunnable = new Runnable() {
			@Override
			public void run() {

				boolean nextBlinkOn;
				// Ticks count on the shared actionTicks: the first run is posted at once and each
				// later one 100 ms after the previous, so ticks 1 to 7 blink and the action lands
				// on tick 8, about 700 ms after the tap.
				gameView.actionTicks = gameView.actionTicks + 1;
				// Resetting actionTicks to 0 lets the next effect count from zero.
				if (gameView.actionTicks == 8) {
					gameView.actionTicks = 0;
					castSpellEffect.setVisibility(View.GONE);
					gameView.blinkOn = false;
					// A church revival passes a 0-based party index and the price; the other
					// caller passes a 1-based index to applyRecoveryItem, where 0 means no target.
					if (churchRevival) {
						reviveMember(target, revivalCost);
					} else {
						applyRecoveryItem(target, mode);
					}
				} else {
					// Odd ticks show the effect view and even ticks hide it, giving four flashes
					// before the action.
					if (gameView.actionTicks % 2 == 1) {
						castSpellEffect.setVisibility(View.VISIBLE);
					} else {
						castSpellEffect.setVisibility(View.GONE);
					}
					// blinkOn flips on every tick and is cleared when the chain ends.
					if (gameView.blinkOn) {
						nextBlinkOn = false;
					} else {
						nextBlinkOn = true;
					}
					gameView.blinkOn = nextBlinkOn;
					handler.postDelayed(gameView.textRunnable, 100);
				}
			}
		};
		this.handler.post(gameView.textRunnable);
	}

	/**
	 * Draws one page of at most six rows from the list and wires each row's taps for the active
	 * mode. The first tap on a row highlights it and shows its description; a second tap on the
	 * same row acts on it, opening the usage panel, a buy or sell confirmation, or a spell path.
	 * Choices that need a member wait in actionMode, targetIndex, pendingItem and pendingSlot for
	 * a card tap handled in refreshMemberStatus.
	 */
	public void showItemPage(int pageNumber, List<Integer> page, int memberIndex) {

		// Pages start at multiples of six: page 3 of a 14-id list starts at index 12 and holds 14
		// - 12 = 2 rows, while a page with more than five ids left is capped at six.
		int firstIndex = (pageNumber - 1) * 6;
		int size = page.size() - firstIndex;
		if (size > 5) {
			size = 6;
		}
		// itemViews is replaced so the highlight loops below reset only this page's rows.
		this.itemViews = new LinearLayout[size];
		for (int index = firstIndex; index < firstIndex + size; index++) {
			View itemRow = this.inflater.inflate(R.layout.view_item, null);
			final LinearLayout insidePanel = (LinearLayout) itemRow.findViewById(R.id.inside);
			this.itemViews[index - firstIndex] = insidePanel;
			TextView nameText = (TextView) itemRow.findViewById(R.id.name);
			TextView equipText = (TextView) itemRow.findViewById(R.id.equip);
			ImageView itemIcon = (ImageView) itemRow.findViewById(R.id.item_icon);
			// An id raised by EQUIP_OFFSET is the equipped form of an item; taking the id modulo
			// EQUIP_OFFSET maps both forms to the same text entry.
			final int itemId = page.get(index).intValue();
			String itemDescription = "";
			nameText.setText(gameView.textData.getName(itemId % ItemConstants.EQUIP_OFFSET));
			if (actionMode == GameConstants.MODE_MAGIC) {
				nameText.setText(gameView.spellTable.getSpellName(itemId));
				itemDescription = gameView.spellTable.getSpellDescription(itemId) + gameView.spellTable.getSpellDamage(itemId)
						+ " points\n" + "MP cost: " + gameView.spellTable.getSpellCost(itemId);
				itemIcon.setVisibility(View.INVISIBLE);
				equipText.setVisibility(View.INVISIBLE);
			} else {
				itemDescription = gameView.textData.getDescription(itemId % ItemConstants.EQUIP_OFFSET);
				// The icon index is parsed from the item's note text, so a note that is not a
				// number throws NumberFormatException.
				itemIcon.setImageDrawable(ItemIcons.getItemIcon(
						Integer.parseInt(gameView.textData.getNote(itemId % ItemConstants.EQUIP_OFFSET)),
						getResources()));
			}
			if (actionMode == GameConstants.MODE_SHOP_BUY || actionMode == GameConstants.MODE_SHOP_SELL) {
				// Shop rows show the price from getCount; sell rows show half of it with integer
				// division, so a 75G item sells for 37G, and an id above EQUIPPED_ID_OFFSET gets
				// an "E" prefix.
				String priceText = gameView.textData.getCount(itemId % GameConstants.EQUIPPED_ID_OFFSET) + "G";
				if (actionMode == GameConstants.MODE_SHOP_SELL) {
					priceText = (gameView.textData.getCount(itemId % GameConstants.EQUIPPED_ID_OFFSET) / 2) + "G";
				}
				if (itemId > GameConstants.EQUIPPED_ID_OFFSET) {
					priceText = "E  " + priceText;
				}
				equipText.setText(priceText);
			} else {
				EquipmentHelper.showEquippedLabel(itemId, equipText);
			}
			LinearLayout rowRoot = (LinearLayout) itemRow.findViewById(R.id.root);
			// Derived per-row height for the item list card
			int strokeWidth = (int) getResources().getDimension(R.dimen.box_stroke);
			int boxSpace = (int) getResources().getDimension(R.dimen.box_space_2);
			boolean isFirstRow = true;
			int rowHeight = (int) (((this.listHeight - (strokeWidth * 2)) - boxSpace)
					/ ItemConstants.ITEMS_PER_PAGE);
			// Because firstIndex is a multiple of six, index % 6 == 0 picks out the first row of
			// every page, which takes the extra top stroke and space.
			if (index % 6 == 0) {
				rowHeight += strokeWidth + boxSpace;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
			rowRoot.setPadding(0, 0, 0, boxSpace);
			if (index % 6 != 0) {
				isFirstRow = false;
			}
			if (isFirstRow) {
				rowRoot.setPadding(0, strokeWidth + boxSpace, 0, boxSpace);
			}
			rowRoot.setLayoutParams(layoutParams);
			// Final copies for the listener; position indexes the whole list, not the page.
			final int position = index;
			final List<Integer> items = page;
			final int currentPage = pageNumber;
			final String description = itemDescription;
			itemRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Taps are ignored while a sub-choice is open: picking a carrier or answering
					// the equip question after a purchase, the usage panel, picking a transfer
					// target, a buy confirmation, or the sell yes/no panel.
					if (actionMode != GameConstants.MODE_BUY_CARRIER && actionMode != GameConstants.MODE_BUY_EQUIP
							&& actionMode != GameConstants.MODE_ITEM_USAGE
							&& actionMode != GameConstants.MODE_TRANSFER_TARGET
							&& actionMode != GameConstants.MODE_BUY_CONFIRM
							&& (actionMode != GameConstants.MODE_SHOP_SELL || yesNoPanel.getVisibility() != 0)) {
						// selectedSlot holds position + 1, so 0 never matches a row and the first
						// tap on any row always selects it.
						if (position + 1 != selectedSlot) {
							// Outside item and shop modes only magic selection is handled; any
							// other mode ignores the tap.
							if (actionMode != GameConstants.MODE_ITEM && actionMode != GameConstants.MODE_SHOP_BUY
									&& actionMode != GameConstants.MODE_SHOP_SELL) {
								if (actionMode == GameConstants.MODE_MAGIC
										|| actionMode == GameConstants.MODE_SPELL_TARGET) {
									// Selecting a different spell while one waits for a target
									// cancels the wait by returning to MAGIC.
									actionMode = GameConstants.MODE_MAGIC;
									selectedSlot = position + 1;
									menuPanel.setVisibility(View.GONE);
									descriptionText.setVisibility(View.VISIBLE);
									// Every row on the page goes back to orange before the tapped
									// one turns cyan, so one row stays highlighted.
									for (int i = 0; i < itemViews.length; i++) {
										ViewStyles.setBackgroundFromRes(itemViews[i], R.drawable.bg_round_corner_orange,
												MainActivity.this);
										ViewStyles.setDefaultPadding(itemViews[i], MainActivity.this);
									}
									ViewStyles.setBackgroundFromRes(insidePanel, R.drawable.bg_round_corner_cyan,
											MainActivity.this);
									ViewStyles.setDefaultPadding(insidePanel, MainActivity.this);
									descriptionText.setText(description);
									descriptionText.setText(description);
									return;
								}
								return;
							}
							selectedSlot = position + 1;
							menuPanel.setVisibility(View.GONE);
							descriptionText.setVisibility(View.VISIBLE);
							for (int i = 0; i < itemViews.length; i++) {
								ViewStyles.setBackgroundFromRes(itemViews[i], R.drawable.bg_round_corner_orange,
										MainActivity.this);
								ViewStyles.setDefaultPadding(itemViews[i], MainActivity.this);
							}
							ViewStyles.setBackgroundFromRes(insidePanel, R.drawable.bg_round_corner_cyan,
									MainActivity.this);
							ViewStyles.setDefaultPadding(insidePanel, MainActivity.this);
							descriptionText.setText(description);
							if (itemId > 100) {
								EquipmentHelper.updateEquipPreview(true, itemId, gameView, memberStatusViews);
								return;
							} else {
								EquipmentHelper.updateEquipPreview(false, itemId, gameView, memberStatusViews);
								return;
							}
						} else if (actionMode == GameConstants.MODE_ITEM) {
							// Opening the usage panel switches to ITEM_USAGE, which blocks further
							// row taps and paging until an option resets the mode.
							usagePanel.setVisibility(View.VISIBLE);
							actionMode = GameConstants.MODE_ITEM_USAGE;
							TextView equipView = (TextView) usagePanel.findViewById(R.id.equip);
							TextView useView = (TextView) usagePanel.findViewById(R.id.use);
							TextView transferView = (TextView) usagePanel.findViewById(R.id.transfer);
							TextView discardView = (TextView) usagePanel.findViewById(R.id.discard);
							ViewStyles.setBackgroundOnFour(equipView, useView, transferView, discardView,
									R.drawable.bg_round_corner_orange, MainActivity.this);
							// The equip button greys out when the item's category text does not
							// contain the member's classId as a substring; a category of "135"
							// would allow classes 1, 3 and 5.
							if (gameView.textData.getCategory(itemId % ItemConstants.EQUIP_OFFSET)
									.indexOf("" + gameView.party.get(memberIndex).profile.classId) == -1) {
								ViewStyles.setBackgroundFromRes(equipView, R.drawable.bg_round_corner_grey,
										MainActivity.this);
							}
							// A plain id offers Equip and an already offset id offers Unequip.
							if (itemId < ItemConstants.EQUIP_OFFSET) {
								equipView.setText("Equip");
							} else {
								equipView.setText("Unequip");
							}
							equipView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// The class test is repeated because the grey style alone does
									// not stop the tap.
									if (gameView.textData.getCategory(itemId % ItemConstants.EQUIP_OFFSET)
											.indexOf("" + gameView.party.get(memberIndex).profile.classId) != -1) {
										int toggledId;
										// toggledId flips between the two forms: a plain id gains
										// EQUIP_OFFSET and an equipped one loses it.
										if (itemId > ItemConstants.EQUIP_OFFSET) {
											toggledId = itemId - ItemConstants.EQUIP_OFFSET;
										} else {
											toggledId = itemId + ItemConstants.EQUIP_OFFSET;
										}
										actionMode = GameConstants.MODE_ITEM;
										EquipmentHelper.equipItem(MainActivity.this, gameView, toggledId, memberIndex,
												items, position, currentPage, GameConstants.EQUIP_FROM_BAG,
												actionMode);
										EquipmentHelper.updateEquipPreview(true, toggledId, gameView,
												memberStatusViews);
										usagePanel.setVisibility(View.GONE);
									}
								}
							});
							useView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// The use type text decides the path: a value equal to
									// MODE_ITEM_TARGET parks the item and waits for a card tap,
									// which calls applyItemResult with a 1-based index; the
									// teleport item opens the town list with fromBag true;
									// anything else goes to applyItemResult with target 0, which
									// reports "Nothing Happens".
									if (Integer.parseInt(gameView.textData.getUseType(itemId))
											== GameConstants.MODE_ITEM_TARGET) {
										targetIndex = memberIndex;
										pendingSlot = position;
										actionMode = GameConstants.MODE_ITEM_TARGET;
										descriptionText.setText("Whom to be used to?");
										pendingItem = itemId;
									} else if (itemId == TextCodes.TELEPORT_ITEM) {
										showTownMenu(memberIndex, position, true);
									} else {
										applyItemResult(0, GameConstants.USE_ON_TARGET);
									}
								}
							});
							transferView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// Owner, slot and id are parked; the next card tap in
									// TRANSFER_TARGET moves the item from this member to the
									// tapped one.
									targetIndex = memberIndex;
									pendingSlot = position;
									pendingItem = itemId;
									actionMode = GameConstants.MODE_TRANSFER_TARGET;
									descriptionText.setText("Whom to be transferred to?");
								}
							});
							discardView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									targetIndex = memberIndex;
									pendingSlot = position;
									pendingItem = itemId;
									usagePanel.setVisibility(View.GONE);
									yesNoPanel.setVisibility(View.VISIBLE);
									descriptionText.setText("Do you want to discard this item?");
									descriptionText.setVisibility(View.VISIBLE);
									menuPanel.setVisibility(View.GONE);
									TextView yesView = (TextView) yesNoPanel.findViewById(R.id.yes);
									TextView noView = (TextView) yesNoPanel.findViewById(R.id.no);
									yesView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											// An item for which isActive is false stays in the
											// bag, and the yes/no panel remains open.
											if (!gameView.textData.isActive(itemId)) {
												descriptionText.setVisibility(View.VISIBLE);
												descriptionText.setText("You can't discard this item");
												return;
											}
											// A null receiver with ITEM_MOVE_REMOVE drops the item
											// from the owner's bag.
											EquipmentHelper.moveItemToBag(gameView.party.get(targetIndex), null,
													pendingItem, gameView.textData, pendingSlot, descriptionText,
													MainActivity.this, GameConstants.ITEM_MOVE_REMOVE);
											// The mode goes back to ITEM before the card click
											// below; in ITEM mode that click sets targetIndex and
											// calls refreshPartyView, redrawing the shortened
											// list.
											actionMode = GameConstants.MODE_ITEM;
											yesNoPanel.setVisibility(View.GONE);
											memberStatusViews[memberIndex].performClick();
											descriptionText.setVisibility(View.GONE);
											menuPanel.setVisibility(View.VISIBLE);
										}
									});
									noView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											yesNoPanel.setVisibility(View.GONE);
											actionMode = GameConstants.MODE_ITEM;
											descriptionText.setText("");
											descriptionText.setVisibility(View.GONE);
											menuPanel.setVisibility(View.VISIBLE);
										}
									});
								}
							});
						} else if (actionMode == GameConstants.MODE_SHOP_BUY) {
							// Gold is checked before the confirmation; the money itself is taken
							// only when a carrier card is tapped in BUY_CARRIER mode.
							if (gameView.partyGold < gameView.textData.getCount(itemId)) {
								descriptionText.setText(Messages.getSystemText(Messages.noMoneyText));
								return;
							}
							// BUY_CONFIRM blocks row taps and paging until Buy or No is tapped.
							actionMode = GameConstants.MODE_BUY_CONFIRM;
							yesNoPanel.setVisibility(View.VISIBLE);
							TextView yesView = (TextView) yesNoPanel.findViewById(R.id.yes);
							TextView noView = (TextView) yesNoPanel.findViewById(R.id.no);
							yesView.setText("Buy");
							noView.setText("No");
							yesView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {

									// Buy only parks the id; the carrier's card tap adds it to a
									// bag and charges the price.
									pendingItem = itemId;
									actionMode = GameConstants.MODE_BUY_CARRIER;
									yesNoPanel.setVisibility(View.GONE);
									descriptionText.setText("Who will carry this item?");
								}
							});
							noView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {

									yesNoPanel.setVisibility(View.GONE);
									actionMode = GameConstants.MODE_SHOP_BUY;
								}
							});
						} else if (actionMode == GameConstants.MODE_SHOP_SELL) {
							// The sale price is half of getCount for the bag entry at this
							// position, which is the same id as itemId.
							int salePrice = gameView.textData.getCount(
									gameView.party.get(memberIndex).skillIds.get(position).intValue()) / 2;
							descriptionText.setText("Sell this item for " + salePrice + "G?");
							yesNoPanel.setVisibility(View.VISIBLE);
							TextView yesView = (TextView) yesNoPanel.findViewById(R.id.yes);
							TextView noView = (TextView) yesNoPanel.findViewById(R.id.no);
							yesView.setText("Yes");
							noView.setText("No");
							yesView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// An item for which isActive is false cannot be sold; the
									// panel closes with nothing changed.
									if (!gameView.textData.isActive(itemId)) {
										descriptionText.setVisibility(View.VISIBLE);
										descriptionText.setText("You can't sell this item");
										yesNoPanel.setVisibility(View.GONE);
										return;
									}
									pendingItem = itemId;
									targetIndex = memberIndex;
									pendingSlot = position;
									// The item leaves the seller's bag before payment, and
									// pendingItem still holds its id for the price below.
									EquipmentHelper.moveItemToBag(gameView.party.get(targetIndex), null, pendingItem,
											gameView.textData, pendingSlot, descriptionText, MainActivity.this,
											GameConstants.ITEM_MOVE_REMOVE);
									// The yes/no panel must be hidden before the card click below:
									// the card listener ignores taps in SHOP_SELL while that panel
									// is visible, and once through it sets targetIndex and redraws
									// the sell list.
									yesNoPanel.setVisibility(View.GONE);
									descriptionText.setText(Messages.getSystemText(Messages.thanksSellText));
									actionMode = GameConstants.MODE_SHOP_SELL;
									selectedSlot = 0;
									// Payment adds half the price with integer division, e.g. 37G
									// for a 75G item.
									setMoney(gameView.partyGold
											+ gameView.textData.getCount(pendingItem) / 2);
									memberStatusViews[memberIndex].performClick();
								}
							});
							noView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									yesNoPanel.setVisibility(View.GONE);
									descriptionText.setText("");
								}
							});
						} else if (actionMode == GameConstants.MODE_MAGIC) {
							// The caster needs at least the spell's MP cost before any target is
							// chosen; the cost itself is charged only when the spell lands.
							if (gameView.party.get(memberIndex).profile.mp < gameView.spellTable.getSpellCost(itemId)) {
								descriptionText.setText("Not enough MP!");
							} else if (itemId != SpellColumns.HEAL && itemId != SpellColumns.HEAL_MORE
									&& itemId != SpellColumns.HEAL_FULL) {
								// Teleport and Escape test whether the tile at mapData[0][0] marks
								// a dungeon: Teleport works only outside one, Escape only inside,
								// where delayedTeleport with returner 2 reloads the stage after
								// the blink.
								if (itemId == SpellColumns.TELEPORT) {
									if (MapTypes.isDungeon(gameView.mapData[0][0])) {
										descriptionText.setText("You're in a dungeon. Teleport failed");
									} else {
										showTownMenu(memberIndex, position, false);
									}
								} else if (itemId == SpellColumns.ESCAPE) {
									if (MapTypes.isDungeon(gameView.mapData[0][0])) {
										delayedTeleport(memberIndex, 2);
									} else {
										descriptionText.setText("You're not in a dungeon");
									}
								} else if (itemId == SpellColumns.REVIVE) {
									// Revive waits for a card tap in SPELL_TARGET, like the
									// single-target heals below.
									targetIndex = memberIndex;
									pendingSlot = position;
									actionMode = GameConstants.MODE_SPELL_TARGET;
									descriptionText.setText("Whom to be cast to?");
									pendingItem = itemId;
								} else if (itemId == SpellColumns.HEAL_ALL) {
									// Party-wide spells start the blink at once; castItemEffect
									// applies the effect and charges the MP on its last tick.
									castItemEffect(memberIndex, itemId);
								} else if (itemId == SpellColumns.RESTORE_ALL) {
									castItemEffect(memberIndex, itemId);
								} else if (itemId == SpellColumns.REVIVE_ALL) {
									castItemEffect(memberIndex, itemId);
								}
							} else {
								// Single-target heals wait for a card tap; the card listener
								// checks the caster's MP again before flashThenAction.
								targetIndex = memberIndex;
								pendingSlot = position;
								actionMode = GameConstants.MODE_SPELL_TARGET;
								descriptionText.setText("Whom to be cast to?");
								pendingItem = itemId;
							}
						}
						return;
					}
					return;
				}
			});
			this.listPanel.addView(itemRow);
		}
	}

	/**
	 * Default card look, which styleMemberPanels uses for members whose HP is high enough.
	 */
	public void styleBlackPanel(LinearLayout container) {

		container.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_round_corner_black_whtie_stroke));
		ViewStyles.setBoxPadding(container, getResources());
	}

	/**
	 * Every card is set black first and then styleMemberPanels recolors by HP, so only members low
	 * on HP end up red; the array must hold at least one panel per party member.
	 */
	public void styleBlackPanels(LinearLayout[] panels) {

		for (int i = 0; i < panels.length; i++) {
			panels[i].setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_round_corner_black_whtie_stroke));
			ViewStyles.setBoxPadding(panels[i], getResources());
		}
		styleMemberPanels(panels);
	}

	/**
	 * Turns one touch event on the d-pad into GameView movement state and returns whether the
	 * gesture is consumed. Direction 0 means the touch fell outside the four buttons.
	 */
	public boolean handleDirectionTouch(int direction, MotionEvent motionEvent) {

		resetDirectionButtons();
		// The pressed art is drawn for every event, including ACTION_UP, which then resets it
		// again below.
		showButtonHit(direction);
		touchAction = motionEvent.getAction();
		// A new press only counts while GameView is idle; a press outside the buttons is still
		// consumed, so later move events of the same gesture arrive and can slide onto a button.
		if (touchAction == MotionEvent.ACTION_DOWN && gameView.isIdle()) {
			if (direction == 0) {
				return true;
			}
			gameView.paused = false;
			// Returning false on ACTION_DOWN tells Android not to send the rest of this gesture to
			// the listener, so no movement starts during a fade.
			if (gameView.fading) {
				return false;
			}
			gameView.nextState = ViewStateHelper.resolveAction(direction, dialogueBox, gameView.nextState,
					gameView);
		} else if (touchAction == MotionEvent.ACTION_MOVE) {
			// Sliding onto another button turns the walk: nextState changes only when the new
			// direction differs from the facing direction.
			gameView.dragX = motionEvent.getX();
			gameView.dragY = motionEvent.getY();
			if (direction == 0) {
				return true;
			}
			if (gameView.facing != direction) {
				gameView.nextState = direction;
			}
		} else if (touchAction == MotionEvent.ACTION_UP) {
			resetDirectionButtons();
			gameView.releaseX = motionEvent.getX();
			gameView.releaseY = motionEvent.getY();
			// Releasing while idle removes a pending moveRunnable; releasing mid-step sets paused
			// instead.
			if (gameView.isIdle()) {
				gameView.handler.removeCallbacks(gameView.moveRunnable);
			} else {
				gameView.paused = true;
			}
		}

		gameView.invalidate();
		return true;
	}

	/**
	 * Returns true when a random encounter should start on this step. exitMode turns encounters
	 * off entirely, and room types 1 to 8 as well as 21, 22, 23 and 26 never roll. Every other
	 * room type draws one in rate, where rate is ENCOUNTER_BASE_RATE plus the decaying
	 * ENCOUNTER_BONUS, and the battle starts only if autoAdvance is also true.
	 */
	public boolean rollEncounter(int roomType, Random random, boolean autoAdvance, int floorLevel, int playerX, int playerY,
			boolean atExit) {

		int rate;
		if (this.exitMode) {
			return false;
		}
		if (roomType <= 0 || roomType > 8) {
			if (!(roomType == 21 || roomType == 22 || roomType == 23 || roomType == 26)) {
				// The bonus is static state in GameConstants and shrinks by ENCOUNTER_BONUS_DECAY
				// on every roll, floored at 0; with a base of 20, a bonus of 10 and a decay of 2,
				// successive rolls use bounds 30, 28, 26 and so on down to 20. rate must stay
				// positive or nextInt throws IllegalArgumentException.
				rate = GameConstants.ENCOUNTER_BASE_RATE + GameConstants.ENCOUNTER_BONUS;
				GameConstants.ENCOUNTER_BONUS -= GameConstants.ENCOUNTER_BONUS_DECAY;
				if (GameConstants.ENCOUNTER_BONUS < 0) {
					GameConstants.ENCOUNTER_BONUS = 0;
				}
				// With randomBlocked the bound is 1, so the draw is always 0 and the only gate
				// left is autoAdvance.
				int roll = random.nextInt(!this.randomBlocked ? rate : 1);
				// The bonus has already decayed even when autoAdvance is false and the draw is
				// discarded.
				if (!autoAdvance || roll != 0) {
					return false;
				}
				return true;
			}
			return false;
		}
		return false;
	}

	public void setMoney(int money) {

		// This keeps both money labels in step with partyGold, so money changes should go
		// through here.
		gameView.partyGold = money;
		moneyText.setText(money + "G");
		moneyOnControlPanel.setText(money + "G");
	}

	/**
	 * Completes a paid church revival after the blink in flashThenAction. member is a 0-based
	 * party index, and both HP and MP return to their maximums.
	 */
	public void reviveMember(int member, int cost) {

		gameView.party.get(member).profile.hp = gameView.party.get(member).profile.maxHp;
		gameView.party.get(member).profile.mp = gameView.party.get(member).profile.maxMp;
		// Money is not floored here. The church tap has already refused revival when partyGold
		// is below the cost.
		gameView.partyGold -= cost;
		setMoney(gameView.partyGold);
		// The cards are rebuilt before styleBlackPanels so the styling applies to the new
		// memberStatusViews array.
		refreshMemberStatus();
		styleBlackPanels(memberStatusViews);
		menuPanel.setVisibility(View.GONE);
		// Back in CHURCH mode another dead member can be tapped, and the bishop's yes/no panel
		// closes.
		actionMode = GameConstants.MODE_CHURCH;
		yesNoBishop.setVisibility(View.GONE);
		descriptionText.setText("You friend " + gameView.party.get(member).profile.name
				+ " has come back!\nWould you like to wake someone else?");
	}

	/**
	 * Builds a random encounter for the current terrain and hands it to prepareEncounter.
	 * terrainCode chooses a monster family from difficulty, position and extra; one monster is
	 * always drawn from it, and more are added while a size budget lasts.
	 */
	public void generateBattle(int difficulty, Random random, boolean force, int floorLevel,
			int playerX, int playerY, boolean extra) {

		monsterTable = new MonsterTable(getResources(), this.screenHeight / 15.0f, this);
		encounterData = new SlotCollection();
		int terrainFamily = monsterTable.terrainCode(difficulty, playerX, playerY, extra);
		int monsterCount = monsterTable.getMonsterCount(terrainFamily);
		// getMonsterCount must be positive for this terrain family, or nextInt throws before any
		// monster is built.
		int monsterId = this.monsterTable.getMonsterId(terrainFamily, random.nextInt(monsterCount));
		this.currentEntry = new SlotCollection.SlotEntry();
		this.currentEntry.groupId = monsterId;
		this.currentEntry.hp = this.monsterTable.getHealth(monsterId);
		this.currentEntry.mp = this.monsterTable.getMp(monsterId);
		this.currentEntry.name = this.monsterTable.getName(monsterId);
		this.currentEntry.speed = this.monsterTable.getSpeed(monsterId);
		this.encounterData.entries.add(this.currentEntry);
		// The budget starts at 14 minus the first monster's scale minus 1, and each extra monster
		// costs its own scale plus 1.
		float scale = 14.0f - this.monsterTable.getScale(monsterId) - 1.0f;
		int slotCount = 1;
		// random.nextInt(1) always returns 0, so every pass adds a monster, and slotCount rises by
		// two per pass; with maxRepeat 5 it goes 1, 3, 5, 7, allowing at most three extra
		// monsters.
		while (scale > 0.0f && slotCount <= this.maxRepeat) {
			slotCount++;
			if (random.nextInt(1) == 0) {
				int extraMonsterId = this.monsterTable.getMonsterId(terrainFamily,
						random.nextInt(this.monsterTable.getMonsterCount(terrainFamily)));
				slotCount++;
				SlotCollection.SlotEntry slotEntry = new SlotCollection.SlotEntry();
				this.currentEntry = slotEntry;
				slotEntry.groupId = extraMonsterId;
				this.currentEntry.hp = this.monsterTable.getHealth(extraMonsterId);
				this.currentEntry.mp = this.monsterTable.getMp(extraMonsterId);
				this.currentEntry.name = this.monsterTable.getName(extraMonsterId);
				this.currentEntry.speed = this.monsterTable.getSpeed(extraMonsterId);
				this.encounterData.entries.add(this.currentEntry);
				// An extra that drives the budget below zero is removed again and the loop ends; a
				// budget of exactly 0 keeps it and also ends the loop. With every monster at scale
				// 4: 14 - 4 - 1 = 9, then 9 - 5 = 4, then 4 - 5 = -1, so the third is dropped and
				// two remain.
				scale = scale - this.monsterTable.getScale(extraMonsterId) - 1.0f;
				if (scale < 0.0f) {
					this.encounterData.entries.remove(this.encounterData.entries.size() - 1);
				}
			}
		}
		prepareEncounter();
	}

	// Highlighted card for the selected member
	public void styleOrangePanel(LinearLayout container) {

		container.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_round_corner_orange_whtie_stroke));
		ViewStyles.setBoxPadding(container, getResources());
	}

	/**
	 * Redraws the panel for the member at targetIndex in the current actionMode: cards are
	 * restyled by HP, HP and MP rows reappear, the chosen card turns orange and the list restarts
	 * at page 1. targetIndex and actionMode must be set before the call.
	 */
	public void refreshPartyView(boolean showDescription) {

		styleBlackPanels(memberStatusViews);
		resetMemberPanels();
		if (showDescription) {
			descriptionText.setVisibility(View.VISIBLE);
		} else {
			descriptionText.setVisibility(View.GONE);
		}
		menuPanel.setVisibility(View.VISIBLE);
		styleOrangePanel(memberStatusViews[targetIndex]);
		showItemMenu(targetIndex, actionMode, 1, 0);
	}

	// Shows red cards when HP dropped too much
	public void styleMemberPanels(LinearLayout[] panels) {

		for (int i = 0; i < gameView.party.size(); i++) {
			int hp = gameView.party.get(i).profile.hp;
			// A card turns red at 0 HP or when maxHp / hp, in integer division, exceeds 5. With
			// maxHp 100, hp 17 gives 5 and stays black, while hp 16 gives 6 and turns red.
			if (hp != 0 && (hp <= 0 || gameView.party.get(i).profile.maxHp / hp <= 5)) {
				styleBlackPanel(panels[i]);
			} else {
				styleRedPanel(panels[i]);
			}
		}
	}

	/**
	 * Builds an encounter holding only the given monster id, with no random extras, and groups and
	 * labels it through prepareEncounter the same way as generateBattle.
	 */
	public void buildEncounterEntry(int monsterId) {

		this.monsterTable = new MonsterTable(getResources(), this.screenHeight / 15.0f, this);
		this.encounterData = new SlotCollection();
		this.currentEntry = new SlotCollection.SlotEntry();
		this.currentEntry.groupId = monsterId;
		this.currentEntry.hp = this.monsterTable.getHealth(monsterId);
		this.currentEntry.mp = this.monsterTable.getMp(monsterId);
		this.currentEntry.name = this.monsterTable.getName(monsterId);
		this.currentEntry.speed = this.monsterTable.getSpeed(monsterId);
		this.encounterData.entries.add(this.currentEntry);
		float scale = 14.0f - this.monsterTable.getScale(monsterId) - 1.0f;
		prepareEncounter();
	}

	/**
	 * Plays the same 8-tick blink as flashThenAction and then applies a party-wide spell:
	 * REVIVE_ALL, HEAL_ALL or RESTORE_ALL.
	 */
	public void castItemEffect(final int target, final int item) {

		handler.removeCallbacks(gameView.textRunnable);
		gameView.textRunnable = new Runnable() {
			@Override
			public void run() {

				boolean nextBlinkOn;
				gameView.actionTicks = gameView.actionTicks + 1;
				if (gameView.actionTicks == 8) {
					gameView.actionTicks = 0;
					castSpellEffect.setVisibility(View.GONE);
					gameView.blinkOn = false;
					String recoveryMessage = "";
					// Only members at or below 0 HP revive, to full HP; their MP is not restored.
					if (item == SpellColumns.REVIVE_ALL) {
						for (int i = 0; i < gameView.party.size(); i++) {
							if (gameView.party.get(i).profile.hp <= 0) {
								gameView.party.get(i).profile.hp = gameView.party.get(i).profile.maxHp;
								recoveryMessage = recoveryMessage + gameView.party.get(i).profile.name + " rebirths!"
										+ "\n";
							}
						}
						// An empty message means nobody was down.
						if (recoveryMessage.length() == 0) {
							recoveryMessage = "Nothing happens";
						}
					} else if (item == SpellColumns.HEAL_ALL) {
						// Each living member gets scaleDamage of the spell's listed damage, capped
						// at maxHp; members at or below 0 HP are skipped.
						for (int i = 0; i < gameView.party.size(); i++) {
							if (gameView.party.get(i).profile.hp > 0) {
								int scaled = BattleController
										.scaleDamage(
												gameView.spellTable.getSpellDamage(SpellColumns.HEAL_ALL));
								gameView.party.get(i).profile.hp += scaled;
								if (gameView.party.get(i).profile.hp > gameView.party.get(i).profile.maxHp) {
									gameView.party.get(i).profile.hp = gameView.party.get(i).profile.maxHp;
								}
								recoveryMessage = recoveryMessage + gameView.party.get(i).profile.name + " recovers "
										+ scaled + " points!" + "\n";
							}
						}
					} else if (item == SpellColumns.RESTORE_ALL) {
						// Living members return to full HP while their MP stays as it is; the
						// message is the same whether or not anyone was hurt.
						for (int i = 0; i < gameView.party.size(); i++) {
							if (gameView.party.get(i).profile.hp > 0) {
								gameView.party.get(i).profile.hp = gameView.party.get(i).profile.maxHp;
							}
						}
						recoveryMessage = "All members fully recover!";
					}
					// MP is taken from targetIndex as it stands before target is stored below, and
					// it is taken even when REVIVE_ALL found nobody to revive.
					gameView.party.get(targetIndex).profile.mp = gameView.party.get(targetIndex).profile.mp
							- gameView.spellTable.getSpellCost(item);
					descriptionText.setText(recoveryMessage);
					targetIndex = target;
					pendingSlot = android.R.attr.order;
					pendingItem = item;
					refreshMemberStatus();

				} else {
					if (gameView.actionTicks % 2 == 1) {
						castSpellEffect.setVisibility(View.VISIBLE);
					} else {
						castSpellEffect.setVisibility(View.GONE);
					}
					if (gameView.blinkOn) {
						nextBlinkOn = false;
					} else {
						nextBlinkOn = true;
					}
					gameView.blinkOn = nextBlinkOn;
					handler.postDelayed(gameView.textRunnable, 100);
				}
			}
		};
		this.handler.post(gameView.textRunnable);
	}

	// Danger-state red card (low HP) for roster UI
	public void styleRedPanel(LinearLayout container) {

		container.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_red_whtie_stroke));
		ViewStyles.setBoxPadding(container, getResources());
	}

	/**
	 * Applies a bag item to the 1-based member target, while the owner at targetIndex loses bag
	 * slot pendingSlot; target 0 means the item has no member effect. HEAL_ITEM adds 30 HP up to
	 * maxHp, so 85 of 100 becomes 100, and FULL_RESTORE_ITEM fills HP and MP. Any other
	 * pendingItem with a nonzero target changes nothing here.
	 */
	public void applyItemResult(int target, int mode) {

		if (target == 0) {
			descriptionText.setText("Nothing Happens");
			usagePanel.setVisibility(View.GONE);
			actionMode = GameConstants.MODE_ITEM;
		} else if (TextCodes.HEAL_ITEM == pendingItem) {
			if (mode == GameConstants.USE_ON_TARGET) {
				GameSave save = gameView.party.get(target - 1);
				save.profile.hp += 30;
				if (save.profile.hp > save.profile.maxHp) {
					save.profile.hp = save.profile.maxHp;
				}
				// The owner loses the item, which need not be the member it was used on.
				gameView.party.get(targetIndex).skillIds.remove(pendingSlot);
				refreshMemberStatus();
				// The mode goes to ITEM before the card click below; left in ITEM_TARGET, that
				// click would apply the item again, this time to the owner.
				actionMode = GameConstants.MODE_ITEM;
				usagePanel.setVisibility(View.GONE);
				memberStatusViews[targetIndex].performClick();
			} else if (mode == GameConstants.USE_IN_BATTLE) {

			}
		} else if (TextCodes.FULL_RESTORE_ITEM == pendingItem) {
			if (mode == GameConstants.USE_ON_TARGET) {
				GameSave save = gameView.party.get(target - 1);
				save.profile.hp = save.profile.maxHp;
				save.profile.mp = save.profile.maxMp;
				gameView.party.get(targetIndex).skillIds.remove(pendingSlot);
				refreshMemberStatus();
				actionMode = GameConstants.MODE_ITEM;
				usagePanel.setVisibility(View.GONE);
				memberStatusViews[targetIndex].performClick();
			} else if (mode == GameConstants.USE_IN_BATTLE) {

			}
		}
	}

	/**
	 * Plays the 8-tick blink and then calls finishTeleport; returner 1 is the Teleport spell after
	 * a town was picked and 2 is Escape from a dungeon.
	 */
	public void delayedTeleport(final int memberIndex, final int returner) {

		handler.removeCallbacks(gameView.textRunnable);
		gameView.textRunnable = new Runnable() {
			@Override
			public void run() {

				boolean nextBlinkOn;
				gameView.actionTicks = gameView.actionTicks + 1;
				if (gameView.actionTicks == 8) {
					castSpellEffect.setVisibility(View.GONE);
					gameView.blinkOn = false;
					gameView.actionTicks = 0;
					finishTeleport(memberIndex, returner);

				} else {
					if (gameView.actionTicks % 2 == 1) {
						castSpellEffect.setVisibility(View.VISIBLE);
					} else {
						castSpellEffect.setVisibility(View.GONE);
					}
					if (gameView.blinkOn) {
						nextBlinkOn = false;
					} else {
						nextBlinkOn = true;
					}
					gameView.blinkOn = nextBlinkOn;
					handler.postDelayed(gameView.textRunnable, 100);
				}
			}
		};
		this.handler.post(gameView.textRunnable);
	}

	/**
	 * Charges the spell's MP to memberIndex and returns to the main menu. For returner 1 the town
	 * was already loaded when it was tapped in showTownMenu, so only the cost is taken; any other
	 * value reloads the stage named by the tile at mapData[0][0] and charges the Escape cost.
	 */
	public void finishTeleport(int memberIndex, int returner) {

		if (returner == 1) {
			gameView.party.get(memberIndex).profile.mp = gameView.party.get(memberIndex).profile.mp
					- gameView.spellTable.getSpellCost(SpellColumns.TELEPORT);
			refreshMemberStatus();
			showMainMenu();
			return;
		}
		gameView.loadStage(gameView.mapData[0][0]);
		gameView.party.get(memberIndex).profile.mp = gameView.party.get(memberIndex).profile.mp
				- gameView.spellTable.getSpellCost(SpellColumns.ESCAPE);
		refreshMemberStatus();
		showMainMenu();

	}

	/**
	 * Applies a single-target spell once flashThenAction's blink ends; target is 1-based and 0
	 * means no target. Heal spells add scaleDamage of the spell's damage up to maxHp, and Revive
	 * works only on a member at or below 0 HP. The caster at targetIndex pays only when the spell
	 * takes effect, and actionMode stays SPELL_TARGET, so another card tap casts the same spell
	 * again.
	 */
	public void applyRecoveryItem(int target, int mode) {

		if (target == 0) {
			descriptionText.setText("Nothing Happens");
			usagePanel.setVisibility(View.GONE);
			actionMode = GameConstants.MODE_MAGIC;
			return;
		}
		if (pendingItem == SpellColumns.HEAL || pendingItem == SpellColumns.HEAL_MORE
				|| pendingItem == SpellColumns.HEAL_FULL) {
			if (mode == GameConstants.USE_ON_TARGET) {

				GameSave save = gameView.party.get(target - 1);
				int scaled = BattleController
						.scaleDamage(gameView.spellTable.getSpellDamage(pendingItem));
				save.profile.hp += scaled;
				if (save.profile.hp > save.profile.maxHp) {
					save.profile.hp = save.profile.maxHp;
				}
				gameView.party.get(targetIndex).profile.mp = gameView.party.get(targetIndex).profile.mp
						- gameView.spellTable.getSpellCost(pendingItem);
				refreshMemberStatus();
				// HEAL_FULL reports a full recovery whatever amount scaleDamage returned.
				if (pendingItem == SpellColumns.HEAL_FULL) {
					descriptionText.setText(gameView.party.get(target - 1).profile.name + " fully recovers!");
				} else {
					descriptionText.setText(gameView.party.get(target - 1).profile.name + " recovers "
							+ scaled + " points!");
				}
			}
		} else if (pendingItem == SpellColumns.REVIVE && mode == GameConstants.USE_ON_TARGET) {
			GameSave save = gameView.party.get(target - 1);
			// Reviving a living member does nothing: no MP is spent and the message is unchanged.
			if (save.profile.hp <= 0) {
				save.profile.hp = save.profile.maxHp;
				gameView.party.get(targetIndex).profile.mp = gameView.party.get(targetIndex).profile.mp
						- gameView.spellTable.getSpellCost(pendingItem);
				refreshMemberStatus();
				styleMemberPanels(memberStatusViews);
				descriptionText.setText(gameView.party.get(target - 1).profile.name + " rebirths!");
			}
		}
	}

	/**
	 * A single listener on the whole control panel hit-tests raw screen coordinates against the
	 * cached d-pad squares, using the left button's width as both side lengths, and passes the
	 * direction found to handleDirectionTouch.
	 */
	public void setupTouchControls() {

		this.controlPanel.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				int i = 1;
				// While dialogue, an event, an inn, a shop or the ending is active, or pendingFlag
				// is set, i stays 1 and the touch is consumed without moving anything.
				if ((actionMode == GameConstants.MODE_DIALOGUE || actionMode == GameConstants.MODE_EVENT
						|| gameView.pendingFlag || actionMode == GameConstants.MODE_INN
						|| actionMode == GameConstants.MODE_SHOP
						|| gameView.endingPending) == false) {
					float x = motionEvent.getRawX();
					float y = motionEvent.getRawY();
					int width = walkLeft.getWidth();
					// The first test is written in negated form: a point inside the left square
					// sets 1, otherwise right, up and down are tried in turn, and a point outside
					// all four gives 0. With walkLeftX 40, walkLeftY 600 and width 120, a touch at
					// (100, 650) picks left.
					if (!(x >= walkLeftX && x <= (walkLeftX + width))
							|| !(y >= walkLeftY && y <= (walkLeftY + width))) {
						if ((x >= walkRightX && x <= (walkRightX + width))
								&& (y >= walkRightY && y <= (walkRightY + width))) {
							i = 2;
						} else if ((x >= walkUpX && x <= (walkUpX + width))
								&& (y >= walkUpY && y <= (walkUpY + width))) {
							i = 3;
						} else if ((x >= walkDownX && x <= (walkDownX + width))
								&& (y >= walkDownY && y <= (walkDownY + width))) {
							i = 4;
						} else {
							i = 0;
						}
					} else {
						i = 1;
					}
					// The return value follows handleDirectionTouch, which reports false only for
					// a press during a fade.
					i = handleDirectionTouch(i, motionEvent) ? 1 : 0;
				}
				return i != 0;
			}
		});
	}

	/**
	 * Creates a standard banner ad view with adUnitId, requests an ad and adds the view to the
	 * ad_layout container.
	 */
	public void setupAds() {

		this.adView = new com.google.android.gms.ads.AdView(this);
		this.adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		this.adView.setAdUnitId(this.adUnitId);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		((RelativeLayout) findViewById(R.id.ad_layout)).addView(this.adView);
	}

	// Reset all d-pad art to idle state
	public void resetDirectionButtons() {

		this.walkLeft.setImageDrawable(getResources().getDrawable(R.drawable.button_left));
		this.walkRight.setImageDrawable(getResources().getDrawable(R.drawable.button_right));
		this.walkUp.setImageDrawable(getResources().getDrawable(R.drawable.button_up));
		this.walkDown.setImageDrawable(getResources().getDrawable(R.drawable.button_down));
	}

	/**
	 * Returns every row on the current page to the unselected orange look and leaves selectedSlot
	 * as it is; itemViews must already hold a page from showItemPage.
	 */
	public void restyleItemPanels() {

		for (int i = 0; i < this.itemViews.length; i++) {
			ViewStyles.setBackgroundFromRes(this.itemViews[i], R.drawable.bg_round_corner_orange, this);
			ViewStyles.setDefaultPadding(this.itemViews[i], this);
		}
	}

	/**
	 * Puts every card back to showing its HP and MP rows and hides its updated_power label.
	 */
	public void resetMemberPanels() {

		for (int i = 0; i < this.memberStatusViews.length; i++) {
			LinearLayout hpPanel = (LinearLayout) this.memberStatusViews[i].findViewById(R.id.hp_panel);
			LinearLayout mpPanel = (LinearLayout) this.memberStatusViews[i].findViewById(R.id.mp_panel);
			TextView updatedPower = (TextView) this.memberStatusViews[i].findViewById(R.id.updated_power);
			hpPanel.setVisibility(View.VISIBLE);
			mpPanel.setVisibility(View.VISIBLE);
			updatedPower.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for confirmation before leaving: OK dismisses the dialog and finishes this activity,
	 * Cancel only dismisses it.
	 */
	@Override
	public void onBackPressed() {

		new android.support.v7.app.AlertDialog.Builder(this).setTitle(null).setMessage("Return to the main menu?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				dialogInterface.dismiss();
				finish();
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				dialogInterface.dismiss();
			}
		}).show();
	}

	/**
	 * Sets up a full-screen window with no action bar, binds every view, creates the GameView with
	 * the saved-game flag from the intent, wires the menu buttons and computes list heights, then
	 * starts touch handling, the money labels, the GQ2 tracker and the ad banner. The rest of the
	 * class relies on the fields filled here.
	 */
	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// FLAG_FULLSCREEN hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_main);

		screenWidth = ScreenUtils.getScreenHeight(this);
		screenHeight = ScreenUtils.getScreenWidth(this);
		mainView = (RelativeLayout) findViewById(R.id.main_view);
		effectViewParent = (RelativeLayout) findViewById(R.id.effect_view_parent);
		castSpellEffect = findViewById(R.id.cast_spell_effect);
		textBox = (TextView) findViewById(R.id.text_box);
		debugButton = (TextView) findViewById(R.id.debug_button);
		dialogueBox = (TextView) findViewById(R.id.dialogue_box);
		mainRoot = (LinearLayout) findViewById(R.id.main_root);
		// The extra defaults to false when the intent does not carry it, and GameView receives it
		// as is.
		boolean fromSavedGame = getIntent().getBooleanExtra(GameConstants.SAVED_GAME_SOURCE, false);

		// GameView gets the dialogue box and root layout and is added into main_view, where it
		// draws the map.
		gameView = new GameView(this, dialogueBox, fromSavedGame, mainRoot);
		mainView.addView(gameView);
		// This table is replaced each time an encounter is built.
		monsterTable = new MonsterTable(getResources(), screenHeight / 15.0f, this);

		usagePanel = (LinearLayout) findViewById(R.id.usage_panel);
		yesNoPanel = (LinearLayout) findViewById(R.id.yes_no_panel);
		equipPanel = (LinearLayout) findViewById(R.id.equip_panel);
		yesEquip = (TextView) equipPanel.findViewById(R.id.yes_equip);
		noEquip = (TextView) equipPanel.findViewById(R.id.no_equip);
		controlPanel = (LinearLayout) findViewById(R.id.control_panel);
		dialogueRoot = (LinearLayout) findViewById(R.id.dialogue_root);
		yesNoDialogue = (LinearLayout) findViewById(R.id.yes_no_dialogue);
		innLayout = (LinearLayout) findViewById(R.id.inn_layout);
		controlPanelActionAndMenu = (LinearLayout) findViewById(R.id.control_panel_action_and_menu);
		controlLayout = (LinearLayout) findViewById(R.id.control_layout);
		battleDecision = (LinearLayout) findViewById(R.id.battle_decision);
		battleFight = (LinearLayout) findViewById(R.id.battle_fight);
		miscPanel = (LinearLayout) findViewById(R.id.misc_panel);
		layoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
		this.layoutMenu.setVisibility(View.GONE);
		menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
		memberPanel = (LinearLayout) findViewById(R.id.member_panel);
		battleLayout = (LinearLayout) findViewById(R.id.battle_layout);
		this.battleLayout.setVisibility(View.GONE);
		memberBattlePanel = (LinearLayout) findViewById(R.id.member_battle_panel);
		monsterPanelTrans = findViewById(R.id.monster_panel_trans);
		battleScenery = (RelativeLayout) findViewById(R.id.battle_scenery);
		listRoot = (LinearLayout) findViewById(R.id.list_root);
		listPanel = (LinearLayout) findViewById(R.id.list_panel);
		flipPage = (LinearLayout) findViewById(R.id.flip_page);
		battleBackground = (ImageView) findViewById(R.id.battle_background);
		monsterPanel = (LinearLayout) findViewById(R.id.monster_panel);
		monsterList = (LinearLayout) findViewById(R.id.monster_list);
		battleItemList = (LinearLayout) findViewById(R.id.battle_item_list);
		yesNoBishop = (LinearLayout) findViewById(R.id.yes_no_bishop);
		yesBishop = (TextView) findViewById(R.id.yes_bishop);
		noBishop = (TextView) findViewById(R.id.no_bishop);

		shopGreeting = (LinearLayout) findViewById(R.id.shop_greeting);
		parentMiscPanel = (LinearLayout) findViewById(R.id.parent_misc_panel);
		parentVisited = (LinearLayout) findViewById(R.id.parent_visited);
		rootVisited = (ScrollView) findViewById(R.id.root_visited);
		endingScene = (LinearLayout) findViewById(R.id.ending_scene);
		moneyText = (TextView) findViewById(R.id.money);
		moneyOnControlPanel = (TextView) findViewById(R.id.money_on_control_panel);
		buyButton = (TextView) findViewById(R.id.buy);
		sellButton = (TextView) findViewById(R.id.sell);
		noThanksButton = (TextView) findViewById(R.id.no_thanks);
		shopText = (TextView) findViewById(R.id.shop_text);
		innOffer = (TextView) findViewById(R.id.inn_offer);
		innYes = (TextView) findViewById(R.id.inn_yes);
		innNo = (TextView) findViewById(R.id.inn_no);
		formationText = (TextView) findViewById(R.id.formation);
		saveText = (TextView) findViewById(R.id.save);
		loadText = (TextView) findViewById(R.id.load);
		itemButton = (TextView) findViewById(R.id.item);
		magicButton = (TextView) findViewById(R.id.magic);
		statusButton = (TextView) findViewById(R.id.status);
		miscButton = (TextView) findViewById(R.id.misc);
		actionButton = (TextView) findViewById(R.id.action);
		menuButton = (TextView) findViewById(R.id.menu);
		exitButton = (TextView) findViewById(R.id.exit);
		backButton = (ImageView) findViewById(R.id.back);
		walkLeft = (ImageView) findViewById(R.id.walk_left);
		walkUp = (ImageView) findViewById(R.id.walk_up);
		walkRight = (ImageView) findViewById(R.id.walk_right);
		walkDown = (ImageView) findViewById(R.id.walk_down);
		prevButton = (ImageView) findViewById(R.id.prev);
		nextButton = (ImageView) findViewById(R.id.next);
		pageText = (TextView) findViewById(R.id.page);
		descriptionText = (TextView) findViewById(R.id.description);
		// Each MenuClickListener instance shares this activity and the GameView, so menu taps
		// reach the same state.
		itemButton.setOnClickListener(new MenuClickListener(this, gameView));
		magicButton.setOnClickListener(new MenuClickListener(this, gameView));
		statusButton.setOnClickListener(new MenuClickListener(this, gameView));
		miscButton.setOnClickListener(new MenuClickListener(this, gameView));
		actionButton.setOnClickListener(new MenuClickListener(this, gameView));
		// The listener only swaps the pressed and released backgrounds; returning false lets the
		// button's click listener still run.
		actionButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Log.d("ttk", "yes");
				touchAction = motionEvent.getAction();
				if (touchAction == MotionEvent.ACTION_DOWN) {
					actionButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_round_corner_tred_whtie_stroke));
				} else if (touchAction != MotionEvent.ACTION_MOVE && touchAction == MotionEvent.ACTION_UP) {
					actionButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_round_corner_red_whtie_stroke));
				}
				return false;
			}
		});
		menuButton.setOnClickListener(new MenuClickListener(this, gameView));
		exitButton.setOnClickListener(new MenuClickListener(this, gameView));
		backButton.setOnClickListener(new MenuClickListener(this, gameView));
		debugButton.setOnClickListener(new MenuClickListener(this, gameView));

		// The inflater must exist before any list or card builder runs.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		fullListHeight = screenWidth - getResources().getDimension(R.dimen.money_back_row_height)
				- getResources().getDimension(R.dimen.status_action_row_height)
				- ScreenUtils.dpToPx(50, this);
		// Paged lists also lose the prev/next row. fullListHeight keeps that height and is used for
		// member card sizes.
		listHeight = screenWidth - getResources().getDimension(R.dimen.money_back_row_height)
				- getResources().getDimension(R.dimen.status_action_row_height)
				- getResources().getDimension(R.dimen.prev_next_h)
				- ScreenUtils.dpToPx(50, this);

		// Touch handling is wired once the d-pad views are bound, although their screen positions
		// only arrive in onWindowFocusChanged.
		setupTouchControls();
		// Syncs both money labels with the GameView's starting gold.
		setMoney(gameView.partyGold);
		gameTracker = new GQ2();
		gameTracker.initServices();
		setupAds();
		Log.d("loadtime", "4");

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Log.d("onddd2", "");

	}

	/**
	 * Caches the d-pad's on-screen positions, which are known only after layout; it runs on every
	 * gain or loss of focus, so the hit test in setupTouchControls uses the latest positions. One
	 * array is reused, and each pair is copied out before the next call overwrites it.
	 */
	@Override
	public void onWindowFocusChanged(boolean focused) {

		int[] location = new int[2];

		this.walkLeft.getLocationOnScreen(location);
		this.walkLeftX = location[0];
		this.walkLeftY = location[1];
		this.walkRight.getLocationOnScreen(location);
		this.walkRightX = location[0];
		this.walkRightY = location[1];
		this.walkUp.getLocationOnScreen(location);
		this.walkUpX = location[0];
		this.walkUpY = location[1];
		this.walkDown.getLocationOnScreen(location);
		this.walkDownX = location[0];
		this.walkDownY = location[1];
	}

	/**
	 * Returns the side panel to the top level: menu buttons reset, no member or row selected,
	 * cards restyled by HP, sub-panels and lists hidden and actionMode 0, where card taps do
	 * nothing. memberStatusViews must already be built by refreshMemberStatus.
	 */
	public void showMainMenu() {

		resetMenuButtons();
		this.targetIndex = 0;
		this.selectedSlot = 0;
		styleBlackPanels(this.memberStatusViews);
		resetMemberPanels();
		this.menuPanel.setVisibility(View.VISIBLE);
		this.controlPanel.setVisibility(View.VISIBLE);
		this.shopGreeting.setVisibility(View.INVISIBLE);
		this.backButton.setVisibility(View.VISIBLE);
		this.listRoot.setVisibility(View.GONE);
		this.layoutMenu.setVisibility(View.GONE);
		this.descriptionText.setVisibility(View.GONE);
		this.usagePanel.setVisibility(View.GONE);
		this.innLayout.setVisibility(View.GONE);
		this.parentMiscPanel.setVisibility(View.GONE);
		this.rootVisited.setVisibility(View.GONE);
		this.actionMode = 0;
	}

	/**
	 * Gives the four menu buttons their unselected cyan look and closes the misc panel.
	 */
	public void resetMenuButtons() {

		this.itemButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_cyan));
		this.magicButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_cyan));
		this.statusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_cyan));
		this.miscButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_cyan));

		this.parentMiscPanel.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds one card per party member from scratch and replaces memberStatusViews, so it must
	 * run again after the party changes. Each card's tap is the second step of most flows: church
	 * revival, item or spell targets, transfers, choosing a carrier for a purchase, shop sell,
	 * formation swaps, and otherwise choosing whose list to show.
	 */
	public void refreshMemberStatus() {

		memberPanel.removeAllViews();
		memberStatusViews = new LinearLayout[gameView.party.size()];
		for (int i = 0; i < gameView.party.size(); i++) {
			View memberCard = this.inflater.inflate(R.layout.view_member_status, null);
			LinearLayout cardPanel = (LinearLayout) memberCard.findViewById(R.id.root);
			TextView nameText = (TextView) memberCard.findViewById(R.id.name);
			TextView levelText = (TextView) memberCard.findViewById(R.id.level);
			TextView hpText = (TextView) memberCard.findViewById(R.id.hp);
			TextView mpText = (TextView) memberCard.findViewById(R.id.mp);
			TextView updatedPower = (TextView) memberCard.findViewById(R.id.updated_power);
			ImageView portrait = (ImageView) memberCard.findViewById(R.id.image);
			GameSave save = gameView.party.get(i);
			nameText.setText(save.profile.name);
			levelText.setText("Level: " + save.profile.level);
			hpText.setText(String.valueOf(save.profile.hp) + "/" + save.profile.maxHp);
			mpText.setText(String.valueOf(save.profile.mp) + "/" + save.profile.maxMp);
			// The portrait uses the sprite frame at the member's classId; a member at or below 0
			// HP shows frame 8 instead.
			portrait.setImageBitmap(this.gameView.cropBottomQuarter(
					this.gameView.spriteSheet.memberFrames[save.profile.classId]));
			if (save.profile.hp <= 0) {
				portrait.setImageBitmap(
						this.gameView.cropBottomQuarter(this.gameView.spriteSheet.memberFrames[8]));
			}
			LinearLayout root = (LinearLayout) memberCard.findViewById(R.id.root);
			// Member card height is a quarter of the panel
			root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.fullListHeight / 4.0f)));
			this.memberStatusViews[i] = cardPanel;
			final int memberIndex = i;
			this.memberStatusViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Card taps are ignored while the church price or a purchase waits for an
					// answer, while the misc panel is open outside formation mode, or while the
					// sell yes/no panel is visible.
					if (actionMode != GameConstants.MODE_CHURCH_CONFIRM && actionMode != GameConstants.MODE_BUY_EQUIP
							&& actionMode != GameConstants.MODE_BUY_CONFIRM
							&& (parentMiscPanel.getVisibility() != 0 || actionMode == GameConstants.MODE_FORMATION)
							&& (actionMode != GameConstants.MODE_SHOP_SELL || yesNoPanel.getVisibility() != 0)) {
						if (actionMode == GameConstants.MODE_ITEM || actionMode == GameConstants.MODE_MAGIC) {
							selectedSlot = 0;
						}
						// Every accepted card tap clears the row selection.
						selectedSlot = 0;
						if (actionMode == GameConstants.MODE_CHURCH) {
							if (gameView.party.get(memberIndex).profile.hp > 0) {
								descriptionText.setText("Oh that guy is not dead yet");
							} else {
								// Revival costs 30G per level, so a level-7 member costs 210G. The
								// mode switches to CHURCH_CONFIRM only when the money is enough.
								final int cost = gameView.party.get(memberIndex).profile.level * 30;
								if (gameView.partyGold < cost) {
									descriptionText
											.setText("Sorry, you don't have enough money. Business is business");
								} else {
									actionMode = GameConstants.MODE_CHURCH_CONFIRM;
									descriptionText
											.setText("That will cost " + cost + "G");
									// The yes listener is replaced on each tap, so it revives the
									// member last tapped at that member's price.
									yesNoBishop.setVisibility(View.VISIBLE);
									yesBishop.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											// The price goes through the revivalCost parameter
											// slot. It is not an item id.
											flashThenAction(memberIndex, GameConstants.USE_ON_TARGET, true, cost);
										}
									});
									noBishop.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											yesNoBishop.setVisibility(View.GONE);
											actionMode = GameConstants.MODE_CHURCH;
											descriptionText.setText("Oh, why not");
										}
									});

								}
							}
						} else if (actionMode != 0 && actionMode != GameConstants.MODE_MENU
								&& actionMode != GameConstants.MODE_SHOP_BUY
								&& actionMode != GameConstants.MODE_ITEM_USAGE) {
							if (actionMode == GameConstants.MODE_ITEM_TARGET) {
								// Targets are passed 1-based because applyItemResult treats 0 as
								// no target.
								applyItemResult(memberIndex + 1, GameConstants.USE_ON_TARGET);
							} else if (actionMode == GameConstants.MODE_SPELL_TARGET) {
								// MP is checked against the caster at targetIndex, not the tapped
								// member, before the blink starts.
								if (gameView.party.get(targetIndex).profile.mp >= gameView.spellTable
										.getSpellCost(pendingItem)) {
									flashThenAction(memberIndex + 1, GameConstants.USE_ON_TARGET, false, 0);
								} else {
									descriptionText.setText("Not enough MP!");
								}
							} else if (actionMode == GameConstants.MODE_TRANSFER_TARGET) {
								EquipmentHelper.moveItemToBag(gameView.party.get(targetIndex),
										gameView.party.get(memberIndex), pendingItem, gameView.textData,
										pendingSlot, descriptionText, MainActivity.this,
										GameConstants.ITEM_MOVE_TRANSFER);
							} else if (actionMode == GameConstants.MODE_BUY_CARRIER) {
								if (gameView.party.get(memberIndex).skillIds.size() >= GameConstants.MAX_BAG_SIZE) {
									descriptionText.setText("The bag is full");
								} else {
									selectedSlot = 0;
									// Gold is taken before the equip question, so both answers
									// keep the charge.
									setMoney(gameView.partyGold
											- gameView.textData.getCount(pendingItem));
									// A member whose classId is not in the item's category text
									// gets it straight into the bag; a member who can use it is
									// asked whether to equip it.
									if (!(gameView.textData.getCategory(pendingItem % ItemConstants.EQUIP_OFFSET)
											.indexOf("" + gameView.party.get(memberIndex).profile.classId) > -1)) {
										addItemToMember(pendingItem, memberIndex);
										actionMode = GameConstants.MODE_SHOP_BUY;
										descriptionText.setText(
												Messages.getSystemText(Messages.thanksBuyText));
										restyleItemPanels();
									} else {
										equipPanel.setVisibility(View.VISIBLE);
										actionMode = GameConstants.MODE_BUY_EQUIP;
										descriptionText.setText("Would you like to equip?");
										yesEquip.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												// Equipping stores the offset id and passes the
												// bag's current size as the position.
												int itemId = pendingItem + ItemConstants.EQUIP_OFFSET;
												List<Integer> skillIds = gameView.party.get(memberIndex).skillIds;
												actionMode = GameConstants.MODE_SHOP_BUY;
												EquipmentHelper.equipItem(
														MainActivity.this, gameView,
														itemId, memberIndex, skillIds,
														skillIds.size(), pageNumber,
														GameConstants.EQUIP_FROM_SHOP, actionMode);
												descriptionText.setText(Messages.getSystemText(
														Messages.thanksBuyText));
												equipPanel.setVisibility(View.GONE);
												restyleItemPanels();
												refreshMemberStatus();
											}
										});
										noEquip.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												addItemToMember(pendingItem, memberIndex);
												equipPanel.setVisibility(View.GONE);
												actionMode = GameConstants.MODE_SHOP_BUY;
												descriptionText.setText(Messages.getSystemText(
														Messages.thanksBuyText));
												restyleItemPanels();
											}
										});
									}
								}
							} else if (actionMode == GameConstants.MODE_SHOP_SELL) {
								// In sell mode a card tap switches whose bag is being sold from.
								targetIndex = memberIndex;
								refreshPartyView(true);
							} else if (actionMode == GameConstants.MODE_FORMATION) {
								// The first pick is marked orange; a second, different pick swaps
								// the two members. With party A, B, C and picks 0 then 2: removing
								// 0 gives B, C; adding C at 0 gives C, B, C; removing 2 gives C,
								// B; adding A at 2 gives C, B, A.
								if (selectedMembers.size() == 0) {
									selectedMembers.add(Integer.valueOf(memberIndex));
									styleOrangePanel(memberStatusViews[memberIndex]);
								} else if (selectedMembers.size() == 1 && selectedMembers.get(0)
										.intValue() != memberIndex) {
									selectedMembers.add(Integer.valueOf(memberIndex));
									// With two picks stored, later taps match neither branch, so
									// further swaps need selectedMembers cleared first.
									if (selectedMembers.size() == 2) {
										GameSave firstMember = gameView.party.get(
												selectedMembers.get(0).intValue());
										GameSave secondMember = gameView.party.get(
												selectedMembers.get(1).intValue());
										gameView.party.remove(selectedMembers.get(0).intValue());
										gameView.party.add(selectedMembers.get(0).intValue(), secondMember);
										gameView.party.remove(selectedMembers.get(1).intValue());
										gameView.party.add(selectedMembers.get(1).intValue(), firstMember);
										refreshMemberStatus();
										descriptionText.setText("Already reformated");
									}
								}
							} else {
								// In the remaining list modes a card tap shows that member's list.
								targetIndex = memberIndex;
								refreshPartyView(false);
							}
						}
					}
				}
			});
			this.memberPanel.addView(memberCard);
		}
	}

	/**
	 * Reorders encounterData so monsters with the same name sit together, rebuilds the entries,
	 * and fills groupNames and groupCounts from the runs before updateEncounterNames labels each
	 * entry.
	 */
	public void prepareEncounter() {

		String[] names = new String[this.encounterData.entries.size()];
		int[] groupIds = new int[names.length];
		int[] hps = new int[names.length];
		int[] mps = new int[names.length];
		// The group lists are cleared so a rebuilt encounter does not keep groups from the last
		// one.
		this.encounterData.groupNames.clear();
		this.encounterData.groupCounts.clear();
		for (int i = 0; i < names.length; i++) {
			names[i] = this.encounterData.entries.get(i).name;
			groupIds[i] = this.encounterData.entries.get(i).groupId;
			hps[i] = this.encounterData.entries.get(i).hp;
			mps[i] = this.encounterData.entries.get(i).mp;
		}
		// Move entries with the same name next to each other
		for (int i = 0; i < names.length; i++) {
			for (int j = i + 1; j < names.length; j++) {
				// Each later match is swapped into the slot just after i; for A, B, A the match at
				// 2 swaps with slot 1 to give A, A, B. All four arrays swap together so hp and mp
				// stay with their monster.
				if (names[i].equals(names[j])) {
					String tmpName = names[i + 1];
					names[i + 1] = names[j];
					names[j] = tmpName;
					int tmpGroupId = groupIds[i + 1];
					groupIds[i + 1] = groupIds[j];
					groupIds[j] = tmpGroupId;
					int tmpHp = hps[i + 1];
					hps[i + 1] = hps[j];
					hps[j] = tmpHp;
					int tmpMp = mps[i + 1];
					mps[i + 1] = mps[j];
					mps[j] = tmpMp;
				}
			}
		}
		// entries is cleared and refilled from the arrays in their new order.
		this.encounterData.entries.clear();
		for (int i = 0; i < names.length; i++) {
			SlotCollection.SlotEntry slotEntry = new SlotCollection.SlotEntry();
			slotEntry.groupId = groupIds[i];
			// Name, level and speed are reread from the table by id, so the rebuilt entries match the
			// table even though hp and mp come from the sorted arrays.
			slotEntry.level = this.monsterTable.getLevel(groupIds[i]);
			slotEntry.name = this.monsterTable.getName(groupIds[i]);
			slotEntry.hp = hps[i];
			slotEntry.mp = mps[i];
			slotEntry.speed = this.monsterTable.getSpeed(groupIds[i]);
			this.encounterData.entries.add(slotEntry);
		}
		// Counts runs of equal names and nulls each name it absorbs, so only the first of a run
		// yields a label. For example, A,A,B gives groupNames A,B and groupCounts "2","1". The run check
		// relies on the grouping above.
		for (int i = 0; i < names.length; i++) {
			int count = 1;
			int next = i + 1;
			while (next < names.length && names[next] != null && names[i] != null
					&& names[i].equals(names[next])) {
				count++;
				names[next] = null;
				next++;
			}
			if (names[i] != null) {
				this.encounterData.groupNames.add(names[i]);
				this.encounterData.groupCounts.add(String.valueOf("") + count);
			}
		}
		updateEncounterNames();
	}

	/**
	 * Gives each entry a display label in its description, numbering the members of a run of alike
	 * names. entries must hold at least one monster, which generateBattle and buildEncounterEntry
	 * both add.
	 */
	public void updateEncounterNames() {

		this.encounterData.names.clear();
		this.encounterData.names.add(this.encounterData.entries.get(0).name);
		int runNumber = 1;
		for (int i = 1; i < this.encounterData.entries.size(); i++) {
			// The last character of each name is cut before comparing, so two names that differ
			// only in their final character still form a run; a name of length 0 would make
			// substring throw.
			if (this.encounterData.entries.get(i).name.substring(0, this.encounterData.entries.get(i).name.length() - 1)
					.equals(this.encounterData.entries.get(i - 1).name.substring(0,
							this.encounterData.entries.get(i - 1).name.length() - 1))) {
				// Within a run the previous label is rewritten with its number. For example, A,A,A
				// ends as "A 1","A 2","A 3", and runNumber goes back to 1 when the run breaks.
				this.encounterData.names.add(this.encounterData.entries.get(i).name + " " + (runNumber + 1));
				this.encounterData.names.remove(i - 1);
				this.encounterData.names
						.add(i - 1, this.encounterData.entries.get(i - 1).name + " " + runNumber);
				runNumber++;
			} else {
				this.encounterData.names.add(this.encounterData.entries.get(i).name);
				runNumber = 1;
			}
		}
		// The labels are copied to the entries in entry order.
		for (int i = 0; i < this.encounterData.names.size(); i++) {
			this.encounterData.entries.get(i).description = this.encounterData.names.get(i);
		}
	}

	public void loadGame() {

		gameView.fadeOut(false, true);
	}

	/**
	 * Hides the walking controls, builds a BattleController over the battle views and the grouped
	 * encounterData, draws members, enemies and groups, picks a backdrop for the tile under the
	 * player, shows the battle layout and starts the fight.
	 */
	public void startBattle() {

		controlPanel.setVisibility(View.GONE);
		battleController = new BattleController(battleMemberPanels, inflater, screenHeight,
				memberBattlePanel, gameView, monsterTable, this, monsterPanel, getResources(),
				battleReport, monsterList, handler, battleRunnable, fightButton, escapeButton,
				battleFight, battleLayout, controlPanel, battleItemList, effectViewParent,
				encounterData);
		battleController.showMembers();
		battleController.showEnemies();
		battleController.showEnemyGroups();
		// Meadow is the default when no rule below matches.
		this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_meadow));
		// The checks run in order and the first match wins, so a tile code listed in two branches
		// takes the earlier one; the test on the first monster's groupId is reached only when the
		// tile matched none of the codes above it.
		if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 1) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_meadow));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 12) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_forest));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == -300) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_sea));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 701 || this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 702
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 703
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 704
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 705
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 706
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 707
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 708
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 709
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 710) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_dessert));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6018
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6019) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_tower));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6000
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6003
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6006
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6009
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6012
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6015
				|| this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 6018) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_cave));
		} else if (this.encounterData.entries.get(0).groupId == 57) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_universe));
		} else if (this.gameView.mapData[this.gameView.playerX][this.gameView.playerY] == 53) {
			this.battleBackground.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bb_tower));
		}
		// The layout becomes visible after the backdrop is set and before
		// BattleController.startBattle runs.
		this.battleLayout.setVisibility(View.VISIBLE);
		battleController.startBattle();
	}
}
