// Stands in for the UniversalVideoView library's controller, which no registry serves: a view that
// shows the video's title and, once given to UniversalVideoView.setMediaController, pauses and
// resumes it when tapped.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class UniversalMediaController extends TextView {
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
