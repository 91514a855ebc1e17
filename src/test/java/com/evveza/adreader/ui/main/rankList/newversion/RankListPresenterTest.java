package com.evveza.adreader.ui.main.rankList.newversion;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.model3.RankFilter;
import app.model3.RankItemData;

/**
 * The rank list takes its tabs, filters, labels and books from one parsed answer: the tab and
 * filter flagged by "choice" become current, and the books are those of the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankListPresenterTest {
    private static final String ANSWER = "{\"topList\":["
            + "{\"classify\":{\"id\":1,\"name\":\"Boys\"},\"choice\":0,\"rankNavList\":[{\"id\":11,\"name\":\"Hot\",\"choice\":1}]},"
            + "{\"classify\":{\"id\":2,\"name\":\"Girls\"},\"choice\":1,\"rankNavList\":[{\"id\":21,\"name\":\"New\",\"choice\":0},"
            + "{\"id\":22,\"name\":\"Done\",\"choice\":1,\"tagNavList\":[{\"id\":5,\"name\":\"All\",\"choice\":0},{\"id\":6,\"name\":\"City\",\"value\":\"c\",\"type\":2,\"choice\":1}]}]}],"
            + "\"bookList\":[{\"bookId\":7,\"bookName\":\"B1\"},{\"bookId\":8,\"bookName\":\"B2\"}]}";

    @Test
    public void showsTabsFiltersAndBooksOfParsedAnswer() {
        RankItemData data = new Gson().fromJson(ANSWER, RankItemData.class);
        RankListPresenter presenter = new RankListPresenter(new FakeView());
        presenter.rankData = data;

        List<RankFilter> filters = presenter.getFilters(data);
        assertEquals(2, filters.size());
        assertEquals(2, presenter.getTabId());
        assertEquals("Girls", presenter.getTabName());
        assertEquals(1, presenter.getFilterIndex());
        assertEquals("City", presenter.getSubName());
        assertEquals(1, presenter.getSubIndex());
        assertEquals("Girls·City", presenter.getScreeningText(1, 1, 1));
        assertEquals(6, presenter.getTagAt(1, 1, 1).tagId.intValue());
        assertEquals(22, presenter.getFilterChannelId(1, 1));

        assertEquals(2, data.bookList.size());
        assertEquals("B2", data.bookList.get(1).bookName);
        assertEquals(8, data.bookList.get(1).bookId.intValue());
    }

    private static class FakeView implements RankListContract.View {
        public void setPresenter(RankListContract.Presenter presenter) { }
        public void setRefreshing(boolean isRefreshing, int delay) { }
        public void setPagingEnabled(boolean show) { }
        public void showLoadFailed(int visible, String second) { }
        public void showItems(RankItemData oldItem) { }
        public int setTabMaskVisible(boolean add) { return 0; }
        public void showToast(String s) { }
    }
}
