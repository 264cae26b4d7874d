/*
 * Derives every screen dimension from one scale unit passed to the constructor, so the whole
 * layout resizes by changing that value. Most fields are plain multiples of the unit. The rest are
 * built from earlier fields, so each value must be assigned before any line that reads it. Only
 * the four gaps, tileSize and tileSpacing are final. The other fields can be reassigned after
 * construction, and nothing recomputes the fields derived from them.
 */
package com.syvetec.rpg.layout;

public class LayoutMetrics {
    public final float gapXS;
    public final float gapS;
    public final float gapM;
    public final float gapL;
    public float iconSize;
    public float borderWidth;
    public float strokeWidth;
    public float rowHeight;
    public float rowPadding;
    public float originX;
    public float marginTop;
    public float contentTop;
    public float contentBottom;
    public float buttonWidth;
    public float buttonHeight;
    public float originY;
    public float lineGap;
    public float captionTop;
    public float captionBottom;
    public float panelWidth;
    public float labelHeight;
    public float edgeInset;
    public float bodyTop;
    public float labelBottom;
    public float bodyBottom;
    public float separatorHeight;
    public float valueWidth;
    public float titleHeight;
    public float sectionTop;
    public float sectionBottom;
    public float sectionInnerTop;
    public final float tileSize;
    public final float tileSpacing;
    public float slotHeight;
    public float slotWidth;
    public float slotLeft;
    public float slotTop;
    public float slotRight;
    public float slotBottom;
    public float footerTop;
    public float footerHeight;
    public float cellWidth;
    public float cellHeight;
    public float gridLeft;
    public float gridTop;
    public float cell1Right;
    public float cell1Bottom;
    public float thumbWidth;
    public float thumbHeight;
    public float cell2Left;
    public float cell2Top;
    public float cell2Right;
    public float cell2Bottom;
    public float badgeWidth;
    public float badgeHeight;
    public float cell3Left;
    public float cell3Top;
    public float cell3Right;
    public float cell3Bottom;
    public float hintWidth;
    public float hintHeight;
    public float hintMargin;
    public float hintTop;
    public float hintBottom;
    public float hintRight;
    public float hintIconWidth;
    public float hintIconHeight;
    public float hintIconLeft;
    public float hintTextTop;
    public float hintIconBottom;
    public float hintTextRight;
    public float starWidth;
    public float starHeight;
    public float starLeft;
    public float starTop;
    public float starBottom;
    public float starRight;
    public float coinWidth;
    public float coinHeight;
    public float coinLeft;
    public float coinTop;
    public float coinBottom;
    public float coinRight;
    public float keyWidth;
    public float keyHeight;
    public float keyLeft;
    public float keyTop;
    public float keyBottom;
    public float keyRight;
    public float potionWidth;
    public float potionHeight;
    public float potionLeft;
    public float potionTop;
    public float potionBottom;
    public float potionRight;
    public float bagWidth;
    public float bagHeight;
    public float bagLeft;
    public float bagTop;
    public float bagBottom;
    public float bagRight;
    public float columnWidth;
    public float headerHeight;
    public float sideColumnLeft;
    public float footerY;
    public float sectionRight;
    public float footerRight;
    public float barLeft;
    public float barTop;
    public float barRight;
    public float barBottom;
    public float tileSmall;
    public float tileLarge;
    public float centerGap;
    public float innerTop;
    public float innerRight;
    public float innerBottom;
    public float tileSmallInset;
    public float tileLargeInset;

