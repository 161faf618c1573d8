/*
 * Opens a two-choice screen in which each of two rows starts the music player for one top-level
 * column of the Column passed in. The Column comes from the intent under the TopcolumnBean key,
 * and both rows pass it on whole.
 */
package com.ralnetra.zhendu.ui.activity.selectTranActivity;

import android.content.Intent;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.ui.activity.playMusic.PlayMusicActivity;
import com.evledor.baselibrary.base.BaseActivity;

public class SelectTranActivity extends BaseActivity {

    /**
     * Intent extra key under which callers must put a serializable Column before starting this
     * screen.
     */
    public static final String TopcolumnBean = "TopcolumnBean";

    private Column mColumn;

    @Override
    public String setTitle() {
        return getString(R.string.area);
    }

    @Override
    public void init() {
        mColumn = (Column) getIntent().getSerializableExtra(TopcolumnBean);
        // The first row plays the first top column and the second row plays the second, so
        // getTopcolumn() must hold at least two entries or get(1) throws. PatriarchID is always
        // sent as an empty string from here.
        c(R.id.rl1, view -> {
            startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getTopcolumn().get(0).getId()).putExtra("Column", mColumn).putExtra("PatriarchID", ""));
        });
        c(R.id.rl2, view -> {
            startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getTopcolumn().get(1).getId()).putExtra("Column", mColumn).putExtra("PatriarchID", ""));
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_select_tran;
    }
}
