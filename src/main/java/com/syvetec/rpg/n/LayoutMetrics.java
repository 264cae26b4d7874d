/*
 * Builds one immutable set of screen coordinates from three scale inputs, all computed once in the
 * constructor and exposed as public final fields. Nearly every value is baseUnit times a constant,
 * or is built from values assigned earlier, so the assignments form a single dependency chain and
 * their order matters. glyphUnit reaches the results only through insetBase, and verticalUnit only
 * through the two dialog edges. The fields mostly come in groups of six following the height,
 * width, left, top, right, bottom layout, and many groups copy a neighbouring group's values under
 * new names. The constructor also writes three diagnostic values to the Android log.
 */
package com.syvetec.rpg.n;

import android.util.Log;

/**
 * Layout geometry derived from a base unit and a height value.
 *
 * <p>Most rectangles are stored as six consecutive values: height, width,
 * left, top, right and bottom.</p>
 */
public class LayoutMetrics
{
    /**
     * Fixed at 4 whatever the inputs are; no other value in the constructor reads it.
     */
    public final int rowCount;

    /**
     * Fractions of baseUnit used as spacing throughout; with baseUnit 100 they are 10, 20, 30 and
     * 40.
     */
    public final float marginTiny;
    public final float marginSmall;
    public final float marginMedium;
    public final float marginLarge;

    /**
     * Unlike the other groups, cornerRadius and bottomPadding are fixed at 10 and do not scale, so
     * at small baseUnit they make up most of topEdge and bottomEdge.
     */
    public final float insetBase;
    public final float headerHeight;
    public final float cornerRadius;
    public final float bottomPadding;
    public final float topEdge;
    public final float bottomEdge;

    /**
     * A 450 by 400 rectangle at baseUnit 100 whose top-left corner is (marginSmall, marginSmall);
     * labelWidth is its right edge (20 + 450 = 470) and rightPanelStart its bottom (20 + 400 =
     * 420).
     */
    public final float iconSize;
    public final float iconSizeLarge;
    public final float leftEdge;
    public final float innerLeft;
    public final float labelWidth;
    public final float rightPanelStart;

    /**
     * Copies the icon rectangle value for value, so both groups stay equal for any input.
     */
    public final float thumbSize;
    public final float thumbSizeLarge;
    public final float contentLeft;
    public final float contentStartX;
    public final float contentEndX;
    public final float contentEndY;

    public final float lineHeight;
    public final float textLineHeight;
    public final float gapTop;
    public final float textBaselineY;
    public final float rowTop;
    public final float rowBottom;

    public final float captionHeight;
    public final float captionHeightAlt;
    public final float midRowY;
    public final float footerTop;
    public final float midRowBottom;
    public final float footerBottom;

    public final float subtitleHeight;
    public final float subtitleHeightAlt;
    public final float detailHeight;
    public final float detailTop;
    public final float detailBottom;
    public final float subtitleTop;

    public final float badgeHeight;
    public final float badgeHeightAlt;
    public final float badgeTop;
    public final float badgeRowY;
    public final float badgeBottom;
    public final float badgeRowBottom;

    public final float smallGap;
    public final float mediumGap;
    public final float lineGap;
    public final float tinyGap;
    public final float bandHeight;
    public final float bandHeightAlt;

    public final float buttonGap;
    public final float buttonHeight;
    public final float tallRowHeight;
    public final float hairline;
    public final float tallRowTotal;
    public final float tallRowGap;

    public final float leftMargin;
    public final float secondRowY;
    public final float avatarSize;
    public final float avatarHalf;
    public final float avatarRight;
    public final float avatarCenterY;

    public final float buttonSize;
    public final float wideCardWidth;
    public final float cardLeft;
    public final float cardTop;
    public final float cardRight;
    public final float cardBottom;

    public final float checkSize;
    public final float cardInnerWidth;
    public final float cardInnerLeft;
    public final float cardInnerTop;
    public final float cardInnerRight;
    public final float cardInnerBottom;

    public final float innerHeight;
    public final float listWidth;
    public final float columnLeft;
    public final float columnTop;
    public final float columnRight;
    public final float columnBottom;

    public final float tileSize;
    public final float ruleY;
    public final float ruleRight;
    public final float tileLeft;
    public final float captionCenterX;
    public final float captionOffset;

    public final float dotSize;
    public final float dotSizeAlt;
    public final float sideWidth;
    public final float tickSize;
    public final float dotPairSize;
    public final float sideDotWidth;

