package unt.csce3410.gofish;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class Animations {
    //Card moves down from the opponent's side while growing
    public static Animation opponentToPlayer(Context context, ImageView iv) {
        AnimationSet as = new AnimationSet(true);// the translate and scale run together and share one interpolator
        // Offsets are absolute pixels from the view's own position. The card starts 1100 px above
        // and ends 100 px below.
        TranslateAnimation translate = new TranslateAnimation(0, 0, -1100, 100);
        translate.setDuration(2000);
        // Grows from 20% to 50% about the view's centre over the same 2000 ms as the move, so both
        // finish together.
        ScaleAnimation scale = new ScaleAnimation(0.2f, 0.5f, 0.2f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(2000);
        as.addAnimation(translate);
        as.addAnimation(scale);
        return as;
    }
    //Card moves up from the player's side while shrinking
    public static Animation playerToOpponent(Context context, ImageView iv) {
        AnimationSet as = new AnimationSet(true);// the translate and scale run together and share one interpolator
        // This is the reverse path: from 100 px below to 1100 px above, shrinking from 50% to 20%.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 100, -1100);
        translate.setDuration(2000);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 0.2f, 0.5f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(2000);
        as.addAnimation(translate);
        as.addAnimation(scale);
        return as;
    }
}
