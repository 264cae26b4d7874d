/*
 * Holds and advances board units in parallel arrays indexed by unit number; the loops here start
 * at 1, so slot 0 is never planned or moved. A turn starts with planTurn, which gives eligible
 * units a random direction and reserves each target cell through tryStep. advanceAnimation is then
 * called per frame: it shifts pixelPositions, and once elapsed reaches the step time it moves
 * gridPositions one cell. Directions 1 and 2 lower and raise the row index ([1]); directions 3 and
 * 4 lower and raise the column index ([2]).
 */
package com.syvetec.rpg.board;

import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;

import java.util.Random;

public class BoardState {
    public String[] unitCodes;
    /**
     * Index [1] is the row and [2] the column into occupied; [0] is not read here.
     */
    public int[][] gridPositions;
    public int[][] pixelOffsets;
    public int[][] pixelPositions;
    /**
     * Covers both a unit's current cell and any target reserved by tryStep, so a moving unit holds
     * two cells until its step ends.
     */
    public boolean[][] occupied;
    public boolean[] moving;
    public int[] directions;
    public boolean[] acted;
    public int unitCount;
    public float elapsed;
    public boolean finished;

    public BoardState() {
        this.pixelPositions = new int[ButtonIds.MAX_UNITS][3];
        this.pixelOffsets = new int[ButtonIds.MAX_UNITS][3];
        this.occupied = new boolean[ButtonIds.GRID_ROWS][ButtonIds.GRID_COLS];
        this.directions = new int[ButtonIds.MAX_UNITS];
        this.gridPositions = new int[ButtonIds.MAX_UNITS][3];
        this.unitCodes = new String[ButtonIds.MAX_UNITS];
        this.moving = new boolean[ButtonIds.MAX_UNITS];
        this.acted = new boolean[ButtonIds.MAX_UNITS];
    }

    /**
     * Row-axis offset after amount of time: -amount for direction 1, +amount for 2, 0 otherwise.
     */
    public float horizontalStep(int direction, float amount) {
        if (direction == 1) {
            return -amount;
        }
        if (direction == 2) {
            return amount;
        }
        if (direction == 3) {
            return (float) 0;
        }
        if (direction == 4) {
            return (float) 0;
        }
        return (float) 0;

    }

    /**
     * Scans units 1 to 19 for one at (r, c), turns it to the given direction and returns its
     * index; with no match it returns 1 and changes nothing.
     */
    public int assignUnit(int r, int c, int direction, BoardState b) {
        for (int u = 1; u < 20; u++) {
            if (b.gridPositions[u][1] == r && b.gridPositions[u][2] == c) {
                b.directions[u] = direction;
                return u;
            }
        }
        return 1;
    }

    /**
     * Returns 0 when no unit sits at (r, c); the loop bound comes from this board, the positions
     * from b.
     */
    public int findUnitAt(int r, int c, BoardState b) {
        for (int u = 1; u < moving.length; u++) {
            if (b.gridPositions[u][1] == r && b.gridPositions[u][2] == c) {
                return u;
            }
        }
        return 0;
    }

    public boolean advanceAnimation(BoardState b, float dt, float stepSize) {
        // Example: direction 2, elapsed 0.3, dt 0.3 moves pixelPositions[i][1] by round(0.6) -
        // round(0.3) = 1 - 0 = +1.
        for (int i = 1; i < b.unitCount + 1; i++) {
            if (b.moving[i]) {
                // The int fields take the change of the rounded step since the last call, so a
                // fraction of dt carries over in elapsed instead of being dropped.
                b.pixelPositions[i][1] += Math.round(b.horizontalStep(b.directions[i], b.elapsed + dt)) - Math.round(b.horizontalStep(b.directions[i], b.elapsed));
                b.pixelPositions[i][2] += Math.round(b.verticalStep(b.directions[i], b.elapsed + dt)) - Math.round(b.verticalStep(b.directions[i], b.elapsed));
            }
        }
        b.elapsed += dt;
        float stepSec = stepSize;
        // The 0.005 slack lets a sum of dt that float rounding leaves just below stepSize still
        // end the step.
        if (b.elapsed >= stepSec - 0.005f) {
            for (int i = 1; i < b.unitCount + 1; i++) {
                if (b.moving[i]) {
                    b.moving[i] = false;
                    if (b.directions[i] == 1) {
                        // The old cell is freed; the new one was already reserved by tryStep, so
                        // setting it again keeps it held.
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = false;
                        b.gridPositions[i][1] -= 1;
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = true;
                    } else if (b.directions[i] == 2) {
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = false;
                        b.gridPositions[i][1] += 1;
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = true;
                    } else if (b.directions[i] == 3) {
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = false;
                        b.gridPositions[i][2] -= 1;
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = true;
                    } else if (b.directions[i] == 4) {
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = false;
                        b.gridPositions[i][2] += 1;
                        b.occupied[b.gridPositions[i][1]][b.gridPositions[i][2]] = true;
                    }
                }
            }
            b.elapsed = 0;
            return true;
        }
        return false;
    }