    public final float dotWidthRef;
    public final float dotHeightRef;
    public final float sideRef;
    public final float slotWidth;
    public final float slotRight;
    public final float slotEnd;

    public final float pinSize;
    public final float pinSizeAlt;
    public final float trailingWidth;
    public final float knobSize;
    public final float knobPair;
    public final float trailingEnd;

    public final float tileLeftRef;
    public final float cardTopRef;
    public final float ruleRightRef;
    public final float ruleSpan;
    public final float ruleSpanAlt;
    public final float cardTopPlus;

    public final float tileLeftAlt;
    public final float ruleYOffset;
    public final float ruleRightAlt;
    public final float ruleInset;
    public final float rightEdgeInset;
    public final float tileSizeRef;

    public final float checkSizeRef;
    public final float cardInnerWidthRef;
    public final float cardInnerEndX;
    public final float cardInnerStartY;
    public final float cardContentEnd;
    public final float cardContentBottom;

    public final float checkBoxSize;
    public final float checkBoxWidth;
    public final float iconLeft;
    public final float iconTop;
    public final float iconRight;
    public final float iconBottom;

    public final float chipSize;
    public final float chipWidth;
    public final float chipLeft;
    public final float chipTop;
    public final float chipRight;
    public final float chipBottom;

    public final float bodyTextHeight;
    public final float centerX;
    public final float headingY;
    public final float rightInset;
    public final float headingBottom;
    public final float rightHalfWidth;

    public final float rowThirdHeight;
    public final float centerXAlt;
    public final float stackY40;
    public final float rightInsetAlt;
    public final float stackBottom;
    public final float rightHalfAlt;

    public final float bodyLineUnit;
    public final float bodyLeft;
    public final float bodyTop;
    public final float bodyRight;
    public final float bodyMid;
    public final float bodyWidth;

    public final float bodyUnitRef;
    public final float bodyLeftRef;
    public final float bodyLower;
    public final float bodyRightRef;
    public final float bodyBottom;
    public final float bodyWidthRef;

    public final float footnoteUnit;
    public final float footnoteWidth;
    public final float footnoteLeft;
    public final float footnoteTop;
    public final float footnoteRight;
    public final float footnoteBottom;

    public final float hintUnit;
    public final float hintWidth;
    public final float hintLeft;
    public final float hintTop;
    public final float hintRight;
    public final float hintBottom;

    public final float badgeWidth;
    public final float badgeCenterX;
    public final float badgeCenterY;
    public final float badgeRightEdge;
    public final float badgeMaxY;
    public final float badgeHalfWidth;

    public final float ringSize;
    public final float ringLeft;
    public final float ringTop;
    public final float ringRight;
    public final float ringBottom;
    public final float ringWidth;

    public final float ringSizeRef;
    public final float ringLeftRef;
    public final float ringRow2Top;
    public final float ringRightRef;
    public final float ringRow2Bottom;
    public final float ringInnerWidth;

    public final float ringSizeAlt;
    public final float ringLeftAlt;
    public final float ringRow3Top;
    public final float ringRightAlt;
    public final float ringRow3Bottom;
    public final float ringOuterWidth;

    public final float stripHeight;
    public final float stripCenterX;
    public final float stripTop;
    public final float stripRightEdge;
    public final float stripBottom;
    public final float stripHalfWidth;

    public final float gridCellHeight;
    public final float gridCellInner;
    public final float gridLeft;
    public final float gridTop;
    public final float gridMidX;
    public final float gridBottom;

    public final float gridHeightRef;
    public final float gridInnerRef;
    public final float gridRightInner;
    public final float gridTopAlt;
    public final float gridRightEdge;
    public final float gridBottomAlt;

    public final float spacerHeight;
    public final float spacerWidth;
    public final float spacerLeft;
    public final float spacerTop;
    public final float spacerRight;
    public final float spacerBottom;

    public final float spacerRightRef;
    public final float spacerWidthRef;
    public final float spacerLeftRef;
    public final float spacerTop2;
    public final float spacerRight2;
    public final float spacerBottom2;

    public final float spacerHeightRef;
    public final float spacerWidthAlt;
    public final float spacerLeftAlt;
    public final float spacerTop3;
    public final float spacerRight3;
    public final float spacerBottom3;

    public final float spacerHeightB;
    public final float spacerWidthB;
    public final float spacerLeftB;
    public final float spacerTop4;
    public final float spacerRight4;
    public final float spacerBottom4;

    public final float spacerHeightC;
    public final float spacerWidthC;
    public final float spacerLeftC;
    public final float spacerTop5;
    public final float spacerRight5;
    public final float spacerBottom5;

