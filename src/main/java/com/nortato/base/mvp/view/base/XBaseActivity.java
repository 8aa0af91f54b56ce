package com.nortato.base.mvp.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.drabetro.cloud.gservice.utils.FlagStore;
import com.nortato.base.factory.PresenterFactory;
import com.nortato.base.mvp.view.presenter.BasePresenter2;

import java.lang.ref.WeakReference;

public abstract class XBaseActivity<T extends BasePresenter2> extends AppCompatActivity {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any presenter exists.
        initBeforeCreate();
        // A factory failure is only logged. A null presenter is still passed to onPresenterReady,
        // so overrides must handle null.
        try {
            presenter = (T)PresenterFactory.create(this);
            if (presenter != null)
                presenter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPresenterReady(presenter);
        super.onCreate(savedInstanceState);
        // A restored activity skips handleIntent, so intent data must come back through
        // restoreState.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null)
                handleIntent(intent);
        }
        // Subclasses must override getLayoutId, because the default 0 is not a layout.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null)
            handleIntent(intent);
        // initView and initData run again for every new intent, so they must tolerate repeated
        // calls.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detach();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-up events are recorded, and every event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            WeakReference<Activity> weakReferenceActivity = new WeakReference(this);
            FlagStore.getInstance().recordTouch(ev.getX(),
                    ev.getY(),
                    weakReferenceActivity.get());

        }
        return super.dispatchTouchEvent(ev);
    }

    public void initBeforeCreate() {

    }

    public int getLayoutId() {
        return 0;
    }

    public void handleIntent(Intent intent) {

    }

    public void restoreState(Bundle savedInstanceState) {

    }

    public void onPresenterReady(T presenter) {

    }

    public void initView() {

	}

    public void initData() {

	}

}
