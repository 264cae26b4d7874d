/*
 * Carries only the active flag and progress value, which other code sets and GameView reads when
 * drawing. Both start at false and 0, so nothing is drawn until active is set.
 */
package com.syvetec.rpg.overlay;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.layout.LayoutMetrics;
import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.monster.MonsterTable;
import com.syvetec.rpg.stats.SpellTable;

/**
 * The centre bar GameView draws over the map while active: progress is its half-height in thirds
 * of a tile.
 */
public class HudOverlay {
    public boolean active;
    /**
     * No range check is made here. A progress of 3 gives a half-height of one tile, since the
     * units are thirds of a tile.
     */
    public int progress;

    public HudOverlay(Activity activity, MonsterTable monsters, GameView gameView, Handler handler, BoardState board,
                      TextView textView, ItemTextTable textData, SpellTable spells, LayoutMetrics metrics) {
    }
}
