/*
 * Plays one video and lists others below it for switching. init reads the link, title, image and
 * id from the launching intent, posts a view count and starts playback through setUpData. A row
 * tap or playItem replaces the link, title and image fields, calls setUpData again and scrolls to
 * the top. Rows come from the static list in SubVideoListActivity, and the native ad unit from the
 * static field the splash screen fills.
 */
package app.belvoza.mitrosvideos.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.belvoza.mitrosvideos.R;
import app.belvoza.mitrosvideos.ui.adapter.AllVideoAdapter;
import app.belvoza.mitrosvideos.ui.adapter.ApiDataClient;
import app.belvoza.mitrosvideos.ui.adapter.ApiRest;
import app.belvoza.mitrosvideos.ui.adapter.DataModelClass;
import app.belvoza.mitrosvideos.ui.adapter.VideoListModel;
import app.belvoza.mitrosvideos.utils.BaseclassActivity;
import app.belvoza.mitrosvideos.utils.UtilsData;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity  extends BaseclassActivity {
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;


    NestedScrollView scrollable;
    RecyclerView rl_video_list;
    TextView txt_title;
    TextView txt_view;
    AllVideoAdapter videoListAdapter;


    /**
     * Current video state; setUpData and downloadVideo read these, so they must be set before
     * either runs.
     */
    String vtitle="";
    String vlink="";
    String ilink="";
    String vid="";



    @Override
    public int getLayoutId() {
        return R.layout.all_full_videosactivity;
    }

    @Override
    public void init() {
        super.init();

        scrollable = findViewById(R.id.scrollable);
        rl_video_list = findViewById(R.id.rl_video_list);
        txt_title = findViewById(R.id.txt_title);
        txt_view = findViewById(R.id.txt_view);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        findViewById(R.id.btn_back)
                .setOnClickListener(view -> finish());
        setUpAdapter(SubVideoListActivity.videoNativeDataList);
        vlink = getIntent().getStringExtra("vlink");
        vtitle = getIntent().getStringExtra("title");
        ilink = getIntent().getStringExtra("ilink");
        vid = getIntent().getStringExtra("vid");
        // Runs after vid is read, since the request posts it; row taps never change vid, so the
        // count shown stays that of the video the screen opened with.
        countVideoView();

        scrollable.setOnScrollChangeListener(VideoListActivity::onScrollChange);
       setUpData();

        findViewById(R.id.btn_download)
                .setOnClickListener(view -> downloadVideo());

    }

    // Downloads the current video into the public Downloads folder
    public void downloadVideo()
    {
        Toast.makeText(mContext,"Downloading started....",Toast.LENGTH_SHORT).show();
        // The file is named after the title plus ".mp4", e.g. a title "Sunset" lands as
        // Downloads/Sunset.mp4; the notification shows during and after the transfer, and media
        // scanning lets media apps list the finished file.
        Uri downloadUri = Uri.parse(vlink);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setDescription(getString(R.string.app_name));
        request.setTitle(vtitle);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, vtitle+".mp4");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
    private void setUpAdapter(ArrayList<Object> arrayList) {
        // Each tapped item is cast to VideoListModel.Datum, so the shared list must hold only
        // those objects.
        videoListAdapter = new AllVideoAdapter(this, arrayList, R.layout.video_row, new AllVideoAdapter.OnItemClicked() {
            @Override
            public void onItemClick(int position) {

                VideoListModel.Datum model = (VideoListModel.Datum) arrayList.get(position);

                vlink=model.getVideoUrl();
                vtitle = model.getName();
                ilink = model.getImage();

               // Restarts the player with the new link, then rebinds rows and scrolls up so the
               // player is in view.
               setUpData();
                UtilsData.ShowInterstitial(mContext);
                videoListAdapter.setUpArray(arrayList);
                scrollable.smoothScrollTo(0, 0);

            }

        });
        // The video adapter is wrapped with the native ad unit id from the splash screen, and the
        // RecyclerView shows the wrapper, not videoListAdapter itself.
        adsNativeAdapter adapter =
                adsNativeAdapter.Builder
                        .with(WelcomeActivity.Natives, videoListAdapter)
                        .build();
        rl_video_list.setAdapter(adapter);

    }

    static void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {


    }

    /**
     * Same switch as a row tap, but here the interstitial is shown before playback restarts rather
     * than after.
     */
    public void  playItem(ArrayList arrayList,int position)
    {
        VideoListModel.Datum model = (VideoListModel.Datum) arrayList.get(position);
        vlink=model.getVideoUrl();
        vtitle = model.getName();
        ilink = model.getImage();
        UtilsData.ShowInterstitial(mContext);
       setUpData();
        videoListAdapter.setUpArray(arrayList);
        scrollable.smoothScrollTo(0, 0);

    }
    public void setUpData()
    {
        progressDialog.show();
        Uri video = Uri.parse(vlink); // Direct URL to video file
        txt_title.setText(vtitle);
        // The view and controller are looked up and re-attached on every call, so each switch
        // binds the new title and URI to the same pair.
        mVideoView = findViewById(R.id.videoView);

        mMediaController = findViewById(R.id.media_controller);

        mVideoView.setMediaController(mMediaController);
        mMediaController.setTitle(vtitle+"");
        mVideoView.setVideoURI(video);
        mVideoView.start();
        progressDialog.dismiss();


    }


    private void countVideoView()
    {


        Call<DataModelClass> call = ApiDataClient.getClient().create(ApiRest.class).countVideoView("com.videostatussaver.fullscreenvideostatus",vid);
        // Retrofit delivers these callbacks on the main thread, so the count can be written
        // straight into txt_view.
        call.enqueue(new Callback<DataModelClass>() {
            @Override
            public void onResponse(Call<DataModelClass> call, Response<DataModelClass> response) {
                if (response.body() != null) {
                    // A body whose getData() is 120 shows "120 Views"; a null body leaves the
                    // label unchanged.
                    txt_view.setText(response.body().getData()+" Views");
                }

            }

            @Override
            public void onFailure(Call<DataModelClass> call, Throwable t) {
                Log.e("VideoListError",t.getMessage());

            }


        });


    }




}
