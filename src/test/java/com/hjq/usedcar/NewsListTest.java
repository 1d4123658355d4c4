/*
 * Checks the news list screen. A single getNewsList reply fills the banner from carouselList and
 * the rows from newsList, and tapping a row opens a screen chosen by the row's type. Type "1"
 * opens news details with newsCode as the id. Type "2" opens car details with vehicleCode and the
 * city code the list was started with. Any other type is expected to start nothing, so nextStarted
 * should return null.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.NewsDetailsActivity;
import com.hjq.usedcar.ui.activity.NewsListActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;

/** JOBS 8: the news list (banner + rows from GetNewsListApi) opens news details or car details. */
public class NewsListTest extends AppTestCase {

    @Test
    public void showsBannerAndRowsAndOpensByType() {
        // One row of each kind. The type "3" row has neither a newsCode nor a vehicleCode.
        answerData("carserver/news/getNewsList", """
                {"carouselList": ["http://img.test/a.png", "http://img.test/b.png"],
                 "newsList": [
                   {"type": "1", "newsCode": "N1", "content": "二手车过户新规", "createTime": "2026-12-01"},
                   {"type": "2", "vehicleCode": "V2", "content": "解放J6P 降价", "createTime": "2026-12-02"},
                   {"type": "3", "content": "其他公告", "createTime": "2026-12-03"}]}""");
        // the home page opens it with the city code
        NewsListActivity activity = start(NewsListActivity.class, "code", "370100");

        // The news list is fetched with GET.
        assertEquals("GET", server.last("carserver/news/getNewsList").method);
        // Two carousel URLs give two banner pages.
        assertEquals(2, ((XBanner) activity.findViewById(R.id.xbanner)).getAdapter().getCount());
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals("二手车过户新规", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-02", ((TextView) row(rv, 1).findViewById(R.id.tv_time)).getText().toString());

        row(rv, 0).performClick();
        Intent news = nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("N1", news.getStringExtra("id"));

        row(rv, 1).performClick();
        Intent car = nextStarted();
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("V2", car.getStringExtra("id"));
        assertEquals("370100", car.getStringExtra("code"));

        // a row of any other type opens nothing
        row(rv, 2).performClick();
        assertNull(nextStarted());
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        // Scrolling alone only schedules the change. Idling the main looper runs the pending
        // layout, so the target row has a holder when it is looked up.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
