/*
 * Builds the text and stroke Paint objects and the scaled item icon bitmaps that drawing code
 * reads through public fields, all sized from the layout width passed in so they scale with the
 * screen. The constructor does all the work in order: it derives LayoutMetrics, slotWidth and
 * iconSize, decodes and rescales nine drawable icons to iconSize squares, then asks PaintFactory
 * for each paint by colour resource, text size and alignment. Static paints are shared by every
 * instance and are replaced on each construction.
 */
package com.syvetec.rpg.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.syvetec.rpg.R;
import com.syvetec.rpg.n.LayoutMetrics;
import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.stats.SpellTable;

/**
 * Paint and bitmap holder; every field is ready once the constructor returns, and no other code
 * runs here.
 */
public class ItemPaints{
	/**
	 * Field initializers create default Paints; the constructor replaces each with a configured
	 * one from PaintFactory.
	 */
	public Paint yellowPaint = new Paint();
	public Paint orangePaint = new Paint();
	/**
	 * Static: each ItemPaints constructor assigns a new Paint here, so every reader sees the one
	 * from the latest construction, and a default Paint before any.
	 */
	public  static Paint redTextPaint = new Paint();
	public Paint blackSlightPaint = new Paint();
	public Paint grey21Paint = new Paint();
	public Paint grey21BoldPaint = new Paint();
	public Paint grey21RightBoldPaint = new Paint();
	public Paint transGreyPaint = new Paint();
	public Paint transRedPaint = new Paint();
	public Paint transBluePaint = new Paint();
	public Paint transWhitePaint = new Paint();
	public Paint cyanPaint = new Paint();
	public  static Paint cyanDarkPaint = new Paint();
	public  static Paint greenPaint = new Paint();
	public Paint whitePaint = new Paint();
	public Paint whiteSmallPaint = new Paint();
	public Paint whiteSlightPaint = new Paint();
	public Paint whiteMidPaint = new Paint();
	public Paint whiteRightBoldMidPaint = new Paint();
	public Paint blackMidPaint = new Paint();
	public Paint blackBoldPaint = new Paint();
	public Paint blackRightBoldPaint = new Paint();
	public Paint whiteBoldPaint = new Paint();
	public Paint whiteBoldMidPaint = new Paint();
	public Paint whiteRightBoldPaint = new Paint();
	public Paint whiteRightBoldMid2Paint = new Paint();
	/**
	 * Same colour resource and size as the static cyanDarkPaint, but held per instance.
	 */
	public   Paint cyanDarkTextPaint =new Paint();
	public  static Paint blackStrokePaint = new Paint();
	public Paint blackSmall2Paint = new Paint();
	public Paint blackHalfPaint = new Paint();
	public Paint whiteStrokePaint = new Paint();
	public Paint whiteThinStrokePaint = new Paint();
	/**
	 * The digits in these names give the text size as a fraction of layoutWidth; for example 065
	 * means 0.65 × width. All of them are centered.
	 */
	public Paint whiteSize065Paint = new Paint();
	public Paint whiteSize040Paint = new Paint();
	public Paint whiteSize036Paint = new Paint();
	public Paint whiteSize032Paint = new Paint();
	public Paint whiteSize028Paint = new Paint();
	public Paint whiteSize025Paint = new Paint();
	/**
	 * Right-aligned bold versions of the whiteSizeNNN paints, using the same fractions.
	 */
	public Paint whiteRightSize065Paint = new Paint();
	public Paint whiteRightSize040Paint = new Paint();
	public Paint whiteRightSize036Paint = new Paint();
	public Paint whiteRightSize032Paint = new Paint();
	public Paint whiteRightSize028Paint = new Paint();
	public Paint whiteRightSize025Paint = new Paint();

	/**
	 * Set from the constructor arguments; the constructor itself reads resources through its
	 * parameter, not through the context field.
	 */
	ItemTextTable catalog;
	SpellTable player;
	Context context;
	/**
	 * Built from layoutWidth, layoutWidth × aspectRatio and the status bar height; its innerHeight
	 * sets iconSize.
	 */
	LayoutMetrics layout;

	/**
	 * Multipliers from 0.05 to 1.0 in steps of 0.05, assigned in the constructor. Some paint sizes
	 * use literal fractions such as 0.78 or 0.36 instead.
	 */
	float fraction005;
	float fraction010;
	float fraction015;
	float fraction020;
	float fraction025;
	float fraction030;
	float fraction035;
	float fraction040;
	float fraction045;
	float fraction050;
	float fraction055;
	float fraction060;
	float fraction065;
	float fraction070;
	float fraction075;
	float fraction080;
	float fraction085;
	float fraction090;
	float fraction095;
	float fraction100;
	
