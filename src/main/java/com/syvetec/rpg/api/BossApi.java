package com.syvetec.rpg.api;

import c.a.f;
import c.a.t;
import c.b_2;

public interface BossApi {
    /**
     * The boss number is passed as an int, but the hero level is passed as a String.
     */
    @f(a = "gq2/boss.php?")
    b_2<Void> fetchBoss(@t(a = "bossNumber") int bossNumber, @t(a = "heroLevel") String heroLevel);
}
