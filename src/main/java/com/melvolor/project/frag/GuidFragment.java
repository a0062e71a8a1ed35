package com.melvolor.project.frag;

import com.melvolor.platform.base.BaseFragment;

// SKELETON: to be completed by the start issue.
public class GuidFragment extends BaseFragment {

    public void showButton(boolean show) {
    }
}
