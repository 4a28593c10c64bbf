package com.fenvivio.pc.wh.activities;

import com.fenvivio.pc.wh.R;

/**
 * Edits the completed assaying of a QCI dispatch and sends it again with DispatchAssayingTask
 * (TC 9065). ReceiptDetails starts it instead of DispatchAssayingActivity once the dispatch has a
 * completed assaying, with the same extras ("mode" = "mode_dispatch", "obj"). It is that screen
 * for the completed assaying: the rows show its values, they are stored completed again, and no
 * photos are taken.
 */
public class DispatchAssayingModificationActivity extends DispatchAssayingActivity {

    @Override
    protected String assayingStatus() {
        return "C";
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        getSupportActionBar().setSubtitle(R.string.str_modify_assaying_sub_title);
    }
}
