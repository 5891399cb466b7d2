// Stands in for the UniversalVideoView library, which no registry serves: a VideoView that takes
// the controller view below, whose taps pause and resume the video.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setOnClickListener(view -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
    }
}
