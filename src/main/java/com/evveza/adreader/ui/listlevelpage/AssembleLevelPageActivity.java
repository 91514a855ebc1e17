/*
 * Shows the same paged section list as ListLevelPageActivity and is launched with the same four
 * extras, but its rows are rendered by an AssembleLevelAdapter.
 */
package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;

import com.evveza.adreader.ui.listlevelpage.adapter.AssembleLevelAdapter;

public class AssembleLevelPageActivity extends ListLevelPageActivity {

    public static void startAssemble(Activity activity, int sectionId, String rankTitle, String source, String priorityBookIds) {
        Intent intent = new Intent(activity, AssembleLevelPageActivity.class);
        intent.putExtra(PRIORITY_BOOK_IDS_KEY, priorityBookIds);
        intent.putExtra(SECTION_ID_KEY, sectionId);
        intent.putExtra(RANK_TITLE_KEY, rankTitle);
        intent.putExtra(SOURCE_KEY, source);
        activity.startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        // init calls this before the first request, so the adapter exists before any result
        // arrives, and biSource has already been rebuilt from the source extra.
        adapter = new AssembleLevelAdapter(this, biSource);
        recyclerView.setAdapter(adapter);
    }
}
