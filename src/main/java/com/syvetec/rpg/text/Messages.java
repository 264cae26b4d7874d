/*
 * Maps integer message ids to fixed English strings for an Android game. The public static int
 * fields hold the ids, and two lookup methods turn an id into text. getDialogueText covers spoken
 * lines and item-receipt notices, while getSystemText covers menu labels, battle-narration
 * fragments and shop prompts. The two id groups overlap, so the same number gives different text
 * depending on which method is called. Both methods compare the argument against the fields'
 * current values in a fixed if-else order and fall back to a default when nothing matches; only
 * getDialogueText writes to the Android debug log.
 */
package com.syvetec.rpg.text;

import android.util.Log;

/**
 * Holds no instance state and every member is static. The id fields are not final, so any
 * assignment to one changes from then on which lookup branch matches that field.
 */
public class Messages
{
	///////////////////////////////////////////////////////////////////////////
	// so far this is the last one 136 then start from 1000 for multiple usage
	///////////////////////////////////////////////////////////////////////////
	
	public static int idNone			= 1;
	
	// frequently used words
	public static int levelLabel		= 2;
	/**
	 * These label ids are resolved by getSystemText. Passed to getDialogueText they return the
	 * empty string, unless the number also appears in the dialogue group, as 61, 63 to 66 and 71
	 * to 75 do.
	 */
	public static int hpLabel			= 3;
	public static int mpLabel			= 4;
	public static int attackLabel		= 5;
	public static int defenseLabel		= 6;
	public static int speedLabel		= 7;
	public static int maxHpLabel		= 8;
	public static int maxMpLabel		= 9;
	public static int experienceLabel	= 10;
	public static int itemLabel		= 11;
	public static int magicLabel		= 12;
	public static int statusLabel		= 13;
	public static int saveLabel		= 14;
	public static int exitLabel		= 15;
	public static int useLabel			= 16;			
	public static int equipLabel		= 17;			
	public static int unequipLabel		= 18;	
	public static int yesEquipLabel	= 19;
	public static int discardLabel		= 20;
	/**
	 * At 1020 this id does not collide with discardLabel's 20 or with any other id tested in
	 * getSystemText.
	 */
	public static int transferLabel	= 1020;	
	public static int yesLabel			= 21;
	public static int noLabel			= 22;
	/**
	 * The text ends with a space, so a price can be appended directly, e.g. this text followed by
	 * "50" reads "That would be costed 50".
	 */
	public static int costedPrefix		= 23;
	public static int notSellableText	= 24;			// cannot sell
	public static int teleportBlockedText	= 25;		// cannot teleport
	public static int exitBlockedText	= 26;			// cannot exit
	public static int notEnoughMpText	= 27;			// Cannot cast. Mp not enough
	/**
	 * Leading and trailing spaces in the fragment texts let them be joined straight onto names and
	 * numbers. For example, "Han" plus this id's text plus 12 gives "Han takes 12".
	 */
	public static int takesText		= 28;
	public static int gainsText		= 29;
	/**
	 * Resolves to the same " gains " text as gainsText; the distinct value 290 only keeps the two
	 * ids apart.
	 */
	public static int gainsTextAlt		= 290;
	public static int diesText			= 30;
	public static int dodgesText		= 31;
	public static int pointsText		= 32;
	/**
	 * Singular counterpart of pointsText: 32 gives " points" and 1032 gives " point". The method
	 * does no pluralising itself.
	 */
	public static int pointText		= 1032;
	public static int appearsText		= 33;
	public static int fightLabel		= 34;
	public static int attackAllLabel	= 35;
	public static int escapeLabel		= 36;
	public static int attacksText		= 37;
	public static int castsText		= 38;
	public static int monstersDefeatedText = 39;
	public static int heroesDefeatedText = 40;
	public static int gainsExpText = 41;
	public static int goldsText = 42;
	public static int levelUpText = 43;
	public static int learnsText = 44;
	public static int tapMemberText = 45;
	public static int tapMonsterText = 46;
	public static int tapGroupText = 47;
	public static int equippedText = 48;
	public static int unequippedText = 49;
	public static int cantEquipText = 1049;
	public static int maxHpGainText = 50;
	public static int nothingHappensText = 51;
	public static int runsText = 52;
	public static int revitalizeText = 53;
	public static int attackUpText = 54;
	public static int attackDownText = 55;
	public static int defenseUpText = 56;
	public static int defenseDownText = 57;
	public static int speedUpText = 58;
	public static int speedDownText = 59;
	public static int gotText = 60;
	/**
	 * Shares 61 with rollOkText below. getSystemText(61) yields "Do you want to proceed?" while
	 * getDialogueText(61) yields "Ok let's roll!", so the id's group decides which method must be
	 * called.
	 */
	public static int proceedPrompt = 61;
	public static int revivePrompt = 62;
	public static int whichRevivePrompt = 63;
	public static int buyLabel = 64;
	public static int sellLabel = 65;
	public static int cancelLabel = 66;
	public static int comeAgainText = 67;
	public static int thankYouText = 68;
	public static int restPrompt = 69;
	/**
	 * Its text embeds a newline between the two sentences, as guardianQuestDoneText's does.
	 */
	public static int friendBackText = 70;
	public static int greetingText = 71;
	/**
	 * Character names are system texts. buckleName is 7401, clear of lunaName's 74.
	 */
	public static int hanName = 72;
	public static int blakeName = 73;
	public static int lunaName = 74;
	public static int buckleName = 7401;
	public static int runFailText = 75;
	public static int blockedText = 76;
	public static int runSuccessText = 77;
	/**
	 * The text ends with a space, so the nightly price can be appended directly.
	 */
	public static int nightChargeText = 78;
	public static int damageSuffix = 79;
	public static int damagesSuffix = 80;
	/**
	 * At 101, this id sits past the dialogue ids that end at 99; 100 is spareValueText.
	 */
	public static int noDamageText = 101;
	