    public final float spacerHeightD;
    public final float spacerWidthD;
    public final float spacerLeftD;
    public final float spacerTop6;
    public final float spacerRight6;
    public final float spacerBottom6;

    public final float spacerHeightE;
    public final float spacerWidthE;
    public final float spacerLeftE;
    public final float spacerTop7;
    public final float spacerRight7;
    public final float spacerBottom7;

    public final float contentLeftRef;
    public final float ruleYRef;
    public final float tileSizeAlt;
    public final float captionOffsetRef;
    public final float tileRight;
    public final float captionCenterXRef;

    public final float leftRef;
    public final float topRef;
    public final float sizeRef;
    public final float offsetRef;
    public final float rightRef;
    public final float centerRef;

    public final float chipGap;
    public final float chipPad;
    public final float paddedCenterX;
    public final float paddedTopY;
    public final float paddedRight;
    public final float paddedBottom;

    public final float chipGapRef;
    public final float chipPadAlt;
    public final float paddedLeft;
    public final float paddedRow2Top;
    public final float paddedRow2Right;
    public final float paddedRow2Bottom;

    public final float chipGapB;
    public final float chipPadB;
    public final float paddedLeftB;
    public final float paddedRow3Top;
    public final float paddedRow3Right;
    public final float paddedRow3Bottom;

    public final float footerGap;
    public final float footerGapAlt;
    public final float tinyLabelGap;
    public final float labelHeight;
    public final float labelPair;
    public final float labelTotal;

    public final float footerGapRef;
    public final float footerGapRef2;
    public final float labelPairPlus;
    public final float labelHeightRef;
    public final float labelRowEnd;
    public final float labelRowBottom;

    public final float actionButtonSize;
    public final float dialogLeft;
    public final float dialogTop;
    public final float dialogRight;
    public final float dialogBottom;
    public final float dialogHeight;

