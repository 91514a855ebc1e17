package com.evveza.adreader.viewHolder.matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the app matrix list: its data (an ad position) and the trace prefix handed on with
 * a click.
 */
public class MatrixRenderObject {
    public int type = -1;
    public String prefix = "";
    public List<Object> list = new ArrayList<>();
}
