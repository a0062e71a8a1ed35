package com.melvolor.project.act;

import com.melvolor.platform.base.BaseActivity;

// SKELETON: to be completed by the user issue.
public class MoreActivty extends BaseActivity {

    @Override
    protected void initView() {
    }
}
