/*
 * Hosts a MusicListFragment in container_fl for a music category passed through intent extras,
 * with the category name as the title. The activity registers on the default EventBus in onCreate
 * and finishes as soon as a SelectMusicEveBus event is posted. It unregisters in onDestroy.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.MusicListFragment;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListActivity extends BaseFragmentActivity {
    /**
     * Extra keys: the name string becomes the title, the id string goes to the fragment, and
     * fromWhere is an int that defaults to 0 when absent.
     */
    public static final String TAG_CLASSIFY_NAME = "MusicListActivity.tag_classify_name";
    public static final String TAG_CLASSIFY_ID = "MusicListActivity.tag_classify_id";
    public static final String TAG_FROM_WHERE = "MusicListActivity.tag_from_where";
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.container_fl)
    FrameLayout containerFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(MusicListActivity.this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));
        // Registration must happen before any SelectMusicEveBus event is posted, or this screen
        // will not close for that event.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String classifyName = intent.getStringExtra(TAG_CLASSIFY_NAME);
        String classifyId = intent.getStringExtra(TAG_CLASSIFY_ID);
        int fromWhere = intent.getIntExtra(TAG_FROM_WHERE,0);
        titleText.setText(classifyName);
        // The category id and fromWhere come from the intent unchanged. The fragment is added on
        // the first onCreate; a recreated activity gets it back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_fl,MusicListFragment.newInstance(5,classifyId,fromWhere)).commit();
        }
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * With POSTING mode, this handler runs synchronously on the thread that posts the event, so
     * finish() is called from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus selectMusicEveBus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate; without it the bus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