	// callable keywords
	public static int rollOkText = 61;
	public static int pureGirlText = 63;
	public static int itemHintText = 64;
	public static int fightHerText = 65;
	public static int goldKeyText = 66;
	public static int cantPassText = 71;
	public static int askItemText = 72;
	public static int underGroundText = 73;
	public static int burnText = 74;
	public static int ancestorsText = 75;
	public static int fightAskText = 81;
	public static int rollAltText = 82;
	public static int blackKnightText = 83;
	public static int joinText = 84;
	public static int silverKeyText = 85;
	public static int deadText = 86; 
	public static int kingLetterText = 87;
	public static int dynamiteText = 88;
	public static int thanksEverythingText = 89;
	public static int lessonText = 90;
	public static int mineTooText = 91;
	public static int redOrbText = 92;
	/**
	 * victoryText and guardianText use 1092 and 1192, so neither matches redOrbText's 92.
	 */
	public static int victoryText = 1092;
	public static int guardianText = 1192;
	public static int rightHandText = 93;
	public static int blueOrbText = 94;
	public static int goodLuckText = 95;
	public static int preciousText = 96;
	public static int sparePromptText = 97;
	public static int lastWordPrompt = 98;
	public static int keywordText = 99;
	/**
	 * The largest id in the class; it is compared like any other int.
	 */
	public static int endOfLifeText = 100000;
	
	public static int spareValueText = 100;
	public static int doorLockedText = 102;
	public static int noMoneyText = 103;
	public static int doWantText = 104;
	public static int holdItemText = 105;
	public static int sorryText = 106;
	public static int hisText = 107;
	public static int herText = 108;
	/**
	 * His and her variants: 109 returns " his bag is full" and 1009 returns " her bag is full".
	 * Each starts with a space so it can follow a name.
	 */
	public static int bagFullHisText = 109;
	public static int bagFullHerText = 1009;
	public static int experienceWordText = 110;
	public static int selectMemberText = 111;
	public static int butText = 113;
	public static int partyEachGainText = 114;
	public static int partyGainsText = 115;
	public static int nextLevelExpLabel = 116;
	public static int hasRecoveredHpText = 117;
	public static int thanksBuyText = 118;
	public static int thanksSellText = 119;
	public static int takesAltText = 120;
	/**
	 * Singular and plural are separate ids: 121 returns " point of damage" and 122 returns "
	 * points of damage". Choosing between them is not done here.
	 */
	public static int singleDamageText = 121;
	public static int multiDamageText = 122;
	public static int hpPointsText = 123;
	public static int usesText = 124;
	/**
	 * Same singular and plural split as above, but with a trailing space so more words can follow:
	 * 125 gives " point " and 126 gives " points ".
	 */
	public static int pointSpaceText = 125;
	public static int pointsSpaceText = 126;
	public static int gainPrefixText = 127;
	public static int guardianQuestDoneText = 128;
	public static int bagsFullText = 129;
	/**
	 * Resolves to the same " has recovered HP!" text as hasRecoveredHpText (117).
	 */
	public static int hasRecoveredHpAltText = 130;
	public static int andText = 131;
	public static int criticalHitText = 132;
	public static int cantText = 133;
	public static int equipWordText = 134;
	public static int transferToText = 135;
	public static int notAliveText = 136;
	
