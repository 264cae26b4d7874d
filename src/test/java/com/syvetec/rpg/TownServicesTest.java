/*
 * Drives the start town's shop, inn and church under Robolectric the way a player would: a fresh
 * new game is put under a sign, Action and the panel buttons are tapped, and the texts, gold, bag
 * and stats are checked. atSign builds the scene, tap refuses hidden views, and pickRow and buy
 * wrap the multi-tap flows. Every test starts from a new game, so the expected numbers come from
 * its starting 100G and Oliver's bag of [21, 10401]. Item 21 costs 8G, so buying it leaves 92G and
 * selling it returns 4G.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syvetec.rpg.save.CharacterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Issue 6: the start town's shop, inn and church, opened by Action below their signs on map 1
 * (code0100: shop 0 at (30,58), shop 1 at (33,58), inn at (36,58), church at (39,58)).
 */
@RunWith(RobolectricTestRunner.class)
public class TownServicesTest {

    /**
     * Columns of the four signs; atSign puts the player on row 59, one row below the signs on row
     * 58.
     */
    private static final int SHOP_0 = 30, SHOP_1 = 33, INN = 36, CHURCH = 39;

    /** New game, out of the house into the town, standing below the sign at column x facing up. */
    private static MainActivity atSign(int x) {
        MainActivity a = Game.newGame();
        GameView g = a.gameView;
        // Swaps the new game's first map for map 1, the town; applyMap has to follow so the view
        // takes up the new data.
        g.mapData = g.generateMap(0, 1, 0, 1, 50, 31);
        g.applyMap(g.mapData);
        Game.settle(600);
        // The position is written after the settle, so it is the last one set before the test taps
        // Action.
        g.playerX = x;
        g.playerY = 59;
        // Facing 3 is the direction the method comment calls up, toward the sign on row 58.
        g.facing = 3;
        return a;
    }

    /** Taps a view the player can see. */
    private static void tap(View v) {
        // performClick fires even on a hidden view, so this check is what makes a test fail when a
        // player could not reach the button.
        assertTrue(v.isShown());
        v.performClick();
    }

