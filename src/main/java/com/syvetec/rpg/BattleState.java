package com.syvetec.rpg;

import com.syvetec.rpg.save.GameSave;

import java.util.ArrayList;
import java.util.List;

public class BattleState extends Item {
    GameSave unit;
    List<String>itemNames;
    List<SlotCollection.SlotEntry> itemEntries;
    /**
     * Starts with no unit and empty lists, and is marked isHero from creation.
     */
    public BattleState() {
        unit = null;
        itemNames = new ArrayList<String>();
        itemEntries = new ArrayList<SlotCollection.SlotEntry>();
        this.isHero = true;
    }
}
