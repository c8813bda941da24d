/*
 * Maps board element types to drawables and sound types to raw resource ids for the puzzle. Each
 * drawable is loaded from the Context's Resources on its first request and cached in a field, so
 * every later call for that type returns the same object. Cells given the same object share it,
 * and BoardCell sets its bounds and alpha right before each draw. Element types with no case throw
 * IllegalArgumentException, and sound types with no case give 0.
 */
package com.obbevel.pentas.puzzle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.ElementType;

public class PuzzleResources {

    Drawable shadowDrawable = null;
    Drawable spareDrawable = null;
    Drawable spareDrawable2 = null;
    Drawable dirupDrawable = null;
    Drawable bonusDrawable = null;
    Drawable spareDrawable3 = null;
    Drawable spareDrawable4 = null;
    Drawable transDrawable = null;
    Drawable selectionDrawable = null;
    Drawable ball0Drawable = null;
    Drawable marker1Drawable = null;
    Drawable marker2Drawable = null;
    Drawable marker3Drawable = null;
    Drawable marker4Drawable = null;
    Drawable marker5Drawable = null;
    Drawable marker6Drawable = null;
    Drawable marker7Drawable = null;
    Drawable marker8Drawable = null;
    Drawable marker9Drawable = null;
    Drawable marker10Drawable = null;
    Drawable marker11Drawable = null;
    Drawable rockDrawable = null;
    Drawable spareDrawable5 = null;

    /**
     * Must be non-null. It is dereferenced only inside getElementDrawable, on the first request
     * for each type, so a null context shows up there rather than in the constructor.
     */
    Context context;

    public PuzzleResources(Context context) {
        this.context = context;
    }

    /**
     * A null type throws NullPointerException from the switch before any lookup.
     */
    public Drawable getElementDrawable(ElementType type) {

        Drawable image = null;
        switch (type) {
            case BALL_0:
                // Lazy load: the first BALL_0 request reads ball_0 and caches it, and later
                // requests skip the Resources lookup.
                if (ball0Drawable == null) {
                    Resources res = context.getResources();
                    ball0Drawable = res.getDrawable(R.drawable.ball_0);
                }
                image = ball0Drawable;
                break;
            // BALL_1 to BALL_11 map one to one onto marker1 to marker11, each cached in the marker
            // field with the same number.
            case BALL_1:
                if (marker1Drawable == null) {
                    Resources res = context.getResources();
                    marker1Drawable = res.getDrawable(R.drawable.marker1);
                }
                image = marker1Drawable;
                break;
            case BALL_2:
                if (marker2Drawable == null) {
                    Resources res = context.getResources();
                    marker2Drawable = res.getDrawable(R.drawable.marker2);
                }
                image = marker2Drawable;
                break;
            case BALL_3:
                if (marker3Drawable == null) {
                    Resources res = context.getResources();
                    marker3Drawable = res.getDrawable(R.drawable.marker3);
                }
                image = marker3Drawable;
                break;
            case BALL_4:
                if (marker4Drawable == null) {
                    Resources res = context.getResources();
                    marker4Drawable = res.getDrawable(R.drawable.marker4);
                }
                image = marker4Drawable;
                break;
            case BALL_5:
                if (marker5Drawable == null) {
                    Resources res = context.getResources();
                    marker5Drawable = res.getDrawable(R.drawable.marker5);
                }
                image = marker5Drawable;
                break;
            case BALL_6:
                if (marker6Drawable == null) {
                    Resources res = context.getResources();
                    marker6Drawable = res.getDrawable(R.drawable.marker6);
                }
                image = marker6Drawable;
                break;
            case BALL_7:
                if (marker7Drawable == null) {
                    Resources res = context.getResources();
                    marker7Drawable = res.getDrawable(R.drawable.marker7);
                }
                image = marker7Drawable;
                break;
            case BALL_8:
                if (marker8Drawable == null) {
                    Resources res = context.getResources();
                    marker8Drawable = res.getDrawable(R.drawable.marker8);
                }
                image = marker8Drawable;
                break;
            case BALL_9:
                if (marker9Drawable == null) {
                    Resources res = context.getResources();
                    marker9Drawable = res.getDrawable(R.drawable.marker9);
                }
                image = marker9Drawable;
                break;
            case BALL_10:
                if (marker10Drawable == null) {
                    Resources res = context.getResources();
                    marker10Drawable = res.getDrawable(R.drawable.marker10);
                }
                image = marker10Drawable;
                break;
            case BALL_11:
                if (marker11Drawable == null) {
                    Resources res = context.getResources();
                    marker11Drawable = res.getDrawable(R.drawable.marker11);
                }
                image = marker11Drawable;
                break;
            case ROCK:
                if (rockDrawable == null) {
                    Resources res = context.getResources();
                    rockDrawable = res.getDrawable(R.drawable.rock);
                }
                image = rockDrawable;
                break;
            // SHADOW and TRANS both load the shadow resource but cache it in separate fields, so
            // each type keeps its own Drawable object.
            case SHADOW:
                if (shadowDrawable == null) {
                    Resources res = context.getResources();
                    shadowDrawable = res.getDrawable(R.drawable.shadow);
                }
                image = shadowDrawable;
                break;
            // BONUS_1 uses the dirup image, and BONUS_2 below uses marker12.
            case BONUS_1:
                if (dirupDrawable == null) {
                    Resources res = context.getResources();
                    dirupDrawable = res.getDrawable(R.drawable.dirup);
                }
                image = dirupDrawable;
                break;
            case BONUS_2:
                if (bonusDrawable == null) {
                    Resources res = context.getResources();
                    bonusDrawable = res.getDrawable(R.drawable.marker12);
                }
                image = bonusDrawable;
                break;
            case TRANS:
                if (transDrawable == null) {
                    Resources res = context.getResources();
                    transDrawable = res.getDrawable(R.drawable.shadow);
                }
                image = transDrawable;
                break;
            // The SELECTION image is what BoardCell.select installs as a cell's background, and
            // TRANS is what deselect puts back.
            case SELECTION:
                if (selectionDrawable == null) {
                    Resources res = context.getResources();
                    selectionDrawable = res.getDrawable(R.drawable.selection);
                }
                image = selectionDrawable;
                break;
            // Types such as EMPTY, BOMB and BONUS_3 have no case here and throw, so callers must
            // not request them.
            default:
                throw new IllegalArgumentException();
        }
        return image;
    }

    public int getSoundResource(SoundType type) {
        // 0 is returned for any sound type without a case; a null type throws from the switch.
        int result = 0;

        switch (type) {
            case SOUND_STARTUP:
                result = R.raw.game_start;
                break;
            // Winning and game over share the gameover clip.
            case SOUND_WIN:
                result = R.raw.gameover;
                break;
            case SOUND_GAME_OVER:
                result = R.raw.gameover;
                break;
            // Removing elements plays blow, and new elements appearing play fall_down.
            case SOUND_BLOW_ELEM:
                result = R.raw.blow;
                break;
            case SOUND_APPEAR_NEW:
                result = R.raw.fall_down;
                break;
        }

        return result;
    }
}