    private static void tap(MainActivity a, int id) {
        tap(a.findViewById(id));
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(MainActivity a, int row, int id) {
        // Rows are listPanel children in list order; the id picks a column inside the row, where
        // the equip column holds the price in shop lists.
        return ((TextView) a.listPanel.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** First tap selects the row, the second opens its action. */
    private static void pickRow(MainActivity a, int row) {
        tap(a.listPanel.getChildAt(row));
        tap(a.listPanel.getChildAt(row));
    }

    /** Buy, the row twice, Buy, then Oliver's card as carrier. */
    private static void buy(MainActivity a, int row) {
        tap(a, R.id.buy);
        pickRow(a, row);
        // Confirms the purchase; the member card tap that follows picks Oliver as the one who
        // carries the item.
        tap(a.yesNoPanel.findViewById(R.id.yes));
        tap(a.memberStatusViews[0]);
    }

    private static CharacterData brentFallen(MainActivity a) {
        // recruitBrent puts Brent at party index 1, which is why his card is memberStatusViews[1]
        // in the church tests.
        a.gameView.recruitBrent();
        CharacterData brent = a.gameView.party.get(1).profile;
        brent.hp = 0;
        // Redraws the member cards after hp is forced to 0, so the screen shows Brent as fallen
        // before any service runs.
        a.refreshMemberStatus();
        return brent;
    }

    @Test
    public void actionAtShopSignGreetsWithBuySellNoThanks() {
        MainActivity a = atSign(SHOP_0);
        tap(a, R.id.action);
        assertEquals(View.VISIBLE, a.shopGreeting.getVisibility());
        assertEquals("What are you doing here?", text(a, R.id.shop_text));
        for (int id : new int[] {R.id.buy, R.id.sell, R.id.no_thanks})
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
    }

    @Test
    public void buyListsTheSignsStockWithPrices() {
        MainActivity a = atSign(SHOP_1);
        tap(a, R.id.action);
        tap(a, R.id.buy);
        assertEquals("What would you like to get?", a.descriptionText.getText().toString());
        // Shop 1 stocks six items; row 0 is the Knife at 20G and row 3 the Leather Hat.
        assertEquals(6, a.listPanel.getChildCount());
        assertEquals("Knife", rowText(a, 0, R.id.name));
        assertEquals("20G", rowText(a, 0, R.id.equip));
        assertEquals("Leather Hat", rowText(a, 3, R.id.name));
    }

    @Test
    public void buyingAHerbChargesThroughSetMoneyAndFillsTheBag() {
        MainActivity a = atSign(SHOP_0);
        tap(a, R.id.action);
        buy(a, 0);
        assertEquals("Thanks for buying.", a.descriptionText.getText().toString());
        // 100G start minus the 8G for item 21 gives 92G.
        assertEquals("92G", text(a, R.id.money));
        // The bought item is appended at the end of Oliver's bag.
        assertEquals(Arrays.asList(21, 10401, 21), a.gameView.party.get(0).skillIds);
        // Item 21 gets no equip prompt, unlike the Knife in the next test, so the equip panel
        // never opens.
        assertEquals(View.GONE, a.equipPanel.getVisibility());
    }

    @Test
    public void buyingGearAndEquippingItRaisesAttack() {
        MainActivity a = atSign(SHOP_1);
        tap(a, R.id.action);
        int attack = a.gameView.party.get(0).profile.attack;
        buy(a, 0);
        assertEquals("Would you like to equip?", a.descriptionText.getText().toString());
        tap(a, R.id.yes_equip);
        // Equipped, the Knife is stored as 10101; left in the bag it is stored as 101, as the next
        // test shows.
        assertEquals(Arrays.asList(21, 10401, 10101), a.gameView.party.get(0).skillIds);
        assertEquals(attack + 4, a.gameView.party.get(0).profile.attack);
        // 100G minus the Knife's 20G.
        assertEquals("80G", text(a, R.id.money));
    }

    @Test
    public void buyingGearWithoutEquippingPutsItInTheBag() {
        MainActivity a = atSign(SHOP_1);
        tap(a, R.id.action);
        int attack = a.gameView.party.get(0).profile.attack;
        buy(a, 0);
        tap(a, R.id.no_equip);
        assertEquals(Arrays.asList(21, 10401, 101), a.gameView.party.get(0).skillIds);
        assertEquals(attack, a.gameView.party.get(0).profile.attack);
        assertEquals("Thanks for buying.", a.descriptionText.getText().toString());
    }

    @Test
    public void sellingAnItemRemovesItForHalfItsPrice() {
        MainActivity a = atSign(SHOP_0);
        tap(a, R.id.action);
        tap(a, R.id.sell);
        // Picks Oliver's bag to sell from; its rows show sale prices, so item 21 reads 4G, half of
        // 8G.
        tap(a.memberStatusViews[0]);
        assertEquals("4G", rowText(a, 0, R.id.equip));
        pickRow(a, 0);
        assertEquals("Sell this item for 4G?", a.descriptionText.getText().toString());
        tap(a.yesNoPanel.findViewById(R.id.yes));
        assertEquals(Arrays.asList(10401), a.gameView.party.get(0).skillIds);
        // 100G plus the 4G sale; the one row left is item 10401.
        assertEquals("104G", text(a, R.id.money));
        assertEquals(1, a.listPanel.getChildCount());
    }

    @Test
    public void noThanksAndBackEndTheVisitWithTheFarewell() {
        MainActivity a = atSign(SHOP_0);
        tap(a, R.id.action);
        tap(a, R.id.no_thanks);
        assertEquals("Please come again next time", text(a, R.id.shop_text));
        // After the farewell, Action closes the visit: actionMode returns to 0 and the normal menu
        // button is back.
        tap(a, R.id.action);
        assertEquals(0, a.actionMode);
        assertEquals(View.INVISIBLE, a.shopGreeting.getVisibility());
        assertEquals(View.VISIBLE, a.menuButton.getVisibility());

        tap(a, R.id.action);
        tap(a, R.id.buy);
        // Back from the buy list also ends the visit with the farewell and hides the list.
        tap(a, R.id.back);
        assertEquals("Please come again next time", text(a, R.id.shop_text));
        assertEquals(View.GONE, a.listRoot.getVisibility());
        tap(a, R.id.action);
        assertEquals(0, a.actionMode);
        assertEquals(View.INVISIBLE, a.shopGreeting.getVisibility());
    }

    @Test
    public void innRestsTheLivingChargesAndFades() {
        MainActivity a = atSign(INN);
        CharacterData brent = brentFallen(a);
        CharacterData oliver = a.gameView.party.get(0).profile;
        // Oliver is set low and Brent is fallen, so one call checks both that the living are
        // healed and that the fallen are skipped.
        oliver.hp = 1;
        oliver.mp = 0;
        tap(a, R.id.action);
        assertEquals("Do you wanna get some rest?\nWe charge only 10G.", text(a, R.id.inn_offer));
        tap(a, R.id.inn_yes);
        assertEquals(oliver.maxHp, oliver.hp);
        assertEquals(oliver.maxMp, oliver.mp);
        // The inn does not revive: Brent's hp stays 0.
        assertEquals(0, brent.hp);
        // 100G minus the 10G charge.
        assertEquals("90G", text(a, R.id.money));
        assertTrue(a.gameView.fading);
    }

    @Test
    public void innRefusesShortMoney() {
        MainActivity a = atSign(INN);
        CharacterData oliver = a.gameView.party.get(0).profile;
        oliver.hp = 1;
        // 4G is below the inn's 10G charge.
        a.setMoney(4);
        tap(a, R.id.action);
        tap(a, R.id.inn_yes);
        assertEquals("Sorry, you don't have enough money for that", text(a, R.id.inn_offer));
        // Nothing changes on a refusal: hp and gold stay, and no fade starts.
        assertEquals(1, oliver.hp);
        assertEquals(4, a.gameView.partyGold);
        assertFalse(a.gameView.fading);
        tap(a, R.id.action);
        assertEquals(0, a.actionMode);
        assertEquals(View.INVISIBLE, a.innLayout.getVisibility());
    }

    @Test
    public void innNoLeavesWithoutCharging() {
        MainActivity a = atSign(INN);
        tap(a, R.id.action);
        tap(a, R.id.inn_no);
        assertEquals("Please come again next time", text(a, R.id.inn_offer));
        // The start gold is untouched after No.
        assertEquals(100, a.gameView.partyGold);
        tap(a, R.id.action);
        assertEquals(0, a.actionMode);
        assertEquals(View.INVISIBLE, a.innLayout.getVisibility());
    }

    @Test
    public void churchWakesAFallenMemberForLevelTimesThirty() {
        MainActivity a = atSign(CHURCH);
        CharacterData brent = brentFallen(a);
        // 500G covers the level times 30 fee; at level 2, for example, it costs 60G and leaves
        // 440G.
        a.setMoney(500);
        tap(a, R.id.action);
        assertEquals("Would you like to wake someone?", text(a, R.id.inn_offer));
        tap(a, R.id.inn_yes);
        assertEquals("Which ally do you want to wake?", a.descriptionText.getText().toString());
        tap(a.memberStatusViews[1]);
        int cost = brent.level * 30;
        assertEquals("That will cost " + cost + "G", a.descriptionText.getText().toString());
        // a second tap during the 700 ms effect does not charge again
        tap(a, R.id.yes_bishop);
        // The second tap lands 300 ms into the 700 ms effect; the 2000 ms settle then lets the
        // effect finish before the checks.
        Game.settle(300);
        tap(a, R.id.yes_bishop);
        Game.settle(2000);
        assertEquals(brent.maxHp, brent.hp);
        assertEquals(brent.maxMp, brent.mp);
        // Only one fee is taken despite the two taps.
        assertEquals((500 - cost) + "G", text(a, R.id.money));
    }

    @Test
    public void shopRefusesShortMoneyFullBagsAndUnsellableItems() {
        MainActivity a = atSign(SHOP_0);
        tap(a, R.id.action);
        List<Integer> bag = a.gameView.party.get(0).skillIds;
        // 5G is less than item 21's 8G, so the pick is refused before the yes/no panel shows.
        a.setMoney(5);
        tap(a, R.id.buy);
        pickRow(a, 0);
        assertEquals("Sorry, you don't have enough money for that", a.descriptionText.getText().toString());
        assertEquals(View.GONE, a.yesNoPanel.getVisibility());

        a.setMoney(100);
        while (bag.size() < 18) bag.add(21);
        // Still in the buy list from above; with enough gold now, the refusal has to come from the
        // full bag.
        pickRow(a, 1);
        tap(a.yesNoPanel.findViewById(R.id.yes));
        tap(a.memberStatusViews[0]);
        assertEquals("The bag is full", a.descriptionText.getText().toString());
        assertEquals(100, a.gameView.partyGold);
        // A full-bag refusal takes no gold and adds no item.
        assertEquals(18, bag.size());

        // Two Backs and two Actions leave the buy flow and bring back a fresh greeting, so that
        // Sell is visible to tap.
        tap(a, R.id.back);
        tap(a, R.id.back);
        tap(a, R.id.action);
        tap(a, R.id.action);
        // Puts item 82, which the shop will not buy, into the first bag slot.
        bag.set(0, 82);
        tap(a, R.id.sell);
        tap(a.memberStatusViews[0]);
        pickRow(a, 0);
        tap(a.yesNoPanel.findViewById(R.id.yes));
        assertEquals("You can't sell this item", a.descriptionText.getText().toString());
        assertEquals(82, (int) bag.get(0));
        // The refused sale keeps both the item and the gold.
        assertEquals(100, a.gameView.partyGold);
    }

    @Test
    public void churchRefusesTheLivingAndShortMoney() {
        MainActivity a = atSign(CHURCH);
        CharacterData brent = brentFallen(a);
        // One gold short of Brent's level times 30 fee.
        a.setMoney(brent.level * 30 - 1);
        tap(a, R.id.action);
        tap(a, R.id.inn_yes);
        // Oliver is alive, so the church refuses him before it looks at gold.
        tap(a.memberStatusViews[0]);
        assertEquals("Oh that guy is not dead yet", a.descriptionText.getText().toString());
        tap(a.memberStatusViews[1]);
        assertEquals("Sorry, you don't have enough money. Business is business", a.descriptionText.getText().toString());
        // The yes/no buttons never show on a refusal, and neither hp nor gold changes.
        assertEquals(View.GONE, a.yesNoBishop.getVisibility());
        assertEquals(0, brent.hp);
        assertEquals(brent.level * 30 - 1, a.gameView.partyGold);
        // The picker still takes taps after a refusal and checks again that the member is fallen.
        tap(a.memberStatusViews[0]);
        assertEquals("Oh that guy is not dead yet", a.descriptionText.getText().toString());
    }
}
