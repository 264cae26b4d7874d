/*
 * Retrofit interface for one GET request to boss.php that sends a boss number and hero level as
 * query parameters; Call<Void> means no response body is read.
 */
package com.syvetec.rpg.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface BossApi {
    @GET("gq2/boss.php?")
    Call<Void> fetchBoss(@Query("bossNumber") int bossNumber, @Query("heroLevel") String heroLevel);
}
