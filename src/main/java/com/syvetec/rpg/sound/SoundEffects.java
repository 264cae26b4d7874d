/*
 * Loads fifteen bundled raw audio resources at construction, each into its own SoundPool, and
 * exposes every pool together with the sound ID that pool returned. Callers play an effect by
 * passing the matching ID to the matching pool, because a SoundPool sound ID only identifies a
 * sample inside the pool that loaded it. Each pool allows up to five overlapping streams of its
 * one effect.
 */
package com.syvetec.rpg.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.syvetec.rpg.R;

public class SoundEffects {
    /**
     * Fields come in pairs; each pool must be used with the sound ID stored beside it, since an ID
     * handed to a different pool does not refer to the intended sample.
     */
    public SoundPool att1Pool;
    public int att1SoundId;
    public SoundPool att2Pool;
    public int att2SoundId;
    public SoundPool magic1Pool;
    public int magic1SoundId;
    public SoundPool blinkPool;
    public int blinkSoundId;
    public SoundPool bouncePool;
    public int bounceSoundId;
    public SoundPool keydropPool;
    public int keydropSoundId;
    public SoundPool click2Pool;
    public int click2SoundId;
    public SoundPool openCasketPool;
    public int openCasketSoundId;
    public SoundPool gameOverPool;
    public int gameOverSoundId;
    public SoundPool congratsPool;
    public int congratsSoundId;
    public SoundPool mergePool;
    public int mergeSoundId;
    public SoundPool warp3Pool;
    public int warp3SoundId;
    public SoundPool dodgePool;
    public int dodgeSoundId;
    public SoundPool critical2Pool;
    public int critical2SoundId;
    public SoundPool battlePool;
    public int battleSoundId;

    /**
     * SoundPool.load returns at once and decodes in the background, so a play issued right after
     * construction can be silent until loading finishes. Each pool takes max streams 5,
     * STREAM_MUSIC and sample-rate quality 0, and each load uses priority 1.
     */
    public SoundEffects(Context context) {
        this.att1Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.att1SoundId = att1Pool.load(context, R.raw.att1, 1);

        this.att2Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.att2SoundId = att2Pool.load(context, R.raw.att2, 1);

        this.magic1Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.magic1SoundId = magic1Pool.load(context, R.raw.magic1, 1);

        this.blinkPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.blinkSoundId = blinkPool.load(context, R.raw.blink, 1);

        this.bouncePool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.bounceSoundId = bouncePool.load(context, R.raw.bounce, 1);

        this.keydropPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.keydropSoundId = keydropPool.load(context, R.raw.keydrop, 1);

        this.click2Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.click2SoundId = click2Pool.load(context, R.raw.click2, 1);

        this.openCasketPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The casket, game-over and congrats effects load resources named with a frees_ prefix
        // that the field names drop, and battle loads sound_battle.
        this.openCasketSoundId = openCasketPool.load(context, R.raw.frees_open_casket, 1);

        this.gameOverPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.gameOverSoundId = gameOverPool.load(context, R.raw.frees_game_over, 1);

        this.congratsPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.congratsSoundId = congratsPool.load(context, R.raw.frees_congrats, 1);

        this.mergePool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.mergeSoundId = mergePool.load(context, R.raw.merge, 1);


        this.warp3Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.warp3SoundId = warp3Pool.load(context, R.raw.warp3, 1);


        this.dodgePool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.dodgeSoundId = dodgePool.load(context, R.raw.dodge, 1);

        this.critical2Pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.critical2SoundId = critical2Pool.load(context, R.raw.critical2, 1);

        this.battlePool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.battleSoundId = battlePool.load(context, R.raw.sound_battle, 1);
    }
}
