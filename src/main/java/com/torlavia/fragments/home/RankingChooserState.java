/*
 * Mutable holder for six opacity values, one for each of three items and one for each of their
 * three buttons, read and written through plain getters and setters.
 */
package com.torlavia.fragments.home;

public class RankingChooserState {

    /**
     * All six fields start at 0 until a setter runs, so a caller reading them before setting gets
     * 0.
     */
    private float item1Alpha;
    private float item2Alpha;
    private float item3Alpha;
    /**
     * Button alphas are kept apart from item alphas, so an item and its button can be given
     * different values. Nothing here clamps any value; callers supply whatever range their views
     * expect.
     */
    private float item1ButtonAlpha;
    private float item2ButtonAlpha;
    private float item3ButtonAlpha;

    public float getItem1Alpha() {
        return item1Alpha;
    }

    public float getItem2Alpha() {
        return item2Alpha;
    }

    public float getItem3Alpha() {
        return item3Alpha;
    }

    public float getItem1ButtonAlpha() {
        return item1ButtonAlpha;
    }

    public float getItem2ButtonAlpha() {
        return item2ButtonAlpha;
    }

    public float getItem3ButtonAlpha() {
        return item3ButtonAlpha;
    }

    public void setItem1Alpha(float item1Alpha) {
        this.item1Alpha = item1Alpha;
    }

    public void setItem2Alpha(float item2Alpha) {
        this.item2Alpha = item2Alpha;
    }

    public void setItem3Alpha(float item3Alpha) {
        this.item3Alpha = item3Alpha;
    }

    public void setItem1ButtonAlpha(float item1ButtonAlpha) {
        this.item1ButtonAlpha = item1ButtonAlpha;
    }

    public void setItem2ButtonAlpha(float item2ButtonAlpha) {
        this.item2ButtonAlpha = item2ButtonAlpha;
    }

    public void setItem3ButtonAlpha(float item3ButtonAlpha) {
        this.item3ButtonAlpha = item3ButtonAlpha;
    }

}
