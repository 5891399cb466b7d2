package app.belvoza.mitrosvideos.ui.adapter;

/**
 * The "video/view" reply: {"data":views}, the video's view count.
 */
public class DataModelClass {
    private int data;

    public int getData() {
        return data;
    }
}
