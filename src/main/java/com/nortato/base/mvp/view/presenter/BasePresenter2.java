package com.nortato.base.mvp.view.presenter;

import com.nortato.base.mvp.view.contract.ViewContract;

public class BasePresenter2<T extends ViewContract.View2, E extends ViewContract.Model> {

    protected T view;
    protected E model;

    public void init() {

    }

    /**
     * The casts are unchecked, so a wrong type fails only where view or model is later used.
     */
    public void attach(Object view, Object model) {
        this.view = (T)view;
        this.model = (E)model;
    }

    /**
     * After detach both fields are null, so later callbacks must check them before use.
     */
    public void detach() {
        this.view = null;
        this.model = null;
    }

}
