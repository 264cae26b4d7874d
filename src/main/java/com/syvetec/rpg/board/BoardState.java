package com.syvetec.rpg.board;

import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;

import java.util.Random;

/**
 * Per-unit arrays are indexed from 1, and slot 0 is left unused by every loop here. In
 * gridPositions, [u][1] is the row and [u][2] is the column.
 */
public class BoardState {
    public String[] unitCodes;
    public int[][] gridPositions;
    public int[][] pixelOffsets;
    public int[][] pixelPositions;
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
     * Directions 1 and 2 move along the row index and 3 and 4 along the column index; verticalStep
     * covers the other axis. Any other value gives 0.
     */
    public float horizontalStep(int direction, float amount) {
        if (direction == 1) {
            return -amount;
        }
        if (direction == 2) {
            return amount;
        }
        if (direction == 3) {
            return 0;
        }
        if (direction == 4) {
            return 0;
        }
        return 0;

    }

    /**
     * Only slots 1 to 19 are scanned. When no unit stands at (r, c), the result is still 1 and no
     * direction is changed.
     */
    public int assignUnit(int r, int c, int direction, BoardState board) {
        for (int u = 1; u < 20; u++) {
            if (board.gridPositions[u][1] == r && board.gridPositions[u][2] == c) {
                board.directions[u] = direction;
                return u;
            }
        }
        return 1;
    }

    /**
     * Returns 0 when no unit is at (r, c).
     */
    public int findUnitAt(int r, int c, BoardState board) {
        for (int u = 1; u < moving.length; u++) {
            if (board.gridPositions[u][1] == r && board.gridPositions[u][2] == c) {
                return u;
            }
        }
        return 0;
    }

    public boolean advanceAnimation(BoardState board, float dt, float stepSize) {
        for (int i = 1; i < board.unitCount + 1; i++) {
            if (board.moving[i]) {
                // The int fields take the change of the rounded step since the last call, so a
                // fraction of dt carries over in elapsed instead of being dropped.
                board.pixelPositions[i][1] += Math.round(board.horizontalStep(board.directions[i], board.elapsed + dt)) - Math.round(board.horizontalStep(board.directions[i], board.elapsed));
                board.pixelPositions[i][2] += Math.round(board.verticalStep(board.directions[i], board.elapsed + dt)) - Math.round(board.verticalStep(board.directions[i], board.elapsed));
            }
        }
        board.elapsed += dt;
        // The 0.005 margin absorbs float drift in the summed dt. For example, a stepSize of 0.25
        // completes once elapsed reaches 0.245.
        if (board.elapsed >= stepSize - 0.005f) {
            for (int i = 1; i < board.unitCount + 1; i++) {
                if (board.moving[i]) {
                    board.moving[i] = false;
                    if (board.directions[i] == 1) {
                        // The source cell is freed and the destination cell set. The destination
                        // was already reserved by tryStep when the move was planned.
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = false;
                        board.gridPositions[i][1] -= 1;
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = true;
                    } else if (board.directions[i] == 2) {
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = false;
                        board.gridPositions[i][1] += 1;
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = true;
                    } else if (board.directions[i] == 3) {
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = false;
                        board.gridPositions[i][2] -= 1;
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = true;
                    } else if (board.directions[i] == 4) {
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = false;
                        board.gridPositions[i][2] += 1;
                        board.occupied[board.gridPositions[i][1]][board.gridPositions[i][2]] = true;
                    }
                }
            }
            // Resetting here starts timing for the next step, and true signals the caller that
            // grid positions changed.
            board.elapsed = 0;
            return true;
        }
        return false;
    }

    // A unit only steps onto a free walkable tile that does not border the player at (px, py)
    public boolean tryStep(BoardState board, int px, int py, int[][] tileGrid, int direction, int u, int r, int c) {
        // A tile above 0 counts as walkable. The three player checks are the destination's
        // neighbours other than the unit's own cell.
        if (direction == 1 && tileGrid[r - 1][c] > 0 && !board.occupied[r - 1][c] && ((r - 2 != px || c != py) && (r - 1 != px || c - 1 != py) && (r - 1 != px || c + 1 != py))) {
            board.directions[u] = 1;
            // The destination is reserved at once, so a later unit in the same turn cannot claim
            // the same cell.
            board.occupied[r - 1][c] = true;
            return true;
        } else if (direction == 2 && tileGrid[r + 1][c] > 0 && !board.occupied[r + 1][c] && ((r + 2 != px || c != py) && (r + 1 != px || c - 1 != py) && (r + 1 != px || c + 1 != py))) {
            board.directions[u] = 2;
            board.occupied[r + 1][c] = true;
            return true;
        } else if (direction == 3 && tileGrid[r][c - 1] > 0 && !board.occupied[r][c - 1] && ((r != px || c - 2 != py) && (r - 1 != px || c - 1 != py) && (r + 1 != px || c - 1 != py))) {
            board.directions[u] = 3;
            board.occupied[r][c - 1] = true;
            return true;
        } else if (direction != 4 || tileGrid[r][c + 1] <= 0 || board.occupied[r][c + 1] || !((r != px || c + 2 != py) && (r - 1 != px || c + 1 != py) && (r + 1 != px || c + 1 != py))) {
            return false;
        } else {
            board.directions[u] = 4;
            board.occupied[r][c + 1] = true;
            return true;
        }
    }

    public boolean planTurn(BoardState board, String select, Random rand, int px, int py, int[][] tileGrid) {
        board.elapsed = 0;
        for (int u = 1; u < board.unitCount + 1; u++) {
            // The first empty code ends the scan, so units after a gap are never planned.
            if (board.unitCodes[u] == null) {
                break;
            }
            // The first two characters must be digits. A shorter or non-numeric code throws.
            int code = Integer.parseInt(board.unitCodes[u].substring(0, 2));
            if (!board.acted[u] && code <= GameConstants.MAX_WANDERING_UNIT_CODE) {
                // Values 1 to 10 are drawn but only 1 to 4 can move, so an eligible unit tries to
                // step 4 times in 10 and otherwise stays put.
                int direction = rand.nextInt(10) + 1;
                board.moving[u] = board.tryStep(board, px, py, tileGrid, direction, u, board.gridPositions[u][1], board.gridPositions[u][2]);
            }
        }
        // Scans the whole array, so units that were not re-planned this turn still count if their
        // moving flag is set.
        for (int u = 1; u < board.moving.length; u++) {
            if (board.moving[u]) {
                return true;
            }
        }
        return false;
    }

    public float verticalStep(int direction, float amount) {
        if (direction == 1) {
            return 0;
        }
        if (direction == 2) {
            return 0;
        }
        if (direction == 3) {
            return -amount;
        }
        if (direction == 4) {
            return amount;
        }
        return 0;
    }
}