    /**
     * Example with unit = 10: gapL is 4, buttonWidth is 120, captionBottom is 10 + 120 = 130 and
     * bodyTop is 5 + 130 = 135. bodyTop then serves as the top for the slot, the grid cells and
     * the hint icons.
     */
    public LayoutMetrics(float unit) {
        gapXS = unit * 0.1f;
        gapS = unit * 0.2f;
        gapM = unit * 0.3f;
        gapL = unit * 0.4f;
        iconSize = unit * 12.5f;
        borderWidth = unit * 0.1f;
        strokeWidth = unit * 1.0f;
        rowHeight = unit * 4.5f;
        rowPadding = unit * 3.0f;
        originX = 0.0f * unit;
        // halfUnit is local and feeds marginTop, contentBottom (5 + 45 = 50 at unit 10) and
        // bodyTop.
        float halfUnit = unit * 0.5f;
        marginTop = halfUnit;
        contentTop = originX + rowPadding;
        contentBottom = halfUnit + rowHeight;
        buttonWidth = unit * 12.0f;
        buttonHeight = unit * 15.0f;
        originY = 0.0f * unit;
        lineGap = unit * 1.0f;
        // captionTop adds buttonHeight to originY, while captionBottom adds lineGap to
        // buttonWidth, so at unit 10 they are 150 and 130.
        captionTop = originY + buttonHeight;
        captionBottom = lineGap + buttonWidth;
        panelWidth = unit * 5.61f;
        labelHeight = unit * 5.0f;
        edgeInset = unit * 0.4f;
        bodyTop = halfUnit + captionBottom;
        labelBottom = edgeInset + labelHeight;
        bodyBottom = bodyTop + panelWidth;
        separatorHeight = 1.5f * unit;
        valueWidth = 9.0f * unit;
        titleHeight = 5.6f * unit;
        sectionTop = bodyTop;
        // sectionBottom is the sum of two lengths, 56 + 90 = 146 at unit 10. It is reused as
        // sectionRight and as the basis of slotWidth and sideColumnLeft.
        sectionBottom = titleHeight + valueWidth;
        sectionInnerTop = sectionTop + separatorHeight;
        tileSize = 1.1f * unit;
        tileSpacing = tileSize;
        slotHeight = 6.69f * unit;
        // slotWidth is 146 - 4 = 142 at unit 10, so slotRight = 4 + 142 lands back on
        // sectionBottom.
        slotWidth = sectionBottom - edgeInset;
        slotLeft = edgeInset;
        slotTop = bodyTop;
        slotRight = slotLeft + slotWidth;
        slotBottom = slotTop + slotHeight;
        // footerTop sits one tileSize above slotBottom: 135 + 66.9 - 11 = 190.9 at unit 10. barTop
        // and innerTop reuse it.
        footerTop = slotBottom - tileSize;
        footerHeight = slotHeight - tileSize;
        // Three equal cells fill the slot after removing two slotLeft widths, (142 - 8) / 3 ≈
        // 44.67 at unit 10. cellHeight matches, so the cells are square.
        cellWidth = (slotWidth - slotLeft * 2.0f) / 3.0f;
        cellHeight = cellWidth;
        gridLeft = slotLeft;
        gridTop = slotTop;
        cell1Right = gridLeft + cellWidth;
        cell1Bottom = gridTop + cellHeight;
        thumbWidth = cellWidth;
        thumbHeight = cellHeight;
        // The gap term (slotWidth - 3 * cellWidth) / 2 works out to slotLeft, which is 4 at unit
        // 10. So cell2Left ≈ 52.67 and the third cell ends exactly at slotRight (146).
        cell2Left = cell1Right + (slotRight - slotLeft - cellWidth * 3.0f) / 2.0f;
        cell2Top = slotTop;
        cell2Right = cell2Left + thumbWidth;
        cell2Bottom = cell2Top + thumbHeight;
        badgeWidth = cellWidth;
        badgeHeight = cellHeight;
        cell3Left = cell2Right + (slotRight - slotLeft - cellWidth * 3.0f) / 2.0f;
        cell3Top = slotTop;
        cell3Right = cell3Left + badgeWidth;
        cell3Bottom = cell3Top + badgeHeight;
        hintWidth = 1.6f * unit;
        hintHeight = 4.6f * unit;
        hintMargin = 0.6f * unit;
        hintTop = bodyTop;
        // hintBottom adds hintMargin to hintHeight (6 + 46 = 52 at unit 10), and hintRight adds
        // hintWidth to hintTop (135 + 16 = 151). The coin, key and bag rows follow the same
        // pattern.
        hintBottom = hintMargin + hintHeight;
        hintRight = hintTop + hintWidth;
        hintIconWidth = hintWidth;
        hintIconHeight = hintHeight;
        hintIconLeft = hintMargin;
        // iconRowStep steps each icon row down, putting rows at hintTop, +1.87 units and +3.74 units.
        // bagTop is fixed at 19.1 units rather than derived from these.
        float iconRowStep = 1.87f * unit;
        hintTextTop = hintTop + iconRowStep;
        hintIconBottom = hintIconLeft + hintIconHeight;
        hintTextRight = hintTextTop + hintIconWidth;
        // Star copies the first hint row, coin copies the second row and potion copies the key
        // row, so each pair shares one box.
        starWidth = hintWidth;
        starHeight = hintHeight;
        starLeft = hintMargin;
        starTop = hintTop;
        starBottom = hintBottom;
        starRight = hintRight;
        coinWidth = hintIconWidth;
        coinHeight = hintIconHeight;
        coinLeft = hintIconLeft;
        coinTop = hintTextTop;
        coinBottom = hintIconBottom;
        coinRight = hintTextRight;
        keyWidth = hintWidth;
        keyHeight = hintHeight;
        keyLeft = hintMargin;
        keyTop = hintTextTop + iconRowStep;
        keyBottom = keyLeft + keyHeight;
        keyRight = keyTop + keyWidth;
        potionWidth = keyWidth;
        potionHeight = keyHeight;
        potionLeft = keyLeft;
        potionTop = keyTop;
        potionBottom = keyBottom;
        potionRight = keyRight;
        bagWidth = hintWidth;
        bagHeight = hintHeight;
        bagLeft = hintMargin;
        bagTop = 19.1f * unit;
        bagBottom = bagLeft + bagHeight;
        bagRight = bagTop + bagWidth;
        // columnWidth is a third of panelWidth, about 18.7 at unit 10. It is added to footerY to
        // give footerRight.
        columnWidth = panelWidth / 3.0f;
        headerHeight = labelHeight;
        sideColumnLeft = sectionBottom - labelHeight;
        footerY = slotBottom;
        sectionRight = sectionBottom;
        footerRight = footerY + columnWidth;
        // tileSmall and tileLarge are 0.8 and 1.6 tile sizes, 8.8 and 17.6 at unit 10. The bar is
        // tileLarge wide and tileSmall tall, starting six gapL widths past slotLeft (4 + 24 = 28).
        tileSmall = tileSize * 0.8f;
        tileLarge = tileSize * 1.6f;
        barLeft = slotLeft + 6.0f * gapL;
        barTop = footerTop;
        barRight = barLeft + tileLarge;
        barBottom = barTop + tileSmall;
        tileSmallInset = tileSmall;
        tileLargeInset = tileLarge;
        // The two halves sum to slotWidth, so centerGap is 142 - 17.6 - 24 = 100.4 at unit 10.
        // innerRight = centerGap + tileLarge therefore ends six gapL widths short of slotWidth, at
        // 118.
        centerGap = slotWidth / 2.0f + slotWidth / 2.0f - tileSize * 1.6f - 6.0f * gapL;
        innerTop = footerTop;
        innerRight = centerGap + tileLargeInset;
        innerBottom = innerTop + tileSmallInset;
    }
}
