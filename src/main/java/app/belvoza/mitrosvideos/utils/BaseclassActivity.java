package app.belvoza.mitrosvideos.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the layout that getLayoutId() names, then calls init(). Subclasses call super.init()
 * first so that mContext and progressDialog are set.
 */
public abstract class BaseclassActivity extends AppCompatActivity {
    public Context mContext;
    public ProgressDialog progressDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    public void init() {
        mContext = this;
        progressDialog = new ProgressDialog(this);
    }
}
