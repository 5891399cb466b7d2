/*
 * Fills the video list screen. init() sets an AllVideoAdapter over the static videoNativeDataList,
 * attaches it to rl_video_list, then asks the video API for videos through Retrofit. A good reply
 * replaces the list's contents in place and hands it back to the adapter. A row tap reads the
 * Datum at that position and starts VideoListActivity with it.
 */
package app.belvoza.mitrosvideos.ui.activity;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.belvoza.mitrosvideos.R;
import app.belvoza.mitrosvideos.ui.adapter.AllVideoAdapter;
import app.belvoza.mitrosvideos.ui.adapter.ApiDataClient;
import app.belvoza.mitrosvideos.ui.adapter.ApiRest;
import app.belvoza.mitrosvideos.ui.adapter.VideoListModel;
import app.belvoza.mitrosvideos.utils.BaseclassActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the videos from the video API. The list is kept in videoNativeDataList, which
 * VideoListActivity lists below its player. A row tap opens VideoListActivity with that video.
 */
public class SubVideoListActivity extends BaseclassActivity {
    /**
     * Static, so this one list object outlives the activity and is shared with whatever else reads
     * it. It is cleared and refilled, never reassigned, so every holder of the reference sees new
     * data. Elements are typed Object, and the row tap casts each one to VideoListModel.Datum.
     */
    public static ArrayList<Object> videoNativeDataList = new ArrayList<>();
    AllVideoAdapter videoListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_video_list;
    }

    @Override
    public void init() {
        // Needed first: mContext, used for the Intent below, is set there.
        super.init();
        videoListAdapter = new AllVideoAdapter(this, videoNativeDataList, R.layout.video_row, position -> {
            // position is the adapter position of the tapped row, which indexes the same list the
            // adapter shows.
            VideoListModel.Datum model = (VideoListModel.Datum) videoNativeDataList.get(position);
            // The extras vlink, title, ilink and vid carry the video URL, name, image URL and id,
            // all as strings.
            startActivity(new Intent(mContext, VideoListActivity.class)
                    .putExtra("vlink", model.getVideoUrl())
                    .putExtra("title", model.getName())
                    .putExtra("ilink", model.getImage())
                    .putExtra("vid", model.getId()));
        });
        ((RecyclerView) findViewById(R.id.rl_video_list)).setAdapter(videoListAdapter);

        // Arguments are the app's package name, "0", "100", null, "id" and "asc". The reply is
        // paged and sorted on the server.
        Call<VideoListModel> call = ApiDataClient.getClient().create(ApiRest.class).getVideoList(getPackageName(), "0", "100", null, "id", "asc");
        // Runs off the main thread; Retrofit on Android delivers both callbacks on the main
        // thread, so they may touch the adapter.
        call.enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                // A non-2xx reply or a body Gson can't parse gives null here, which leaves the
                // current list untouched.
                if (response.body() != null) {
                    videoNativeDataList.clear();
                    videoNativeDataList.addAll(response.body().getData());
                    videoListAdapter.setUpArray(videoNativeDataList);
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
                // A failure is only logged, so the list keeps what it had, which is nothing on the
                // first launch.
                Log.e("VideoListError", t.getMessage());
            }
        });
    }
}
