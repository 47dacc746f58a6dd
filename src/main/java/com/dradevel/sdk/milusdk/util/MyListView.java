package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.util.AttributeSet;

import com.dradevel.sdk.milusdk.widget.ExpandListView;

/**
 * 与 ExpandListView 相同
 */
public class MyListView extends ExpandListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
