package com.evveza.adreader.bean.read;

public class ReadCopyCoordBean {
    private float topStartX;
    private float topEndX;
    private float topStartY;
    private float bottomStartX;
    private float bottomEndX;
    private float bottomEndY;

    public void setTopStartX(float topStartX) {
        this.topStartX = topStartX;
    }

    public void setTopEndX(float topEndX) {
        this.topEndX = topEndX;
    }

    public void setTopStartY(float topStartY) {
        this.topStartY = topStartY;
    }

    public void setBottomStartX(float bottomStartX) {
        this.bottomStartX = bottomStartX;
    }

    public void setBottomEndX(float bottomEndX) {
        this.bottomEndX = bottomEndX;
    }

    public void setBottomEndY(float bottomEndY) {
        this.bottomEndY = bottomEndY;
    }

    public float getTopStartX() {
        return topStartX;
    }

    public float getTopEndX() {
        return topEndX;
    }

    public float getTopStartY() {
        return topStartY;
    }

    public float getBottomStartX() {
        return bottomStartX;
    }

    public float getBottomEndX() {
        return bottomEndX;
    }

    public float getBottomEndY() {
        return bottomEndY;
    }
}
