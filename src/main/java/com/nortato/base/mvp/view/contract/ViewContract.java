package com.nortato.base.mvp.view.contract;

/**
 * Empty marker interfaces. Presenters bind their generic view and model types to these.
 */
public interface ViewContract {

    interface View2 {

    }

    interface Model {

    }

    interface Presenter {

    }

}
