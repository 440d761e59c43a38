package com.melvoria.kathalkavithaigal.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that shows the image being made.
 */
public class EditImageView extends AppCompatImageView {

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
