/*
 * A single stateless test that defers entirely to TransitionTable, so any change there changes
 * which room types count as dungeons.
 */
package com.syvetec.rpg.maps;

import com.syvetec.rpg.codes.TransitionTable;

/**
 * Room type tests on the header value map[0][0].
 */
public class MapTypes {
    /**
     * Dungeons are the accept states of TransitionTable, the same test the battle uses for
     * Teleport and dungeon exit.
     */
    public static boolean isDungeon(int roomType) {
        return TransitionTable.isAcceptState(roomType);
    }
}
