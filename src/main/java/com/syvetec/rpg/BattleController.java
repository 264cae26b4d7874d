/*
 * Runs one turn-based battle screen: it lays out the monster images and the party's status panels,
 * collects one choice per party member through touch and button listeners, adds a rolled action
 * for each monster, sorts every entry and plays them one by one as frame-timed Runnables on the
 * shared Handler. The battleState field is the mode switch that each click and touch listener
 * reads to decide whether input is taken and what it means. turnQueue.groupId counts the members
 * whose choice is queued; when it reaches the party size, queueEnemyTurns, sortTurns and
 * startTurnLoop run in that order. After a round, beginTurns resets the queue and the group list.
 * The battle ends through onEnemyDefeated (spoils, level-ups, then endBattle), onPartyDefeated or
 * an escape, and startBattle must come first because bindViews looks up the panels and buttons the
 * later methods use.
 */
package com.syvetec.rpg;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.syvetec.rpg.codes.TransitionTable;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.levels.LevelTable;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.monster.MonsterTable;
import com.syvetec.rpg.save.GameSave;
import com.syvetec.rpg.stats.SpellColumns;
import com.syvetec.rpg.text.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All battle state lives in package-visible fields that the anonymous listeners and Runnables
 * below read through the outer instance, so each callback sees the field values as they are when
 * it runs, not as they were when it was created.
 */
public class BattleController {

	GameView gameState;
	/**
	 * This round's queue. items holds member entries (BattleState) and monster entries (ItemSlot)
	 * side by side, and groupId counts the members already queued. showEnemies and beginTurns
	 * replace it with a fresh ItemGroup.
	 */
	ItemGroup turnQueue;
	MonsterTable battleData;
	MainActivity activity;
	Handler handler;
	/**
	 * The one frame Runnable now scheduled. Each animation (escape, member action, monster action,
	 * result steps) replaces it and posts itself again, and endBattle cancels only this one.
	 */
	Runnable pendingRunnable;
	/**
	 * Built by startTurnLoop; each run plays the entry at turnIndex and schedules itself again
	 * through playNextTurn.
	 */
	Runnable turnRunnable;
	TextView battleReport;

	LinearLayout usagePanel;
	TextView fightButton;
	TextView attackAllLabel;
	TextView escapeButton;
	/**
	 * Shared by scaleDamage and every roll in this class, so all battle randomness comes from this
	 * single generator.
	 */
	public static Random random = new Random();

	LinearLayout commandPanel;
	LinearLayout resultPanel;

	LinearLayout endPanel;
	LinearLayout itemGrid;
	RelativeLayout overlayContainer;
	ItemGridView overlayView;
	LinearLayout enemyContainer;

	LinearLayout enemyListContainer;
	/**
	 * Height of one row in the monster group list; showEnemyGroups recomputes it for each row.
	 */
	int monsterRowHeight;

	SlotCollection monsterGroup;
	/**
	 * Index into turnQueue.items of the entry being played; startTurnLoop sets it to 0 and each
	 * finished entry adds one.
	 */
	int turnIndex;
	/**
	 * Cursor over the party for levelUpMembers; endBattle sets it back to 0.
	 */
	int levelUpIndex;
	/**
	 * rangeStart and rangeEnd are inclusive indexes into monsterGroup.entries for group targets.
	 * The monster touch handler, the spell-all selection, resolveTargets and attack-all set them,
	 * and queueAction copies that span into the entry.
	 */
	int rangeStart;
	int rangeEnd;

	LevelTable levelTable;
	/**
	 * Above 0 while the "Not enough MP!" notice blinks; monster touches are ignored until it
	 * returns to 0.
	 */
	public int mpBlinkTicks;

	int multiplier = 1;

	/**
	 * Negative input becomes 0. One time in four (nextInt(4) == 1) the value is returned
	 * unchanged; otherwise a random offset is added or subtracted. The offset's bound shrinks
	 * relative to the value as it grows: up to a quarter for 1..20, under a sixth for 21..50, a
	 * ninth for 51..80, an eleventh for 81..120 and a twelfth above. 0 stays 0 because no band
	 * covers it.
	 */
	public static int scaleDamage(int p) {
		if (p < 0) {
			p = 0;
		}
		// The sign is picked with even odds, so the spread sits evenly around the input.
		int m = random.nextInt(2) == 1 ? -1 : 1;
		// random spread that narrows as the value grows
		if (random.nextInt(4) != 1) {
			// Example: p = 10 gives nextInt(3), so 8..12; p = 40 gives nextInt(6), so 35..45; p =
			// 200 gives nextInt(16), so 185..215. Each band's lower limit keeps the bound passed
			// to nextInt positive, for example p = 21 gives 21 / 6 = 3.
			if (p <= 20 & p > 0) {
				p += random.nextInt(p / 4 + 1) * m;
			} else if (p <= 50 & p > 20) {
				p += random.nextInt(p / 6) * m;
			} else if (p <= 80 & p > 50) {
				p += random.nextInt(p / 9) * m;
			} else if (p > 80 & p <= 120) {
				p += random.nextInt(p / 11) * m;
			} else if (p > 120) {
				p += random.nextInt(p / 12) * m;
			}
		}
		return p;
	}

	/**
	 * Stores the views and collaborators handed in by the activity. bindViews later finds
	 * battleReport, fightButton and escapeButton again by id and overwrites the references stored
	 * here.
	 */
	public BattleController(LinearLayout[] memberViews, LayoutInflater inflater, int width, LinearLayout memberContainer,
			GameView game, MonsterTable battle, MainActivity context, LinearLayout enemy, Resources res, TextView battleReport,
			LinearLayout enemyList, Handler handler, Runnable pendingRunnable, TextView fightButton, TextView escapeButton, LinearLayout commandPanel,
			LinearLayout resultPanel, LinearLayout endPanel, LinearLayout itemGrid, RelativeLayout overlayPanel, SlotCollection monsterGroup) {
		this.memberViews = memberViews;
		this.inflater = inflater;
		this.width = width;
		this.memberContainer = memberContainer;
		this.gameState = game;
		this.turnQueue = turnQueue;
		this.battleData = battle;
		this.activity = context;
		this.enemyContainer = enemy;
		this.resources = res;
		this.battleReport = battleReport;
		this.enemyListContainer = enemyList;
		this.handler=handler;
		this.pendingRunnable = pendingRunnable;
		this.fightButton = fightButton;
		this.escapeButton = escapeButton;
		this.commandPanel = commandPanel;
		this.resultPanel = resultPanel;
		this.endPanel = endPanel;
		this.itemGrid = itemGrid;
		this.overlayContainer = overlayPanel;
		// The overlay is created and added to the overlay container once. Every flash rectangle,
		// spell flash and cell highlight in this class draws through this single view.
		this.overlayView = new ItemGridView(activity, game.tileSize, game.spriteSheet);
		this.overlayContainer.addView(overlayView);
		this.monsterGroup = monsterGroup;
		this.levelTable = new LevelTable(res, context);
	}

