/*
 * Fragments built on this class inflate the layout id from setLayout and run initFragmentData once
 * the view exists, and lazyLoad runs whenever the visible hint turns true. Views set up in
 * initFragmentData are therefore ready before any lazyLoad call made from here.
 */
package com.dorromex.port.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home tabs: inflates setLayout(), runs initFragmentData once the view exists and
 * lazyLoad when the tab becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayout();

    protected abstract void initFragmentData();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragmentData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored, so a tab that is visible at
        // creation gets no lazyLoad from here; each later show calls it again.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    public void openActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
