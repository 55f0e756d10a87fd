// Stand-in for the Parse Android SDK's ParseImageView: an ImageView that shows a ParseFile, loaded
// by Glide with a placeholder until the image arrives.
package com.parse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ParseImageView extends ImageView {

    private Drawable placeholder;
    private ParseFile file;

    public ParseImageView(Context context) {
        super(context);
    }

    public ParseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setParseFile(ParseFile file) {
        this.file = file;
    }

    public void loadInBackground() {
        // Returns no Task, unlike the real method, and fetches the URL through Glide instead of
        // the file's data.
        Glide.with(this).load(file != null ? file.getUrl() : null).placeholder(placeholder).into(this);
    }
}