    /**
     * No input is checked: a zero baseUnit collapses most sizes to zero but leaves headerHeight at
     * -20 and sideWidth at insetBase + 10, and negative or NaN inputs pass straight into every
     * field. Java will not compile a read of a blank final field before it is assigned, so moving
     * an assignment above the values it uses is rejected at compile time.
     */
    public LayoutMetrics(final float baseUnit, final float verticalUnit, final float glyphUnit)
    {
        rowCount = 4;
        marginTiny = 0.1f * baseUnit;
        marginSmall = 0.2f * baseUnit;
        marginMedium = 0.3f * baseUnit;
        marginLarge = 0.4f * baseUnit;
        insetBase = 0.25f * glyphUnit;
        // 15 * baseUnit also serves as the full span in listWidth, tileSize, slotWidth and
        // dialogRight; at baseUnit 100 headerHeight is 1480 and topEdge 1490.
        headerHeight    = 15 * baseUnit - 20;
        cornerRadius          = 10;
        bottomPadding          = 10;
        topEdge      = cornerRadius + headerHeight;
        bottomEdge      = bottomPadding + insetBase;

        iconSize   = 4 * baseUnit;
        iconSizeLarge   = 4.5f * baseUnit;
        leftEdge         = marginSmall;
        innerLeft         = leftEdge;
        labelWidth         = leftEdge + iconSizeLarge;

        rightPanelStart = innerLeft + iconSize;

        thumbSize   = iconSize;
        thumbSizeLarge = iconSizeLarge;
        contentLeft         = leftEdge;
        contentStartX         = innerLeft;
        contentEndX = labelWidth;
        contentEndY = rightPanelStart;

        lineHeight   = 2.6f * baseUnit;
        textLineHeight    = lineHeight;
        gapTop         = marginSmall;
        // Places the baseline 3.2 thumb heights below contentStartX: 3.2 * 400 + 20 = 1300 at
        // baseUnit 100.
        textBaselineY         = 3.2f * thumbSize + contentStartX;

        // With baseUnit 100, rowTop is 20 + 260 = 280 and rowBottom 260 + 1300 = 1560, one line
        // height below the baseline.
        rowTop         = gapTop + lineHeight;
        rowBottom       = textLineHeight + textBaselineY;
        captionHeight      = lineHeight;
        captionHeightAlt      = lineHeight;
        // The midpoint of gapTop and rowTop, (20 + 280) / 2 = 150, so the caption row starting
        // here sits half a line lower than the first row.
        midRowY       = (gapTop + rowTop) / 2f;
        // Ends the footer row one marginSmall above textBaselineY: its top is 1300 - 20 - 260 =
        // 1020 and footerBottom is 1280.
        footerTop     = textBaselineY - marginSmall - lineHeight;
        midRowBottom       = captionHeightAlt + midRowY;
        footerBottom       = captionHeight + footerTop;

        subtitleHeight    = lineHeight;
        subtitleHeightAlt    = lineHeight;
        // Adds one marginSmall above and one below a line: 260 + 40 = 300 at baseUnit 100.
        detailHeight   = lineHeight + marginSmall * 2;
        detailTop   = textBaselineY;
        detailBottom   = subtitleHeightAlt + detailHeight;
        subtitleTop     = subtitleHeight + detailTop;

        badgeHeight       = lineHeight;
        badgeHeightAlt       = lineHeight;
        // The badge rectangle reuses midRowY as its top (150 to 410); the badge row begins one
        // marginSmall below rowBottom, so it runs from 1580 to 1840.
        badgeTop       = midRowY;
        badgeRowY    = marginSmall + rowBottom;
        badgeBottom       = badgeHeightAlt + badgeTop;
        badgeRowBottom    = badgeHeight + badgeRowY;
        smallGap         = 1.5f * baseUnit;
        mediumGap         = 2f * baseUnit;
        lineGap         = 2f * baseUnit;
        tinyGap        = 0.5f * baseUnit;
        // bandHeight is 4 * baseUnit and bandHeightAlt is 2 * baseUnit.
        bandHeight      = lineGap + mediumGap;
        bandHeightAlt  = smallGap + tinyGap;

        buttonGap     = 1.5f * baseUnit;
        buttonHeight   = 5 * baseUnit;
        tallRowHeight  = 6 * baseUnit;
        hairline  = 0.5f * baseUnit;
        // tallRowTotal is 11 * baseUnit and tallRowGap is 2 * baseUnit.
        tallRowTotal    = buttonHeight + tallRowHeight;
        tallRowGap     = buttonGap + hairline;

        // These three lines only write to the debug log, and no field depends on them. The first
        // value is the same sum later stored as captionCenterX, and the third is the first minus
        // the second; at baseUnit 100 they are 1450, 1280 and 170.
        Log.d("stt", "11   " + (textLineHeight / 2f + marginSmall + textBaselineY));
        Log.d("stt2", "22   " + (contentStartX + thumbSize * 3f + marginSmall * 3f));
        Log.d("stt3", "33   " + (textLineHeight / 2f + marginSmall + textBaselineY - (contentStartX + thumbSize * 3f + marginSmall * 3f)));

        leftMargin       = leftEdge;
        // Starts four icon heights and five marginSmall steps below innerLeft: 20 + 1600 + 100 =
        // 1720 at baseUnit 100.
        secondRowY     = innerLeft + iconSize * 4 + 5 * marginSmall;
        avatarSize   = iconSizeLarge;
        // Half of iconSize (200) rather than of avatarSize (225), so avatarCenterY comes out at
        // 1720 + 200 = 1920.
        avatarHalf  = iconSize / 2;
        avatarRight    = leftMargin + avatarSize;
        avatarCenterY    = secondRowY + avatarHalf;
        buttonSize  = 4.5f * baseUnit;

        wideCardWidth     = 8.9f * baseUnit;
        cardLeft       = leftEdge;
        // Starts the card below the avatar area: 20 + 1600 + 200 + 120 = 1940, so cardBottom is
        // 1940 + 450 = 2390 and cardRight is 20 + 890 = 910.
        cardTop        = innerLeft + iconSize * 4 + avatarHalf + marginSmall * 6;
        cardRight      = wideCardWidth + cardLeft;
        cardBottom      = buttonSize + cardTop;
        checkSize   = 1.7f * baseUnit;
        // Splits what remains of the card width after two tiny and three medium margins into two
        // equal columns: (890 - 20 - 90) / 2 = 390.
        cardInnerWidth     = (wideCardWidth - 2 * marginTiny - 3 * marginMedium) / 2;
        // The first inner box is inset by marginLarge on the left and top, giving 60 to 450 across
        // and 1980 to 2150 down.
        cardInnerLeft       = cardLeft + marginLarge;
        cardInnerTop        = cardTop + marginLarge;
        cardInnerRight      = cardInnerWidth + cardInnerLeft;
        cardInnerBottom      = checkSize + cardInnerTop;

        // innerLeft cancels out, leaving 4 * iconSize + 3 * marginSmall, which is 1660 at baseUnit
        // 100 whatever innerLeft holds.
        innerHeight = innerLeft + iconSize * 4 + marginSmall * 4 - innerLeft - marginSmall;

        // The column fills the width to the right of the large icon, less two small margins: 1500
        // - 40 - 450 = 1010 wide, from 470 to 1480 across and 20 to 1680 down.
        listWidth = 15 * baseUnit - 2 * marginSmall - iconSizeLarge;
        columnLeft = leftEdge + iconSizeLarge;
        columnTop  = innerLeft;
        columnRight = columnLeft + listWidth;
        columnBottom = columnTop + innerHeight;
        // Takes 60% of the width to the right of the card: (1500 - 910) * 0.6 = 354. The tile is
        // right-aligned to ruleRight, so tileLeft is 1480 - 354 = 1126.
        tileSize  = (15 * baseUnit - cardRight) * 0.60f;
        ruleY   = columnBottom + 1 * marginSmall;
        ruleRight  = columnRight;
        tileLeft  = ruleRight - tileSize;
        // captionOffset is negative whenever the caption centre lies above ruleY: 1450 - 1700 =
        // -250 at baseUnit 100.
        captionCenterX = textLineHeight / 2 + marginSmall + textBaselineY;
        captionOffset    = captionCenterX - ruleY;

        dotSize          = 3f * baseUnit;
        dotSizeAlt          = 3f * baseUnit;
        // The only groups besides the bottom inset to mix in glyphUnit, through insetBase, plus a
        // fixed 10.
        sideWidth          = insetBase + 10f + baseUnit;
        tickSize         = 3f * baseUnit;
        dotPairSize = tickSize + dotSizeAlt;
        sideDotWidth        = dotSize + sideWidth;
        dotWidthRef = dotSize;
        dotHeightRef = dotSizeAlt;
        sideRef = sideWidth;
        // Subtracts the dot and tick sizes from the full span: 1500 - 300 - 300 = 900, so
        // slotRight is 1200.
        slotWidth      = 15 * baseUnit - dotSizeAlt - tickSize;
        slotRight    = slotWidth + dotHeightRef;
        slotEnd      = sideRef + dotWidthRef;

        // Repeats the dot group's values; knobPair is 600 and trailingEnd is trailingWidth + 300
        // at baseUnit 100.
        pinSize       = 3f * baseUnit;
        pinSizeAlt       = 3f * baseUnit;
        trailingWidth       = insetBase + 10f + baseUnit;
        knobSize       = 3f * baseUnit;
        knobPair= knobSize + pinSizeAlt;
        trailingEnd    = trailingWidth + pinSize;

        tileLeftRef = tileLeft;
        cardTopRef = cardTop;
        ruleRightRef = ruleRight;
        // Because tileLeft is ruleRight - tileSize, ruleSpan always equals tileSize (354 at
        // baseUnit 100). cardTopPlus is then 1940 + 354 = 2294 and ruleYOffset is 1700 - 354 =
        // 1346.
        ruleSpan = ruleRightRef - tileLeftRef;
        ruleSpanAlt = ruleSpan;
        cardTopPlus = cardTopRef + ruleSpanAlt;
        tileLeftAlt = tileLeft;
        ruleYOffset = ruleY - ruleSpanAlt;
        ruleRightAlt = ruleRight;
        ruleInset = ruleY - marginTiny;
        rightEdgeInset = ruleSpanAlt;
        tileSizeRef = tileSize;
        checkSizeRef = checkSize;
        cardInnerWidthRef = cardInnerWidth;
        // Left edge of the second inner box, one inner width plus marginMedium past the first: 60
        // + 390 + 30 = 480, so cardContentEnd is 870.
        cardInnerEndX = cardInnerLeft + cardInnerWidth + marginMedium;
        cardInnerStartY = cardInnerTop;
        cardContentEnd = cardInnerEndX + cardInnerWidthRef;
        cardContentBottom = cardInnerStartY + checkSizeRef;

        checkBoxSize   = checkSize;
        checkBoxWidth  = cardInnerWidth;
        iconLeft  = cardInnerLeft;
        // A second row of two boxes below the first inner box, separated by marginMedium plus
        // marginLarge: 1940 + 170 + 30 + 40 = 2180 to 2350. The icon box spans 60 to 450 and the
        // chip box 480 to 870.
        iconTop   = cardTop + checkSize + marginMedium + marginLarge;
        iconRight = iconLeft + checkBoxWidth;
        iconBottom  = iconTop + checkBoxSize;
        chipSize = checkSize;
        chipWidth  = cardInnerWidth;
        chipLeft  = cardInnerEndX;
        chipTop   = iconTop;
        chipRight = chipLeft + chipWidth;
        chipBottom  = chipTop + chipSize;

        bodyTextHeight = 10.8f * baseUnit;
        // Halfway across the column: 470 + 1010 / 2 = 975. headingY lies 20% of the column height
        // down (20 + 332 = 352), and the right half spans 975 to 1470.
        centerX     = columnLeft + (columnRight - columnLeft) / 2f;
        headingY    = columnTop  + 0.20f * (columnBottom - columnTop);
        rightInset        = columnRight - marginTiny;
        headingBottom  = headingY + bodyTextHeight;
        rightHalfWidth  = rightInset - centerX;

        // (1660 - 20) / 3 ≈ 546.67 tall, starting 40% of the column height down at 684.
        rowThirdHeight = (innerHeight - marginSmall) / 3f;
        centerXAlt = columnLeft + (columnRight - columnLeft) / 2f;
        stackY40 = columnTop + 0.40f * (columnBottom - columnTop);
        rightInsetAlt = columnRight - marginTiny;
        stackBottom   = rowThirdHeight + stackY40;
        rightHalfAlt  = rightInsetAlt - centerXAlt;

        // Lays out four text lines, each bodyTextHeight / 6 tall, each preceded by a gap of two
        // fifths of that. At baseUnit 100 lines are 180 tall with 72 gaps, and the first runs from
        // 424 to 604.
        bodyLineUnit       = bodyTextHeight / 6;
        bodyLeft       = centerX + marginLarge;
        bodyTop        = headingY + bodyTextHeight / 6 * 2 / 5;
        bodyRight      = rightInset - marginLarge;
        bodyMid     = bodyLineUnit + bodyTop;
        bodyWidth   = bodyRight - bodyLeft;
        bodyUnitRef = bodyLineUnit;
        bodyLeftRef = bodyLeft;
        // The second line runs from 676 to 856, followed by the footnote (928 to 1108) and the
        // hint (1180 to 1360), all sharing the 1015 to 1430 horizontal span.
        bodyLower= bodyTextHeight / 6 * 2 / 5 + bodyMid;
        bodyRightRef = bodyRight;
        bodyBottom = bodyUnitRef + bodyLower;
        bodyWidthRef = bodyWidth;
        footnoteUnit = bodyLineUnit;
        footnoteWidth  = bodyWidth;
        footnoteLeft  = bodyLeft;
        footnoteTop   = bodyTextHeight / 6 * 2 / 5 + bodyBottom;
        footnoteRight = bodyRight;
        footnoteBottom  = footnoteUnit + footnoteTop;
        hintUnit   = bodyLineUnit;
        hintWidth    = bodyWidth;
        hintLeft    = bodyLeft;
        hintTop     = bodyTextHeight / 6 * 2 / 5 + footnoteBottom;
        hintRight   = bodyRight;
        hintBottom    = hintUnit + hintTop;

        badgeWidth       = 7.5f * baseUnit;
        badgeCenterX       = columnLeft + (columnRight - columnLeft) / 2f;
        // Starts 45% of the column height down (20 + 747 = 767) and extends badgeWidth, to 1517.
        badgeCenterY       = columnTop  + 0.45f * (columnBottom - columnTop);
        badgeRightEdge       = columnRight - marginTiny;
        badgeMaxY          = badgeWidth + badgeCenterY;
        badgeHalfWidth    = badgeRightEdge - badgeCenterX;

        ringSize       = 1.4f * baseUnit;
        ringLeft      = marginLarge + badgeCenterX;
        // Spaces three rings of ringSize inside badgeWidth with four equal gaps: (750 - 420) / 4 =
        // 82.5. Tops are 849.5, 1072 and 1294.5, and the last bottom plus one gap lands on
        // badgeMaxY, 1517.
        ringTop       = (badgeWidth - ringSize * 3) / 4f + badgeCenterY;
        ringRight     = badgeRightEdge - marginLarge;
        ringBottom      = ringTop + ringSize;
        ringWidth    = ringRight - ringLeft;
        ringSizeRef = ringSize;
        ringLeftRef = ringLeft;
        ringRow2Top = (badgeWidth - ringSizeRef * 3) / 4f + ringBottom;
        ringRightRef = ringRight;
        ringRow2Bottom  = ringRow2Top + ringSizeRef;
        ringInnerWidth = ringRightRef - ringLeftRef;
        ringSizeAlt = ringSizeRef;
        ringLeftAlt = ringLeftRef;
        ringRow3Top = (badgeWidth - ringSizeRef * 3) / 4f + ringRow2Bottom;
        ringRightAlt = ringRightRef;
        ringRow3Bottom  = ringRow3Top + ringSizeAlt;
        ringOuterWidth = ringRightAlt - ringLeftAlt;

        stripHeight     = 5f * baseUnit;
        stripCenterX     = columnLeft + (columnRight - columnLeft) / 2f;
        // The badgeCenterY terms cancel, so the strip starts at ringTop + ringSize, the first
        // ring's bottom: 989.5, running to 1489.5.
        stripTop        = badgeCenterY + (ringTop - badgeCenterY) + ringSize;
        stripRightEdge     = columnRight - marginTiny;
        stripBottom         = stripHeight + stripTop;
        stripHalfWidth   = stripRightEdge - stripCenterX;

        // Always positive for positive baseUnit, since innerHeight / 7 ≈ 2.37 * baseUnit exceeds
        // 0.8 * baseUnit. At baseUnit 100 the cell is about 157.14 tall and gridCellInner (20/23
        // of that) about 136.65.
        gridCellHeight = innerHeight / 7f - marginSmall * 4;
        gridCellInner  = gridCellHeight * 20 / 23;
        // The left cell sits three small margins in from columnLeft, at 530. The right cell
        // mirrors it, ending three margins in from columnRight at 1420. Both share the top at 20 +
        // 0.85714287 * 1660 + 40 ≈ 1482.86 and the bottom at 1640.
        gridLeft     = columnLeft + marginSmall * 3;
        gridTop      = columnTop  + 0.85714287f * innerHeight + marginSmall * 2;
        gridMidX      = gridCellInner + gridLeft;
        gridBottom      = gridCellHeight + gridTop;
        gridHeightRef = gridCellHeight;
        gridInnerRef = gridCellInner;
        gridRightInner  = columnRight - marginSmall * 3 - gridInnerRef;
        // Repeats the gridTop expression, so gridTopAlt and gridBottomAlt equal gridTop and
        // gridBottom.
        gridTopAlt = columnTop + 0.85714287f * innerHeight + marginSmall * 2;
        gridRightEdge = gridRightInner + gridInnerRef;
        gridBottomAlt = gridTopAlt + gridHeightRef;

        // Seven equal bars, each 10% of innerHeight tall, inset six tiny margins from each side of
        // the column (530 to 1420 at baseUnit 100). The first top is 3.75% of innerHeight below
        // columnTop, and each later top adds 13.75%, leaving 3.75% between bars.
        spacerHeight    = innerHeight * 0.10f;
        spacerWidth = listWidth - marginTiny * 12;
        spacerLeft  = columnLeft + marginTiny * 6;
        spacerTop   = columnTop + innerHeight * 0.0375f;
        spacerRight = spacerLeft + spacerWidth;
        spacerBottom  = spacerTop + spacerHeight;
        spacerRightRef = spacerRight;
        spacerWidthRef = spacerWidth;
        spacerLeftRef = spacerLeft;
        // Each step adds 228.25 at baseUnit 100: tops run 82.25, 310.5, and so on to 1451.75. The
        // seventh bar ends at 1617.75, 96.25% of innerHeight below columnTop.
        spacerTop2  = innerHeight * 0.1375f + spacerTop;
        spacerRight2  = spacerLeftRef + spacerWidthRef;
        spacerBottom2  = spacerHeight + spacerTop2;
        spacerHeightRef = spacerHeight;
        spacerWidthAlt = spacerWidth;
        spacerLeftAlt = spacerLeft;
        spacerTop3  = innerHeight * 0.1375f + spacerTop2;
        spacerRight3  = spacerLeftAlt + spacerWidthAlt;
        spacerBottom3  = spacerHeightRef + spacerTop3;
        spacerHeightB = spacerHeight;
        spacerWidthB = spacerWidth;
        spacerLeftB = spacerLeft;
        spacerTop4  = innerHeight * 0.1375f + spacerTop3;
        spacerRight4  = spacerLeftB + spacerWidthB;
        spacerBottom4  = spacerHeightB + spacerTop4;
        spacerHeightC = spacerHeight;
        spacerWidthC = spacerWidth;
        spacerLeftC = spacerLeft;
        spacerTop5  = innerHeight * 0.1375f + spacerTop4;
        spacerRight5  = spacerLeftC + spacerWidthC;
        spacerBottom5  = spacerHeightC + spacerTop5;
        spacerHeightD = spacerHeight;
        spacerWidthD = spacerWidth;
        spacerLeftD = spacerLeft;
        spacerTop6  = innerHeight * 0.1375f + spacerTop5;
        spacerRight6  = spacerLeftD + spacerWidthD;
        spacerBottom6  = spacerHeightD + spacerTop6;
        spacerHeightE = spacerHeight;
        spacerWidthE = spacerWidth;
        spacerLeftE = spacerLeft;
        spacerTop7  = innerHeight * 0.1375f + spacerTop6;
        spacerRight7  = spacerLeftE + spacerWidthE;
        spacerBottom7  = spacerHeightE + spacerTop7;

        contentLeftRef = contentLeft;
        ruleYRef = ruleY;
        tileSizeAlt = tileSize;
        captionOffsetRef = captionOffset;
        // A tileSize-wide span from the left edge: 20 + 354 = 374. The next group holds left 20,
        // top 1700, size 354, offset -250, right 374 and centre 1450, which is not in the usual
        // six-value order.
        tileRight = contentLeftRef + tileSizeAlt;
        captionCenterXRef = captionCenterX;
        leftRef = contentLeftRef;
        topRef = ruleYRef;
        sizeRef = tileSizeAlt;
        offsetRef = captionOffsetRef;

        rightRef = tileRight;
        centerRef = captionCenterXRef;
        chipGap    = 3f * baseUnit;
        chipPad   = 6f * baseUnit;
        // Despite its name, paddedCenterX is the left edge of a chipPad-wide box centred in the
        // column: 470 + (1010 - 600) / 2 = 675, with its right edge at 1275.
        paddedCenterX   = columnLeft + (columnRight - columnLeft - chipPad) / 2f;
        // Three rows chipGap tall with four equal gaps of (1660 - 900) / 4 = 190. Tops are 210,
        // 700 and 1190; the last bottom, 1490, plus one gap reaches columnBottom at 1680.
        paddedTopY  = columnTop  + (innerHeight - chipGap * 3) / 4f;
        paddedRight  = paddedCenterX + chipPad;
        paddedBottom  = paddedTopY + chipGap;
        chipGapRef = chipGap;
        // Recomputed from baseUnit rather than read from chipPad, with the same result.
        chipPadAlt = 6f * baseUnit;
        paddedLeft = paddedCenterX;
        paddedRow2Top = (innerHeight - chipGap * 3) / 4f + paddedBottom;
        paddedRow2Right = paddedLeft + chipPadAlt;
        paddedRow2Bottom  = paddedRow2Top + chipGapRef;
        chipGapB = chipGap;
        chipPadB = 6f * baseUnit;
        paddedLeftB = paddedCenterX;
        paddedRow3Top = (innerHeight - chipGap * 3) / 4f + paddedRow2Bottom;
        paddedRow3Right = paddedLeftB + chipPadB;
        paddedRow3Bottom  = paddedRow3Top + chipGapB;

        footerGap  = 3f * baseUnit;
        footerGapAlt  = 3f * baseUnit;
        tinyLabelGap  = 2f * baseUnit;
        labelHeight    = 8f * baseUnit;
        // labelPair is 5 * baseUnit and labelTotal is 11 * baseUnit.
        labelPair      = tinyLabelGap + footerGapAlt;
        labelTotal     = footerGap    + labelHeight;

        footerGapRef = footerGap;
        footerGapRef2 = footerGapAlt;
        // labelRowEnd (3 + 5 + 3) and labelRowBottom (8 + 3) both come to 11 * baseUnit, so they
        // are equal for any input.
        labelPairPlus = 3f * baseUnit + labelPair;
        labelHeightRef = labelHeight;
        labelRowEnd = labelPairPlus + footerGapRef2;
        labelRowBottom = labelHeightRef + footerGapRef;

        // The action button is square and the size of the menu button beside it.
        actionButtonSize = ruleSpan;
        // The map dialog covers the lowest third of the 15-tile map square, which starts
        // verticalUnit below the top of the view, inset by leftEdge on the sides and bottom.
        dialogLeft = leftEdge;
        // Mirrors dialogLeft from the far side of the 15 * baseUnit span: 1500 - 20 = 1480.
        dialogRight = 15 * baseUnit - leftEdge;
        // Only these two edges depend on verticalUnit, so changing it moves the dialog without
        // resizing it.
        dialogTop = verticalUnit + 10 * baseUnit;
        dialogBottom = verticalUnit + 15 * baseUnit - leftEdge;
        // Always 5 * baseUnit - leftEdge = 4.8 * baseUnit, which is 480 at baseUnit 100.
        dialogHeight = dialogBottom - dialogTop;

    }

}
