/*
 * Holds nine public fields, three integer selectors each paired with an x/y float pair (shape with
 * offset, mode with velocity, slot with delta), and rewrites or adds to those pairs from small
 * integer codes. Gson turns the whole object into JSON and back by field name. setStep, setOffset
 * and setFaceDelta each overwrite one pair through nested branches, and every value they write is
 * a signed whole multiple of the length argument, using one direction numbering: 1 is +x, 2 is -x,
 * 3 is +y and 4 is -y. setStep reads the mode and shape fields, while setOffset and setFaceDelta
 * use only their arguments. advance instead adds to all six floats, taking each amount from
 * Displacement.offsetFor with that pair's selector, so a setter whose branch matches after advance
 * discards what advance added.
 */
package com.syvetec.rpg.cube;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Selectors are plain ints with no range check. The branch methods only act on small codes, mostly
 * 1 to 4, and for a code with no branch they leave their pair as it was; the exception is
 * setOffset, which zeroes its pair first. All fields are public and mutable, so any holder of a
 * reference can change mode or shape between calls and so change which table a later setStep uses.
 */
public class Orientation {
    /**
     * Chooses, together with mode, which table setStep uses, and is the selector handed to
     * Displacement.offsetFor for the offset pair in advance. setOffset takes its own type argument
     * and never reads or changes this field.
     */
    public int shape = 0;
    /**
     * Written by setOffset, which always sets both offset fields, and increased by advance. Starts
     * at zero unless the constructor or the JSON gives another value.
     */
    public float offsetX = 0.0f;
    /**
     * Paired with offsetX. After setOffset at most one of the two is nonzero, because each
     * direction code moves along a single axis.
     */
    public float offsetY = 0.0f;
    /**
     * Chooses the setStep table: 0 uses a shape-by-direction table that also accepts shape 0,
     * while 1, 2, 3 and 4 all give the same results as one another. Any other value, or a nonzero
     * mode with shape 0, leaves velocity as it was. advance passes it as the selector for the
     * velocity pair.
     */
    public int mode = 0;
    /**
     * Overwritten by setStep only when one of its branches matches, and increased by advance.
     */
    public float velocityX = 0.0f;
    /**
     * Every matching setStep case assigns both velocity fields, so a single call never mixes an
     * old x with a new y.
     */
    public float velocityY = 0.0f;
    /**
     * Read only by advance, as the selector for the delta pair; apart from the constructor and
     * JSON parsing nothing in this class assigns it.
     */
    public int slot = 0;
    /**
     * Overwritten by setFaceDelta and increased by advance. Straight after setFaceDelta its value
     * lies between -3 and 3 times length, since at most three unit steps are summed.
     */
    public float deltaX = 0.0f;
    /**
     * Always assigned in the same setFaceDelta case as deltaX, so a call replaces both delta
     * fields or neither.
     */
    public float deltaY = 0.0f;