	/**
	 * One eighth of layoutWidth, so eight slots span the width.
	 */
	public float slotWidth;
	/**
	 * Float, but the icons use it truncated to int.
	 */
	public float iconSize;
	
	/**
	 * After construction, each icon is a square bitmap with side (int)iconSize.
	 */
	public Bitmap swordIcon;
	public Bitmap spearIcon;
	public Bitmap axeIcon;
	public Bitmap knifeIcon;
	public Bitmap whipIcon;
	public Bitmap rodIcon;
	public Bitmap armorIcon;
	public Bitmap shieldIcon;
	public Bitmap helmetIcon;
	
	

	/**
	 * layoutWidth is a boxed Float, so a null value throws NullPointerException when it is unboxed
	 * for the LayoutMetrics height.
	 */
	public ItemPaints(Context currentContext, Float layoutWidth, float aspectRatio,
			float statusBarHeight,ItemTextTable catalog,SpellTable player) {

		// Each factory call returns a fresh Paint, so the paints below never share state.
		PaintFactory factory = new PaintFactory();
		this.catalog = catalog;
		this.player=player;
		
		this.context = currentContext;
		// The height is derived from the width: for example, a width of 1080 with aspectRatio 1.5
		// gives 1620.
		layout = new LayoutMetrics(layoutWidth, layoutWidth * aspectRatio, statusBarHeight);

		fraction005 = .05f;
		fraction010 = .10f;
		fraction015 = .15f;
		fraction020 = .20f;
		fraction025 = .25f;
		fraction030 = .30f;
		fraction035 = .35f;
		fraction040 = .40f;
		fraction045 = .45f;
		fraction050 = .50f;
		fraction055 = .55f;
		fraction060 = .60f;
		fraction065 = .65f;
		fraction070 = .70f;
		fraction075 = .75f;
		fraction080 = .80f;
		fraction085 = .85f;
		fraction090 = .90f;
		fraction095 = .95f;
		fraction100 = 1.f;
		
		// For example, 1080 / 8 gives 135.0.
		slotWidth = layoutWidth / 8;
		// For example, an innerHeight of 1560 gives 120.0.
		iconSize = layout.innerHeight / 13;
		
		// Decoding must come before the scaling below, which overwrites each field with a resized
		// copy.
		this.swordIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.sword);
		this.spearIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.spear);
		this.axeIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.axe);
		this.knifeIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.knife);
		this.whipIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.whip);
		this.rodIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.rod);
		this.armorIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.armor);
		this.shieldIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.shield);
		this.helmetIcon=BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.helmet);
		
		// The (int) cast truncates, so 120.9 becomes 120. With filter set to false the scaling
		// uses nearest-neighbour sampling. If iconSize is below 1, the size becomes 0 and
		// createScaledBitmap throws IllegalArgumentException.
		this.swordIcon=Bitmap.createScaledBitmap(swordIcon, (int)iconSize, (int)iconSize, false);
		this.spearIcon=Bitmap.createScaledBitmap(spearIcon, (int)iconSize, (int)iconSize, false);
		this.axeIcon=Bitmap.createScaledBitmap(axeIcon, (int)iconSize, (int)iconSize, false);
		this.knifeIcon=Bitmap.createScaledBitmap(knifeIcon, (int)iconSize, (int)iconSize, false);
		this.whipIcon=Bitmap.createScaledBitmap(whipIcon, (int)iconSize, (int)iconSize, false);
		this.rodIcon=Bitmap.createScaledBitmap(rodIcon, (int)iconSize, (int)iconSize, false);
		this.armorIcon=Bitmap.createScaledBitmap(armorIcon, (int)iconSize, (int)iconSize, false);
		this.shieldIcon=Bitmap.createScaledBitmap(shieldIcon, (int)iconSize, (int)iconSize, false);
		this.helmetIcon=Bitmap.createScaledBitmap(helmetIcon, (int)iconSize, (int)iconSize, false);

		// Text size is 0.8 × width in pixels, which is 864 for a width of 1080. This assignment
		// replaces the static field shared by all instances.
		redTextPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.red, layoutWidth * fraction080);
		yellowPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.yellow, layoutWidth * fraction080);
		orangePaint = factory.createCenteredPaint(currentContext.getResources(),R.color.orange, layoutWidth * fraction080);
		cyanPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.cyan, layoutWidth * fraction080);
		cyanDarkPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.cyan4, layoutWidth * fraction080);
		greenPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.green, layoutWidth * fraction080);
		whitePaint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction080);
		// Uses a literal 0.78 instead of a fraction field, so this text is slightly smaller than
		// whitePaint.
		whiteSlightPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.78f);
		grey21Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.grey21, layoutWidth * fraction080);
		// createBoldPaint sets no alignment, so this paint keeps the Paint default of left
		// alignment, unlike the centered paints.
		grey21BoldPaint = factory.createBoldPaint(currentContext.getResources(),R.color.grey21, layoutWidth * 0.78f);
		grey21RightBoldPaint = factory.createRightBoldPaint(currentContext.getResources(),R.color.grey21, layoutWidth * 0.78f);
		// The transparent-colour paints share a text size of 0.4 × width.
		transGreyPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.tgrey, layoutWidth * fraction040);
		transRedPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.tred, layoutWidth * fraction040);
		transBluePaint = factory.createCenteredPaint(currentContext.getResources(),R.color.tblue, layoutWidth * fraction040);
		transWhitePaint = factory.createCenteredPaint(currentContext.getResources(),R.color.twhite, layoutWidth * fraction040);
		// Built with createCenteredPaint, not createStrokePaint, so this is a fill-style text
		// paint at 0.9 × width.
		blackStrokePaint = factory.createCenteredPaint(currentContext.getResources(),R.color.black, layoutWidth * fraction090);
		blackSlightPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.black, layoutWidth * .78f);
		cyanDarkTextPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.cyan4, layoutWidth * fraction080);
		// Stroke style with a width of layoutWidth / 5, which is 216 px for a width of 1080.
		whiteStrokePaint = factory.createStrokePaint(currentContext.getResources(),R.color.white, layoutWidth/5);
		whiteMidPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction060);
		whiteRightBoldMidPaint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction055);
		// At 0.7 × width this is larger than whiteMidPaint at 0.6.
		whiteSmallPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction070);
		whiteSize065Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction065);
		
		// The sizes step down 0.40, 0.36, 0.32, 0.28, 0.25 × width, which is 432 down to 270 px at
		// a width of 1080.
		whiteSize040Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction040);
		whiteSize036Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.36f);
		whiteSize032Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.32f);
		whiteSize028Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.28f);
		whiteSize025Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction025);
		
		
		// Same sizes as the centered set above, but bold and right-aligned, so x marks where the
		// text ends.
		whiteRightSize065Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction065);
		whiteRightSize040Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction040);
		whiteRightSize036Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.36f);
		whiteRightSize032Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.32f);
		whiteRightSize028Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * 0.28f);
		whiteRightSize025Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction025);		
		
		
		// The three black paints share 0.6 × width and differ only in style: centered, bold with
		// left alignment, and bold right-aligned.
		blackMidPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.black, layoutWidth * fraction060);
		blackBoldPaint=factory.createBoldPaint(currentContext.getResources(),R.color.black, layoutWidth * fraction060);
		blackRightBoldPaint = factory.createRightBoldPaint(currentContext.getResources(),R.color.black, layoutWidth * fraction060);
		// The 0.9 × width bold pair: left-aligned and right-aligned.
		whiteBoldPaint = factory.createBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction090);
		whiteRightBoldPaint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction090);
		whiteBoldMidPaint = factory.createBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction060);
		whiteRightBoldMid2Paint = factory.createRightBoldPaint(currentContext.getResources(),R.color.white, layoutWidth * fraction060);
		// The literal 0.4 equals fraction040 and layoutWidth / 2 equals fraction050, so these
		// sizes match the fraction-based ones.
		blackSmall2Paint = factory.createCenteredPaint(currentContext.getResources(),R.color.black, layoutWidth * .4f);
		blackHalfPaint = factory.createCenteredPaint(currentContext.getResources(),R.color.black, layoutWidth / 2);
		// Half the stroke width of whiteStrokePaint: 108 px for a width of 1080.
		whiteThinStrokePaint = factory.createStrokePaint(currentContext.getResources(),R.color.white, layoutWidth * 0.1f);
	
	
	}

	
	
	
	

	
	
	
	
	
}