	/**
	 * Rebuilds the monster row from monsterGroup.entries and starts a new turn queue. Each image
	 * is as wide as its scale times tileSize, and the free width is split into equal left margins.
	 * Example: width 1000, tileSize 100 and three monsters of scale 1.5 use 450 px, so each left
	 * margin is (1000 - 450) / 4 = 137 and about 137 px stay free on the right.
	 */
	public void showEnemies() {
		enemyContainer.removeAllViews();
		turnQueue = new ItemGroup();
		float monsterWidths = 0.0f;
		// calculate empty spaces
		for (int i = 0; i < monsterGroup.entries.size(); i++) {
			monsterWidths += battleData.getScale(monsterGroup.entries.get(i).groupId) * gameState.tileSize;
		}
		// The divisor is count + 1 because there are gaps on both sides of the row, but only count
		// left margins are applied.
		int paddingSize = (int) ((width - monsterWidths) / (monsterGroup.entries.size() + 1));
		// monsterImages is parallel to monsterGroup.entries; the same image is also stored on its
		// entry, so both lookups reach the same view.
		monsterImages = new ImageView[monsterGroup.entries.size()];
		for (int i = 0; i < monsterGroup.entries.size(); i++) {
			int monsterId = monsterGroup.entries.get(i).groupId;
			Bitmap bitmap = battleData.loadMonsterBitmap(monsterId);
			final ImageView pic = new ImageView(activity);
			pic.setImageBitmap(bitmap);
			monsterImages[i] = pic;
			monsterGroup.entries.get(i).image = pic;
			// Bottom padding in dp taken from the monster's kind: kind * 12 + 5, for example kind
			// 2 gives 29 dp. This padding lifts the sprite and is added to the view's height, so
			// the image itself keeps its scaled size.
			int heroAbove = gameState.monsterTable.getKind(monsterId) * 12 + 5;
			final int homeOffset = ScreenUtils.dpToPx(heroAbove, activity);
			int monsterWidth = (int) (gameState.tileSize * battleData.getScale(monsterId));
			int monsterHeight = (int) ((battleData.getScaledHeight(monsterId) * gameState.tileSize) + homeOffset);
			final LayoutParams layoutParams = new LayoutParams(monsterWidth, monsterHeight);
			pic.setPadding(0, 0, 0, homeOffset);
			layoutParams.leftMargin = paddingSize;
			pic.setLayoutParams(layoutParams);
			final int monsterIndex = i;
			// A press draws a highlight rectangle over the target, and a release close to the
			// press counts as a tap that queues the current member's action on this monster.
			pic.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Touches are ignored while idle, while turns play, inside the item and spell
					// menus, in the usage panel and while a member-targeted spell or item waits
					// for a tap on a member panel.
					if (battleState == GameConstants.STATE_IDLE || battleState == GameConstants.STATE_PLAYING || battleState == GameConstants.STATE_ITEM_MENU|| battleState == GameConstants.STATE_ITEM_USAGE || battleState == GameConstants.STATE_SPELL_MENU|| battleState == GameConstants.ACTION_SPELL_HERO|| battleState == GameConstants.ACTION_ITEM_HERO) {
					} else if( mpBlinkTicks > 0 ){
					} else {
						touchAction = event.getAction();
						if (touchAction == MotionEvent.ACTION_DOWN) {
							touchDownX = event.getX();
							touchDownY = event.getY();
							// In group-targeting modes the highlight covers the whole run of
							// living monsters that share this monster's groupId.
							if (battleState == GameConstants.ACTION_SPELL_GROUP || battleState == GameConstants.ACTION_ITEM_GROUP
									|| battleState == GameConstants.ACTION_GROUP_STRIKE || battleState == GameConstants.ACTION_WEAPON_GROUP
									|| battleState == GameConstants.ACTION_ITEM_MONSTER) {
								// find groups of monster
								rangeStart = monsterIndex;
								rangeEnd = monsterIndex;
								// Walks left from the touched monster and stops at the first entry
								// that is dead or belongs to another group.
								for (int i = monsterIndex - 1; i > -1; i--) {
									if (monsterGroup.entries.get(i).hp > 0
											&& monsterGroup.entries.get(i).groupId == monsterGroup.entries
													.get(monsterIndex).groupId) {
										rangeStart = i;
									} else {
										break;
									}
								}
								// Unlike the left walk, this loop does not stop at a gap, so
								// rangeEnd becomes the last living entry with the same groupId
								// anywhere to the right, even past other groups.
								for (int i = monsterIndex + 1; i < monsterGroup.entries.size(); i++) {
									if (monsterGroup.entries.get(i).hp > 0
											&& monsterGroup.entries.get(i).groupId == monsterGroup.entries
													.get(monsterIndex).groupId) {
										rangeEnd = i;
									}
								}
								int x1,y1;
								int[] pos = new int[2];
								// The rectangle runs from the left screen edge of rangeStart's
								// image to the right edge of rangeEnd's image, using this image's
								// width and height for the size.
								monsterImages[rangeStart].getLocationOnScreen(pos);
								x1 = pos[0];
								y1 = pos[1];
								int x2;
								monsterImages[rangeEnd].getLocationOnScreen(pos);
								x2 = pos[0];
								overlayView.flashLeft = x1;
								overlayView.flashTop = y1;
								overlayView.flashRight = x2 + pic.getWidth();
								overlayView.flashBottom = y1 + pic.getHeight();
								overlayView.invalidate();
							} else {
								int x1,y1;
								int[] pos = new int[2];
								pic.getLocationOnScreen(pos);
								x1 = pos[0];
								y1 = pos[1];
								overlayView.flashLeft = x1;
								overlayView.flashTop = y1;
								overlayView.flashRight = x1 + pic.getWidth();
								// A single target's rectangle ends above the bottom padding, so it
								// covers the sprite only.
								overlayView.flashBottom = y1 + pic.getHeight() - homeOffset;
								overlayView.invalidate();
							}
						} else if (touchAction == MotionEvent.ACTION_MOVE) {
						} else if (touchAction == MotionEvent.ACTION_UP) {
							// The highlight's left edge is set back to 0 and the overlay redrawn
							// before the tap test.
							overlayView.flashLeft = 0;
							overlayView.invalidate();
							pic.setBackgroundColor(resources.getColor(R.color.transparent));
							touchUpX = event.getX();
							touchUpY = event.getY();
							// Counts as a tap only when the finger moved less than one tile on
							// both axes. Example with tileSize 64: a press at (10, 10) and a
							// release at (60, 40) is a tap; a release at (80, 10) is not.
							if (Math.abs(Math.abs(touchUpX) - Math.abs(touchDownX)) < gameState.tileSize
									&& Math.abs(Math.abs(touchUpY) - Math.abs(touchDownY)) < gameState.tileSize) {
								// Once every member has queued a choice, a tap changes nothing.
								if (turnQueue.groupId == gameState.party.size()) {
									// all members ready
								} else {
									// Spell modes and the item-on-monster mode pass the current
									// mode on. Every other mode, the group strike and weapon group
									// modes included, queues ACTION_ATTACK, which queueAction may
									// turn into the equipped weapon's action.
									if (battleState == GameConstants.ACTION_SPELL_HERO
											|| battleState == GameConstants.ACTION_SPELL_MONSTER
											|| battleState == GameConstants.ACTION_SPELL_FIELD
											|| battleState == GameConstants.ACTION_SPELL_GROUP
											|| battleState == GameConstants.ACTION_SPELL_ALL
											|| battleState == GameConstants.ACTION_SPELL_PARTY
											|| battleState == GameConstants.ACTION_ITEM_MONSTER) {
										queueAction(monsterIndex, battleState);
									} else {
										queueAction(monsterIndex, GameConstants.ACTION_ATTACK);
									}
								}
							}
						}
					}
					// The touch is always consumed; returning true for ACTION_DOWN is what lets
					// this view receive the matching ACTION_UP.
					return true;
				}
			});
			enemyContainer.addView(pic);
		}
	}

	/**
	 * The item or spell code chosen in a menu; queueAction copies it into the entry's itemCode or
	 * spellCode.
	 */
	int selectedItem;
	/**
	 * Member and list slot of the chosen item, used when a transfer completes in showMembers.
	 */
	int selectedMember;
	int selectedSlot;
	/**
	 * The mode switch for all input. It holds GameConstants state codes, and while a target is
	 * being chosen it holds the pending action code, such as a spell's type code.
	 */
	int battleState;
	int touchAction;
	float touchDownX;
	float touchDownY;
	float touchUpX;
	float touchUpY;

	/**
	 * Bound for the critical roll: a physical hit turns critical when nextInt(criticalChance) is
	 * 0, so 35 means one chance in 35 per target, and a larger value makes criticals rarer.
	 */
	int criticalChance = 35;

	/**
	 * Shows "Not enough MP!" and blocks monster touches while mpBlinkTicks is above 0. The first
	 * run happens at once and raises the ticks to 2; each later run comes 100 ms after the
	 * previous one. The sixth run reaches 7, so after about 500 ms the spell menu returns and
	 * battleState goes back to STATE_SPELL_MENU.
	 */
	public void showNotEnoughMp() {
		mpBlinkTicks = 1;
		battleReport.setVisibility(View.VISIBLE);
		mpBlinkRunnable = new Runnable() {
			@Override
			public void run(){
				mpBlinkTicks ++;
				if( mpBlinkTicks == 7 ){
					mpBlinkTicks = 0;
					battleState = GameConstants.STATE_SPELL_MENU;
					battleReport.setVisibility(View.GONE);
					itemListPanel.setVisibility(View.VISIBLE);
					// Drops any other copy of this Runnable that is still scheduled, so the
					// countdown cannot keep going after the reset.
					handler.removeCallbacks(mpBlinkRunnable);
				} else {
					handler.postDelayed(mpBlinkRunnable, 100);
				}
			}
		};
		battleReport.setText("Not enough MP!");
		handler.post(mpBlinkRunnable);
	}

	/**
	 * Text of the action being played. Each animation builds it up and copies it to battleReport.
	 */
	String reportText;
	/**
	 * Frame counter shared by startEscape, playAttack and playEnemyAttack; each resets it, and
	 * only one of them runs at a time.
	 */
	int frameIndex;

	/**
	 * Damage a monster turn deals to the party member at targetIndex. For a monster entry, actorIndex
	 * is the party size plus the monster index, so subtracting the party size gives back the
	 * monster. Returns 0..2 when the computed value is not positive. A positive hit becomes -1 one
	 * time in 50, which the caller reports as a dodge.
	 */
	public int computeDamage(Item item, boolean dodge) {
		int bonus = 0;
		// When the target's stats.bonus is above 0, stats.max is added. In the spell branches it
		// raises the defense passed to spellPower; in the normal-attack branch it is added to the
		// damage itself.
		if (gameState.party.get(item.targetIndex).stats.bonus > 0) {
			bonus = gameState.party.get(item.targetIndex).stats.max;
		}
		int damage = 0;
		// The three monster-spell kinds take the same path: spell damage reduced by a random share
		// of the target's defense (see spellPower).
		if (item.action == GameConstants.ACTION_SPELL_ALL) {
			damage = spellPower(item.spellCode,
					gameState.party.get(item.targetIndex).profile.defense + bonus);
		} else if (item.action == GameConstants.ACTION_SPELL_GROUP) {
			damage = spellPower(item.spellCode,
					gameState.party.get(item.targetIndex).profile.defense + bonus);
		} else if (item.action == GameConstants.ACTION_SPELL_MONSTER) {
			damage = spellPower(item.spellCode,
					gameState.party.get(item.targetIndex).profile.defense + bonus);
		} else {
			if (item.action == GameConstants.ACTION_SPELL_HERO
					|| item.action == GameConstants.ACTION_SPELL_PARTY) {
				// A boost spell's amount is a third of the caster's attack, scaled; any other
				// member-targeted spell uses the spell table's damage, scaled.
				int spellSlot = gameState.spellTable.getSpellId(item.spellCode);
				if (spellSlot == SpellColumns.BOOST) {
					damage = ((BattleState) item).unit.profile.attack / 3;
					damage = scaleDamage(damage);
				} else {
					damage = scaleDamage(gameState.spellTable
							.getSpellDamage(item.spellCode));
				}
			} else if (item.action == GameConstants.ACTION_ITEM_HERO) {
				// An item's heal amount is stored as text; getLabel must return a decimal string,
				// or parseInt throws NumberFormatException.
				damage = scaleDamage(Integer.parseInt(gameState.textData.getLabel(item.itemCode)));
			} else {
				// normal attack
				damage = battleData.getAttack(monsterGroup.entries
								.get(item.actorIndex - gameState.party.size()).groupId)
						- gameState.party.get(item.targetIndex).profile.defense
						+ bonus;
				damage = scaleDamage(damage);
			}
		}
		// minimum damage
		if (damage <= 0) {
			damage = random.nextInt(3);
		}
		// can be dodged
		if (damage > 0 && random.nextInt(50) == 0) {
			damage = -1;
		}
		return damage;
	}

	int itemPage;
	TextView pageLabel;

	/**
	 * Builds one row per entry in monsterGroup.groupNames, showing the group name and its living
	 * count, so collectMonsterGroups must fill both lists first.
	 */
	public void showEnemyGroups() {
		enemyListContainer.removeAllViews();
		for (int i = 0; i < monsterGroup.groupNames.size(); i++) {
			final View groupItem = inflater
					.inflate(R.layout.view_monster_group, null);
			LinearLayout groupRoot = (LinearLayout) groupItem
					.findViewById(R.id.root);
			TextView nameText = (TextView) groupItem.findViewById(R.id.name);
			TextView amountText = (TextView) groupItem.findViewById(R.id.amount);
			// The display metrics are read again for each row; every row gets the same height.
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			activity.screenWidth = metrics.heightPixels;
			// Example: heightPixels 1920, battle_back 100 px and ad_banner 150 px give (1920 -
			// 250) * 1.15 / 3.65 = 526, so each row is 526 / 4 = 131 px high.
			monsterRowHeight = (int) ((activity.screenWidth - resources.getDimension(R.dimen.battle_back) - resources.getDimension(R.dimen.ad_banner))*1.15/3.65);
			monsterRowHeight = (int) (monsterRowHeight - resources.getDimension(R.dimen.battle_flip)*0);
			monsterRowHeight = (int) (monsterRowHeight/4.0f);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, monsterRowHeight);
			groupRoot.setLayoutParams(layoutParams);
			nameText.setText(monsterGroup.groupNames.get(i));
			amountText.setText(monsterGroup.groupCounts.get(i));
			enemyListContainer.addView(groupItem);
		}
	}

	/**
	 * Parallel to monsterGroup.entries; used for highlight positions and as the icon a monster
	 * entry shakes when it acts.
	 */
	ImageView[] monsterImages;

	/**
	 * Queues the current member's choice and moves to the next member. actorIndex is the member slot
	 * and actorProfileId its profile id, which is matched when a monster checks for defend. targetIndex is
	 * the party size plus the monster index, unless the target is a member. Monsters are queued
	 * before sorting because queueEnemyTurns numbers them from turnQueue.groupId.
	 */
	public void queueAction(final int enemyIndex, int action) {
		// Hides the translucent layer over the monster panel that member-target selection shows.
		activity.monsterPanelTrans.setVisibility(View.GONE);
		BattleState heroTurn = new BattleState();
		// The acting member is always the one at turnQueue.groupId, so this must be called during
		// that member's turn.
		GameSave selfHero = gameState.party
				.get(turnQueue.groupId);
		heroTurn.unit = selfHero;
		heroTurn.action = action;
		if (action == GameConstants.ACTION_ATTACK) {
			// attack, an equipped weapon may change its kind
			for (int i = 0; i < selfHero.skillIds.size(); i++) {
				int item = selfHero.skillIds.get(i);
				if (item > GameConstants.EQUIPPED_MARK) {
					// Equipped ids are above EQUIPPED_MARK. When the hundreds digit of the
					// remainder is 1, the weapon's battle action (its type code) replaces the attack action. The first
					// such item wins.
					if (item % GameConstants.EQUIPPED_MARK / 100 == 1) {
						// Example with EQUIPPED_MARK written as M: id M + 123 gives 123 / 100 = 1,
						// so the weapon's type code replaces the attack; M + 45 gives 0 and the
						// plain attack stays. The local action is updated too, so the target
						// branches below follow the new action. getItemType must return a decimal
						// string.
						heroTurn.action = Integer.parseInt(gameState.textData.getItemType(item
								- GameConstants.EQUIPPED_MARK));
						action = heroTurn.action;
						break;
					}
				}
			}
		} else if (action == GameConstants.ACTION_SPELL_HERO
				|| action == GameConstants.ACTION_SPELL_MONSTER
				|| action == GameConstants.ACTION_SPELL_FIELD
				|| action == GameConstants.ACTION_SPELL_GROUP
				|| action == GameConstants.ACTION_SPELL_ALL
				|| action == GameConstants.ACTION_SPELL_PARTY) {
			heroTurn.spellCode = selectedItem;
		} else if (action == GameConstants.ACTION_ITEM_HERO
				|| action == GameConstants.ACTION_ITEM_MONSTER
				|| action == GameConstants.ACTION_ITEM_FIELD) {
			heroTurn.itemCode = selectedItem;
		}
		heroTurn.actorIndex = turnQueue.groupId;
		heroTurn.actorProfileId = gameState.party.get(heroTurn.actorIndex).profile.id;
		// Default monster target: party size plus the monster index. The member-targeted branches
		// below overwrite it with a party slot.
		heroTurn.targetIndex = gameState.party.size() + enemyIndex;
		// speed roll for the turn order
		int speed = selfHero.profile.speed;
		int range = speed / 3;
		if (range <= 0)
			range = 1;
		// Example: speed 30 gives range = 10 and a speedRoll of 25..34; speed 2 gives range = 1 and a speedRoll of
		// exactly 2. Monsters use the same roll, so both sides sort on one scale.
		heroTurn.speedRoll = random.nextInt(range) - speed / 6 + speed;
		heroTurn.isHero = true;
		// Member-targeted items and spells keep the party slot in targetIndex and the member's
		// name for the report.
		if (action == GameConstants.ACTION_ITEM_HERO) {
			heroTurn.itemCode = selectedItem;
			heroTurn.targetIndex = enemyIndex;
			heroTurn.targetName = gameState.party.get(enemyIndex).profile.name;
		} else if (action == GameConstants.ACTION_SPELL_HERO) {
			heroTurn.spellCode = selectedItem;
			heroTurn.targetIndex = enemyIndex;
			heroTurn.targetName = gameState.party.get(enemyIndex).profile.name;
		} else if (action == GameConstants.ACTION_SPELL_GROUP
				|| action == GameConstants.ACTION_ITEM_GROUP
				|| action == GameConstants.ACTION_SPELL_ALL
				|| action == GameConstants.ACTION_WEAPON_GROUP) {
			heroTurn.spellCode = selectedItem;
			for (int i = rangeStart; i < rangeEnd + 1; i++) {
				heroTurn.itemEntries.add(monsterGroup.entries
						.get(i));
			}
		} else if(action == GameConstants.ACTION_SPELL_PARTY) {
			heroTurn.spellCode = selectedItem;
		} else {
			heroTurn.itemEntries.add(monsterGroup.entries
					.get(enemyIndex));
		}
		turnQueue.items.add(heroTurn);
		battleReport.setVisibility(View.GONE);
		// groupId is advanced before the check, so the last member's choice starts the round;
		// otherwise nextTurn prepares the next member, and skipTurn passes over dead members.
		turnQueue.groupId++;
		if (turnQueue.groupId == gameState.party.size()) {
			// go battle
			activity.styleBlackPanels(memberViews);
			queueEnemyTurns();
			sortTurns();
			startTurnLoop();
		} else {
			nextTurn();
		}
	}

	/**
	 * The item menu lists the member's skillIds; the spell modes list itemIds. For a page size of
	 * 6, 7 entries give (7 - 1) / 6 + 1 = 2 pages, and an empty list gives (-1) / 6 + 1 = 1 page,
	 * because integer division truncates toward zero.
	 */
	public void showItemPage(final int memberIndex, int mode, int page) {
		itemGrid.removeAllViews();
		// Other modes return after the grid was cleared, so the grid is left empty.
		if( mode == GameConstants.STATE_ITEM_MENU || mode == GameConstants.STATE_SPELL_MENU
				|| mode == GameConstants.STATE_ITEM_LIST
				|| mode == GameConstants.STATE_SPELL_LIST){
			battleState = mode;
		} else {
			// not used by battle grid
			return;
		}
		final List<Integer> items;
		if (mode == GameConstants.STATE_ITEM_MENU) {
			items = gameState.party
					.get(memberIndex).skillIds;
		} else {
			items = gameState.party
					.get(memberIndex).itemIds;
		}
		final int numPages = (items.size() - 1)
				/ ButtonIds.ITEMS_PER_PAGE + 1;
		itemPage = page;
		pageLabel.setText(itemPage + "/" + numPages);
		ScreenUtils.setPairVisibility(numPages, prevPageButton, nextPageButton, itemPage);
		// Both page buttons get new listeners on each call, bound to this list and member, and
		// they ignore clicks while the usage panel is open.
		nextPageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( battleState == GameConstants.STATE_ITEM_USAGE ){
					return;
				}
				if (itemPage < numPages) {
					itemGrid.removeAllViews();
					itemPage++;
					showMemberItems(itemPage, items, memberIndex);
					pageLabel.setText(itemPage + "/"
							+ numPages);
					ScreenUtils.setPairVisibility(numPages, prevPageButton, nextPageButton, itemPage);
				}
			}
		});
		prevPageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( battleState == GameConstants.STATE_ITEM_USAGE ){
					return;
				}
				if (itemPage > 1) {
					itemGrid.removeAllViews();
					itemPage--;
					showMemberItems(itemPage, items, memberIndex);
					pageLabel.setText(itemPage + "/"
							+ numPages);
					ScreenUtils.setPairVisibility(numPages, prevPageButton, nextPageButton, itemPage);
				}
			}
		});
		showMemberItems(itemPage, items, memberIndex);
	}

	/**
	 * Arrays parallel to the party, replaced each time showMembers runs; damage and heal code
	 * writes to them by party slot.
	 */
	TextView hpViews[];
	TextView mpViews[];
	TextView levelViews[];
	LinearLayout memberViews[];
	LayoutInflater inflater;
	int width;
	LinearLayout memberContainer;
	LinearLayout[] itemRows;
	ImageView prevPageButton;
	ImageView nextPageButton;

	/**
	 * Sends the boss group id and the team string (built in awardSpoils) through the tracker
	 * service with an asynchronous Retrofit call. Neither callback changes battle state or the
	 * report.
	 */
	public void reportBattle(int monsterGroupId, String teams) {
		Call<Void> resp = activity.gameTracker.service.fetchBoss(monsterGroupId, teams);
		resp.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call,
					Response<Void> response) {
				if (response.body() == null) {
					response.errorBody();
				}
			}

			@Override
			public void onFailure(Call<Void> call,
					Throwable error) {
			}
		});
	}

	/**
	 * page is the 1-based page and memberIndex is the member slot. A page holds up to six items
	 * in columns of three, each half the width wide. Example: 8 items on page 2 start at 6 and
	 * fill one column of 2.
	 */
	public void showMemberItems(final int page, final List<Integer> items,
			final int memberIndex) {
		int count = 0;
		// Page 2 starts at 6. A remainder above 5 is cut to 6, and a remainder of 0 gives an empty
		// array and no items.
		int startIndex = (page - 1) * 6;
		count = items.size() - startIndex;
		if (count > 5) {
			count = 6;
		}
		itemRows = new LinearLayout[count];
		for (int itemIndex = startIndex; itemIndex < startIndex + count; itemIndex++) {
			// A new column starts at each index that is a multiple of 3; because pages start at
			// multiples of 6, a page has at most two columns of three.
			if (itemIndex % 3 == 0) {
				final LinearLayout row = new LinearLayout(
						activity);
				row.setOrientation(LinearLayout.VERTICAL);
				LayoutParams rowParams = new LayoutParams(
						width / 2, LayoutParams.MATCH_PARENT);
				row.setLayoutParams(rowParams);
				for (int k = itemIndex; (k < itemIndex + 3 && k < items.size()); k++) {
					final View groupItem = inflater.inflate(
							R.layout.view_item_battle, null);
					// itemRows is indexed from the page start, so it holds at most six entries.
					itemRows[k - startIndex] = (LinearLayout) groupItem
							.findViewById(R.id.battle_inside);
					final TextView itemName = (TextView) groupItem
							.findViewById(R.id.name);
					final TextView itemCost = (TextView) groupItem
							.findViewById(R.id.equip);
					final int item = items.get(k);
					// Equipped ids are above EQUIPPED_OFFSET, so the remainder gives the base
					// item's title. The spell menu then overwrites the title with the spell name
					// and hides the cost field.
					itemName.setText(gameState.textData.getTitle(item % ButtonIds.EQUIPPED_OFFSET));
					final int slot = k;
					if(battleState == GameConstants.STATE_SPELL_MENU){
						itemName.setText(gameState.spellTable.getSpellName(item));
						itemCost.setVisibility(View.INVISIBLE);
					}
					EquipmentHelper.showEquippedLabel(item, itemCost);
					LinearLayout groupRoot = (LinearLayout) groupItem
							.findViewById(R.id.root);
					int gap = (int) resources
							.getDimension(R.dimen.box_stroke);
					int topPad = ScreenUtils.dpToPx(5,activity);
					// Example: panel 526 px (as in showEnemyGroups), battle_flip 40, topPad 10 and
					// gap 3 give (526 - 40 - 40 - 3) / 3 = 147 px per item row.
					int rowHeight = ((int) ((int) ((activity.screenWidth - resources.getDimension(R.dimen.battle_back)
							- resources.getDimension(R.dimen.ad_banner)) * 1.15 / 3.65)
							- resources.getDimension(R.dimen.battle_flip)) - topPad * 4 - gap) / 3;
					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, rowHeight);
					groupRoot.setPadding(0, 0, 0, topPad);
					// Only the first item of each column gets a top margin, the border stroke plus
					// the top padding.
					if (k % 3 == 0) {
						itemParams.topMargin = gap + topPad;
					}
					groupRoot.setLayoutParams(itemParams);
					groupItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// While the usage panel is open, item clicks do nothing until back or
							// an action closes it.
							if (battleState == GameConstants.STATE_ITEM_USAGE) {
								return;
							}
							if (battleState == GameConstants.STATE_ITEM_MENU) {
								usagePanel.setVisibility(View.VISIBLE);
								battleState = GameConstants.STATE_ITEM_USAGE;
								final TextView equipButton = (TextView) usagePanel
										.findViewById(R.id.battle_equip);
								TextView useButton = (TextView) usagePanel
										.findViewById(R.id.battle_use);
								final TextView transferButton = (TextView) usagePanel
										.findViewById(R.id.battle_transfer);
								ViewStyles.setBackgroundOnFour(equipButton, useButton,
										transferButton, transferButton,
										R.drawable.bg_round_corner_orange,activity);
								// The equip button turns grey when the item's category text does
								// not contain the member's id. The test is a substring match: id 2
								// is found in "123", and so is id 1.
								if (gameState.textData.getCategory(item % ButtonIds.EQUIPPED_OFFSET)
										.indexOf("" + gameState.party.get(memberIndex).profile.id) == -1) {
									ViewStyles.setBackgroundFromRes(equipButton,R.drawable.bg_round_corner_grey,activity);
								}
								// Ids below EQUIPPED_OFFSET are not equipped, so the button offers
								// Equip; higher ids offer Unequip.
								if (item < ButtonIds.EQUIPPED_OFFSET) {
									equipButton.setText("Equip");
								} else {
									equipButton.setText("Unequip");
								}
								int itemPrice = gameState.textData.getCount(item
										% ButtonIds.EQUIPPED_OFFSET);
								// A count above 100 greys the use button, and the use listener
								// checks the count again before acting.
								if (itemPrice > 100) {
									ViewStyles.setBackgroundFromRes(useButton,R.drawable.bg_round_corner_grey,activity);
								}
								equipButton
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												// Equipping toggles the offset: an equipped id loses
												// EQUIPPED_OFFSET and an unequipped one gains it.
												// battleState goes back to the item menu before
												// equipItem is called, because it receives that
												// state.
												if (gameState.textData.getCategory(item % ButtonIds.EQUIPPED_OFFSET)
														.indexOf("" + gameState.party.get(memberIndex).profile.id) != -1) {
													int equippedItem = item;
													if (item > ButtonIds.EQUIPPED_OFFSET) {
														equippedItem -= ButtonIds.EQUIPPED_OFFSET;
													} else {
														equippedItem += ButtonIds.EQUIPPED_OFFSET;
													}
													battleState = GameConstants.STATE_ITEM_MENU;
													EquipmentHelper.equipItem(activity,
															gameState,
															equippedItem, memberIndex,
															items, slot,
															page,
															GameConstants.EQUIP_IN_BATTLE,
															battleState);
													usagePanel
															.setVisibility(View.GONE);
												}
											}
										});
								useButton
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												int itemPrice = gameState.textData.getCount(item
																% ButtonIds.EQUIPPED_OFFSET);
												// The item's type code sets the next step: a member
												// item waits for a tap on a member panel, a monster
												// item waits for a tap on a monster, and a field
												// item is queued at once.
												if (itemPrice <= 100) {
													if (Integer
															.parseInt(gameState.textData.getItemType(item)) == GameConstants.ACTION_ITEM_HERO) {
														selectedMember = memberIndex;
														selectedSlot = slot;
														battleState = GameConstants.ACTION_ITEM_HERO;
														activity.monsterPanelTrans
																.setVisibility(View.VISIBLE);
														battleReport
																.setText("Whom to be used to?");
														battleReport
																.setVisibility(View.VISIBLE);
														itemListPanel.setVisibility(View.GONE);
														selectedItem = item;
													} else if (Integer
															.parseInt(gameState.textData.getItemType(item)) == GameConstants.ACTION_ITEM_MONSTER) {
														selectedMember = memberIndex;
														selectedSlot = slot;
														battleState = GameConstants.ACTION_ITEM_MONSTER;
														battleReport
																.setText("Select a monster");
														battleReport
																.setVisibility(View.VISIBLE);
														itemListPanel.setVisibility(View.GONE);
														selectedItem = item;
													} else if (Integer
															.parseInt(gameState.textData.getItemType(item)) == GameConstants.ACTION_ITEM_FIELD) {
														selectedMember = memberIndex;
														selectedSlot = slot;
														battleState = GameConstants.ACTION_ITEM_FIELD;
														itemListPanel.setVisibility(View.GONE);
														selectedItem = item;
														queueAction(0, GameConstants.ACTION_ITEM_FIELD);
													}
													usagePanel
															.setVisibility(View.GONE);
												}
											}
										});
								transferButton
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												// A transfer waits for a tap on the receiving
												// member's panel, which is handled in showMembers
												// under STATE_TRANSFER.
												selectedMember = memberIndex;
												selectedSlot = slot;
												battleState = GameConstants.STATE_TRANSFER;
												activity.monsterPanelTrans
														.setVisibility(View.VISIBLE);
												battleReport
														.setText("Whom to be transferred to?");
												battleReport
														.setVisibility(View.VISIBLE);
												itemListPanel.setVisibility(View.GONE);
												selectedItem = item;
												usagePanel
														.setVisibility(View.GONE);
											}
										});
							} else if (battleState == GameConstants.STATE_SPELL_MENU) {
								// battleState becomes the spell's type code, so the branches below
								// and the next tap on a member or monster read it. The MP check
								// comes before any targeting; if it fails, the menu stays hidden
								// until the blink ends and restores it.
								battleState = gameState.spellTable.getSpellType(item);
								selectedMember = memberIndex;
								selectedSlot = slot;
								itemListPanel.setVisibility(View.GONE);
								selectedItem = item;
								if (gameState.party
										.get(memberIndex).profile.mp < gameState.spellTable.getSpellCost(item)) {
									showNotEnoughMp();
									return;
								}
								if (battleState == GameConstants.ACTION_SPELL_HERO) {
									activity.monsterPanelTrans
											.setVisibility(View.VISIBLE);
									battleReport.setText("Whom to be cast to?");
									battleReport.setVisibility(View.VISIBLE);
									itemListPanel.setVisibility(View.GONE);
								} else if (battleState == GameConstants.ACTION_SPELL_PARTY) {
									// Party spells are queued at once; slot is only passed as
									// enemyIndex, since playAttack applies them to every member.
									queueAction(slot, battleState);
								} else if (battleState == GameConstants.ACTION_SPELL_FIELD) {
									selectedMember = memberIndex;
									selectedSlot = slot;
									battleState = GameConstants.ACTION_SPELL_FIELD;
									itemListPanel.setVisibility(View.GONE);
									selectedItem = item;
									queueAction(0, GameConstants.ACTION_SPELL_FIELD);
								} else if (battleState == GameConstants.ACTION_SPELL_MONSTER) {
									battleReport.setVisibility(View.VISIBLE);
									battleReport.setText("Select a target");
								} else if (battleState == GameConstants.ACTION_SPELL_GROUP) {
									battleReport.setVisibility(View.VISIBLE);
									battleReport.setText("Select a group");
								} else if (battleState == GameConstants.ACTION_SPELL_ALL) {
									// Spell-all spans the first to the last living entry, dead
									// entries between them included, and is queued at once with
									// rangeStart as the target.
									rangeStart = slot;
									rangeEnd = slot;
									for (int i = 0; i < monsterGroup.entries
											.size(); i++) {
										if (monsterGroup.entries.get(i).hp > 0) {
											rangeStart = i;
											break;
										}
									}
									for (int i = 0; i < monsterGroup.entries
											.size(); i++) {
										if (monsterGroup.entries.get(i).hp > 0) {
											rangeEnd = i;
										}
									}
									queueAction(rangeStart, battleState);
								}
							}

						}
					});
					row.addView(groupItem);
				}
				itemGrid.addView(row);
			}
		}
	}

	/**
	 * The spell's table damage minus the defense divided by a random 5..10. Example: damage 40 and
	 * defense 30 give 40 - 6 down to 40 - 3, so 34..37. The result can be negative; computeDamage
	 * and computeHeroAmount clamp it.
	 */
	public int spellPower(int code, int defense) {
		return gameState.spellTable.getSpellDamage(code) - defense / (random.nextInt(6) + 5);
	}

	/**
	 * Amount for a hero action: damage to the monster at targetIndex minus the party size, or the
	 * heal or boost amount for member-targeted spells and items. Never negative. When applyBoost is
	 * true, an active boost (stats.current > 0) adds stats.min to plain attacks.
	 */
	public int computeHeroAmount(Item item, boolean applyBoost) {
		int damage = 0;
		if (item.action == GameConstants.ACTION_SPELL_ALL) {
			damage = spellPower(item.spellCode, battleData.getDefense(monsterGroup.entries
					.get(item.targetIndex - gameState.party.size()).groupId));
		} else if (item.action == GameConstants.ACTION_SPELL_GROUP) {
			damage = spellPower(item.spellCode, battleData.getDefense(monsterGroup.entries
					.get(item.targetIndex - gameState.party.size()).groupId));
		} else if (item.action == GameConstants.ACTION_SPELL_HERO
				|| item.action == GameConstants.ACTION_SPELL_PARTY) {
			int spellSlot = gameState.spellTable.getSpellId(item.spellCode);
			if (spellSlot == SpellColumns.BOOST) {
				// A boost spell's amount is the caster's full attack; playAttack stores it in the
				// target's stats.min.
				damage = ((BattleState) item).unit.profile.attack;
			} else {
				damage = scaleDamage(gameState.spellTable
						.getSpellDamage(item.spellCode));
			}
		} else if (item.action == GameConstants.ACTION_ITEM_HERO) {
			damage = scaleDamage(Integer.parseInt(gameState.textData.getLabel(item.itemCode)));
		} else if (item.action == GameConstants.ACTION_SPELL_MONSTER) {
			damage = spellPower(item.spellCode, battleData.getDefense(monsterGroup.entries
					.get(item.targetIndex - gameState.party.size()).groupId));
		} else {
			int boost = 0;
			// stats.current counts the boosted member's remaining actions; it is set to 3 by a
			// boost and lowered by one at the end of each of that member's actions.
			if (applyBoost && ((BattleState) item).unit.stats.current > 0) {
				boost = ((BattleState) item).unit.stats.min;
			}
			// Example: attack 50, boost 10 and monster defense 20 give 40, which scaleDamage turns
			// into about 35..43.
			damage = boost
					+ gameState.party.get(item.actorIndex).profile.attack
					- battleData.getDefense(monsterGroup.entries
							.get(item.targetIndex - gameState.party.size()).groupId);
			damage = scaleDamage(damage);
		}
		if (damage < 0) {
			damage = 0;
		}
		return damage;
	}

	/**
	 * Adds one entry per monster, the dead ones too; the turn loop skips dead monsters when their
	 * turn comes.
	 */
	public void queueEnemyTurns() {
		for (int i = 0; i < monsterGroup.entries
				.size(); i++) {
			ItemSlot item = new ItemSlot();
			item.entry = monsterGroup.entries.get(i);
			// groupId equals the party size at this point, so actorIndex minus the party size is
			// the monster's index, which computeDamage relies on.
			item.actorIndex = turnQueue.groupId + i;
			List<Integer> targetPool = new ArrayList<Integer>();
			// earlier living members are more likely to be targeted
			int rate = 4;
			for (int k = 0; k < gameState.party.size(); k++) {
				if (gameState.party.get(k).profile.hp > 0) {
					for (int j = 0; j < rate; j++) {
						targetPool.add(k);
					}
					rate--;
				}
			}
			// One target is rolled per monster; an all-target spell still records it as item.item
			// and targetIndex.
			int target = targetPool.get(random.nextInt(targetPool.size()));
			boolean cast = false;
			// A cast needs the entry to be able to cast, MP above 0 and a 1..10 roll no higher
			// than the cast rate; a rate of 3 gives 30%. MP is paid here, when the turn is queued,
			// not when it plays.
			if (item.entry.isAvailable(item.entry.groupId,battleData) && item.entry.mp > 0
					&& random.nextInt(10) + 1 <= battleData.getCastRate(item.entry.groupId)) {
				int spellCode = item.entry.roll(item.entry.groupId,random, battleData, gameState.spellTable);
				if (item.entry.mp >= gameState.spellTable.getSpellCost(spellCode)) {
					item.entry.mp = item.entry.mp - gameState.spellTable.getSpellCost(spellCode);
					item.spellCode = spellCode;
					item.action = gameState.spellTable.getSpellType(spellCode);
					// A combat spell lists every member as a target, and playEnemyAttack rolls
					// damage for each one still alive; other spells list only the rolled member.
					if (gameState.spellTable.isCombatSpell(item.spellCode)) {
						for (int k = 0; k < gameState.party
								.size(); k++) {
							item.items.add(gameState.party.get(k));
						}
					} else {
						item.items.add(gameState.party.get(target));
					}
					cast = true;
				}
			}
			// The rolled member is kept in item.item, and currentTurn reads it to pick a new
			// target if that member is dead when the turn plays.
			item.item = gameState.party.get(target);
			// When no cast happens, including a rolled spell that costs more than the remaining
			// MP, the monster attacks the rolled member.
			if (!cast) {
				item.action = GameConstants.ACTION_ATTACK;
				item.items.add(gameState.party.get(target));
			}
			item.targetIndex = target;
			item.targetName = gameState.party.get(target).profile.name;
			// Monsters use the same speed-roll formula as members, with speed taken from the table
			// by groupId.
			int speed = battleData.getSpeed(monsterGroup.entries
					.get(i).groupId);
			int range = speed / 3;
			if (range <= 0) {
				range = 1;
			}
			item.speedRoll = random.nextInt(range) - speed / 6 + speed;
			item.icon = monsterImages[i];
			// isHero false marks a monster entry; the turn loop and the casts to ItemSlot rely on
			// it.
			item.isHero = false;
			turnQueue.items.add(item);
		}
	}

	/**
	 * Adds damage to hp, so a positive value heals, and caps hp at maxHp. The panel turns red at 0
	 * hp or when maxHp / hp is above 6: with maxHp 70, hp 10 gives 7 (red) and hp 11 gives 6
	 * (black). The hp == 0 test comes first, so the division never sees a zero divisor.
	 */
	public void reportMemberStats(int memberIndex, int damage) {
		gameState.party.get(memberIndex).profile.hp = gameState.party.get(memberIndex).profile.hp + damage;
		if (gameState.party.get(memberIndex).profile.hp > gameState.party.get(memberIndex).profile.maxHp) {
			gameState.party.get(memberIndex).profile.hp = gameState.party.get(memberIndex).profile.maxHp;
		}
		hpViews[memberIndex].setText("" + gameState.party.get(memberIndex).profile.hp);
		if (gameState.party.get(memberIndex).profile.hp == 0
				|| gameState.party.get(memberIndex).profile.maxHp
						/ gameState.party.get(memberIndex).profile.hp > 6) {
			activity.styleRedPanel(memberViews[memberIndex]);
		} else {
			activity.styleBlackPanel(memberViews[memberIndex]);
		}
	}

	/**
	 * Uses the natural ordering of the queued entries; hero and monster entries must be comparable
	 * with each other, or Collections.sort throws ClassCastException.
	 */
	public void sortTurns() {
		Collections.sort(turnQueue.items);
	}

	/**
	 * Starts the current member's choice: the command state, with that member's panel highlighted.
	 * A member with an equipped group weapon starts in ACTION_WEAPON_GROUP, so a touch highlights
	 * a whole group. A dead member goes to skipTurn, which adds a default entry and comes back
	 * here for the next member.
	 */
	public void nextTurn() {
		battleState = GameConstants.STATE_COMMAND;
		activity.styleBlackPanels(memberViews);
		if (gameState.party.get(turnQueue.groupId).profile.hp > 0) {
			activity.styleOrangePanel(memberViews[turnQueue.groupId]);
			List<Integer> heroItems = gameState.party
					.get(turnQueue.groupId).skillIds;
			for (int i = 0; i < heroItems.size(); i++) {
				if (heroItems.get(i) > GameConstants.EQUIPPED_MARK
						&& Integer.parseInt(gameState.textData.getItemType(heroItems.get(i)
								- GameConstants.EQUIPPED_MARK)) == GameConstants.ACTION_WEAPON_GROUP) {
					battleState = GameConstants.ACTION_WEAPON_GROUP;
					return;
				}
			}
			return;
		}
		skipTurn();
	}

	/**
	 * Has the same completion check as queueAction, so a dead last member still starts the round.
	 */
	public void skipTurn() {
		addDefaultAction();
		if (turnQueue.groupId == gameState.party.size()) {
			// go battle
			activity.styleBlackPanels(memberViews);
			queueEnemyTurns();
			sortTurns();
			startTurnLoop();
		} else {
			nextTurn();
		}
	}

	/**
	 * A default entry keeps action 0, which the turn loop skips. It still advances groupId, so the
	 * count stays aligned with the party.
	 */
	public void addDefaultAction() {
		BattleState heroTurn = new BattleState();
		heroTurn.unit = gameState.party.get(turnQueue.groupId);
		heroTurn.isHero = true;
		turnQueue.items.add(heroTurn);
		turnQueue.groupId++;
	}

	/**
	 * Entries are 100 ms apart; after the last one, beginTurns readies the next round of choices.
	 */
	public void playNextTurn() {
		if (turnIndex < turnQueue.items.size()) {
			handler.postDelayed(turnRunnable, 100);
		} else {
			beginTurns();
		}
	}

	/**
	 * Plays the sorted queue from index 0. Each run handles one entry: skipped entries move on
	 * through playNextTurn, and played ones hand over to playAttack or playEnemyAttack, which call
	 * playNextTurn or beginTurns when their frames end.
	 */
	public void startTurnLoop() {
		battleState = GameConstants.STATE_PLAYING;
		battleReport.setText("");
		battleReport.setVisibility(View.VISIBLE);
		turnIndex = 0;
		turnRunnable = new Runnable() {
			@Override
			public void run() {
				int i = turnIndex;
				Log.d("checkheromon3", turnIndex + " and " + turnQueue.items.get(i).isHero);
				if (turnQueue.items.get(i).isHero) {
					// hero
					if (autoBattle) {
						turnIndex++;
						playNextTurn();
					} else {
						// Dead members and default entries (action 0) lose their turn. Defend does
						// nothing here; it takes effect when a monster hits that member.
						if (((BattleState) turnQueue.items.get(i)).unit.profile.hp <= 0
								|| turnQueue.items
										.get(i).action == 0) {
							turnIndex++;
							playNextTurn();
						} else if (turnQueue.items
								.get(i).action == GameConstants.ACTION_DEFEND) {
							turnIndex++;
							playNextTurn();
						} else {
							playAttack();
						}
					}
				} else {
					// monster
					if (((ItemSlot) turnQueue.items
							.get(i)).entry.hp <= 0) {
						turnIndex++;
						playNextTurn();
					} else {
						playEnemyAttack();
					}
				}
			}
		};
		handler.post(turnRunnable);
	}

	/**
	 * Casts to ItemSlot, so it must only be called for a monster entry. For actions other than
	 * spell-all and spell-group, a dead rolled target is replaced by the first living member, and
	 * the target list is cut down to that member.
	 */
	public ItemSlot currentTurn() {
		ItemSlot item = (ItemSlot) turnQueue.items.get(turnIndex);
		if (item.action != GameConstants.ACTION_SPELL_ALL
				&& item.action != GameConstants.ACTION_SPELL_GROUP) {
			int action = item.action;
			// retarget the first living member when the target is dead
			if (item.item.profile.hp <= 0) {
				for (int k = 0; k < gameState.party.size(); k++) {
					if (gameState.party.get(k).profile.hp > 0) {
						item.item = gameState.party.get(k);
						item.action = action;
						item.targetIndex = k;
						item.items.clear();
						item.items.add(gameState.party.get(k));
						item.targetName = gameState.party
								.get(k).profile.name;
						break;
					}
				}
			}
		}
		return item;
	}

	/**
	 * Drops dead entries from the member's target list; the i-- after a removal keeps the next
	 * entry from being skipped. When every target is already dead, a new target set is chosen from
	 * the action so the turn is not wasted.
	 */
	public BattleState resolveTargets() {
		BattleState heroTurn = (BattleState) turnQueue.items.get(turnIndex);
		int count = heroTurn.itemEntries.size();
		int deadMonsters = 0;
		for (int i = 0; i < heroTurn.itemEntries.size(); i++) {
			if (heroTurn.itemEntries.get(i).hp <= 0) {
				heroTurn.itemEntries.remove(i);
				i--;
				deadMonsters++;
			}
		}
		if (count == deadMonsters) {
			heroTurn.itemEntries.clear();
			if (heroTurn.action == GameConstants.ACTION_GROUP_STRIKE
					|| heroTurn.action == GameConstants.ACTION_ITEM_GROUP
					|| heroTurn.action == GameConstants.ACTION_SPELL_GROUP
					|| heroTurn.action == GameConstants.ACTION_WEAPON_GROUP) {
				// Group actions move to the first living monster's run. This scan compares names,
				// while the touch handler compares groupId.
				for (int i = 0; i < monsterGroup.entries.size(); i++) {
					if (monsterGroup.entries.get(i).hp > 0) {
						rangeStart = i;
						rangeEnd = i;
						// rangeEnd becomes the last entry after i with the same name. There is no
						// break, so dead entries inside that span are included.
						for (int next = i + 1; next < monsterGroup.entries
								.size(); next++) {
							if (monsterGroup.entries.get(next).name
									.equals(monsterGroup.entries.get(i).name)) {
								rangeEnd = next;
							}
						}
						break;
					}
				}
				for (int i = rangeStart; i < rangeEnd + 1; i++) {
					heroTurn.itemEntries.add(monsterGroup.entries.get(i));
				}
			} else if (heroTurn.action == GameConstants.ACTION_SPELL_ALL) {
				// Spell-all spans the first to the last living entry again, dead entries between
				// them included.
				for (int i = 0; i < monsterGroup.entries
						.size(); i++) {
					if (monsterGroup.entries.get(i).hp > 0) {
						rangeStart = i;
						break;
					}
				}
				for (int i = 0; i < monsterGroup.entries
						.size(); i++) {
					if (monsterGroup.entries.get(i).hp > 0) {
						rangeEnd = i;
					}
				}
				for (int i = rangeStart; i < rangeEnd + 1; i++) {
					heroTurn.itemEntries.add(monsterGroup.entries
							.get(i));
				}
			} else {
				// one, the first living monster or else the first one
				int target = 0;
				for (int i = 0; i < monsterGroup.entries.size(); i++) {
					if (monsterGroup.entries.get(i).hp > 0) {
						target = i;
						break;
					}
				}
				heroTurn.itemEntries.add(monsterGroup.entries.get(target));
			}
		}
		return heroTurn;
	}

	/**
	 * Clears the flash flag, the frame index and the highlighted cells so the next animation
	 * starts from an empty overlay.
	 */
	public void resetOverlay() {
		overlayView.flashing = false;
		overlayView.index = 0;
		overlayView.cells.clear();
	}

	/**
	 * True after a failed escape: the turn loop then skips member entries. beginTurns clears it
	 * each round.
	 */
	boolean autoBattle;

	/**
	 * Waits flashFrames frames, shows the outcome, then waits two more frames. After that it either
	 * plays the monsters' turns after a failed escape or ends the battle.
	 */
	public void startEscape() {
		battleReport.setVisibility(View.VISIBLE);
		frameIndex = 0;
		reportText = "Heroes try to escape!\n";
		battleReport.setText(reportText);
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				// Frames before flashFrames only wait; the outcome text appears on frame
				// flashFrames.
				if (frameIndex < overlayView.flashFrames) {
				} else
					if (frameIndex == overlayView.flashFrames) {
					if (autoBattle) {
						reportText += "but the monsters block the way!";
					} else {
						reportText += "And they made it successfully!";
					}
					battleReport.setText(reportText);
				} else if (frameIndex < overlayView.flashFrames + 2) {
				} else {
					// A failed escape plays the queue that the escape button filled with default
					// member entries and sorted monster turns; a successful one ends the battle.
					if (autoBattle) {
						startTurnLoop();
					} else {
						endBattle();
					}
					return;
				}
				frameIndex++;
				handler.postDelayed(pendingRunnable,
						GameConstants.FRAME_DELAY);
			}
		};
		handler.post(pendingRunnable);
	}

	Runnable mpBlinkRunnable;

	/**
	 * Plays a member's action as timed frames. flashFrames frames of flash come first, and the effect
	 * lands on frame flashFrames. Hit monsters blink until flashFrames + blinkFrames. A defeat check
	 * falls halfway through pauseFrames, and the rest of pauseFrames is a pause.
	 */
	public void playAttack() {
		battleReport.setVisibility(View.VISIBLE);
		battleReport.setText("");
		frameIndex = 0;
		// Targets are checked before the overlay is reset, so a target that died earlier in the
		// round is replaced before any cell is highlighted.
		final BattleState attacker = resolveTargets();
		resetOverlay();
		overlayView.itemType = attacker.action;
		Log.d("ffratkt22", "="+attacker.action);
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				// flash feedback
				if (frameIndex < overlayView.flashFrames) {
					// The action line is rebuilt on each flash frame but only shown on frame 0.
					reportText = attacker.unit.profile.name + " attacks\n";
					if (attacker.action == GameConstants.ACTION_ITEM_HERO
							|| attacker.action == GameConstants.ACTION_ITEM_MONSTER
							|| attacker.action == GameConstants.ACTION_ITEM_FIELD) {
						reportText = attacker.unit.profile.name + "_"
								+ (attacker.actorIndex + 1) + " uses "
								+ gameState.textData.getTitle(attacker.itemCode) + "\n";
					} else if (attacker.action == GameConstants.ACTION_SPELL_MONSTER
							|| attacker.action == GameConstants.ACTION_SPELL_GROUP
							|| attacker.action == GameConstants.ACTION_SPELL_HERO
							|| attacker.action == GameConstants.ACTION_SPELL_PARTY
							|| attacker.action == GameConstants.ACTION_SPELL_ALL
							|| attacker.action == GameConstants.ACTION_SPELL_FIELD) {
						overlayView.flashing = true;
						String spell = gameState.spellTable.getSpellName(attacker.spellCode);
						reportText = attacker.unit.profile.name + "_"
								+ (attacker.actorIndex + 1) + " casts " + spell
								+ "\n";
						// MP is paid once, on the last flash frame, and showMembers rebuilds the
						// member panels so the new MP shows; it also replaces memberViews and
						// hpViews.
						if (frameIndex == overlayView.flashFrames - 1) {
							attacker.unit.profile.mp -= gameState.spellTable.getSpellCost(attacker.spellCode);
							showMembers();
						}
					} else {
						// Weapon and item actions on monsters highlight every target cell and
						// clear each target's hit flag before the effect frame.
						overlayView.selectedView = attacker.itemEntries
								.get(0).image;
						for (int i = 0; i < attacker.itemEntries.size(); i++) {
							overlayView.cells
									.add(attacker.itemEntries.get(i).image);
							attacker.itemEntries.get(i).hit = false;
						}
					}
					if (frameIndex == 0) {
						battleReport.setText(reportText);
					}
					overlayView.index = frameIndex + 1;
					overlayView.invalidate();
				} else if (frameIndex == overlayView.flashFrames) {
					// damage accumulates for spell
					int damage = computeHeroAmount(attacker, true);
					if (attacker.action == GameConstants.ACTION_ITEM_HERO) {
						if (gameState.party.get(attacker.targetIndex).profile.hp > 0) {
							// the used item leaves the bag
							for (int i = 0; i < gameState.party
									.get(attacker.actorIndex).skillIds
									.size(); i++) {
								if (gameState.party
										.get(attacker.actorIndex).skillIds
										.get(i) == attacker.itemCode) {
									gameState.party.get(attacker.actorIndex).skillIds
											.remove(i);
									break;
								}
							}
							if (attacker.itemCode == TextCodes.FULL_RESTORE_ITEM) {
								// The full-restore item sets MP to maxMp here, and HP is added
								// through reportMemberStats with the item's amount.
								gameState.party.get(attacker.targetIndex).profile.mp = gameState.party.get(attacker.targetIndex).profile.maxMp;
								reportText += attacker.targetName + " recovers full HP and MP!\n";
							} else {
								reportText += attacker.targetName + " recovers " + damage
										+ " points of HP!\n";
							}
							reportMemberStats(attacker.targetIndex, damage);
						} else {
							reportText += attacker.targetName + " is not alive!\n";
						}
					} else if (attacker.action == GameConstants.ACTION_SPELL_HERO) {
						int spellSlot = gameState.spellTable.getSpellId(attacker.spellCode);
						if (spellSlot == SpellColumns.BOOST) {
							if (gameState.party.get(attacker.targetIndex).profile.hp > 0) {
								reportText += attacker.targetName + " get boosted!";
								// The boost amount goes into stats.min and three actions into
								// stats.current; computeHeroAmount adds it to plain attacks while
								// current is above 0.
								gameState.party.get(attacker.targetIndex).stats.min = damage;
								gameState.party.get(attacker.targetIndex).stats.current = 3;
							} else {
								reportText += attacker.targetName + " is not alive!";
							}
						} else if (spellSlot == SpellColumns.HEAL ||
								spellSlot == SpellColumns.HEAL_MORE ||
								spellSlot == SpellColumns.HEAL_FULL) {
							if (gameState.party.get(attacker.targetIndex).profile.hp > 0) {
								reportMemberStats(attacker.targetIndex, damage);
								if(attacker.spellCode == SpellColumns.HEAL_FULL){
									reportText += attacker.targetName + " recovers full HP!\n";
								} else {
									reportText += attacker.targetName + " recovers " + damage
											+ " points of HP!\n";
								}
							} else {
								reportText += attacker.targetName + " is not alive!\n";
							}
						} else if (spellSlot == SpellColumns.REVIVE) {
							// Revive sets hp to maxHp directly and turns the panel black, without
							// checking whether the member was alive.
							gameState.party.get(attacker.targetIndex).profile.hp = gameState.party.get(attacker.targetIndex).profile.maxHp;
							activity.styleBlackPanel(memberViews[attacker.targetIndex]);
							hpViews[attacker.targetIndex].setText(""
									+ gameState.party.get(attacker.targetIndex).profile.hp);
							reportText += attacker.targetName + " rebirths!";
						} else {
							reportText += attacker.targetName + " other spells "
									+ damage + " damages\n";
						}
					} else if (attacker.action == GameConstants.ACTION_ITEM_FIELD) {
						if (attacker.itemCode == TextCodes.TELEPORT_ITEM) {
							// Teleport is refused when the map's corner tile is an accept state,
							// which the text treats as being in a dungeon. Otherwise a random
							// visited town is loaded and the battle ends; the return stops the
							// frames.
							if (TransitionTable.isAcceptState(gameState.mapData[0][0])) {
								reportText += " You're in a dungeon. Teleport failed";
							} else {
								reportText += " were removed from the battle!";
								// The destination is a random visited town, so the list must not be
								// empty.
								int id = gameState.visitedTowns.get(random.nextInt(gameState.visitedTowns.size()));
								gameState.loadLevel(id);
								endBattle();
								return;
							}
						} else {
							reportText += " But nothing happens!\n";
						}
					} else if (attacker.action == GameConstants.ACTION_SPELL_FIELD) {
						if (attacker.spellCode == SpellColumns.TELEPORT) {
							// Both field spells fail when the first monster's level is above 100.
							if (battleData.getLevel(monsterGroup.entries
									.get(0).groupId) > 100) {
								reportText += "The spell failed!";
							} else if (TransitionTable.isAcceptState(gameState.mapData[0][0])) {
								reportText += " You're in a dungeon. Teleport failed";
							} else {
								reportText += " were removed from the battle!";
								int id = gameState.visitedTowns.get(random.nextInt(gameState.visitedTowns.size()));
								gameState.loadLevel(id);
								endBattle();
								return;
							}
						} else if (attacker.spellCode == SpellColumns.DUNGEON_EXIT) {
							if (battleData.getLevel(monsterGroup.entries
									.get(0).groupId) > 100) {
								reportText += "The spell failed!";
							} else if (TransitionTable.isAcceptState(gameState.mapData[0][0])) {
								reportText += " were removed from the battle!";
								// The dungeon exit loads the stage given by the map's corner tile
								// and ends the battle.
								gameState.loadStage(gameState.mapData[0][0]);
								endBattle();
								return;
							} else {
								reportText += " You're not in a dungeon";
							}
						} else {
							reportText += attacker.targetName + " have got " + damage
									+ " damages\n";
						}
					} else if (attacker.action == GameConstants.ACTION_SPELL_PARTY) {
						if (gameState.spellTable.getSpellId(attacker.spellCode) == SpellColumns.PARTY_HEAL
								|| gameState.spellTable.getSpellId(attacker.spellCode) == SpellColumns.PARTY_HEAL_FULL) {
							for (int i = 0; i < gameState.party.size(); i++) {
								if (gameState.party
										.get(i).profile.hp > 0) {
									// damage is scaled again for each living member, each time
									// from the previous member's amount, so the heals drift.
									// Example: 30 may become 27 for the first member and then 29
									// for the next.
									damage = scaleDamage(damage);
									reportMemberStats(i, damage);
									if(attacker.spellCode == SpellColumns.PARTY_HEAL_FULL){
										reportText += gameState.party
												.get(i).profile.name + " recovers full HP!\n";
									} else {
										reportText += gameState.party
												.get(i).profile.name + " recovers " + damage
												+ " points of HP!\n";
									}
								} else {
									reportText += gameState.party
											.get(i).profile.name + " is not alive!\n";
								}
							}
						} else if (gameState.spellTable.getSpellId(attacker.spellCode) == SpellColumns.PARTY_REVIVE) {
							for (int i = 0; i < gameState.party.size(); i++) {
								if (gameState.party
										.get(i).profile.hp <= 0) {
									gameState.party
											.get(i).profile.hp = gameState.party
											.get(i).profile.maxHp;
									activity.styleBlackPanel(memberViews[i]);
									reportText += gameState.party
											.get(i).profile.name + " rebirths!\n";
									hpViews[i].setText(""
											+ gameState.party
													.get(i).profile.hp);
								}
							}
						}
					} else {
						// Each target also rescales the previous target's damage, so amounts in a
						// group hit drift from one target to the next.
						for (int i = 0; i < attacker.itemEntries.size(); i++) {
							damage = scaleDamage(damage);
							boolean spellAttack = attacker.action == GameConstants.ACTION_SPELL_MONSTER
									|| attacker.action == GameConstants.ACTION_SPELL_GROUP
									|| attacker.action == GameConstants.ACTION_SPELL_ALL;
							int remainingHp = 0;
							// Spells always connect. Physical attacks take the critical path one
							// time in criticalChance.
							if (spellAttack || random.nextInt(criticalChance) != 0) {
								if (damage > 0) {
									attacker.itemEntries.get(i).hit = true;
									if (damage == 1) {
										reportText += attacker.itemEntries
												.get(i).name + " takes "
												+ damage + " damage\n";
									} else {
										reportText += attacker.itemEntries
												.get(i).name + " takes "
												+ damage + " damages\n";
									}
								} else {
									reportText += " but does no damage to "
											+ attacker.itemEntries
													.get(i).name + "!\n";
								}
							} else {
								// critical hit
								damage = attacker.unit.stats.current > 0 ? attacker.unit.stats.min : 0;
								damage = damage
										+ gameState.party.get(attacker.actorIndex).profile.attack
										- battleData.getDefense(monsterGroup.entries
												.get(attacker.targetIndex - gameState.party.size()).groupId);
								damage = scaleDamage(damage);
								damage = damage * 2;
								reportText += Messages.getSystemText(Messages.criticalHitText)
										+ "\n" + attacker.itemEntries.get(i).name
										+ Messages.getSystemText(Messages.takesAltText)
										+ damage
										+ Messages.getSystemText(Messages.multiDamageText);
								attacker.itemEntries.get(i).hit = true;
							}
							// Monster hp is floored at 0, so the aftermath check can test for hp
							// <= 0.
							remainingHp = attacker.itemEntries.get(i).hp
									- damage;
							if (remainingHp < 0) {
								remainingHp = 0;
							}
							attacker.itemEntries.get(i).hp = remainingHp;
						}
					}
					battleReport.setText(reportText);
				} else if (frameIndex < overlayView.flashFrames
						+ overlayView.blinkFrames) {
					if (attacker.action == GameConstants.ACTION_SPELL_HERO
							|| attacker.action == GameConstants.ACTION_ITEM_HERO
							|| attacker.action == GameConstants.ACTION_SPELL_PARTY
							|| attacker.action == GameConstants.ACTION_ITEM_FIELD
							|| attacker.action == GameConstants.ACTION_SPELL_FIELD) {
						// no monster blinks for these actions
					} else {
						// During blink frames, hit monsters are hidden on frames divisible by 3
						// and shown on the others, so they flicker until the blink window ends.
						if (frameIndex % 3 == 0) {
							for (int i = 0; i < attacker.itemEntries.size(); i++) {
								if (attacker.itemEntries.get(i).hit) {
									attacker.itemEntries.get(i).image
											.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							for (int i = 0; i < attacker.itemEntries.size(); i++) {
								if (attacker.itemEntries.get(i).hit) {
									attacker.itemEntries.get(i).image
											.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					resetOverlay();
					overlayView.invalidate();
				} else
					if (frameIndex == overlayView.flashFrames
						+ overlayView.blinkFrames
						+ overlayView.pauseFrames / 2) {
					// aftermath
					for (int i = 0; i < attacker.itemEntries.size(); i++) {
						if (attacker.itemEntries.get(i).hp <= 0) {
							attacker.itemEntries.get(i).image
									.setVisibility(View.INVISIBLE);
						}
					}
					int count = 0;
					for (int i = 0; i < monsterGroup.entries
							.size(); i++) {
						if (monsterGroup.entries.get(i).hp <= 0) {
							count++;
						}
					}
					if (count == monsterGroup.entries.size()) {
						onEnemyDefeated();
						return;
					}
				} else if (frameIndex < overlayView.flashFrames
						+ overlayView.blinkFrames + overlayView.pauseFrames) {
				} else {
					// At the end of the actor's own action, its bonus and boost counters each drop
					// by one, and then the next entry plays.
					if (attacker.unit.stats.bonus > 0) {
						attacker.unit.stats.bonus--;
					}
					if (attacker.unit.stats.current > 0) {
						attacker.unit.stats.current--;
					}
					turnIndex++;
					playNextTurn();
					return;
				}
				frameIndex++;
				handler.postDelayed(pendingRunnable,
						GameConstants.FRAME_DELAY);
			}
		};
		handler.post(pendingRunnable);
	}

	/**
	 * Plays a monster entry on a fixed timeline: frames 0..7 show the line and the flash, frame 8
	 * applies damage, frames 9..13 pause and frame 14 moves to the next entry. Each branch posts
	 * the next frame itself, and frameIndex is raised after that.
	 */
	public void playEnemyAttack() {
		battleReport.setVisibility(View.VISIBLE);
		reportText = "";
		frameIndex = 0;
		battleReport.setText("");
		final ItemSlot attacker = currentTurn();
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				// flash feedback
				if (frameIndex < 8) {
					if (frameIndex == 0) {
						reportText = attacker.entry.name + " attacks " + "\n";
						if (attacker.action == GameConstants.ACTION_SPELL_MONSTER
								|| attacker.action == GameConstants.ACTION_SPELL_GROUP
								|| attacker.action == GameConstants.ACTION_SPELL_HERO
								|| attacker.action == GameConstants.ACTION_SPELL_PARTY
								|| attacker.action == GameConstants.ACTION_SPELL_FIELD
								|| attacker.action == GameConstants.ACTION_SPELL_ALL) {
							overlayView.flashing = true;
							String spell = gameState.spellTable.getSpellName(attacker.spellCode);
							reportText = attacker.entry.name + "_"
									+ (attacker.actorIndex + 1) + " casts " + spell
									+ "\n";
						}
						battleReport.setText(reportText);
						// The acting monster's icon shakes once, on frame 0.
						ItemGridView.shakeView(activity, attacker.icon);
					} else {
						overlayView.index = frameIndex;
						overlayView.invalidate();
					}
					handler.postDelayed(pendingRunnable, GameConstants.FRAME_DELAY);
				} else if (frameIndex == 8) {
					boolean shaken = false;
					for (int i = 0; i < attacker.items.size(); i++) {
						if (attacker.items.get(i).profile.hp > 0) {
							// Each living target rolls its own damage, against its own defense.
							attacker.targetIndex = gameState.party.indexOf(attacker.items.get(i));
							int damage = computeDamage(attacker, false);
							// The battle layout shakes once, on the first positive hit, however
							// many members are hit.
							if (damage > 0 && !shaken) {
								ItemGridView.shakeView(activity, activity.battleLayout);
								shaken = true;
							}
							// defending halves the damage
							for (int queuedIndex = 0; queuedIndex < turnQueue.items
									.size(); queuedIndex++) {
								// A member who queued defend this round takes half, rounded down.
								// The member is matched by profile id through actorProfileId. A damage
								// of 1 is left as is, so it does not drop to 0.
								if (turnQueue.items.get(queuedIndex).actorProfileId == attacker.items
										.get(i).profile.id
										&& damage != 1
										&& turnQueue.items.get(queuedIndex).action == GameConstants.ACTION_DEFEND) {
									damage = damage / 2;
									break;
								}
							}
							if (damage > 0) {
								if (damage == 1) {
									reportText += attacker.items
											.get(i).profile.name + " takes "
											+ damage + " damage\n";
								} else {
									reportText += attacker.items
											.get(i).profile.name + " takes "
											+ damage + " damages\n";
								}
							} else if (damage == 0) {
								reportText += "but does no damage to "
										+ attacker.items.get(i).profile.name
										+ "!\n";
							} else {
								reportText += attacker.items
										.get(i).profile.name
										+ " dodges nimbly!\n";
							}
							// Member hp never goes below 0, so the hp == 0 test below catches
							// every fallen member. A dodge (-1) takes nothing.
							int remainingHp = attacker.items.get(i).profile.hp
									- Math.max(damage, 0);
							if (remainingHp < 0) {
								remainingHp = 0;
							}
							attacker.items.get(i).profile.hp = remainingHp;
							for (int memberIndex = 0; memberIndex < gameState.party
									.size(); memberIndex++) {
								if (gameState.party
										.get(memberIndex).profile.id == attacker.items
										.get(i).profile.id) {
									hpViews[memberIndex].setText(""
											+ attacker.items.get(i).profile.hp);
									break;
								}
							}
							for (int memberIndex = 0; memberIndex < gameState.party
									.size(); memberIndex++) {
								// Any member whose hp is 0 or below a sixth of maxHp turns red;
								// this loop never turns a panel black.
								if (gameState.party
										.get(memberIndex).profile.hp == 0
										|| gameState.party
										.get(memberIndex).profile.maxHp
										/ gameState.party
										.get(memberIndex).profile.hp > 6) {
									activity.styleRedPanel(memberViews[memberIndex]);
								}
							}
						}
					}
					// Counts fallen members locally.
					int fallenCount = 0;
					for (int i = 0; i < gameState.party
							.size(); i++) {
						if (gameState.party
								.get(i).profile.hp <= 0) {
							fallenCount++;
						}
					}
					// When every member has fallen, onPartyDefeated runs and this animation stops.
					if (fallenCount == gameState.party
							.size()) {
						onPartyDefeated();
						return;
					}
					resetOverlay();
					battleReport.setText(reportText);
					handler.postDelayed(pendingRunnable, GameConstants.FRAME_DELAY);
				} else if (frameIndex < 8 + 6) {
					handler.postDelayed(pendingRunnable, GameConstants.FRAME_DELAY);
				} else {
					// Same step as playNextTurn: the next entry after 100 ms, or a new round after
					// the last one.
					turnIndex++;
					if (turnIndex < turnQueue.items.size()) {
						handler.postDelayed(turnRunnable, 100);
					} else {
						beginTurns();
					}
				}
				frameIndex++;
			}
		};
		handler.post(pendingRunnable);
	}

	/**
	 * Cancels the pending frame, shows the end panel, returns the scene to the field and replaces
	 * battleData with a new MonsterTable scaled from width / 15. groupId 57 in the first entry
	 * starts the ending.
	 */
	public void endBattle() {
		handler.removeCallbacks(pendingRunnable);
		commandPanel.setVisibility(View.GONE);
		resultPanel.setVisibility(View.GONE);
		endPanel.setVisibility(View.VISIBLE);
		levelUpIndex = 0;
		battleReport.setOnClickListener(null);
		activity.resetDirectionButtons();
		gameState.scene = GameConstants.SCREEN_FIELD;
		battleData = new MonsterTable(resources, width / 15.0f, activity);
		activity.setMoney(gameState.partyGold);
		activity.refreshMemberStatus();
		if(monsterGroup.entries.get(0).groupId == 57){
			gameState.playEnding();
		}
	}

	/**
	 * For groupIds 51..57 each member's stats is replaced with a new Stats, and a team string goes
	 * to reportBattle. Example: ids 1, 2 and 3 at levels 10, 11 and 12, where the first has 500
	 * exp, give "1@10x500_2@11_3@12"; a party of one gives "1@10x500_".
	 */
	public void awardSpoils() {
		int monsterGroupId = monsterGroup.entries.get(0).groupId;
		if(monsterGroupId >= 51 && monsterGroupId <=57){
			String report = "";
			for (int i = 0; i < gameState.party.size(); i++) {
				gameState.party.get(i).stats = new Stats();
				if(i == 0){
					report = report + gameState.party.get(i).profile.id + "@" + gameState.party.get(i).profile.level +
							"x" + gameState.party.get(i).profile.exp + "_";
				} else if(i == gameState.party.size()-1){
					report = report + gameState.party.get(i).profile.id + "@" + gameState.party.get(i).profile.level;
				} else {
					report = report + gameState.party.get(i).profile.id + "@" + gameState.party.get(i).profile.level +
							"_";
				}
			}
			reportBattle(monsterGroupId, report);
		}
	}

	/**
	 * After 2000 ms, resultStep advances every 100 ms. Step 0 grants spoils. Step 8 checks one
	 * member for a level-up; levelUpMembers sets the step back to 1 after a level-up, so its text
	 * shows for about 700 ms, or to 7 when there is none. After the last member the steps run on
	 * to 12, or jump to 11 when that member did not level, and step 12 calls endBattle.
	 */
	public void onEnemyDefeated() {
		battleReport.setText("Enemy group defeated!");
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				Log.d("bttc", "" + resultStep);
				if (resultStep == 0) {
					// show spoils text
					awardSpoils();
					reportEncounter();
				} else if (resultStep == 8) {
					if (levelUpMembers()) {
						battleReport.setText(reportText);
					} else if (levelUpIndex == gameState.party.size()) {
						resultStep = 11;
					}
				} else if (resultStep == 12) {
					endBattle();
				}
				// After endBattle one more post runs at step 13 and then stops.
				if (resultStep <= 12) {
					resultStep++;
					handler.postDelayed(pendingRunnable, 100);
				}
			}
		};
		handler.postDelayed(pendingRunnable, 2000);
	}

	/**
	 * Shows the defeat text, then after 500 ms closes this activity and opens SplashActivity.
	 */
	public void onPartyDefeated() {
		String defeated;
		if( gameState.party.size() > 1){
			defeated = "How regrettable! Heroes defeated...";
		}else {
			defeated = "How regrettable! Hero defeated...";
		}
		battleReport.setText(defeated);
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				activity.finish();
				System.gc();
				Intent intent = new Intent(activity, SplashActivity.class);
				activity.startActivity(intent);
			}
		};
		handler.postDelayed(pendingRunnable, 500);
	}

	int resultStep;
	LinearLayout flipPageLayout;
	LinearLayout itemListPanel;
	ImageView backButton;
	Resources resources;
	boolean attackAllUsed;

	/**
	 * Sets STATE_STARTING, looks up the battle panels and buttons by id, and attaches the back,
	 * fight, attack-all and escape listeners. It must run before any method that uses these views.
	 */
	public void bindViews() {
		battleState = GameConstants.STATE_STARTING;
		flipPageLayout = (LinearLayout) activity.findViewById(R.id.battle_flip_page);
		itemListPanel = (LinearLayout) activity.findViewById(R.id.battle_item_root);
		usagePanel = (LinearLayout) activity.findViewById(R.id.battle_usage_panel);
		prevPageButton = (ImageView) activity.findViewById(R.id.battle_prev);
		nextPageButton = (ImageView) activity.findViewById(R.id.battle_next);
		pageLabel = (TextView) activity.findViewById(R.id.battle_page);
		backButton = (ImageView) activity.findViewById(R.id.battle_back);
		backButton.setVisibility(View.INVISIBLE);
		// Each state steps back one level: from target choice to the menu, from the usage panel to
		// the item list, from a menu to the command choice, or from a command choice to the
		// previous living member's choice.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (battleState == GameConstants.STATE_ITEM_MENU) {
					itemListPanel.setVisibility(View.GONE);
					nextTurn();
				} else if (battleState == GameConstants.ACTION_ITEM_MONSTER) {
					battleReport.setVisibility(View.GONE);
					itemListPanel.setVisibility(View.VISIBLE);
					battleState = GameConstants.STATE_ITEM_MENU;
				} else if (battleState == GameConstants.STATE_SPELL_MENU) {
					itemListPanel.setVisibility(View.GONE);
					nextTurn();
				} else if (battleState == GameConstants.ACTION_SPELL_GROUP) {
					battleState = GameConstants.STATE_SPELL_MENU;
					battleReport.setVisibility(View.GONE);
					itemListPanel.setVisibility(View.VISIBLE);
				} else if (battleState == GameConstants.STATE_ITEM_USAGE) {
					// from member usage
					usagePanel.setVisibility(View.GONE);
					battleState = GameConstants.STATE_ITEM_MENU;
				} else if ((battleState == GameConstants.ACTION_SPELL_MONSTER ||
						battleState == GameConstants.ACTION_SPELL_HERO) && battleReport.getVisibility() == View.VISIBLE) {
					// from target selection
					battleReport.setText("");
					battleReport.setVisibility(View.GONE);
					itemListPanel.setVisibility(View.VISIBLE);
					battleState = GameConstants.STATE_SPELL_MENU;
					activity.monsterPanelTrans.setVisibility(View.GONE);
				} else {
					// Removes the last queued entry and moves groupId back, then keeps removing
					// while that member is dead, so control lands on a living member. Below 0 the
					// screen returns to idle with nothing queued.
					if (battleState == GameConstants.STATE_COMMAND
							|| battleState == GameConstants.ACTION_WEAPON_GROUP) {
						if (turnQueue.groupId > 0) {
							turnQueue.items.remove(turnQueue.items.size() - 1);
							turnQueue.groupId--;
							while(turnQueue.groupId > -1 &&
									gameState.party.get(turnQueue.groupId).profile.hp <= 0){
								if (turnQueue.items.size() > 0) {
									turnQueue.items.remove(turnQueue.items.size() - 1);
								}
								turnQueue.groupId--;
							}
							if (turnQueue.groupId > 0) {
								nextTurn();
							} else if (turnQueue.groupId == 0) {
								nextTurn();
							} else if (turnQueue.groupId < 0) {
								// back to the command choice
								activity.styleBlackPanels(memberViews);
								commandPanel.setVisibility(View.GONE);
								turnQueue.groupId = 0;
								backButton.setVisibility(View.INVISIBLE);
								battleState = GameConstants.STATE_IDLE;
								return;
							}
						} else {
							activity.styleBlackPanels(memberViews);
							commandPanel.setVisibility(View.GONE);
							turnQueue.groupId = 0;
							battleState = GameConstants.STATE_IDLE;
							backButton.setVisibility(View.INVISIBLE);
						}
					} else if (battleState == GameConstants.ACTION_ITEM_HERO
							|| battleState == GameConstants.STATE_TRANSFER) {
						battleState = GameConstants.STATE_ITEM_MENU;
						activity.monsterPanelTrans.setVisibility(View.GONE);
						battleReport.setVisibility(View.GONE);
						itemListPanel.setVisibility(View.VISIBLE);
					} else if (battleState == GameConstants.ACTION_SPELL_HERO) {
						battleState = GameConstants.STATE_SPELL_MENU;
						activity.monsterPanelTrans.setVisibility(View.GONE);
						battleReport.setVisibility(View.GONE);
						itemListPanel.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		battleReport = (TextView) activity.findViewById(R.id.report);
		battleReport.setVisibility(View.VISIBLE);
		fightButton = (TextView) activity.findViewById(R.id.fight);
		attackAllLabel = (TextView) activity.findViewById(R.id.attack_all);
		escapeButton = (TextView) activity.findViewById(R.id.escape);
		// Opens the command panel, wires its buttons and starts the first member's choice.
		fightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				commandPanel.setVisibility(View.VISIBLE);
				showCommands();
				nextTurn();
			}
		});
		// Works once per round; beginTurns clears the flag. Each living member attacks the first
		// living monster, or that monster's whole group with a group weapon. Dead members get
		// default entries, and the round starts at once.
		attackAllLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(attackAllUsed){
					return;
				} else {
					attackAllUsed = true;
				}
				for(int k = 0; k<gameState.party.size(); k++){
					if(gameState.party.get(k).profile.hp>0){
						for (int i = 0; i < monsterGroup.entries
								.size(); i++) {
							if (monsterGroup.entries.get(i).hp > 0) {
								// the first living monster is attacked
								List<Integer> heroItems = gameState.party.get(k).skillIds;
								boolean multiAttack = false;
								int action = 0;
								for (int itemIndex = 0; itemIndex < heroItems.size(); itemIndex++) {
									if (heroItems.get(itemIndex) > GameConstants.EQUIPPED_MARK
											&& Integer.parseInt(gameState.textData.getItemType(heroItems.get(itemIndex)
													- GameConstants.EQUIPPED_MARK)) == GameConstants.ACTION_WEAPON_GROUP) {
										action = GameConstants.ACTION_WEAPON_GROUP;
										multiAttack = true;
									}
								}
								if (!multiAttack){
									action = GameConstants.ACTION_ATTACK;
								}
								BattleState heroTurn = new BattleState();
								GameSave selfHero = gameState.party.get(turnQueue.groupId);
								heroTurn.unit = selfHero;
								heroTurn.action = action;
								if (action == GameConstants.ACTION_ATTACK) {
									// attack
									for (int itemIndex = 0; itemIndex < selfHero.skillIds.size(); itemIndex++) {
										int item = selfHero.skillIds.get(itemIndex);
										if (item > GameConstants.EQUIPPED_MARK) {
											if (item % GameConstants.EQUIPPED_MARK / 100 == 1) {
												heroTurn.action = Integer.parseInt(gameState.textData.getItemType(item
														- GameConstants.EQUIPPED_MARK));
												action = heroTurn.action;
												break;
											}
										}
									}
								}
								heroTurn.actorIndex = turnQueue.groupId;
								heroTurn.actorProfileId = gameState.party.get(heroTurn.actorIndex).profile.id;
								heroTurn.targetIndex = gameState.party.size() + i;
								// speed roll for the turn order
								int speed = selfHero.profile.speed;
								int range = speed / 3;
								if (range <= 0)
									range = 1;
								heroTurn.speedRoll = random.nextInt(range) - speed / 6 + speed;
								heroTurn.isHero = true;
								if (action == GameConstants.ACTION_WEAPON_GROUP) {
									heroTurn.spellCode = selectedItem;
									// The group of the first living monster, as a touch on it would
									// give: up to its last living entry with the same groupId.
									rangeStart = i;
									rangeEnd = i;
									for (int next = i + 1; next < monsterGroup.entries.size(); next++) {
										if (monsterGroup.entries.get(next).hp > 0
												&& monsterGroup.entries.get(next).groupId == monsterGroup.entries.get(i).groupId) {
											rangeEnd = next;
										}
									}
									for (int entryIndex = rangeStart; entryIndex < rangeEnd + 1; entryIndex++) {
										heroTurn.itemEntries.add(monsterGroup.entries
												.get(entryIndex));
									}
								} else {
									heroTurn.itemEntries.add(monsterGroup.entries
											.get(i));
								}
								turnQueue.items.add(heroTurn);
								turnQueue.groupId++;
								break;
							}
						}
					}else {
						addDefaultAction();
					}
				}
				activity.styleBlackPanels(memberViews);
				queueEnemyTurns();
				sortTurns();
				startTurnLoop();
			}
		});
		escapeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any monster at level 100 or more makes the escape fail and fills in default
				// member entries. Otherwise, when the party's average level is not above the
				// monsters', the failure chance is nextInt(2d) >= d, which is exactly one half for
				// any d; with d = 3, values 3..5 out of 0..5 fail. A higher party average always
				// escapes, and exitMode forces success.
				int myAverageLevel = 0;
				int monsterAverageLevel = 0;
				for(int i = 0;i<monsterGroup.entries.size();i++){
					if(monsterGroup.entries.get(i).level < 100){
						monsterAverageLevel += monsterGroup.entries.get(i).level;
					} else {
						// no escape, followed by an auto battle
						autoBattle = true;
						for (int k = 0; k < gameState.party.size(); k++) {
							addDefaultAction();
						}
						break;
					}
				}
				for (int k = 0; k < gameState.party.size(); k++) {
					myAverageLevel += gameState.party.get(k).profile.level;
				}
				// Both averages use integer division. A difference of 0 becomes 1 so nextInt gets
				// a positive bound.
				myAverageLevel = myAverageLevel / gameState.party.size();
				monsterAverageLevel = monsterAverageLevel / monsterGroup.entries.size();
				int difference = monsterAverageLevel - myAverageLevel;
				if (difference == 0) {
					difference = 1;
				}
				if (!autoBattle) {
					if (activity.exitMode) {
						autoBattle = false;
					} else if (myAverageLevel <= monsterAverageLevel
							&& random.nextInt(difference * 2) >= difference) {
						autoBattle = true;
						for (int k = 0; k < gameState.party.size(); k++) {
							addDefaultAction();
						}
					} else {
						autoBattle = false;
					}
				}
				// Monster turns are queued and sorted only when the escape fails; startEscape
				// plays them after the outcome text.
				if (autoBattle) {
					queueEnemyTurns();
					sortTurns();
				}
				startEscape();
			}
		});
	}

	/**
	 * Wires the spell, item and defend buttons for the current member; each ignores clicks while
	 * turns are playing. Defend is queued at once with enemyIndex 0.
	 */
	public void showCommands() {
		backButton.setVisibility(View.VISIBLE);
		TextView castButton = (TextView) commandPanel
				.findViewById(R.id.spell);
		TextView itemButton = (TextView) commandPanel
				.findViewById(R.id.item);
		TextView defendButton = (TextView) commandPanel
				.findViewById(R.id.defend);
		itemButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (battleState == GameConstants.STATE_PLAYING) {
					return;
				}
				battleState = GameConstants.STATE_ITEM_MENU;
				itemListPanel.setVisibility(View.VISIBLE);
				showItemPage(turnQueue.groupId, GameConstants.STATE_ITEM_MENU, 1);
			}
		});
		castButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (battleState == GameConstants.STATE_PLAYING) {
					return;
				}
				battleState = GameConstants.STATE_SPELL_MENU;
				itemListPanel.setVisibility(View.VISIBLE);
				showItemPage(turnQueue.groupId, GameConstants.STATE_SPELL_MENU, 1);
			}
		});
		defendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (battleState == GameConstants.STATE_PLAYING) {
					return;
				}
				queueAction(0, GameConstants.ACTION_DEFEND);
			}
		});
	}

	/**
	 * Rebuilds the group list from runs of adjacent entries with equal groupId, counting only
	 * living ones. Dead entries inside a run are absorbed, and the group name comes from the run's
	 * first living entry. Example: groupIds A,A,A,B with hp 5,0,3,4 give A 2 and B 1.
	 */
	public void collectMonsterGroups() {
		monsterGroup.groupNames.clear();
		monsterGroup.groupCounts.clear();
		for (int i = 0; i < monsterGroup.entries.size(); i++) {
			if (monsterGroup.entries.get(i).hp > 0) {
				int index = i;
				int livingCount = 1;
				// count the living members of the run of equal monsters
				for (int next = i + 1; next < monsterGroup.entries.size(); next++) {
					if (monsterGroup.entries.get(next).groupId == monsterGroup.entries
							.get(i).groupId
							&& monsterGroup.entries.get(next).hp > 0) {
						livingCount++;
						// i jumps to the last entry of the run, so the outer loop resumes after it
						// and each run is counted once.
						i = next;
					} else if (monsterGroup.entries.get(next).groupId == monsterGroup.entries
							.get(i).groupId
							&& monsterGroup.entries.get(next).hp <= 0) {
						i = next;
					} else {
						break;
					}
				}
				monsterGroup.groupNames.add(monsterGroup.entries.get(index).name);
				monsterGroup.groupCounts.add("" + livingCount);
			}
		}
		showEnemyGroups();
	}

	/**
	 * Resets the per-round flags, rebuilds the group list from the surviving monsters, starts a
	 * fresh queue and returns to idle, where the fight button begins the next round.
	 */
	public void beginTurns() {
		autoBattle = false;
		attackAllUsed = false;
		collectMonsterGroups();
		battleReport.setVisibility(View.GONE);
		turnQueue = new ItemGroup();
		commandPanel.setVisibility(View.GONE);
		battleState = GameConstants.STATE_IDLE;
	}

	/**
	 * Shows the appearance text; after 800 ms the state becomes idle and the report hides.
	 */
	public void startBattle() {
		bindViews();
		battleReport.setText("A group of monsters appears!");
		pendingRunnable = new Runnable() {
			@Override
			public void run() {
				battleState = GameConstants.STATE_IDLE;
				battleReport.setVisibility(View.GONE);
			}
		};
		handler.postDelayed(pendingRunnable, 800);
	}

	/**
	 * Every living member gets the full exp sum, not a share. Exp is capped at MAX_EXP and gold at
	 * MAX_GOLD; gold is kept in partyGold.
	 */
	public void reportEncounter() {
		int exp = 0;
		int gold = 0;
		// Adds exp and gold for every entry in the group. Example: three entries worth 10 exp and
		// 5 gold each give 30 exp and 15 G, and each living member gets the full 30.
		for (int i = 0; i < monsterGroup.entries.size(); i++) {
			int monsterId = monsterGroup.entries.get(i).groupId;
			exp = exp + battleData.getExp(monsterId);
			gold = gold + battleData.getGold(monsterId);
		}
		reportText = Messages.getSystemText(Messages.gainPrefixText) + Messages.getSystemText(Messages.experienceWordText) + exp + Messages.getSystemText(Messages.pointsText);
		reportText += "\n" + Messages.getSystemText(Messages.andText) + gold + "G";
		for (int i = 0; i < gameState.party.size(); i++) {
			GameSave member = gameState.party.get(i);
			if (member.profile.hp > 0) {
				int newExp = member.profile.exp + exp;
				if (newExp > ButtonIds.MAX_EXP) {
					newExp = ButtonIds.MAX_EXP;
				}
				member.profile.exp = newExp;
			}
		}
		gameState.partyGold = gameState.partyGold + gold;
		if (gameState.partyGold > ButtonIds.MAX_GOLD) {
			gameState.partyGold = ButtonIds.MAX_GOLD;
		}
		battleReport.setText(reportText);
	}

	/**
	 * Checks the member at levelUpIndex, used here as a cursor over the party, and advances the
	 * cursor. Returns true when that member gained a level, with the lines to show in reportText.
	 * A level-up starts only below level 50.
	 */
	public boolean levelUpMembers() {
		GameSave member = null;
		boolean result = false;
		reportText = "";
		if (levelUpIndex < gameState.party.size()) {
			member = gameState.party.get(levelUpIndex);
			int level = member.profile.level;
			if (level + 1 <= 50) {
				int memberNumber = member.profile.id;
				int nextLevel = level + 1;
				int nextLevelExp = levelTable.getExperience(nextLevel, memberNumber);
				// take into account multi level up progress
				int newLevel;
				// Climbs while exp reaches the next level's threshold. Example: a member at level
				// 10 whose exp is past the thresholds of 11 and 12 but not 13 ends with newLevel at 12,
				// and both levels are granted at once.
				for (newLevel = level; member.profile.exp >= levelTable
						.getExperience(newLevel + 1, memberNumber); newLevel++) {
				}
				if (member.profile.exp >= nextLevelExp) {
					member.profile.level = newLevel;
					// Attack and defense grow by the table's difference between the old and new
					// level, so gains from other sources stay. Speed, maxHp and maxMp are set
					// straight from the table. Example: attack 60 with table values 50 at level 10
					// and 56 at level 12 becomes 66. Current hp and mp are not changed.
					member.profile.attack = member.profile.attack
							+ levelTable.getAttack(newLevel, member.profile.id)
							- levelTable.getAttack(level, member.profile.id);
					member.profile.defense = member.profile.defense
							+ levelTable.getDefense(newLevel, member.profile.id)
							- levelTable.getDefense(level, member.profile.id);
					member.profile.speed = levelTable.getSpeed(newLevel, member.profile.id);
					member.profile.maxHp = levelTable.getMaxHp(newLevel, member.profile.id);
					member.profile.maxMp = levelTable.getMaxMp(newLevel, member.profile.id);
					reportText = reportText + member.profile.name + Messages.getSystemText(Messages.levelUpText)
							+ level + " to " + member.profile.level + "\n";
					// Each level passed is checked for a learned spell, and its id goes into
					// itemIds, the list the spell menu shows.
					while (level < newLevel) {
						level++;
						if (levelTable.getStatId(memberNumber, level) != 0) {
							reportText = reportText + Messages.getSystemText(Messages.learnsText)
									+ gameState.spellTable.getSpellName(levelTable.getStatId(memberNumber, level))
									+ "\n";
							member.itemIds.add(levelTable.getStatId(memberNumber, level));
						}
					}
					result = true;
				} else {
					result = false;
				}
			}
				// The cursor always advances. While members remain, resultStep is set to 1 or 7 so
				// that onEnemyDefeated reaches step 8 again, after a pause to show the text or
				// right away.
				levelUpIndex++;
				if (levelUpIndex < gameState.party.size()) {
					if (result) {
						resultStep = 1;
					} else if (!result) {
						resultStep = 7;
					}
				}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Rebuilds the member panels and their hp, mp and level views from the party, each a quarter
	 * of the width wide. A panel tap is ignored at state 0, idle and command; otherwise it
	 * completes a member-targeted item, spell or transfer.
	 */
	public void showMembers() {
		// start from left most
		memberViews = new LinearLayout[gameState.party.size()];
		hpViews = new TextView[memberViews.length];
		mpViews = new TextView[memberViews.length];
		levelViews = new TextView[memberViews.length];
		memberContainer.removeAllViews();
		for (int i = 0; i < gameState.party.size(); i++) {
			GameSave member = gameState.party.get(i);
			View view = inflater.inflate(R.layout.view_member_battle, null);
			LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
			TextView nameText = (TextView) view.findViewById(R.id.name);
			hpViews[i] = (TextView) view.findViewById(R.id.hp);
			mpViews[i] = (TextView) view.findViewById(R.id.mp);
			levelViews[i] = (TextView) view.findViewById(R.id.lv);
			LayoutParams layoutParams = new LayoutParams(width / 4,
					LayoutParams.MATCH_PARENT);
			root.setLayoutParams(layoutParams);
			nameText.setText(member.profile.name);
			hpViews[i].setText("" + member.profile.hp);
			mpViews[i].setText("" + member.profile.mp);
			levelViews[i].setText("" + member.profile.level);
			memberViews[i] = root;
			final int index = i;
			memberViews[i]
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (battleState == 0
									|| battleState == GameConstants.STATE_IDLE
									|| battleState == GameConstants.STATE_COMMAND) {
								return;
							}
							if (battleState == GameConstants.ACTION_ITEM_HERO) {
								// item using target
								queueAction(index, GameConstants.ACTION_ITEM_HERO);
							} else if (battleState == GameConstants.ACTION_SPELL_HERO) {
								// A revive chosen on a living member is ignored, so the choice
								// stays open.
								if (selectedItem == SpellColumns.REVIVE
										&& gameState.party.get(index).profile.hp > 0) {
									// a living member cannot be revived
								} else {
									queueAction(index, GameConstants.ACTION_SPELL_HERO);
								}
							} else if (battleState == GameConstants.STATE_TRANSFER) {
								// Bag size is read before the move, because a completed transfer
								// is detected by the sender's bag shrinking.
								int bagSize = gameState.party.get(selectedMember).skillIds.size();
								EquipmentHelper.moveItemToBag(gameState.party.get(selectedMember),
										gameState.party.get(index), selectedItem, gameState.textData,
										selectedSlot, battleReport, activity, GameConstants.ITEM_MOVE_TRANSFER);
								// A full bag keeps the item and leaves its answer in the report.
								if (gameState.party.get(selectedMember).skillIds.size() < bagSize) {
									activity.monsterPanelTrans.setVisibility(View.GONE);
									battleReport.setVisibility(View.GONE);
									itemListPanel.setVisibility(View.VISIBLE);
									showItemPage(selectedMember, GameConstants.STATE_ITEM_MENU, 1);
								}
							} else {
								selectedMember = index;
							}
						}
					});
			memberContainer.addView(view);
		}
		activity.styleMemberPanels(memberViews);
	}
}
