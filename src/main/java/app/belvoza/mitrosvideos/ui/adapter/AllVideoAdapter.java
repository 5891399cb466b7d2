/*
 * Binds video items into rows showing a title and thumbnail, and reports taps by position to the
 * OnItemClicked callback supplied by the owner, which decides what a tap does. Every row uses the
 * one layout passed as res. setUpArray only asks RecyclerView to rebind from the list given to the
 * constructor.
 */
package app.belvoza.mitrosvideos.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.belvoza.mitrosvideos.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int res;
    public OnItemClicked onClick;
    private ArrayList<Object> mRecyclerViewItems;


    private ProgressDialog progressDialog;


    public static interface OnItemClicked {
        public void onItemClick(int position);
    }

    /**
     * The list is kept by reference, so changes the owner makes to it appear after setUpArray.
     */
    public AllVideoAdapter(Context context, ArrayList<Object> mRecyclerViewItems, int res, OnItemClicked onItemClicked) {
        this.context = context;
        this.onClick = onItemClicked;
        this.res = res;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Buffering video please wait...");
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private static final int MENU_ITEM_VIEW_TYPE = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is not consulted; every row inflates res, which must contain img_video_thumb
        // and txt_title.
        view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Each item is cast to VideoListModel.Datum; any other object in the list throws
            // ClassCastException here.
            final VideoListModel.Datum model = (VideoListModel.Datum) mRecyclerViewItems.get(position);
            myViewHolder.txt_title.setText(model.getName());
            // Glide shows the launcher icon until the image loads, and crops the image to fill the
            // thumbnail.
            Glide.with(context)
                    .load(model.getImage())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(myViewHolder.img_video_thumb);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the position captured at bind time, i.e. the row's index in
                    // mRecyclerViewItems as of its last bind.
                    onClick.onItemClick(position);
                }
            });


    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }



    public void setUpArray(ArrayList<Object> arrayList) {
        notifyDataSetChanged();
    }



    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        ImageView img_video_thumb;




        MyViewHolder(View itemView) {
            super(itemView);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);


        }
    }



}