	/** To get the dialog text via its ID.
	 * @param id int
	 * @return the dialog text, or an empty string for an unknown id
	 */
	public static String getDialogueText(int id)
	{
		// Starts as the empty string and stays so when no branch matches. For example,
		// getDialogueText(idNone), that is 1, returns "".
		String text = "";
		
		// Branches compare against the fields' current values from top to bottom, and the first
		// equal one wins. If two fields tested here ever held the same value, only the earlier
		// branch's text could be returned. The victory branch calls this method again for
		// guardianText and joins that result onto its own text.
		if(id == rollOkText)
			text = "Ok let's roll!";
		else if(id == pureGirlText)
			text = "This pure human girl is mine!!"; 
		else if(id == itemHintText)
			text = "And I have some item that might be useful. Let’s go!";
		else if(id == fightHerText)
			text = "Let's fight her!";
		else if(id == goldKeyText)
			text = "You receive \"Gold Key\"";
		else if(id == cantPassText)
			text = "Sorry you can't pass here";
		else if(id == askItemText)
			text = "Why are you asking for this thing?";
		else if(id == underGroundText)
			text = "Now I will bring you all down under the ground!";
		else if(id == burnText) 
			text = "Burned to the ashes you will be!";
		else if(id == ancestorsText) 
			text = "My ancestors had failed to knock you down. But I'm different, this place will be the graveyards for you all!";
		else if(id == fightAskText) 
			text = "Oh hey, do you wanna fight?";
		else if(id == rollAltText) 
			text = "Ok let' s roll!";
		else if(id == blackKnightText) 
			text = "Oh is that sir Black Knight!!??? Please proceed sir!";
		else if(id == joinText) 
			text = "Please let me join you.";
		else if(id == silverKeyText) 
			text = "You receive \"Silver Key\"";
		else if(id == deadText)
			text = "Then you just asked to be dead!!";
		else if(id == kingLetterText)
			text = "You received King's Letter.";
		else if(id == dynamiteText)
			text = "You receive \"Dynamite\"";
		else if(id == thanksEverythingText)
			text = "Thanks for everything.";
		else if(id == lessonText)
			text = "But if you resist to do so, you will get an unforgettable lesson!";
		else if(id == mineTooText)
			text = "And yours are becoming mine too!!!";
		else if(id == redOrbText)
			text = "You receive \"Red Orb\"";
		// the closing speech is continued by guardianText
		else if(id == victoryText) 
			text = "You did it! Heroes. Now the peace has returned to our land.@We humans can live in peace from now. Thank you very much.@I, as the current greatest king of this land, @" + getDialogueText(guardianText);
		else if(id == guardianText) 
			text = "will assign the status of \"Guardian of The Earth\" to all of you.";
		else if(id == rightHandText) 
			text = "Now your mighty right hand has returned.";
		else if(id == blueOrbText) 
			text = "You receive \"Blue Orb\"";
		else if(id == goodLuckText) 
			text = "Good luck!";
		else if(id == preciousText) 
			text = "They are my precious!!";
		else if(id == lastWordPrompt) 
			text = "Finally we have met. Do you have any last word?";
		else if(id == keywordText) 
			text = "Oh this is keyword 99";
		else if(id == endOfLifeText) 
			text = "You've come so far, to the end of your life.";
		
		// Every call logs the id and the resolved text at debug level, including unmatched ids,
		// which log an empty text. For victoryText the nested guardianText lookup logs first, so
		// one call writes two entries: 1192, then 1092.
		Log.d("wowww", "" + id + " and " + text);
		// The victory string is returned with its '@' characters intact and the guardian sentence
		// after the last one; no splitting happens in this method.
		return text;
	}
		
