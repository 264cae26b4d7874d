/*
 * Pairs a group id with its list of Items, which starts empty.
 */
package com.syvetec.rpg;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    int groupId;
    List<Item> items = new ArrayList<>();
}