    /**
     * Copies the nine values with no checks, so out-of-range selectors are stored as given and
     * later make the branch methods skip their work. The parameters interleave selectors and pairs
     * in field order: shape, offset x and y, mode, velocity x and y, slot, delta x and y.
     */
    public Orientation(int shape, float offsetX, float offsetY, int mode, float velocityX, float velocityY, int slot, float deltaX, float deltaY) {
        this.shape = shape;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mode = mode;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.slot = slot;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    /**
     * Gson matches JSON keys to the field names, so keys must be spelled exactly as the fields
     * are; unknown keys are ignored and a key that is absent leaves its field at zero. Malformed
     * text throws JsonSyntaxException, and a null or empty string returns null rather than an
     * Orientation, so callers must check the result before using it.
     */
    public static Orientation fromJson(String representation) {
        return new Gson().fromJson(representation, Orientation.class);
    }

    /**
     * Writes all nine fields under their own names, the form fromJson reads back. With Gson's
     * default settings a NaN or infinite float, which a NaN length would produce through the
     * setters, makes this call throw IllegalArgumentException instead of returning text.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Overwrites the velocity pair from the mode and shape fields and the direction argument.
     * Apart from two mode 0 entries noted below, the result is length times the sum of two unit
     * steps, one for direction and one for shape, with shape 0 adding nothing. For example mode 1,
     * shape 3, direction 1 and length 2 give (2, 2): +x from the direction, +y from the shape. A
     * direction outside 1 to 4, a shape outside 0 to 4 or a mode with no branch leaves velocity
     * unchanged, since nothing is reset first; neither selector field is modified.
     */
    public void setStep(int direction,float length)
    {
        // Mode 0 is the only case whose table includes shape 0. The branches after this one test
        // shape first and mode second, and are reached only when mode is nonzero.
        if (mode==0)
        {
            // Shape 0 adds no step of its own, so velocity is a single step of length along the
            // direction's axis; length 2 with direction 3 gives (0, 2), and a negative length
            // reverses the step.
            if (shape==0)
            {
                // Direction 1 is +x, 2 is -x, 3 is +y and 4 is -y; setOffset and setFaceDelta use
                // the same numbering, so the tables can be checked against each other.
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY = -length;
                }
            } // 0
            else if (shape==1)
            {
                // Shape 1 contributes +x: direction 1 doubles it to (2·length, 0), and directions
                // 3 and 4 add it to their y step, so length 1.5 with direction 4 gives (1.5,
                // -1.5).
                if (direction == 1)
                {
                    velocityX = length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    // Here direction 2 yields the plain -x step rather than the sum of -x and +x.
                    // Modes 1 to 4 give (0, 0) for this same shape and direction, so for this one
                    // pair the velocity depends on whether mode is 0.
                    velocityX = -length;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = length;
                    velocityY = -length;
                }
            } // 1
            else if (shape==2)
            {
                // Shape 2 mirrors shape 1 and contributes -x: direction 2 doubles it to
                // (-2·length, 0), and length 3 with direction 3 gives (-3, 3).
                if (direction == 1)
                {
                    // Here direction 1 yields the plain +x step, whereas modes 1 to 4 give (0, 0)
                    // for shape 2 with direction 1.
                    velocityX = length;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    velocityX = -length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
            } // 2
            else if (shape==3)
            {
                // Shape 3 contributes +y, so each result is the direction step plus (0, length):
                // length 0.5 with direction 3 gives (0, 1), and direction 4 cancels to (0, 0),
                // which modes 1 to 4 also give.
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = length*2.0f;
                }
                else if (direction == 4)
                {
                    // The shape's +y and the direction's -y cancel, so velocity is set to exactly
                    // zero rather than left unchanged.
                    velocityX = 0.0f;
                    velocityY =0.0f;
                }
            } // 3
            else if (shape==4)
            {
                // Shape 4 contributes -y: direction 4 doubles it, so length 2 gives (0, -4), and
                // direction 3 cancels it to (0, 0).
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = -length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY = -length*2.0f;
                }
            } // 4
        }
        else if (shape==1)
        {
            // Reached for any nonzero mode when shape is 1; with a nonzero mode and shape 0 no
            // branch in the chain matches at all. Modes 1 and 2 and modes 3 and 4 go to separate
            // branches holding the same values, so apart from a direction outside 1 to 4, only a
            // mode outside 1 to 4 leaves velocity unchanged here.
            if ((mode==1)||(mode==2))
            {
                if (direction == 1)
                {
                    // Each value is the direction step plus (length, 0): with length 1, direction
                    // 1 gives (2, 0) and direction 3 gives (1, 1).
                    velocityX = length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    // The shape's +x and direction 2's -x cancel, so velocity becomes zero instead
                    // of keeping its previous value.
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = length;
                    velocityY = -length;
                }
            }
            else if ((mode==3)||(mode==4))
            {
                // Holds the same four results as the modes 1 and 2 branch above; editing one copy
                // without the other would make modes 1 and 2 behave differently from modes 3 and
                // 4.
                if (direction == 1)
                {
                    velocityX = length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = length;
                    velocityY = -length;
                }
            }
        } // 1
        else if (shape==2)
        {
            // Under modes 1 to 4, shape 2 adds (-length, 0) to each direction step, so direction 4
            // with length 2 gives (-2, -2).
            if ((mode==1)||(mode==2))
            {
                if (direction == 1)
                {
                    // Direction 1 cancels the shape's -x and sets velocity to zero.
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    velocityX = -length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
            }
            else if ((mode==3)||(mode==4))
            {
                // Modes 3 and 4 use this copy of the shape 2 values; direction 2 with length 1
                // gives (-2, 0).
                if (direction == 1)
                {
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 2)
                {
                    velocityX = -length*2.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 3)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 4)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
            }
        } // 2
        else if (shape==3)
        {
            // Shape 3 under modes 1 to 4 gives the same four results as under mode 0, so for this
            // shape the mode only decides whether any branch matches.
            if ((mode==1)||(mode==2))
            {
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = length*2.0f;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY =0.0f;
                }
            }
            else if ((mode==3)||(mode==4))
            {
                // Modes 3 and 4 land here; with length 1, direction 2 gives (-1, 1).
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = length*2.0f;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY =0.0f;
                }
            }
            else if (mode==4)
            {
                velocityX = 0.0f;
                velocityY =0.0f;
            }
        } // 3
        else if (shape==4)
        {
            // Shape 4 under modes 1 to 4 matches its mode 0 table: direction 1 with length 2 gives
            // (2, -2).
            if ((mode==1)||(mode==2))
            {
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = -length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY = -length*2.0f;
                }
            }
            else if ((mode==3)||(mode==4))
            {
                // Modes 3 and 4 take this copy of the same shape 4 table; direction 2 with length
                // 1 gives (-1, -1).
                if (direction == 1)
                {
                    velocityX = length;
                    velocityY = -length;
                }
                else if (direction == 2)
                {
                    velocityX = -length;
                    velocityY = -length;
                }
                else if (direction == 3)
                {
                    velocityX = 0.0f;
                    velocityY = 0.0f;
                }
                else if (direction == 4)
                {
                    velocityX = 0.0f;
                    velocityY = -length*2.0f;
                }
            }
        } // 4
    }

    /**
     * Sets the offset pair to a single step of length along the axis that direction picks, using
     * the same 1 to 4 codes as setStep. Unlike the other setters it starts from zero, so its
     * result never depends on earlier calls or on any field. The type argument only has to lie
     * between 0 and 4, because the five type branches are identical; the shape field is neither
     * read nor updated.
     */
    public void setOffset(int type,int direction,float length)
    {
        // Zeroing first means a type or direction with no branch gives (0, 0) instead of a stale
        // offset, and the axis that direction does not pick ends at zero; direction 1 with length
        // 4 always gives (4, 0), whatever the offset held before.
        offsetX = 0.0f;
        offsetY = 0.0f;
        // Type 0 handles the four directions exactly as types 1 to 4 do below. A negative length
        // just reverses the step, so direction 1 with length -2 gives (-2, 0).
        if (type==0)
        {
            if (direction==1)
            {
                offsetX = length;
            }
            else if (direction==2)
            {
                offsetX = -length;
            }
            else if (direction==3)
            {
                offsetY = length;
            }
            else if (direction==4)
            {
                offsetY = -length;
            }

        }
        else if (type==1)
        {
            // Type 1 maps the same way: direction 2 with length 3 sets offsetX to -3 and leaves
            // offsetY at the zero written above.
            if (direction==1)
            {
                offsetX = length;
            }
            else if (direction==2)
            {
                offsetX = -length;
            }
            else if (direction==3)
            {
                offsetY = length;
            }
            else if (direction==4)
            {
                offsetY = -length;
            }
        }
        else if (type==2)
        {
            // Type 2 with direction 4 and length 1.5 gives (0, -1.5).
            if (direction==1)
            {
                offsetX = length;
            }
            else if (direction==2)
            {
                offsetX = -length;
            }
            else if (direction==3)
            {
                offsetY = length;
            }
            else if (direction==4)
            {
                offsetY = -length;
            }
        }
        else if (type==3)
        {
            // Type 3 with direction 3 and length 2 gives (0, 2).
            if (direction==1)
            {
                offsetX = length;
            }
            else if (direction==2)
            {
                offsetX = -length;
            }
            else if (direction==3)
            {
                offsetY = length;
            }
            else if (direction==4)
            {
                offsetY = -length;
            }
        }
        else if (type==4)
        {
            // Type 4 is the last accepted code; a type of 5 or -1 keeps the (0, 0) from the reset.
            if (direction==1)
            {
                offsetX = length;
            }
            else if (direction==2)
            {
                offsetX = -length;
            }
            else if (direction==3)
            {
                offsetY = length;
            }
            else if (direction==4)
            {
                offsetY = -length;
            }
        }
    }

    // Sets the delta from the four face values; every case is a multiple of length.
    public void setFaceDelta(int side,int direction,int type,int oside,float length)
    {
        // Logs the four arguments at debug level under the tag showffc, labelled face1 to face4 in
        // the order side, direction, type, oside, on every call and before any branch, even calls
        // that change nothing. The nested tests then pick oside, type, direction and side in that
        // order. Where a case matches, delta becomes length times the sum of the unit steps for
        // side, direction and type; with no match delta keeps its previous value.
        Log.d("showffc","face1 = "+side+" face2 = "+direction+" face3 = "+type+" face4 = "+oside);

        // All five oside branches hold the same values for types 1 to 4, so oside changes the
        // result only by deciding whether a case exists: 0 is the only code that accepts type 0,
        // and any code outside 0 to 4 leaves delta unchanged.
        if (oside==0)
        {
            // Type 0 adds no step of its own, and it is the only type that also accepts direction
            // 0.
            if (type==0)
            {
                // Direction 0 adds nothing either, so delta is the side step alone; length 2 with
                // side 4 gives (0, -2). Side 0 has no branch anywhere in this method, so it always
                // leaves delta unchanged.
                if (direction==0)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==1)
                {
                    // Direction 1 adds +x to the side step: side 1 doubles it to (2·length, 0) and
                    // side 2 cancels it to (0, 0).
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    // Direction 2 adds -x; with length 1, side 3 gives (-1, 1) and side 1 cancels
                    // to (0, 0).
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    // Direction 3 adds +y. The integer literals in this block are widened to
                    // float, so the stored values equal those of 0.0f and 2.0f; side 4 cancels to
                    // (0, 0).
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=0;
                        deltaY=length*2;
                    }
                    else if (side==4)
                    {
                        deltaX=0;
                        deltaY=0;
                    }
                }
                else if (direction==4)
                {
                    // Direction 4 adds -y: side 3 cancels it and side 4 doubles it, so length 1.5
                    // with side 4 gives (0, -3).
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==1)
            {
                // Type 1 adds +x to every case and, like types 2 to 4, has no direction 0 branch,
                // so direction 0 with any type but 0 leaves delta unchanged. The largest x result,
                // 3·length, comes from side 1, direction 1 and type 1 all adding +x.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    // With direction 2 the direction's -x and the type's +x cancel, leaving the
                    // side step alone: length 2 with side 3 gives (0, 2).
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    // With direction 3 and type 1, side 4's -y cancels the direction's +y, leaving
                    // only the type's +x, (length, 0).
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    // Direction 4 with side 1 and length 1 gives (2, -1): two +x steps from side
                    // and type, one -y step from direction.
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==2)
            {
                // Type 2 adds -x. Direction 1 cancels it, so this first group holds plain side
                // steps, while direction 2 below reaches (-3·length, 0) for side 2.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    // With length 1, side 1 gives (-1, 0): +1 from side, -1 from direction and -1
                    // from type.
                    if (side==1)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    // With direction 3, side 1's +x cancels the type's -x, leaving (0, length).
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    // Direction 4 with side 4 and length 2 gives (-2, -4).
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==3)
            {
                // Type 3 adds +y to each case; with direction 1, side 2 cancels the direction's +x
                // and leaves (0, length).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==2)
                {
                    // Direction 2 with side 3 and length 1 gives (-1, 2).
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==3)
                {
                    // Direction 3 and side 3 stack with the type's +y into three +y steps, the
                    // largest y result, (0, 3·length).
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length*3.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                }
                else if (direction==4)
                {
                    // Direction 4 cancels the type's +y, so these four cases are plain side steps.
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
            }
            else if (type==4)
            {
                // Type 4 adds -y; with direction 1 and length 2, side 3 gives (2, 0) because its
                // +y cancels the type's -y.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==2)
                {
                    // Direction 2 with side 2 and length 1 gives (-2, -1).
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==3)
                {
                    // Direction 3 cancels the type's -y, so these four cases are plain side steps.
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==4)
                {
                    // Direction 4, side 4 and type 4 stack three -y steps, so length 1 gives (0,
                    // -3), the lowest y result.
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*3.0f;
                    }
                }
            }
        }
        else if (oside==1)
        {
            // oside 1 has no type 0 branch, so type 0 leaves delta unchanged here; its type 1 to 4
            // cases equal those under oside 0 entry for entry.
            if (type==1)
            {
                // Under oside 1, type 1, direction 1 and length 2, side 3 gives (4, 2).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    // Direction 2 cancels type 1's +x here too; side 1 with length 0.5 gives (0.5,
                    // 0).
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==2)
            {
                // Type 2 under oside 1: direction 1 cancels its -x, so side 4 with length 3 gives
                // (0, -3).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==3)
            {
                // Type 3 under oside 1: with direction 2 and side 1 the +x and -x cancel, leaving
                // (0, length).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length*3.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
            }
            else if (type==4)
            {
                // Type 4 under oside 1: direction 1, side 4 and length 1 give (1, -2).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*3.0f;
                    }
                }
            }
        }
        else if (oside==2)
        {
            // oside 2 has no type 0 entry either, so type 0 leaves the delta unchanged here.
            if (type==1)
            {
                // oside 2 repeats the oside 0 values: type 1, direction 3, side 3 and length 2
                // give (2, 4).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==2)
            {
                // Type 2, direction 2 and side 2 reach (-3·length, 0), as they do under every
                // oside.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==3)
            {
                // Type 3 with direction 4: the type's +y and the direction's -y cancel, so side 2
                // with length 1 gives (-1, 0).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length*3.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
            }
            else if (type==4)
            {
                // Type 4 with direction 3 cancels the same way, leaving the side step alone in
                // that group.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*3.0f;
                    }
                }
            }
        }
        else if (oside==3)
        {
            // oside 3 again accepts only types 1 to 4, with the same values; side 1, direction 1,
            // type 1 and length 1 give (3, 0).
            if (type==1)
            {
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==2)
            {
                // Type 2 under oside 3: direction 3 with side 2 gives (-2·length, length).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==3)
            {
                // Type 3, direction 3, side 4 gives (0, length): the side's -y cancels one of the
                // two +y steps.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length*3.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
            }
            else if (type==4)
            {
                // Type 4, direction 2, side 3 gives (-length, 0): the side's +y cancels the type's
                // -y.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*3.0f;
                    }
                }
            }
        }
        else if (oside==4)
        {
            // oside 4 also starts at type 1.
            if (type==1)
            {
                // Type 1, direction 4, side 2 and length 2 give (0, -2).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==2)
            {
                // Type 2, direction 4, side 1: the +x and -x cancel, leaving (0, -length).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*3.0f;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
            }
            else if (type==3)
            {
                // Type 3, direction 1, side 4 and length 3 give (3, 0).
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length*3.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
            }
            else if (type==4)
            {
                // Type 4, direction 4, side 2 and length 1 give (-1, -2), the final case of the
                // table.
                if (direction==1)
                {
                    if (side==1)
                    {
                        deltaX=length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==2)
                {
                    if (side==1)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==2)
                    {
                        deltaX=-length*2.0f;
                        deltaY=-length;
                    }
                    else if (side==3)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==4)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                }
                else if (direction==3)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=0.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=0.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                }
                else if (direction==4)
                {
                    if (side==1)
                    {
                        deltaX=length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==2)
                    {
                        deltaX=-length;
                        deltaY=-length*2.0f;
                    }
                    else if (side==3)
                    {
                        deltaX=0.0f;
                        deltaY=-length;
                    }
                    else if (side==4)
                    {
                        deltaX=0.0f;
                        deltaY=-length*3.0f;
                    }
                }
            }
        }
    }

    /**
     * Adds to all six floats instead of overwriting them, so repeated calls accumulate, and it
     * leaves the three selectors as they are. Each pair gets two calls to Displacement.offsetFor
     * with the same side and length: the call with first argument 0 feeds the x field, the one
     * with 1 feeds the y field, and the third argument is that pair's selector. A setter whose
     * branch matches afterwards replaces whatever this added to its pair.
     */
    public void advance(int side,float length)
    {
        // The offset pair is keyed by the shape field, even though setOffset itself never reads
        // shape.
        offsetX+=Displacement.offsetFor(0,side,shape,length);
        offsetY+=Displacement.offsetFor(1,side,shape,length);
        // The velocity pair is keyed by mode alone, while setStep's table depends on both mode and
        // shape.
        velocityX+=Displacement.offsetFor(0,side,mode,length);
        velocityY+=Displacement.offsetFor(1,side,mode,length);
        // The delta pair is keyed by slot, the only place in this class that reads that field.
        deltaX+=Displacement.offsetFor(0,side,slot,length);
        deltaY+=Displacement.offsetFor(1,side,slot,length);
    }
}
