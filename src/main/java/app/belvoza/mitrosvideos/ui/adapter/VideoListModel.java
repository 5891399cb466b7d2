/*
 * Gson fills these private fields by name from the reply JSON; the class only exposes getters.
 * Each Datum keeps all four values as strings, including the id.
 */
package app.belvoza.mitrosvideos.ui.adapter;

import java.util.List;

/**
 * The "videos" reply: {"data":[{"id":..,"name":..,"videoUrl":..,"image":..}]}.
 */
public class VideoListModel {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String id;
        private String name;
        private String videoUrl;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImage() {
            return image;
        }
    }
}
