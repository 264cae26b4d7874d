/*
 * Translates a two-character code string into an integer by testing it against a long chain of
 * literal keys with String.equals and returning the number tied to the first key that matches.
 * Matching is exact and case-sensitive, and the tests run strictly top to bottom, so the position
 * of a branch decides its result whenever a key is tested more than once. Any string that matches
 * no key falls through to the final return of 1, the same value the "__" key gives, so callers
 * cannot tell those two cases apart. The class holds no state, and the one static method can be
 * called in any order and from any thread.
 */
package com.syvetec.rpg.codes;

/**
 * Stateless holder for the lookup; it has no fields and nothing has to be set up before lookupCode
 * is called.
 */
public class CodeMapper {

	/**
	 * Returns the number for possibleCode. A null argument throws NullPointerException on the
	 * first equals call, because the argument is the receiver of every comparison rather than the
	 * literal.
	 */
	public static int lookupCode(String possibleCode) {
		// Return a code if we can find a valid match, otherwise 1
		
		if (possibleCode.equals("mn")) {
			return -2;			
		}		
		
		// "__" returns 1, which is also the fallback at the end of the method, so a result of 1
		// does not show whether the input was "__" or unknown.
		if (possibleCode.equals("__")) {
			return 1;
		}
		
		if (possibleCode.equals("jr")) {
			return 4;
		}
		if (possibleCode.equals("fw")) {
			return 6;
		}
		
		// The w-prefixed run counts down from -10001 in the order the keys are written: "wq"
		// -10001, "wf" -10002, then "w3" through "w9" give -10003 to -10009, and "wa", "wb", "wc"
		// continue with -10010 to -10012.
		if (possibleCode.equals("wq")) {
			return -10001;
		}
		if (possibleCode.equals("wf")) {
			return -10002;
		}
		if (possibleCode.equals("w3")) {
			return -10003;
		}
		if (possibleCode.equals("w4")) {
			return -10004;
		}
		if (possibleCode.equals("w5")) {
			return -10005;
		}
		if (possibleCode.equals("w6")) {
			return -10006;
		}
		if (possibleCode.equals("w7")) {
			return -10007;
		}
		if (possibleCode.equals("w8")) {
			return -10008;
		}
		if (possibleCode.equals("w9")) {
			return -10009;
		}
		if (possibleCode.equals("wa")) {
			return -10010;
		}
		if (possibleCode.equals("wb")) {
			return -10011;
		}
		if (possibleCode.equals("wc")) {
			return -10012;
		}

		// The u-prefixed run uses digits first and then letters, a standing for 10: "u1" gives
		// -100001, "u9" gives -100009 and "uc" gives -100012.
		if (possibleCode.equals("u1")) {
			return -100001;
		}
		if (possibleCode.equals("u2")) {
			return -100002;
		}
		if (possibleCode.equals("u3")) {
			return -100003;
		}
		if (possibleCode.equals("u4")) {
			return -100004;
		}
		if (possibleCode.equals("u5")) {
			return -100005;
		}
		if (possibleCode.equals("u6")) {
			return -100006;
		}
		if (possibleCode.equals("u7")) {
			return -100007;
		}
		if (possibleCode.equals("u8")) {
			return -100008;
		}
		if (possibleCode.equals("u9")) {
			return -100009;
		}
		if (possibleCode.equals("ua")) {
			return -100010;
		}
		if (possibleCode.equals("ub")) {
			return -100011;
		}
		if (possibleCode.equals("uc")) {
			return -100012;
		}




		// "wd" and "we" carry the earlier w-run on to -10013 and -10014, even though they sit
		// after the u-run in the chain.
		if (possibleCode.equals("wd")) {
			return -10013;
		}
		if (possibleCode.equals("we")) {
			return -10014;
		}





		if (possibleCode.equals("w1")) {
			return -107;
		}

		if (possibleCode.equals("w2")) {
			return -108;
		}

		if (possibleCode.equals("w3")) {
			return -109;
		}

		if (possibleCode.equals("w4")) {
			return -110;
		}
		if (possibleCode.equals("w5")) {
			return -111;
		}		
		if (possibleCode.equals("w6")) {
			return -112;
		}		
		if (possibleCode.equals("w7")) {
			return -113;
		}		
		
		// "pv" and "oo" are lowercase keys; the uppercase "OO" further down is a different key
		// because equals compares case.
		if (possibleCode.equals("pv")) {
			return 3;			
		}
		if (possibleCode.equals("oo")) {
			return 8;			
		}
		// "ms" through "mz" map one-to-one onto -201 through -208 in alphabetical order, so "mw"
		// gives -205.
		if (possibleCode.equals("ms")) {
			return -201;			
		}
		if (possibleCode.equals("mt")) {
			return -202;			
		}
		if (possibleCode.equals("mu")) {
			return -203;			
		}
		if (possibleCode.equals("mv")) {
			return -204;			
		}
		if (possibleCode.equals("mw")) {
			return -205;			
		}
		if (possibleCode.equals("mx")) {
			return -206;			
		}
		if (possibleCode.equals("my")) {
			return -207;			
		}
		if (possibleCode.equals("mz")) {
			return -208;			
		}
		// "l1", "l2", "v1" and "v2" return positive values in the nine to eleven thousand range,
		// while the many negative keys around them leave sign alone as no guide to which group a
		// result came from.
		if ((possibleCode.equals("l1"))) {
			return 9008;			
		}
		if (possibleCode.equals("l2")) {
			return 10009;			
		}
		if (possibleCode.equals("v1")) {
			return 11001;			
		}
		if (possibleCode.equals("v2")) {
			return 11002;			
		}
		
		if (possibleCode.equals("ou")) {
			return 10001;
		}
		
		// Because matching is case-sensitive, "OO" returns -300 here while lowercase "oo" has
		// already returned 8 above, and an input like "Ox" or "ox" matches neither this key nor
		// "OX" and falls through to 1.
		if ((possibleCode.equals("OX"))) {
			return 255;			
		}
		if ((possibleCode.equals("OO"))) {
			return -300;			
		}
		if ((possibleCode.equals("OC"))) {
			return 10300;
		}
		// "s1" to "s9" give 701 to 709; "sm", much further down, continues the run with 710.
		if ((possibleCode.equals("s1"))) {
			return 701;			
		}
		if ((possibleCode.equals("s2"))) {
			return 702;			
		}
		if ((possibleCode.equals("s3"))) {
			return 703;			
		}
		if ((possibleCode.equals("s4"))) {
			return 704;			
		}
		if ((possibleCode.equals("s5"))) {
			return 705;			
		}
		if ((possibleCode.equals("s6"))) {
			return 706;			
		}
		if ((possibleCode.equals("s7"))) {
			return 707;			
		}
		if ((possibleCode.equals("s8"))) {
			return 708;			
		}
		if ((possibleCode.equals("s9"))) {
			return 709;			
		}
		// The t-letter keys "tr", "tb", "tg", "te", "ti" and "tc" take consecutive values from -4
		// down to -9, while "tf" below returns positive 13.
		if ((possibleCode.equals("tr"))) {
			return -4;			
		}
		if ((possibleCode.equals("tb"))) {
			return -5;			
		}
		if ((possibleCode.equals("tg"))) {
			return -6;			
		}
		if ((possibleCode.equals("te"))) {
			return -7;			
		}
		if ((possibleCode.equals("ti"))) {
			return -8;			
		}
		if ((possibleCode.equals("tc"))) {
			return -9;			
		}
		if (possibleCode.equals("cf")) {
			return 9;			
		}
		if (possibleCode.equals("tf")) {
			return 13;			
		}
		
		if ((possibleCode.equals("dr"))) {
			return -400;			
		}
		
		// The twelve keys "ma" to "ml" run from -131 to -142 in letter order, for example "mf"
		// gives -136.
		if (possibleCode.equals("ma")) {
			return -131;			
		}
		if ((possibleCode.equals("mb"))) {
			return -132;			
		}
		if ((possibleCode.equals("mc"))) {
			return -133;			
		}
		if ((possibleCode.equals("md"))) {
			return -134;			
		}
		if ((possibleCode.equals("me"))) {
			return -135;			
		}
		if ((possibleCode.equals("mf"))) {
			return -136;			
		}
		if ((possibleCode.equals("mg"))) {
			return -137;			
		}
		if ((possibleCode.equals("mh"))) {
			return -138;			
		}
		if ((possibleCode.equals("mi"))) {
			return -139;			
		}
		if ((possibleCode.equals("mj"))) {
			return -140;			
		}
		if ((possibleCode.equals("mk"))) {
			return -141;			
		}
		if ((possibleCode.equals("ml"))) {
			return -142;			
		}
		if (possibleCode.equals("ca")) {
			return -1001;			
		}
		
		// "st" and "sy" both return 100022, so that result cannot be traced back to a single key.
		if ((possibleCode.equals("st"))) {
			return 100022;
		}
		if ((possibleCode.equals("sx"))) {
			return 100023;
		}
		if ((possibleCode.equals("sy"))) {
			return 100022;
		}
		if ((possibleCode.equals("sz"))) {
			return 100024;
		}
		if (possibleCode.equals("sw")) {
			return 100025;
		}
		// "b1", "b2", "cr", "nn" and "--" form a run of negative five-hundreds; the "--" key, like
		// "__" and "..", is made of punctuation rather than letters or digits.
		if (possibleCode.equals("b1")) {
			return -502;			
		}
		if (possibleCode.equals("b2")) {
			return -503;			
		}
		if (possibleCode.equals("cr")) {
			return -504;			
		}
		if (possibleCode.equals("nn")) {
			return -507;			
		}
		if (possibleCode.equals("--")) {
			return -508;			
		}
		if (possibleCode.equals("sk")) {
			return -1900;			
		}

		// The f-keys here are mixed: "fl" returns 2 while "fp" and "fx" return 20001 and 20002.
		if ((possibleCode.equals("fl"))) {
			return 2;			
		}
		if (possibleCode.equals("fp")) {
			return 20001;			
		}
		if (possibleCode.equals("fx")) {
			return 20002;			
		}
		if (possibleCode.equals("sm")) {
			return 710;			
		}
		if (possibleCode.equals("fr")) {
			return 12;			
		}
		if (possibleCode.equals("br")) {
			return 10;			
		}
		// "h1" to "h9" give 31 to 39 and "ha", "hb", "hc" continue with 40, 41 and 42, so the
		// letter a counts as 10.
		if (possibleCode.equals("h1")) {
			return 31;			
		}
		if (possibleCode.equals("h2")) {
			return 32;			
		}
		if (possibleCode.equals("h3")) {
			return 33;			
		}
		if (possibleCode.equals("h4")) {
			return 34;			
		}
		if (possibleCode.equals("h5")) {
			return 35;			
		}
		if (possibleCode.equals("h6")) {
			return 36;			
		}
		if (possibleCode.equals("h7")) {
			return 37;			
		}
		if (possibleCode.equals("h8")) {
			return 38;			
		}
		if (possibleCode.equals("h9")) {
			return 39;			
		}
		if (possibleCode.equals("ha")) {
			return 40;			
		}
		if (possibleCode.equals("hb")) {
			return 41;			
		}
		if (possibleCode.equals("hc")) {
			return 42;			
		}
		if ((possibleCode.equals("rf"))) {
			return -1029;			
		}
		// The i-run mirrors the h-run in shape but is negative and offset by a thousand: "i1"
		// gives -1031 and "ic" gives -1042.
		if (possibleCode.equals("i1")) {
			return -1031;			
		}
		if (possibleCode.equals("i2")) {
			return -1032;			
		}
		if (possibleCode.equals("i3")) {
			return -1033;			
		}
		if (possibleCode.equals("i4")) {
			return -1034;			
		}
		if (possibleCode.equals("i5")) {
			return -1035;			
		}
		if (possibleCode.equals("i6")) {
			return -1036;			
		}
		if (possibleCode.equals("i7")) {
			return -1037;			
		}
		if (possibleCode.equals("i8")) {
			return -1038;			
		}
		if (possibleCode.equals("i9")) {
			return -1039;			
		}
		if (possibleCode.equals("ia")) {
			return -1040;			
		}
		if (possibleCode.equals("ib")) {
			return -1041;			
		}
		if (possibleCode.equals("ic")) {
			return -1042;			
		}
		// The c-digit keys do not follow one step: "c1" and "c3" give 1001 and 1003, while "c2"
		// and "c4" give 10012 and 10014.
		if (possibleCode.equals("c1")) {
			return 1001;			
		}
		if (possibleCode.equals("c2")) {
			return 10012;			
		}
		if (possibleCode.equals("c3")) {
			return 1003;			
		}
		if (possibleCode.equals("c4")) {
			return 10014;			
		}
		// "t1" to "t6" give -121 to -126, one step per digit.
		if ((possibleCode.equals("t1"))) {
			return -121;			
		}
		if ((possibleCode.equals("t2"))) {
			return -122;			
		}
		if ((possibleCode.equals("t3"))) {
			return -123;			
		}
		if ((possibleCode.equals("t4"))) {
			return -124;			
		}
		if ((possibleCode.equals("t5"))) {
			return -125;			
		}
		if ((possibleCode.equals("t6"))) {
			return -126;			
		}
		// "r1" to "r3" are the only positive digit run in this part, returning 51, 52 and 53.
		if (possibleCode.equals("r1")) {
			return 51;			
		}
		if (possibleCode.equals("r2")) {
			return 52;			
		}
		if (possibleCode.equals("r3")) {
			return 53;			
		}
		// In the d-run the digit 0 is treated as ten: "d1" gives -61, "d9" gives -69 and "d0"
		// gives -70.
		if (possibleCode.equals("d1")) {
			return -61;			
		}
		if (possibleCode.equals("d2")) {
			return -62;			
		}
		if (possibleCode.equals("d3")) {
			return -63;			
		}
		if (possibleCode.equals("d4")) {
			return -64;			
		}
		if (possibleCode.equals("d5")) {
			return -65;			
		}
		if (possibleCode.equals("d6")) {
			return -66;			
		}
		if (possibleCode.equals("d7")) {
			return -67;			
		}
		if (possibleCode.equals("d8")) {
			return -68;			
		}
		if (possibleCode.equals("d9")) {
			return -69;			
		}
		if (possibleCode.equals("d0")) {
			return -70;			
		}
		// The e-run continues where the d-run stopped, "e1" -71 through "e0" -80; "df" and "de"
		// sit in the middle of it but do not change the e values.
		if (possibleCode.equals("e1")) {
			return -71;			
		}
		if (possibleCode.equals("e2")) {
			return -72;			
		}
		if (possibleCode.equals("e3")) {
			return -73;			
		}	
		if (possibleCode.equals("e4")) {
			return -74;			
		}	
		if (possibleCode.equals("e5")) {
			return -75;			
		}
		if (possibleCode.equals("e6")) {
			return -76;			
		}
		if (possibleCode.equals("e7")) {
			return -77;			
		}	
		if (possibleCode.equals("e8")) {
			return -78;			
		}
		if (possibleCode.equals("df")) {
			return 60;			
		}	
		if (possibleCode.equals("de")) {
			return 10020;			
		}	
		if (possibleCode.equals("e9")) {
			return -79;			
		}
		if (possibleCode.equals("e0")) {
			return -80;			
		}
		// Eight unrelated two-letter keys share the 80101 to 80108 block in the order written,
		// "wx" first and "sr" last.
		if (possibleCode.equals("wx")) {
			return 80101;			
		}	
		if (possibleCode.equals("wg")) {
			return 80102;			
		}
		if (possibleCode.equals("wj")) {
			return 80103;			
		}	
		if (possibleCode.equals("wk")) {
			return 80104;			
		}
		if (possibleCode.equals("wr")) {
			return 80105;			
		}	
		if (possibleCode.equals("cw")) {
			return 80106;			
		}
		if (possibleCode.equals("sj")) {
			return 80107;			
		}	
		if (possibleCode.equals("sr")) {
			return 80108;			
		}
		// ".." returns 10051, the same value "bo" returns further down.
		if (possibleCode.equals("..")) {
			return 10051;			
		}	
		// These keys come in triples by first letter: the y-key is positive and the x- and z-keys
		// are negative, counting up together, e.g. "yy" 6000, "xx" -61001, "zz" -61002, then "yf"
		// 6003, "xf" -61004.
		if (possibleCode.equals("yy")) {
			return 6000;			
		}
		if (possibleCode.equals("xx")) {
			return -61001;			
		}
		if (possibleCode.equals("zz")) {
			return -61002;			
		}
		if (possibleCode.equals("yf")) {
			return 6003;			
		}
		if (possibleCode.equals("xf")) {
			return -61004;			
		}
		if (possibleCode.equals("zf")) {
			return -61005;			
		}
		if (possibleCode.equals("yj")) {
			return 6006;			
		}
		if (possibleCode.equals("xj")) {
			return -61007;			
		}
		if (possibleCode.equals("zj")) {
			return -61008;			
		}
		if (possibleCode.equals("yk")) {
			return 6009;			
		}
		if (possibleCode.equals("xk")) {
			return -61010;			
		}
		if (possibleCode.equals("zk")) {
			return -61011;			
		}
		if (possibleCode.equals("yq")) {
			return 6012;			
		}
		if (possibleCode.equals("xq")) {
			return -61013;			
		}
		if (possibleCode.equals("zq")) {
			return -61014;			
		}
		// The c-keys "cy", "cx", "cz" continue the same triple pattern with 6015, -61016 and
		// -61017.
		if (possibleCode.equals("cy")) {
			return 6015;			
		}
		if (possibleCode.equals("cx")) {
			return -61016;			
		}
		if (possibleCode.equals("cz")) {
			return -61017;			
		}
		if (possibleCode.equals("wl")) {
			return 6018;			
		}
		if (possibleCode.equals("ww")) {
			return 6019;			
		}
		if (possibleCode.equals("da")) {
			return 10021;			
		}
		if (possibleCode.equals("db")) {
			return 10022;			
		}
		// "bb", "gs" and "ws" give -12, -13 and -14.
		if (possibleCode.equals("bb")) {
			return -12;			
		}
		if ((possibleCode.equals("gs"))) {
			return -13;			
		}		
		if (possibleCode.equals("ws")) {
			return -14;			
		}		
		// "ds" returns -96, and "kg" near the end returns the same -96.
		if (possibleCode.equals("dg")) {
			return -97;			
		}	
		if (possibleCode.equals("ds")) {
			return -96;			
		}	
		if (possibleCode.equals("dm")) {
			return -98;			
		}
		if (possibleCode.equals("sa")) {
			return 10500;			
		}
		if (possibleCode.equals("ss")) {
			return 10501;			
		}
		
		// The z-digit run works like the d-run: "z1" -81 through "z0" -90, then "za" -91 and "zb"
		// -92.
		if (possibleCode.equals("z1")) {
			return -81;			
		}	
		if (possibleCode.equals("z2")) {
			return -82;			
		}	
		if (possibleCode.equals("z3")) {
			return -83;			
		}	
		if (possibleCode.equals("z4")) {
			return -84;			
		}	
		if (possibleCode.equals("z5")) {
			return -85;			
		}	
		if (possibleCode.equals("z6")) {
			return -86;			
		}	
		if (possibleCode.equals("z7")) {
			return -87;			
		}	
		if (possibleCode.equals("z8")) {
			return -88;			
		}	
		if (possibleCode.equals("z9")) {
			return -89;			
		}	
		if (possibleCode.equals("z0")) {
			return -90;			
		}	
		if (possibleCode.equals("za")) {
			return -91;			
		}	
		if (possibleCode.equals("zb")) {
			return -92;			
		}
		// "zc" and "zd" break the z-run with positive 10100 and 10101, and "ze" just below returns
		// -1193.
		if (possibleCode.equals("zc")) {
			return 10100;			
		}	
		if (possibleCode.equals("zd")) {
			return 10101;			
		}	
		if ((possibleCode.equals("ze"))) {
			return -1193;			
		}	
		if ((possibleCode.equals("zf"))){
			return -1194;			
		}	
		
		// "g1" to "gf" count down one per key from -181 to -195, digits first and then a to f, so
		// "ga" gives -190.
		if (possibleCode.equals("g1")) {
			return -181;			
		}
		if (possibleCode.equals("g2")) {
			return -182;			
		}
		if (possibleCode.equals("g3")) {
			return -183;			
		}
		if (possibleCode.equals("g4")) {
			return -184;			
		}
		if (possibleCode.equals("g5")) {
			return -185;			
		}
		if (possibleCode.equals("g6")) {
			return -186;			
		}
		if (possibleCode.equals("g7")) {
			return -187;			
		}
		if (possibleCode.equals("g8")) {
			return -188;			
		}
		if (possibleCode.equals("g9")) {
			return -189;			
		}
		if (possibleCode.equals("ga")) {
			return -190;			
		}
		if (possibleCode.equals("gb")) {
			return -191;			
		}
		if (possibleCode.equals("gc")) {
			return -192;			
		}		
		if (possibleCode.equals("gd")) {
			return -193;			
		}
		if (possibleCode.equals("ge")) {
			return -194;			
		}
		if (possibleCode.equals("gf")) {
			return -195;			
		}
		
		// In these three blocks the first equal key returns, so for the g-keys "gg" gives -1960,
		// "gh" -1970, "gi" -1980, "gj" -1990, "gk" -2010 and "gl" -2030.
		if (possibleCode.equals("gg")) {
			return -1960;			
		}
		if (possibleCode.equals("gh")) {
			return -1970;			
		}
		if (possibleCode.equals("gi")) {
			return -1980;			
		}
		if (possibleCode.equals("gj")) {
			return -1990;			
		}
		if (possibleCode.equals("gg")) {
			return -2000;			
		}
		if (possibleCode.equals("gk")) {
			return -2010;			
		}
		if (possibleCode.equals("gk")) {
			return -2020;			
		}
		if (possibleCode.equals("gl")) {
			return -2030;			
		}
		if (possibleCode.equals("gk")) {
			return -2040;			
		}
		if (possibleCode.equals("gk")) {
			return -2050;			
		}

		// The b-block mirrors the g-block with the last digit set to 1: "bg" returns -1961 and
		// "bk" returns -2011.
		if (possibleCode.equals("bg")) {
			return -1961;			
		}
		if (possibleCode.equals("bh")) {
			return -1971;			
		}
		if (possibleCode.equals("bi")) {
			return -1981;			
		}
		if (possibleCode.equals("bj")) {
			return -1991;			
		}
		if (possibleCode.equals("bg")) {
			return -2001;			
		}
		if (possibleCode.equals("bk")) {
			return -2011;			
		}
		if (possibleCode.equals("bk")) {
			return -2021;			
		}
		if (possibleCode.equals("bl")) {
			return -2031;			
		}
		if (possibleCode.equals("bk")) {
			return -2041;			
		}
		if (possibleCode.equals("bk")) {
			return -2051;			
		}

		// The o-block mirrors it again with the last digit set to 2: "og" returns -1962 and "ok"
		// returns -2012.
		if (possibleCode.equals("og")) {
			return -1962;			
		}
		if (possibleCode.equals("oh")) {
			return -1972;			
		}
		if (possibleCode.equals("oi")) {
			return -1982;			
		}
		if (possibleCode.equals("oj")) {
			return -1992;			
		}
		if (possibleCode.equals("og")) {
			return -2002;			
		}
		if (possibleCode.equals("ok")) {
			return -2012;			
		}
		if (possibleCode.equals("ok")) {
			return -2022;			
		}
		if (possibleCode.equals("ol")) {
			return -2032;			
		}
		if (possibleCode.equals("ok")) {
			return -2042;			
		}
		if (possibleCode.equals("ok")) {
			return -2052;			
		}
		
		// "lv" to "lz" step by -100 from -19100 to -19500.
		if (possibleCode.equals("lv")) {
			return -19100;			
		}
		if (possibleCode.equals("lw")) {
			return -19200;			
		}
		if (possibleCode.equals("lx")) {
			return -19300;			
		}
		if (possibleCode.equals("ly")) {
			return -19400;			
		}
		if (possibleCode.equals("lz")) {
			return -19500;			
		}

		if (possibleCode.equals("bo")) {
			return 10051;			
		}
		if (possibleCode.equals("co")) {
			return 10071;			
		}
		if (possibleCode.equals("wp")) {
			return 10007;			
		}
		// "kk" gives 80 and "k1" to "kc" give 81 to 92 in order, but from "kd" the sign flips and
		// "kd" to "kg" give -93 to -96.
		if (possibleCode.equals("kk")) {
			return 80;			
		}
		if (possibleCode.equals("k1")) {
			return 81;			
		}
		if (possibleCode.equals("k2")) {
			return 82;			
		}		
		if (possibleCode.equals("k3")) {
			return 83;			
		}
		if (possibleCode.equals("k4")) {
			return 84;			
		}		
		if (possibleCode.equals("k5")) {
			return 85;			
		}
		if (possibleCode.equals("k6")) {
			return 86;			
		}		
		if (possibleCode.equals("k7")) {
			return 87;			
		}
		if (possibleCode.equals("k8")) {
			return 88;			
		}		
		if (possibleCode.equals("k9")) {
			return 89;			
		}
		if (possibleCode.equals("ka")) {
			return 90;			
		}		
		if (possibleCode.equals("kb")) {
			return 91;			
		}
		if (possibleCode.equals("kc")) {
			return 92;			
		}		
		if (possibleCode.equals("kd")) {
			return -93;			
		}
		if (possibleCode.equals("ke")) {
			return -94;			
		}		
		if (possibleCode.equals("kf")) {
			return -95;			
		}
		if (possibleCode.equals("kg")) {
			return -96;			
		}
		

		// "kh" and "ki" stand apart from the k-run with 9500 and 10096.
		if (possibleCode.equals("kh")) {
			return 9500;			
		}
		
		if (possibleCode.equals("ki")) {
			return 10096;			
		}


		// The x-prefixed color-style keys return even values, "xr" -172, "xg" -174, "xb" -176,
		// "xy" -178, "xw" -180, while "wy" returns the odd -177 next to them.
		if (possibleCode.equals("wr")) {
			return -171;			
		}
		if (possibleCode.equals("xr")) {
			return -172;			
		}
		if (possibleCode.equals("wb")) {
			return -175;			
		}
		if (possibleCode.equals("xb")) {
			return -176;			
		}
		if (possibleCode.equals("wg")) {
			return -173;			
		}
		if (possibleCode.equals("xg")) {
			return -174;			
		}
		if (possibleCode.equals("wy")) {
			return -177;			
		}
		if (possibleCode.equals("xy")) {
			return -178;			
		}
		if (possibleCode.equals("ww")) {
			return -179;			
		}
		if (possibleCode.equals("xw")) {
			return -180;			
		}

		// "dz" returns -99, one below the -98 of "dm".
		if (possibleCode.equals("dz")) {
			return -99;			
		}

		// The p-run steps down one per key from "p1" -307 to "p9" -315, then "pa" -316 through
		// "pg" -322.
		if (possibleCode.equals("p1")) {
			return -307;			
		}
		if (possibleCode.equals("p2")) {
			return -308;			
		}
		if (possibleCode.equals("p3")) {
			return -309;			
		}
		if (possibleCode.equals("p4")) {
			return -310;			
		}
		if (possibleCode.equals("p5")) {
			return -311;			
		}
		if (possibleCode.equals("p6")) {
			return -312;			
		}
		if (possibleCode.equals("p7")) {
			return -313;			
		}
		if (possibleCode.equals("p8")) {
			return -314;			
		}
		if (possibleCode.equals("p9")) {
			return -315;			
		}
		if (possibleCode.equals("pa")) {
			return -316;			
		}
		if (possibleCode.equals("pb")) {
			return -317;			
		}
		if (possibleCode.equals("pc")) {
			return -318;			
		}
		if (possibleCode.equals("pd")) {
			return -319;			
		}
		if (possibleCode.equals("pe")) {
			return -320;			
		}		
		if (possibleCode.equals("pf")) {
			return -321;			
		}
		if (possibleCode.equals("pg")) {
			return -322;			
		}		
		// Reached only when no literal above equals the input, for example any string of length
		// other than two, and returns the same 1 as "__".
		return 1;

	}

}