	/** For getting the system text via id.
	 * @param id
	 * @return the system text, or "nothing" for an unknown id
	 */
	public static String getSystemText(int id)
	{
		// Unmatched ids return the literal word "nothing" rather than an empty string, unlike
		// getDialogueText. getSystemText(idNone), that is 1, is one such case, since no branch
		// tests idNone.
		String text = "nothing";
		
		// Tested from top to bottom against the fields' current values. dodgesText and
		// notEnoughMpText each appear twice, and for both the first branch's text is the one
		// returned. Reordering branches for distinct ids does not change any result.
		if(id == levelLabel)
			text = "Lv";
		else if(id == hanName)
			text = "Han";
		else if(id == blakeName)
			text = "Blake";
		else if(id == lunaName)
			text = "Luna";
		else if(id == buckleName)
			text = "Buckle";
		else if(id == hpLabel)
			text = "HP";
		else if(id == mpLabel)
			text = "MP";
		else if(id == attackLabel)
			text = "Attack";
		else if(id == defenseLabel)
			text = "Defense";
		else if(id == speedLabel)
			text = "Speed";
		else if(id == maxHpLabel)
			text = "Max HP";
		else if(id == maxMpLabel)
			text = "Max MP";
		else if(id == experienceLabel)
			text = "Experience";
		else if(id == experienceWordText)
			text = "experience ";
		else if(id == itemLabel)
			text = "Item";
		else if(id == magicLabel)
			text = "Magic";
		else if(id == statusLabel)
			text = "Status";
		else if(id == saveLabel)
			text = "Save";
		else if(id == exitLabel)
			text = "Exit";
		else if(id == useLabel)
			text = "Use";
		else if(id == equipLabel)
			text = "Equip";			
		else if(id == unequipLabel)
			text = "Un-Equip";		
		else if(id == yesEquipLabel)
			text = "Yes & Equip";			
		else if(id == transferLabel)
			text = "Transfer";	
		else if(id == discardLabel)
			text = "Discard";			
		else if(id == yesLabel)
			text = "Yes";	
		else if(id == noLabel)
			text = "No";	
		else if(id == costedPrefix)
			text = "That would be costed ";			
		else if(id == notSellableText)
			text = "This item cannot be sold";					
		else if(id == teleportBlockedText)
			text = "Teleport doesn't work in Cave or Tower!"; 		
		else if(id == exitBlockedText)
			text = "Exit doesn't work here!"; 			
		else if(id == notEnoughMpText)
			text = "Not enough MP!";			
		else if(id == takesText)
			text = " takes ";			
		else if(id == gainsText)
			text = " gains ";	
		else if(id == gainsTextAlt)
			text = " gains ";				
		else if(id == hasRecoveredHpAltText)
			text = " has recovered HP!";				
		else if(id == hasRecoveredHpText)
			text = " has recovered HP!";	
		else if(id == diesText)
			text = " suddenly dies!";						
		else if(id == dodgesText)
			text = " dodges nimbly";				
		else if(id == pointsText)
			text = " points";			
		else if(id == pointText)
			text = " point";			
		else if(id == appearsText)
			text = " appears!"; 			
		else if(id == fightLabel)
			text = "Fight";			
		else if(id == attackAllLabel)
			text = "Atk all";				
		else if(id == escapeLabel)
			text = "Escape";				
		else if(id == attacksText)
			text = " attacks";			
		else if(id == castsText)
			text = " casts "; 			
		else if(id == monstersDefeatedText)
			text = "Monsters were defeated!"; 				
		else if(id == heroesDefeatedText)
			text = "Heroes were defeated!"; 		
		else if(id == gainsExpText) // for gains exp of
			text = "Gains experiences of ";			
		else if(id == goldsText) // for golds of 
			text = "and golds of ";						
		else if(id == levelUpText) // for levels up from 
			text = " levels up from ";				
		else if(id == learnsText)  // for and learns 
			text = "and learns ";					
		else if(id == tapMemberText)
			text = "Tap a member";				
		else if(id == tapMonsterText)
			text = "Tap a monster";				
		else if(id == tapGroupText)
			text = "Tap a group of monster";		
		else if(id == equippedText)
			text = "Successfully equipped";				
		else if(id == unequippedText)
			text = "Successfully un-equipped";				
		else if(id == cantEquipText)
			text = "Can't equip this item";	
		else if(id == maxHpGainText)
			text = " gains maximum HP";				
		else if(id == nothingHappensText)
			text = "But nothing happens!";			
		else if(id == runsText)
			text = " runs";				
		else if(id == revitalizeText)
			text = " revitalizes!";				
		else if(id == attackUpText)
			text = " increase attack for ";
		else if(id == attackDownText)
			text = " decrease attack for ";
		else if(id == defenseUpText)
			text = " increase defense for ";
		else if(id == defenseDownText)
			text = " decrease defense for ";
		else if(id == speedUpText)
			text = " increase speed for ";
		else if(id == speedDownText)
			text = " decrease speed for ";
		else if(id == gotText)
			text = "You've got "; 				
		else if(id == proceedPrompt)
			text = "Do you want to proceed?"; 			
		else if(id == revivePrompt)
			text = "Do you want to bring back your friend's life?"; 		
		else if(id == whichRevivePrompt)
			text = "Which one do you want to bring back?"; 		
		else if(id == buyLabel)
			text = "Buy";				
		else if(id == sellLabel)
			text = "Sell";					
		else if(id == cancelLabel)
			text = "Cancel";				
		else if(id == comeAgainText)
			text = "Please come again next time.";
		else if(id == thankYouText)
			text = "Thank you very much!";
		else if(id == restPrompt)
			text = "Do you want to get some rest?";
		else if(id == friendBackText)
			text = "You friend is back.\nWhich one else do you want to bring back?";
		else if(id == greetingText)
			text = "Hello! What would you like to do today?"; 					
		else if(id == runFailText)
			text = "Heroes are trying to run away!"; 			
		else if(id == blockedText)
			text = "But the monster has blocked the way!"; 				
		else if(id == runSuccessText)
			text = "And they did it successfully!";			
		else if(id == nightChargeText)
			text = "We charge per night for only ";		
		else if(id == damageSuffix)
			text = " damage";					
		else if(id == damagesSuffix)
			text = " damages";	
		else if(id == noDamageText)
			text = "but does no damage to ";					
		else if(id == doorLockedText)
			text = "The door is locked";			
		else if(id == noMoneyText)
			text = "Sorry, you don't have enough money for that";			
		else if(id == doWantText)
			text = "Do you want ";					
		else if(id == holdItemText)
			text = " to hold it?";				
		else if(id == sorryText)
			text = "Sorry, "; 			
		else if(id == hisText)
			text = " his "; 			
		else if(id == herText)
			text = " her ";			
		else if(id == bagFullHisText)
			text = " his bag is full";				
		else if(id == bagFullHerText)
			text = " her bag is full";
		else if(id == selectMemberText)
			text = "Select a member";				
		else if(id == dodgesText)  // never reached, dodgesText is matched above
			text = "dodged nimbly!";		
		else if(id == butText)
			text = "but ";							
		else if(id == partyEachGainText)
			text = "Each party member gains ";
		else if(id == partyGainsText)
			text = "The party gains ";
		else if(id == nextLevelExpLabel)
			text = "Next Level Exp";	
		else if(id == thanksBuyText)
			text = "Thanks for buying.";
		else if(id == thanksSellText)
			text = "Thanks for selling.";
		else if(id == takesAltText)
			text = " takes ";					
		else if(id == singleDamageText)
			text = " point of damage";				
		else if(id == multiDamageText)
			text = " points of damage";			
		else if(id == hpPointsText)
			text = " points of HP";			
		else if(id == usesText)
			text = " uses ";					
		else if(id == pointSpaceText)
			text = " point ";
		else if(id == pointsSpaceText)
			text = " points ";
		else if(id == gainPrefixText)
			text = "Gain ";						
		else if(id == guardianQuestDoneText)
			text = "You have completed Guardian Quest.\n Congratulations.";
		else if(id == bagsFullText)
			text = "Your bags are full (look like he would give you something)";
		else if(id == notEnoughMpText) // never reached, notEnoughMpText is matched above
			text = "Not enough MP!";	
		else if(id == andText)
			text = "and ";	
		else if(id == criticalHitText)
			text = "and does a critical hit! ";
		else if(id == cantText)
			text = "Can't ";
		else if(id == equipWordText)
			text = "equip";			
		else if(id == transferToText)
			text = "Transfer to ";
		else if(id == notAliveText)
			text = " is not alive";			
		
		// Unlike getDialogueText, this method logs nothing, so unknown ids show up only as the
		// returned "nothing".
		return text;
	}
}
