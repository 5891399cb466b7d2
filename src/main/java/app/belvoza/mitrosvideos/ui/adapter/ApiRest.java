/*
 * Declares two form-encoded Retrofit POSTs relative to the client's base URL: getVideoList sends
 * the listing fields, including category_id, order_column and order_by, and countVideoView sends
 * one video_id. Both also send package_name, and every value goes as a string.
 */
package app.belvoza.mitrosvideos.ui.adapter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiRest {

    @FormUrlEncoded
    @POST("videos")
    Call<VideoListModel> getVideoList(@Field("package_name")String package_name,
                                      @Field("mitronstart")String mitronstart,
                                      @Field("length")String length,
                                      @Field("category_id")String category_id,
                                      @Field("order_column")String order_column,
                                      @Field("order_by")String order_by);


    @FormUrlEncoded
    @POST("video/view")
    Call<DataModelClass> countVideoView(

            @Field("package_name")String package_name,
            @Field("video_id")String video_id
    );

}
