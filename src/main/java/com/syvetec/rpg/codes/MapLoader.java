/*
 * Reads a map's tile grid and its characters from a raw text resource named after the map number,
 * and hands the parsed arrays to a board state. loadMap reads every line, builds a square tile
 * grid whose row 0 holds header values, then fills it from the section after the matching "code"
 * header. When eventId is zero it also resets and refills positions, blocked cells, facings,
 * caskets and dialogue from the matching "folk" section. applyTo assigns these array references
 * into BoardState, so it must run after loadMap to see the new map.
 */
package com.syvetec.rpg.codes;

import android.content.Context;

import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.text.DialogText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MapLoader {
	public Context context;
	public int[][] encounters = new int[21][3];
	public int[][] positions = new int[21][3];
	public int positionCount;
	/**
	 * Sized to the largest tile grid; coordinates from the folk section index it directly, so each
	 * must be below 181.
	 */
	public boolean[][] blocked = new boolean[181][181];
	public int[][] startPositions;
	public int[][] casketPositions;
	public int[] faces;
	public int[] casketIds;
	public String[] dialogues;
	public int[][] tiles;

	public MapLoader(Context context) {
		faces = new int[21];
		startPositions = new int[21][3];
		dialogues = new String[21];
		casketPositions = new int[21][3];
		casketIds = new int[21];
		this.context = context;
	}

	/**
	 * The resource id is looked up by name at runtime; an unknown name yields id 0,
	 * openRawResource then throws, and loadMap's catch turns that into an empty line list.
	 */
	public ArrayList<String> readRawLines(Context context, String resourceName) throws IOException {
		int rawId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
		InputStream inputStream = context.getResources().openRawResource(rawId);
		InputStreamReader inputReader = new InputStreamReader(inputStream);
		BufferedReader reader = new BufferedReader(inputReader);
		ArrayList<String> lines = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null) {
			lines.add(line);
		}
		reader.close();
		return lines;
	}

	public int[] compute(int facing, int state, int firstSubState, int secondSubState, int playerY, int playerX) {
		return TransitionTable.transition(facing, state, firstSubState, secondSubState, playerY, playerX);
	}

	/**
	 * finished becomes true only when at least one position line was parsed; casket data is not
	 * passed on.
	 */
	public void applyTo(BoardState state) {
		state.pixelPositions = this.getEncounters();
		state.finished = this.hasPositions();
		state.unitCount = this.getPositionCount();
		state.pixelOffsets = this.getPositions();
		state.gridPositions = this.getStartPositions();
		state.occupied = this.getBlocked();
		state.directions = this.getFaces();
		state.unitCodes = this.getDialogues();
	}

	public int[][] getEncounters() {
		return encounters;
	}

	public int[][] loadMap(int[] mapData, int eventId) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			lines = this.readRawLines(this.context, "map" + mapData[0]);
		} catch (Exception e) {
			// missing or unreadable map: continue with no lines
		}

		// Map numbers 0 and 30 get a 181-square grid and all others 106.
		if (mapData[0] == 0 || mapData[0] == 30) {
			tiles = new int[181][181];
		} else {
			tiles = new int[106][106];
		}

		tiles[0][0] = mapData[0];
		tiles[0][1] = mapData[1];
		tiles[0][2] = mapData[2];
		tiles[0][3] = mapData[3];
		tiles[0][4] = mapData[4];
		tiles[0][5] = mapData[5];
		tiles[0][6] = 0;
		tiles[0][7] = 0;

		String mapCode;
		// The map number is padded to two digits, but the next two values are appended unpadded:
		// {3,1,2} gives "code0312" and {12,1,2} gives "code1212".
		if (mapData[0] < 10) {
			mapCode = "code0" + mapData[0] + mapData[1] + mapData[2];
		} else {
			mapCode = "code" + mapData[0] + mapData[1] + mapData[2];
		}

		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).equals(mapCode)) {
				int charIndex = 0;
				for (int j = i + 1; j < lines.size(); j++) {
					String current = lines.get(j);
					// The tile section ends at the next line starting with 'c' or 'f'; lines
					// starting with 's' are skipped without advancing the column.
					if (current.charAt(0) == 'c' || current.charAt(0) == 'f') {
						break;
					}
					if (current.charAt(0) != 's') {
						charIndex++;
						int tileIndex = 0;
						// The first four characters are skipped and the rest are read as pairs: a
						// line of length 10 gives pairs at 4, 6 and 8 into rows 1 to 3 of column
						// charIndex.
						for (int k = 2; k < current.length() / 2; k++) {
							tileIndex++;
							tiles[tileIndex][charIndex] = CodeMapper.lookupCode(current.substring(k * 2, k * 2 + 2));
						}
					}
				}
				break;
			}
		}

		// Any other eventId keeps the character arrays from the previous load; fresh arrays here
		// leave references already given to a BoardState unchanged.
		if (eventId == 0) {
			positions = new int[21][3];
			blocked = new boolean[181][181];
			faces = new int[21];
			startPositions = new int[21][3];
			encounters = new int[21][3];
			casketIds = new int[21];
			casketPositions = new int[21][3];
			dialogues = new String[21];

			String nodeId;
			if (mapData[0] < 10) {
				nodeId = "0" + mapData[0] + mapData[1] + mapData[2];
				nodeId = "folk" + nodeId;
			} else {
				nodeId = "" + mapData[0] + mapData[1] + mapData[2];
				nodeId = "folk" + nodeId;
			}

			positionCount = 0;

			// Subsections are expected in the order position, dialogue, face, casket, since each
			// inner loop stops only at the keyword that follows it.
			for (int i = 0; i < lines.size(); i++) {
				if (lines.get(i).equals(nodeId)) {
					for (int j = i + 1; j < lines.size(); j++) {
						String current = lines.get(j);
						if (current.equals("end")) {
							break;
						}
						if (current.equals("position")) {
							for (int k = j + 1; k < lines.size(); k++) {
								String current2 = lines.get(k);
								if (current2.equals("dialogue")) {
									break;
								}
								// A line such as "12-34" gives row 12 and column 34; entries are
								// stored at k - j, so index 0 stays unused, and a line without a
								// hyphen still uses up an index.
								int hyphenPos = 0;
								while (hyphenPos < current2.length() && current2.charAt(hyphenPos) != '-') {
									hyphenPos++;
								}
								if (hyphenPos < current2.length()) {
									positionCount++;
									startPositions[k - j][1] = Integer.parseInt(current2.substring(0, hyphenPos));
									startPositions[k - j][2] = Integer.parseInt(current2.substring(hyphenPos + 1, current2.length()));
									blocked[startPositions[k - j][1]][startPositions[k - j][2]] = true;
									positions[k - j][1] = Integer.parseInt(current2.substring(0, hyphenPos));
									positions[k - j][2] = Integer.parseInt(current2.substring(hyphenPos + 1, current2.length()));
								}
							}
						} else if (current.equals("face")) {
							for (int k = j + 1; k < lines.size(); k++) {
								String current2 = lines.get(k);
								if (current2.equals("casket")) {
									break;
								}
								// Only the first character is read, as a single-digit facing.
								faces[k - j] = Integer.parseInt(current2.substring(0, 1));
							}
						} else if (current.equals("casket")) {
							for (int k = j + 1; k < lines.size(); k++) {
								String current2 = lines.get(k);
								if (current2.equals("end")) {
									break;
								}
								// Fixed-width format: "05-12-34" gives casket id 5 at row 12,
								// column 34, with the separators at offsets 2 and 5 ignored.
								casketIds[k - j] = Integer.parseInt(current2.substring(0, 2));
								casketPositions[k - j][1] = Integer.parseInt(current2.substring(3, 5));
								casketPositions[k - j][2] = Integer.parseInt(current2.substring(6, 8));
								blocked[casketPositions[k - j][1]][casketPositions[k - j][2]] = true;
							}
						} else if (current.equals("dialogue")) {
							for (int k = j + 1; k < lines.size(); k++) {
								String current2 = lines.get(k);
								if (current2.equals("face")) {
									break;
								}
								// The first two characters are kept as a prefix, followed by the
								// text DialogText returns for this map and entry index.
								dialogues[k - j] = current2.substring(0, 2)
										+ DialogText.getDialogText(mapData[0], mapData[1], mapData[2], k - j);
							}
						}
					}
					break;
				}
			}
		}

		return tiles;
	}

	public int getPositionCount() {
		return positionCount;
	}

	public int[][] getPositions() {
		return positions;
	}

	public boolean[][] getBlocked() {
		return blocked;
	}

	public int[][] getStartPositions() {
		return startPositions;
	}

	public int[][] getCasketPositions() {
		return casketPositions;
	}

	public int[] getFaces() {
		return faces;
	}

	public int[] getCasketIds() {
		return casketIds;
	}

	public String[] getDialogues() {
		return dialogues;
	}

	public boolean hasPositions() {
		return positionCount > 0;
	}
}