    // A unit only steps onto a free walkable tile that does not border the player at (px, py)
    public boolean tryStep(BoardState b, int px, int py, int[][] tileGrid, int direction, int u, int r, int c) {
        // Direction 1 targets (r-1, c) and rejects it when the player stands at one of that cell's
        // other neighbours: (r-2, c), (r-1, c-1) or (r-1, c+1). The target is reserved at once, so
        // a later unit in the same planTurn can't choose it.
        if (direction == 1 && tileGrid[r - 1][c] > 0 && !b.occupied[r - 1][c] && ((r - 2 != px || c != py) && (r - 1 != px || c - 1 != py) && (r - 1 != px || c + 1 != py))) {
            b.directions[u] = 1;
            b.occupied[r - 1][c] = true;
            return true;
        } else if (direction == 2 && tileGrid[r + 1][c] > 0 && !b.occupied[r + 1][c] && ((r + 2 != px || c != py) && (r + 1 != px || c - 1 != py) && (r + 1 != px || c + 1 != py))) {
            b.directions[u] = 2;
            b.occupied[r + 1][c] = true;
            return true;
        } else if (direction == 3 && tileGrid[r][c - 1] > 0 && !b.occupied[r][c - 1] && ((r != px || c - 2 != py) && (r - 1 != px || c - 1 != py) && (r + 1 != px || c - 1 != py))) {
            b.directions[u] = 3;
            b.occupied[r][c - 1] = true;
            return true;
        } else if (direction != 4 || tileGrid[r][c + 1] <= 0 || b.occupied[r][c + 1] || !((r != px || c + 2 != py) && (r - 1 != px || c + 1 != py) && (r + 1 != px || c + 1 != py))) {
            return false;
        } else {
            b.directions[u] = 4;
            b.occupied[r][c + 1] = true;
            return true;
        }
    }

    public boolean planTurn(BoardState b, String select, Random rand, int px, int py, int[][] tileGrid) {
        b.elapsed = 0;
        for (int u = 1; u < b.unitCount + 1; u++) {
            // Planning stops at the first null code, so units after it keep their previous moving
            // flag.
            if (b.unitCodes[u] == null) {
                break;
            }
            // The code's first two characters must be digits, else parseInt throws; a code
            // starting "07" gives 7.
            int code = Integer.parseInt(b.unitCodes[u].substring(0, 2));
            if (!b.acted[u] && code <= GameConstants.MAX_WANDERING_UNIT_CODE) {
                // Only draws 1 to 4 are directions, so draws 5 to 10 always leave the unit with
                // moving false.
                int direction = rand.nextInt(10) + 1;
                b.moving[u] = b.tryStep(b, px, py, tileGrid, direction, u, b.gridPositions[u][1], b.gridPositions[u][2]);
            }
        }
        // Scans every slot, not only the units planned this turn.
        for (int u = 1; u < b.moving.length; u++) {
            if (b.moving[u]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Column-axis offset: -amount for direction 3, +amount for 4, 0 otherwise.
     */
    public float verticalStep(int direction, float amount) {
        if (direction == 1) {
            return (float) 0;
        }
        if (direction == 2) {
            return (float) 0;
        }
        if (direction == 3) {
            return -amount;
        }
        if (direction == 4) {
            return amount;
        }
        return (float) 0;
    }
}
