package app.belvoza.mitrosvideos.ui.activity;

/**
 * The screen the splash opens: the video list.
 */
public class HomeActivity extends SubVideoListActivity {
}
