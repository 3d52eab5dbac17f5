package com.gartavel.main.pages.main.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedListJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void layout(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof FeedViewHolder) {
                FeedViewHolder h = (FeedViewHolder) tag;
                b.append(h.nickNameText.getText()).append(':').append(h.contentText.getText()).append('|');
            }
        }
        return b.toString();
    }

    @Test
    public void feedList() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        final ListView list = (ListView) main.findViewById(R.id.pull_refresh_list);
        AppRun.waitUntil("first page", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 3);
        layout(main);
        System.out.println("ROWS " + rows(list));
        System.out.println("TIP " + ((TextView) main.findViewById(R.id.mychat_tip_id)).getText());
    }
}
